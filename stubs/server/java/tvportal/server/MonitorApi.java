// Replacement of the TV portal's backend: Monitor endpoints.
package tvportal.server;

public class MonitorApi implements Api {
    private final TvPortalServer s;

    MonitorApi(TvPortalServer s) {
        this.s = s;
    }

    @Override
    public void register(Router r) {
    }
}
