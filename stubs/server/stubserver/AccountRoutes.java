// Server stand-in (not part of the app): endpoints of me tab I (accounts, login, codes, profile, sign-in, addresses).
package stubserver;

final class AccountRoutes implements Routes {
    @Override
    public void register(StubServer s) {
    }
}
