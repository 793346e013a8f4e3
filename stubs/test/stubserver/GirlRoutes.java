// Stand-in routes for the girls area: api.example /v1/beauties/*, /v1/articles/show, /v1/scores/add (see StubServer),
// and the novel site's pages (m.sm.cn /novel/...) as small HTML files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class GirlRoutes {
    private static final String HOST = "api.example";
    /** Scores added by clients: bigid -> (user key -> score). */
    private static final Map<String, Map<String, Integer>> scores = new HashMap<>();

    static void register(StubServer s) {
        final JsonObject seed = StubServer.seed("girls");
        final JsonArray models = seed.getAsJsonArray("models");
        for (Map.Entry<String, JsonElement> page : seed.getAsJsonObject("novelPages").entrySet()) {
            s.putFile(page.getKey(), page.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
        s.route(HOST, "/v1/beauties/modelList", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                JsonArray items = new JsonArray();
                for (JsonElement m : models) {
                    items.add(model(m.getAsJsonObject(), r));
                }
                return r.page(items);
            }
        });
        s.route(HOST, "/v1/beauties/modelRecommend", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                JsonObject best = null;
                for (JsonElement m : models) {
                    JsonObject item = model(m.getAsJsonObject(), r);
                    if (item.getAsJsonArray("photos").size() > 0 && (best == null || average(item) > average(best))) {
                        best = item;
                    }
                }
                if (best == null) {
                    throw new StubServer.Status(404, "no model");
                }
                return StubServer.ok(best);
            }
        });
        s.route(HOST, "/v1/articles/show", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                return StubServer.ok(model(find(models, r.param("bigid", "")), r));
            }
        });
        s.route(HOST, "/v1/scores/add", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                String bigid = r.param("bigid", "");
                find(models, bigid);
                int score = r.intParam("score", 0);
                if (score < 5 || score > 10) {
                    throw new StubServer.Status(400, "score must be 5..10");
                }
                Map<String, Integer> byUser = scores.get(bigid);
                if (byUser == null) {
                    byUser = new HashMap<>();
                    scores.put(bigid, byUser);
                }
                byUser.put(userKey(r), score);
                return StubServer.ok();
            }
        });
    }

    private static JsonObject find(JsonArray models, String bigid) throws StubServer.Status {
        for (JsonElement m : models) {
            if (m.getAsJsonObject().get("bigid").getAsString().equals(bigid)) {
                return m.getAsJsonObject();
            }
        }
        throw new StubServer.Status(404, "no model " + bigid);
    }

    private static String userKey(StubServer.Req r) {
        return r.user == null ? "" : r.user.get("uid").getAsString();
    }

    private static String img(String name) {
        return StubServer.BASE + "/img/" + name + ".png";
    }

    private static int average(JsonObject item) {
        return item.getAsJsonObject("scoreInfo").get("average").getAsInt();
    }

    /** A seed model as the app reads it (GirlInfo): photo URLs, scoreInfo with the scores clients added, the user's marks. */
    private static JsonObject model(JsonObject m, StubServer.Req r) {
        String bigid = m.get("bigid").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("bigid", bigid);
        o.addProperty("bigType", "05");
        o.addProperty("title", m.get("title").getAsString());
        o.addProperty("content", m.get("content").getAsString());
        o.addProperty("pic", img(m.get("pic").getAsString()));
        JsonArray photos = new JsonArray();
        for (JsonElement p : m.getAsJsonArray("photos")) {
            photos.add(img(p.getAsString()));
        }
        o.add("photos", photos);
        o.addProperty("photoCount", photos.size());
        int person = m.get("person").getAsInt();
        int total = m.get("total").getAsInt();
        int mine = 0;
        Map<String, Integer> added = scores.get(bigid);
        if (added != null) {
            for (Map.Entry<String, Integer> e : added.entrySet()) {
                person++;
                total += e.getValue();
                if (e.getKey().equals(userKey(r))) {
                    mine = e.getValue();
                }
            }
        }
        JsonObject scoreInfo = new JsonObject();
        scoreInfo.addProperty("average", Math.round((float) total / person));
        scoreInfo.addProperty("person", person);
        scoreInfo.addProperty("total", total);
        scoreInfo.addProperty("myScore", mine);
        o.add("scoreInfo", scoreInfo);
        ContentRoutes.stamp(o, bigid, r.user);
        return o;
    }
}
