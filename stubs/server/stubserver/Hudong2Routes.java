// Server stand-in (not part of the app): endpoints of interaction tab II (activities, UGC, coupons, votes, My Show, scratch cards).
package stubserver;

final class Hudong2Routes implements Routes {
    @Override
    public void register(StubServer s) {
    }
}
