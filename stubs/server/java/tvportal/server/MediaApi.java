// Replacement of the TV portal's backend: Media endpoints.
package tvportal.server;

public class MediaApi implements Api {
    private final TvPortalServer s;

    MediaApi(TvPortalServer s) {
        this.s = s;
    }

    @Override
    public void register(Router r) {
    }
}
