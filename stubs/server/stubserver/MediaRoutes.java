// Server stand-in (not part of the app): endpoints of media tab (live, radio, programme guide, VOD).
package stubserver;

final class MediaRoutes implements Routes {
    @Override
    public void register(StubServer s) {
    }
}
