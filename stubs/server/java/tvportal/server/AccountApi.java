// Replacement of the TV portal's backend: Account endpoints.
package tvportal.server;

public class AccountApi implements Api {
    private final TvPortalServer s;

    AccountApi(TvPortalServer s) {
        this.s = s;
    }

    @Override
    public void register(Router r) {
    }
}
