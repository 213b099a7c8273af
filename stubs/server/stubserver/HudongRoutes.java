// Server stand-in (not part of the app): endpoints of interaction tab I (shakes, announcements, feedback boards, wheel).
package stubserver;

final class HudongRoutes implements Routes {
    @Override
    public void register(StubServer s) {
    }
}
