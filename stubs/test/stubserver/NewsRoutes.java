// Stand-in routes for the news area: readapi.example /v1/news*, /v1/groupNews, /v1/searchs/*, /v1/subscribes*,
// /v1/subs/*, /v1/articles/show; see StubServer.
package stubserver;

final class NewsRoutes {

    static void register(StubServer s) {
    }
}
