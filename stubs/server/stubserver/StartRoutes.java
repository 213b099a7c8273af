// Server stand-in (not part of the app): endpoints of the start (launch ad, version check, interaction home).
package stubserver;

final class StartRoutes implements Routes {
    @Override
    public void register(StubServer s) {
    }
}
