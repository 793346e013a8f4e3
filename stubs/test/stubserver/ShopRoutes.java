// Stand-in routes for shopping: service.example /v1/shops* (see StubServer). Seed: stubs/seed/shop.json; a product
// with "copies": n stands for n variants (bigid and title numbered), so a channel can run past one page of 30.
// Each product's "url" is a small page served here. Marks and counts come from ContentRoutes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class ShopRoutes {
    private static final String HOST = "service.example";

    static void register(final StubServer s) {
        final JsonObject seed = StubServer.seed("shop");
        final List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            int copies = p.has("copies") ? p.get("copies").getAsInt() : 0;
            for (int i = copies == 0 ? 0 : 1; i <= copies; i++) {
                JsonObject o = p.deepCopy();
                if (copies > 0) {
                    o.addProperty("bigid", p.get("bigid").getAsString() + i);
                    o.addProperty("title", p.get("title").getAsString() + " " + i + "号款");
                }
                String page = "<html><body><h3>" + o.get("title").getAsString() + "</h3><p>"
                        + o.get("sourceTitle").getAsString() + " ￥" + o.get("price").getAsString() + "</p></body></html>";
                o.addProperty("url", s.putFile("/shop/" + o.get("bigid").getAsString() + ".html",
                        page.getBytes(StandardCharsets.UTF_8)));
                products.add(o);
            }
        }
        s.route(HOST, "/v1/shops/channels", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                JsonArray data = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("channels")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.addProperty("icon", img(c.get("icon").getAsString()));
                    data.add(c);
                }
                return StubServer.ok(data);
            }
        });
        s.route(HOST, "/v1/shops", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                int parentId = r.intParam("parentId", 0);
                JsonArray items = new JsonArray();
                for (JsonObject p : products) {
                    if (p.get("parentId").getAsInt() == parentId) {
                        items.add(item(p, r.user));
                    }
                }
                return r.page(items);
            }
        });
        s.route(HOST, "/v1/shops/show", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                String bigid = r.param("bigid", "");
                for (JsonObject p : products) {
                    if (p.get("bigid").getAsString().equals(bigid)) {
                        return StubServer.ok(item(p, r.user));
                    }
                }
                throw new StubServer.Status(404, "no product " + bigid);
            }
        });
    }

    private static String img(String name) {
        return StubServer.BASE + "/img/" + name + ".png";
    }

    /** A product as the app reads it (ShoppingItem). */
    private static JsonObject item(JsonObject p, JsonObject user) {
        JsonObject o = new JsonObject();
        o.add("bigid", p.get("bigid"));
        o.addProperty("bigType", "02");
        o.add("title", p.get("title"));
        o.add("sourceTitle", p.get("sourceTitle"));
        o.add("price", p.get("price"));
        o.add("url", p.get("url"));
        o.addProperty("thumb", img(p.get("thumb").getAsString()));
        o.addProperty("pic", img(p.get("pic").getAsString()));
        ContentRoutes.stamp(o, o.get("bigid").getAsString(), user);
        JsonObject counts = o.getAsJsonObject("counter").getAsJsonObject("data");
        for (String[] k : new String[][]{{"content_likes", "likes"}, {"content_favs", "favs"}, {"content_views", "views"}}) {
            counts.addProperty(k[0], counts.get(k[0]).getAsInt() + p.get(k[1]).getAsInt());
        }
        JsonObject share = new JsonObject();
        share.add("title", p.get("title"));
        share.add("desc", p.get("sourceTitle"));
        share.add("url", p.get("url"));
        JsonArray pics = new JsonArray();
        pics.add(o.get("pic"));
        share.add("pics", pics);
        o.add("shareInfo", share);
        return o;
    }
}
