// Server stand-in (not part of the app): endpoints of news tab II (article pages, comments, favourites, likes).
package stubserver;

final class ArticleRoutes implements Routes {
    @Override
    public void register(StubServer s) {
    }
}
