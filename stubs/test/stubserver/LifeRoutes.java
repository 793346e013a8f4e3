// Stand-in routes for city life: api.example /v1/lifes* (see StubServer). Seed: stubs/seed/life.json; a store with
// "copies": n stands for n branches (bigid and title numbered), so a category can run past one page of 30.
// Marks and counts come from ContentRoutes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class LifeRoutes {
    private static final String HOST = "api.example";

    static void register(StubServer s) {
        final JsonObject seed = StubServer.seed("life");
        final JsonArray cities = seed.getAsJsonArray("cities");
        final List<JsonObject> stores = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            JsonObject store = e.getAsJsonObject();
            int copies = store.has("copies") ? store.get("copies").getAsInt() : 0;
            if (copies == 0) {
                stores.add(store);
            }
            for (int i = 1; i <= copies; i++) {
                JsonObject branch = store.deepCopy();
                branch.addProperty("bigid", store.get("bigid").getAsString() + i);
                branch.addProperty("storeName", store.get("storeName").getAsString() + " " + i + "号店");
                branch.addProperty("createdAt", store.get("createdAt").getAsLong() - i * 60);
                stores.add(branch);
            }
        }
        s.route(HOST, "/v1/lifes/cities", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                return StubServer.ok(cities);
            }
        });
        s.route(HOST, "/v1/lifes/channels", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                JsonArray data = new JsonArray();
                if (cityName(cities, r.intParam("cityId", 0)) != null) {
                    for (JsonElement e : seed.getAsJsonArray("channels")) {
                        JsonObject c = e.getAsJsonObject().deepCopy();
                        c.addProperty("icon", img(c.get("icon").getAsString()));
                        data.add(c);
                    }
                }
                return StubServer.ok(data);
            }
        });
        s.route(HOST, "/v1/lifes", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                int parentId = r.intParam("parentId", 0);
                int cityId = r.intParam("cityId", 0);
                JsonArray items = new JsonArray();
                for (JsonObject store : stores) {
                    if (store.get("parentId").getAsInt() == parentId && store.get("cityId").getAsInt() == cityId) {
                        items.add(item(store, cities, r.user));
                    }
                }
                return r.page(items);
            }
        });
        s.route(HOST, "/v1/lifes/show", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                String bigid = r.param("bigid", "");
                for (JsonObject store : stores) {
                    if (store.get("bigid").getAsString().equals(bigid)) {
                        return StubServer.ok(detail(store, cities, r.user));
                    }
                }
                throw new StubServer.Status(404, "no life item " + bigid);
            }
        });
    }

    private static String img(String name) {
        return StubServer.BASE + "/img/" + name + ".png";
    }

    private static String cityName(JsonArray cities, int id) {
        for (JsonElement c : cities) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                return c.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    /** A list row (ArticleItem without body and remark). */
    private static JsonObject item(JsonObject store, JsonArray cities, JsonObject user) {
        JsonObject o = new JsonObject();
        String bigid = store.get("bigid").getAsString();
        o.addProperty("bigid", bigid);
        o.addProperty("bigType", "03");
        o.add("title", store.get("title"));
        o.add("desc", store.get("desc"));
        o.addProperty("thumb", img(store.get("thumb").getAsString()));
        o.addProperty("pic", img(store.getAsJsonArray("pics").get(0).getAsString()));
        int cityId = store.get("cityId").getAsInt();
        o.addProperty("cityId", cityId);
        o.addProperty("city", cityName(cities, cityId));
        String[] lnglat = store.get("lnglat").getAsString().split(",");
        o.addProperty("longitude", Double.parseDouble(lnglat[0]));
        o.addProperty("latitude", Double.parseDouble(lnglat[1]));
        o.add("storeName", store.get("storeName"));
        o.add("createdAt", store.get("createdAt"));
        ContentRoutes.stamp(o, bigid, user);
        JsonObject counts = o.getAsJsonObject("counter").getAsJsonObject("data");
        for (String[] k : new String[][]{{"content_likes", "likes"}, {"content_favs", "favs"}, {"content_views", "views"}}) {
            counts.addProperty(k[0], counts.get(k[0]).getAsInt() + store.get(k[1]).getAsInt());
        }
        JsonObject share = new JsonObject();
        share.add("title", store.get("title"));
        share.add("desc", store.get("desc"));
        share.addProperty("url", StubServer.BASE + "/share/life/" + bigid);
        JsonArray sharePics = new JsonArray();
        sharePics.add(o.get("thumb"));
        share.add("pics", sharePics);
        o.add("shareInfo", share);
        return o;
    }

    /** The detail: the row plus the HTML body (with the photo-tap script the screen calls), photos and remark. */
    private static JsonObject detail(JsonObject store, JsonArray cities, JsonObject user) {
        JsonObject o = item(store, cities, user);
        JsonArray pics = new JsonArray();
        StringBuilder body = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<script>function addPhotoTapEvent(){var a=document.getElementsByTagName('img');"
                + "for(var i=0;i<a.length;i++){a[i].onclick=function(){location.href=this.src+'#WeCanReadPhotos';};}}"
                + "</script></head><body><h3>" + store.get("title").getAsString() + "</h3><p>"
                + store.get("desc").getAsString() + "</p>");
        for (JsonElement p : store.getAsJsonArray("pics")) {
            String url = img(p.getAsString());
            pics.add(url);
            body.append("<img src=\"").append(url).append("\" width=\"100%\"/>");
        }
        o.addProperty("body", body.append("</body></html>").toString());
        o.add("imgList", pics);
        JsonArray remark = new JsonArray();
        remark.add(row("c2", "电话", store.get("phone").getAsString()));
        remark.add(row("c3", "营业时间", store.get("hours").getAsString()));
        remark.add(row("c4", "地址", store.get("address").getAsString()));
        JsonObject location = new JsonObject();
        location.add("lnglat", store.get("lnglat"));
        location.add("address", store.get("address"));
        JsonObject map = new JsonObject();
        map.addProperty("module_type", 3);
        map.addProperty("key", "c1");
        map.add("content", location);
        remark.add(map);
        o.add("remark", remark);
        return o;
    }

    private static JsonObject row(String key, String name, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("module_type", 1);
        o.addProperty("key", key);
        o.addProperty("show_name", name);
        o.addProperty("content", content);
        return o;
    }
}
