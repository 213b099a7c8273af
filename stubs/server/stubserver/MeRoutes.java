// Server stand-in (not part of the app): endpoints of me tab II (favourites list, subscriptions, coupons, points, invitation, friends, chat, messages).
package stubserver;

final class MeRoutes implements Routes {
    @Override
    public void register(StubServer s) {
    }
}
