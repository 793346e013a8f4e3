// Stand-in routes for messages and push settings (MessageManager) (see StubServer).
package stubserver;

final class MessageRoutes {

    static void register(StubServer s) {
    }
}
