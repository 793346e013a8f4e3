// Stand-in routes for city life: api.example /v1/lifes* (see StubServer).
package stubserver;

final class LifeRoutes {

    static void register(StubServer s) {
    }
}
