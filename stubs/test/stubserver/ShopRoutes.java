// Stand-in routes for shopping: service.example /v1/shops* (see StubServer).
package stubserver;

final class ShopRoutes {

    static void register(StubServer s) {
    }
}
