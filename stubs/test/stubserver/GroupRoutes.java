// Stand-in routes for the groups: api.example /v1/groups and service.example /v1/posts*, /v1/publics/matchImg; see
// StubServer.
package stubserver;

final class GroupRoutes {

    static void register(StubServer s) {
    }
}
