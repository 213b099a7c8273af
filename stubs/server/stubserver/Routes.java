// Server stand-in (not part of the app): a group of endpoints; each area adds one class and lists it in RouteList.
package stubserver;

/**
 * One area's endpoints. register() calls s.on(...) / s.onQ(...) for each of them.
 */
public interface Routes {
    void register(StubServer s);
}
