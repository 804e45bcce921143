// Replacement of the TV portal's backend: News endpoints.
package tvportal.server;

public class NewsApi implements Api {
    private final TvPortalServer s;

    NewsApi(TvPortalServer s) {
        this.s = s;
    }

    @Override
    public void register(Router r) {
    }
}
