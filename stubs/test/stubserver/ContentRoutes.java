// Stand-in routes for the content API of readapi.example (/v1/comments*, /v1/likes/*, /v1/favs/*, /v1/diggs/add,
// /v1/publics/report) and service.example /v1/publics/quotation; see StubServer.
package stubserver;

final class ContentRoutes {

    static void register(StubServer s) {
    }
}
