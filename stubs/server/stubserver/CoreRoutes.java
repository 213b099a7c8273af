// Server stand-in (not part of the app): core endpoints (only a health check).
package stubserver;

final class CoreRoutes implements Routes {
    @Override
    public void register(StubServer s) {
        s.on("GET stub/health", r -> StubServer.ok());
    }
}
