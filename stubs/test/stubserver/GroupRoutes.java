// Stand-in routes for the groups: api.example /v1/groups and service.example /v1/posts, /v1/posts/show, /addStuff,
// /addTags, /addRepost, /del, /v1/publics/matchImg; see StubServer. Seed: stubs/seed/group.json (a post with "copies": n
// stands for n posts, numbered, each an hour older). Threads are kept per group in memory, newest first; posting adds to
// them, and a repost of any article the server holds (ContentRoutes.find) too. Likes/favourites/comments come from
// ContentRoutes (stamp). Paging: skip/limit, and mixid = the highest post number of the first page, so later posts don't
// shift pages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GroupRoutes {
    private static final String HOST = "service.example";

    /** Thread records (seed shape plus seq, createdAt), newest first. */
    private static final List<JsonObject> posts = new ArrayList<>();
    /** Authors by uid: the seed's and the app users who posted (live objects, so renames show). */
    private static final Map<String, JsonObject> authors = new HashMap<>();
    private static final Map<Integer, JsonObject> groups = new HashMap<>();
    private static int seq;

    static void register(final StubServer s) {
        final JsonObject seed = StubServer.seed("group");
        for (JsonElement e : seed.getAsJsonArray("authors")) {
            authors.put(e.getAsJsonObject().get("uid").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            groups.put(e.getAsJsonObject().get("gid").getAsInt(), e.getAsJsonObject());
        }
        long now = System.currentTimeMillis() / 1000L;
        List<JsonObject> seeded = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            int copies = p.has("copies") ? p.get("copies").getAsInt() : 0;
            for (int i = copies == 0 ? 0 : 1; i <= copies; i++) {
                JsonObject o = p.deepCopy();
                o.remove("copies");
                if (copies > 0) {
                    o.addProperty("bigid", p.get("bigid").getAsString() + "-" + i);
                    o.addProperty("body", p.get("body").getAsString() + " #" + i);
                }
                o.addProperty("createdAt", now - p.get("ago").getAsLong() - 3600L * i);
                seeded.add(o);
            }
        }
        Collections.sort(seeded, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("createdAt").getAsLong(), b.get("createdAt").getAsLong());
            }
        });
        for (JsonObject o : seeded) {
            add(o);
        }

        s.route("api.example", "/v1/groups", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                JsonArray data = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("groups")) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    int count = 0;
                    for (JsonObject p : posts) {
                        count += p.get("gid").getAsInt() == g.get("gid").getAsInt() ? 1 : 0;
                    }
                    JsonObject counts = new JsonObject();
                    counts.addProperty("group_posts", count);
                    JsonObject counter = new JsonObject();
                    counter.add("data", counts);
                    g.add("counter", counter);
                    data.add(g);
                }
                return StubServer.ok(data);
            }
        });
        s.route(HOST, "/v1/posts", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                String gid = r.param("gid", "");
                JsonObject viewer = r.user;
                if (gid.equals("101") || gid.equals("102")) {
                    viewer = r.requireUser();
                }
                long mixid = r.longParam("mixid", 0);
                if (mixid == 0) {
                    mixid = seq;
                }
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject p : posts) {
                    boolean in = gid.equals("101") ? p.get("uid").getAsString().equals(uid(viewer))
                            : gid.equals("102") ? ContentRoutes.set("fav", p.get("bigid").getAsString()).contains(uid(viewer))
                            : p.get("gid").getAsString().equals(gid);
                    if (in && p.get("seq").getAsInt() <= mixid) {
                        items.add(p);
                    }
                }
                int skip = Math.max(0, r.intParam("skip", 0));
                JsonArray data = new JsonArray();
                for (int i = skip; i < Math.min(items.size(), skip + r.intParam("limit", 30)); i++) {
                    data.add(topic(items.get(i), viewer));
                }
                JsonObject meta = new JsonObject();
                meta.addProperty("mixid", mixid);
                JsonObject o = StubServer.ok(data);
                o.add("meta", meta);
                return o;
            }
        });
        s.route(HOST, "/v1/posts/show", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                return StubServer.ok(topic(find(r.param("bigid", "")), r.user));
            }
        });
        s.route(HOST, "/v1/posts/addStuff", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                JsonObject post = newPost(r);
                String body = r.param("body", "").trim();
                byte[] pic = r.files.get("pics[]");
                if (body.isEmpty() && pic == null) {
                    throw new StubServer.Status(400, "empty post");
                }
                post.addProperty("body", body);
                if (pic != null) {
                    JsonObject info = new JsonObject();
                    JsonArray pics = new JsonArray();
                    pics.add(upload(s, pic));
                    info.add("pics", pics);
                    post.add("attachment", attachment("photo", info));
                }
                return StubServer.ok(topic(add(post), r.user));
            }
        });
        s.route(HOST, "/v1/posts/addTags", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                JsonObject post = newPost(r);
                byte[] pic = r.files.get("pic");
                if (pic == null) {
                    throw new StubServer.Status(400, "pic missing");
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : JsonParser.parseString(r.param("tags", "[]")).getAsJsonArray()) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject tag = new JsonObject();
                    tag.add("title", t.get("title"));
                    tag.add("type", t.get("cate"));
                    tag.add("x", t.get("x"));
                    tag.add("y", t.get("y"));
                    list.add(tag);
                }
                JsonObject info = new JsonObject();
                info.addProperty("pic", upload(s, pic));
                info.add("list", list);
                post.addProperty("body", r.param("body", ""));
                post.add("attachment", attachment("tag", info));
                return StubServer.ok(topic(add(post), r.user));
            }
        });
        s.route(HOST, "/v1/posts/addRepost", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                JsonObject article = ContentRoutes.find(r.param("bigid", ""));
                if (article == null) {
                    throw new StubServer.Status(404, "no article " + r.param("bigid", ""));
                }
                JsonObject post = newPost(r);
                post.addProperty("body", "");
                post.add("attachment", attachment("news", ContentRoutes.item(article, null)));
                add(post);
                return StubServer.ok();
            }
        });
        s.route(HOST, "/v1/posts/del", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                JsonObject post = find(r.param("bigid", ""));
                if (!post.get("uid").getAsString().equals(uid(r.requireUser()))) {
                    throw new StubServer.Status(403, "not the caller's thread");
                }
                posts.remove(post);
                return StubServer.ok();
            }
        });
        s.route(HOST, "/v1/publics/matchImg", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                String body = r.param("body", "");
                JsonArray all = new JsonArray();
                JsonArray matched = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("matchPics")) {
                    all.add(e.getAsJsonObject().get("pic"));
                    for (JsonElement k : e.getAsJsonObject().getAsJsonArray("keywords")) {
                        if (body.contains(k.getAsString())) {
                            matched.add(e.getAsJsonObject().get("pic"));
                            break;
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.add("pics", matched.size() > 0 ? matched : all);
                return StubServer.ok(data);
            }
        });
    }

    private static JsonObject add(JsonObject post) {
        post.addProperty("seq", ++seq);
        posts.add(0, post);
        return post;
    }

    private static JsonObject find(String bigid) throws StubServer.Status {
        for (JsonObject p : posts) {
            if (p.get("bigid").getAsString().equals(bigid)) {
                return p;
            }
        }
        throw new StubServer.Status(404, "no such thread: " + bigid);
    }

    private static String uid(JsonObject user) {
        return user == null ? "" : user.get("uid").getAsString();
    }

    /** A new thread of the logged-in user in the open group gid, at the sender's location. */
    private static JsonObject newPost(StubServer.Req r) throws StubServer.Status {
        JsonObject user = r.requireUser();
        JsonObject group = groups.get(r.intParam("gid", 0));
        if (group == null || group.get("gid").getAsInt() >= 101 || group.get("addingMode").getAsInt() == -1) {
            throw new StubServer.Status(403, "cannot post in group " + r.param("gid", ""));
        }
        authors.put(uid(user), user);
        JsonObject post = new JsonObject();
        post.addProperty("bigid", "t-u" + (seq + 1));
        post.add("gid", group.get("gid"));
        post.addProperty("uid", uid(user));
        post.addProperty("city", r.param("city", ""));
        post.addProperty("longitude", Double.parseDouble(r.param("longitude", "0")));
        post.addProperty("latitude", Double.parseDouble(r.param("latitude", "0")));
        post.addProperty("createdAt", System.currentTimeMillis() / 1000L);
        return post;
    }

    private static String upload(StubServer s, byte[] pic) {
        boolean jpeg = pic.length > 1 && pic[0] == (byte) 0xFF && pic[1] == (byte) 0xD8;
        return s.putFile("/img/post-" + (seq + 1) + (jpeg ? ".jpg" : ".png"), pic);
    }

    private static JsonObject attachment(String type, JsonObject info) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.add("info", info);
        return a;
    }

    /** The Topic JSON the app reads, as seen by viewer (may be null); anonymous groups hide the author. */
    private static JsonObject topic(JsonObject p, JsonObject viewer) {
        String bigid = p.get("bigid").getAsString();
        String body = p.get("body").getAsString();
        JsonObject t = new JsonObject();
        t.addProperty("bigid", bigid);
        t.addProperty("bigType", "04");
        t.add("gid", p.get("gid"));
        t.addProperty("title", "");
        t.addProperty("desc", body.length() > 60 ? body.substring(0, 60) + "…" : body);
        t.addProperty("body", body);
        t.add("createdAt", p.get("createdAt"));
        t.add("lastcmtAt", p.get("createdAt"));
        boolean anonymous = groups.get(p.get("gid").getAsInt()).get("isAnonymous").getAsBoolean();
        t.addProperty("isAnonymous", anonymous);
        t.addProperty("isOwner", p.get("uid").getAsString().equals(uid(viewer)));
        JsonObject author = authors.get(p.get("uid").getAsString()).deepCopy();
        author.remove("deviceid");
        if (anonymous) {
            author.addProperty("uname", "");
            author.addProperty("icon", "");
        }
        JsonObject userinfo = new JsonObject();
        userinfo.add("data", author);
        t.add("userinfo", userinfo);
        JsonObject location = new JsonObject();
        location.add("city", p.get("city"));
        location.addProperty("longitude", p.has("longitude") ? p.get("longitude").getAsDouble() : 0);
        location.addProperty("latitude", p.has("latitude") ? p.get("latitude").getAsDouble() : 0);
        t.add("location", location);
        JsonObject share = new JsonObject();
        share.addProperty("title", t.get("desc").getAsString());
        share.addProperty("desc", t.get("desc").getAsString());
        t.add("shareInfo", share);
        ContentRoutes.stamp(t, bigid, viewer);
        if (p.has("attachment")) {
            t.add("attachment", p.get("attachment"));
        }
        return t;
    }
}
