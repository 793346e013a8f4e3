// Stand-in routes for weather, air and constellation data: v.juhe.cn /weather/* and web.juhe.cn:8080
// /environment/air/*, /constellation/getAll; see StubServer.
package stubserver;

final class WeatherRoutes {

    static void register(StubServer s) {
    }
}
