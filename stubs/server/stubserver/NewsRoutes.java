// Server stand-in (not part of the app): endpoints of news tab I (channels, lists, subscriptions, topics, search).
package stubserver;

final class NewsRoutes implements Routes {
    @Override
    public void register(StubServer s) {
    }
}
