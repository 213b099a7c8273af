// Server stand-in (not part of the app): endpoints of shared screens (QR scan, map, viewers).
package stubserver;

final class SharedRoutes implements Routes {
    @Override
    public void register(StubServer s) {
    }
}
