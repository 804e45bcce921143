// Replacement of the TV portal's backend: Home endpoints.
package tvportal.server;

public class HomeApi implements Api {
    private final TvPortalServer s;

    HomeApi(TvPortalServer s) {
        this.s = s;
    }

    @Override
    public void register(Router r) {
    }
}
