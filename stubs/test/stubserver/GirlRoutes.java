// Stand-in routes for the girls area: api.example /v1/beauties/*, /v1/articles/show, /v1/scores/add (see StubServer).
package stubserver;

final class GirlRoutes {

    static void register(StubServer s) {
    }
}
