// Server stand-in (not part of the app): endpoints of interaction tab III and the service tab (game hall, game coins, host boards, public UGC, city services).
package stubserver;

final class ServiceRoutes implements Routes {
    @Override
    public void register(StubServer s) {
    }
}
