// Server stand-in (not part of the app): the one list of route groups the server registers at start.
package stubserver;

import java.util.Arrays;
import java.util.List;

final class RouteList {
    /** Add one line per area: new XxxRoutes(). */
    static List<Routes> all() {
        return Arrays.asList(
                new CoreRoutes(),
                new StartRoutes(),
                new NewsRoutes(),
                new ArticleRoutes(),
                new MediaRoutes(),
                new HudongRoutes(),
                new Hudong2Routes(),
                new ServiceRoutes(),
                new AccountRoutes(),
                new MeRoutes(),
                new SharedRoutes()
        );
    }

    private RouteList() {
    }
}
