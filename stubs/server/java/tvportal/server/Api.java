// Replacement of the TV portal's backend: one area of endpoints; TvPortalServer.APIS lists the areas.
package tvportal.server;

public interface Api {
    /** 向路由登记本区的接口 */
    void register(Router r);
}
