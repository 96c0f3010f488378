/*
 * Part of the stand-in backend server (see BackendServer): the main screen's content from
 * home.json beside it: the home tab's tests ("tests") and banners ("homeBanners"), and the
 * discover tab's home ("discoverHome": banners, articles, courses, books and camps, the courses,
 * books and camps being ones that discover.json's catalogue holds).
 */
package standin;

class HomeRoutes {

    static void register(BackendServer server) {
        server.route("butterflyx/getbflist", (request, token) -> BackendServer.ok(server.data().getJSONArray("tests")));
        server.route("home/getBanners", (request, token) -> BackendServer.ok(server.data().getJSONArray("homeBanners")));
        server.route("v2/discovery/getHome", (request, token) -> BackendServer.ok(server.data().getJSONObject("discoverHome")));
    }
}
