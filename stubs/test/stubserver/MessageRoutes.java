// Stand-in routes for messages and push settings (MessageManager) of api.newsreader.example (see StubServer):
// /v1/messages/unread, /v1/messages/list, /v1/users/openPush, /v1/users/closePush. Seed: stubs/seed/message.json;
// every user gets the seed's messages; a message is unread until the user lists the first page after it arrived.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class MessageRoutes {

    /** Time (Unix seconds) each user (uid) last listed its messages. */
    private static final Map<String, Long> readAt = new HashMap<>();

    static void register(StubServer s) {
        JsonObject seed = StubServer.seed("message");
        final JsonArray messages = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            JsonObject sender = seed.getAsJsonArray("senders").get(m.remove("sender").getAsInt()).getAsJsonObject();
            JsonObject userinfo = new JsonObject();
            userinfo.add("data", sender);
            m.add("userinfo", userinfo);
            m.getAsJsonObject("attachment").getAsJsonObject("info").add("userinfo", userinfo);
            messages.add(m);
        }
        s.route("/v1/messages/unread", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                long since = lastRead(r.requireUser());
                JsonObject list = new JsonObject();
                for (JsonElement e : messages) {
                    JsonObject m = e.getAsJsonObject();
                    String code = m.get("bigType").getAsString();
                    int n = list.has(code) ? list.get(code).getAsInt() : 0;
                    list.addProperty(code, m.get("createdAt").getAsLong() > since ? n + 1 : n);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return StubServer.ok(data);
            }
        });
        s.route("/v1/messages/list", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                JsonObject user = r.requireUser();
                String type = r.param("type", "all");
                JsonArray items = new JsonArray();
                for (JsonElement e : messages) {
                    if (type.equals("all") || type.equals(e.getAsJsonObject().get("bigType").getAsString())) {
                        items.add(e);
                    }
                }
                if (r.intParam("skip", 0) == 0) {
                    readAt.put(user.get("uid").getAsString(), System.currentTimeMillis() / 1000L);
                }
                return r.page(items);
            }
        });
        s.route("/v1/users/openPush", push(1));
        s.route("/v1/users/closePush", push(2));
    }

    private static long lastRead(JsonObject user) {
        Long at = readAt.get(user.get("uid").getAsString());
        return at == null ? 0 : at;
    }

    /** Sets the logged-in user's pushStats (1 on, 2 off), which its next login returns. */
    private static StubServer.Handler push(final int stats) {
        return new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                r.requireUser().addProperty("pushStats", stats);
                return StubServer.ok();
            }
        };
    }
}
