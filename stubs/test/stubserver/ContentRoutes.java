// Stand-in routes for the content API of readapi.example (/v1/articles/show, /v1/comments*, /v1/diggs/add,
// /v1/likes/*, /v1/favs/*, /v1/publics/report, /v1/subscribes*, /v1/subs/*) and service.example /v1/publics/quotation
// (one of the seed's per day); see StubServer. Seed: stubs/seed/content.json. Likes, favourites, reports, comments, diggs
// and subscriptions are remembered per logged-in user (uid).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ContentRoutes {
    static final String HOST = "readapi.example";
    static final String POSTS_HOST = "service.example";

    /** Per action ("like", "unlike", "fav", "report", "sub", "digg"): key (bigid, channel id, cid) -> uids. */
    static final Map<String, Map<String, Set<String>>> marks = new HashMap<>();
    static final Map<String, JsonObject> articles = new LinkedHashMap<>();
    static final Map<String, JsonObject> users = new HashMap<>();
    /** Comments in posting order: cid, bigid, body, createdAt, diggs, recid, plus the author object under "user". */
    static final List<JsonObject> comments = new ArrayList<>();
    private static int nextCid = 1;

    static void register(StubServer s) {
        JsonObject seed = StubServer.seed("content");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.put(e.getAsJsonObject().get("uid").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            articles.put(e.getAsJsonObject().get("bigid").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.add("user", users.get(c.get("uid").getAsString()));
            comments.add(c);
        }
        final JsonArray topChannels = seed.getAsJsonArray("topChannels");
        final JsonArray subChannels = seed.getAsJsonArray("subChannels");

        s.route(HOST, "/v1/articles/show", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                JsonObject a = find(r.param("bigid", ""));
                if (a == null) {
                    throw new StubServer.Status(404, "no article " + r.param("bigid", ""));
                }
                JsonObject d = item(a, r.user);
                d.addProperty("body", a.has("body") ? a.get("body").getAsString()
                        : "<h2>" + str(a, "title") + "</h2><p>" + str(a, "desc") + "</p>");
                d.add("imgList", a.has("imgList") ? a.get("imgList") : a.has("pics") ? a.get("pics") : new JsonArray());
                for (String list : new String[]{"related", "subitems"}) {
                    if (a.has(list)) {
                        JsonArray data = new JsonArray();
                        for (JsonElement id : a.getAsJsonArray(list)) {
                            JsonObject sub = find(id.getAsString());
                            if (sub != null) {
                                data.add(item(sub, r.user));
                            }
                        }
                        JsonObject o = new JsonObject();
                        o.add("data", data);
                        d.add(list, o);
                    }
                }
                return StubServer.ok(d);
            }
        });
        mark(s, "/v1/likes/add", "like", true, "unlike");
        mark(s, "/v1/likes/del", "like", false, null);
        mark(s, "/v1/likes/unlike", "unlike", true, "like");
        mark(s, "/v1/favs/add", "fav", true, null);
        mark(s, "/v1/favs/del", "fav", false, null);
        s.route(HOST, "/v1/publics/report", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                set("report", required(r, "bigid")).add(uid(r.requireUser()));
                return StubServer.ok();
            }
        });

        s.route(HOST, "/v1/comments", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                String bigid = required(r, "bigid");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : comments) {
                    if (bigid.equals(c.get("bigid").getAsString())) {
                        list.add(c);
                    }
                }
                final int order = "latest".equals(r.param("sort", "latest")) ? -1 : 1;
                if (order < 0) {
                    Collections.reverse(list); // so that of two posted in the same second the later comes first
                }
                Collections.sort(list, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return order * Long.compare(a.get("createdAt").getAsLong(), b.get("createdAt").getAsLong());
                    }
                });
                JsonArray items = new JsonArray();
                for (JsonObject c : list) {
                    items.add(comment(c, r.user));
                }
                return r.page(items);
            }
        });
        s.route(HOST, "/v1/comments/add", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                JsonObject user = r.requireUser();
                String bigid = required(r, "bigid");
                String body = required(r, "body").trim();
                if (body.isEmpty()) {
                    throw new StubServer.Status(400, "empty comment");
                }
                String recid = r.param("recid", "");
                if (!recid.isEmpty() && findComment(recid) == null) {
                    throw new StubServer.Status(404, "no comment " + recid);
                }
                JsonObject c = new JsonObject();
                c.addProperty("cid", "m-u" + (nextCid++));
                c.addProperty("bigid", bigid);
                c.addProperty("body", body);
                c.addProperty("createdAt", System.currentTimeMillis() / 1000);
                c.addProperty("diggs", 0);
                c.addProperty("recid", recid);
                c.add("user", user);
                comments.add(c);
                return StubServer.ok(comment(c, user));
            }
        });
        s.route(HOST, "/v1/comments/del", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                JsonObject user = r.requireUser();
                JsonObject c = findComment(required(r, "cid"));
                if (c == null) {
                    throw new StubServer.Status(404, "no comment");
                }
                if (!uid(c.getAsJsonObject("user")).equals(uid(user))) {
                    throw new StubServer.Status(403, "not your comment");
                }
                comments.remove(c);
                return StubServer.ok();
            }
        });
        s.route(HOST, "/v1/diggs/add", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                String uid = uid(r.requireUser());
                String cid = required(r, "cid");
                if (findComment(cid) == null) {
                    throw new StubServer.Status(404, "no comment");
                }
                if (!set("digg", cid).add(uid)) {
                    throw new StubServer.Status(409, "already digged");
                }
                return StubServer.ok();
            }
        });

        s.route(HOST, "/v1/subscribes/topChannels", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                return StubServer.ok(channels(topChannels, null, r.user));
            }
        });
        s.route(HOST, "/v1/subscribes/subChannels", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                return StubServer.ok(channels(subChannels, required(r, "parentId"), r.user));
            }
        });
        for (final boolean add : new boolean[]{true, false}) {
            s.route(HOST, add ? "/v1/subs/add" : "/v1/subs/del", new StubServer.Handler() {
                @Override
                public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                    String uid = uid(r.requireUser());
                    String id = required(r, "channelid");
                    boolean known = false;
                    for (JsonElement c : subChannels) {
                        known |= id.equals(str(c.getAsJsonObject(), "channelId"));
                    }
                    if (!known) {
                        return answer(404, "no channel " + id);
                    }
                    boolean changed = add ? set("sub", id).add(uid) : set("sub", id).remove(uid);
                    return changed ? StubServer.ok() : answer(409, add ? "already subscribed" : "not subscribed");
                }
            });
        }
        s.route(HOST, "/v1/subscribes", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                String channel = required(r, "channelId");
                JsonArray items = new JsonArray();
                for (JsonObject a : articles.values()) {
                    if (channel.equals(a.get("channelId").getAsString())) {
                        items.add(item(a, r.user));
                    }
                }
                return r.page(items);
            }
        });

        final JsonArray quotations = seed.getAsJsonArray("quotations");
        s.route(POSTS_HOST, "/v1/publics/quotation", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                java.time.LocalDate today = java.time.LocalDate.now();
                JsonObject q = quotations.get(today.getDayOfYear() % quotations.size()).getAsJsonObject().deepCopy();
                q.addProperty("date", today.toString());
                return StubServer.ok(q);
            }
        });
    }

    /** An on/off mark of the user on a bigid; adding one already set, or set together with its opposite, is 409. */
    private static void mark(StubServer s, String path, final String kind, final boolean add, final String opposite) {
        s.route(HOST, path, new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                String uid = uid(r.requireUser());
                String bigid = required(r, "bigid");
                if (add && opposite != null && set(opposite, bigid).contains(uid)) {
                    throw new StubServer.Status(409, "already " + opposite + "d");
                }
                if (add ? !set(kind, bigid).add(uid) : !set(kind, bigid).remove(uid)) {
                    throw new StubServer.Status(409, add ? "already " + kind + "d" : "not " + kind + "d");
                }
                return StubServer.ok();
            }
        });
    }

    /** The article as a list item (NewsItem/ContentInfo JSON) with the user's marks and the live counters. */
    static JsonObject item(JsonObject a, JsonObject user) {
        JsonObject d = a.deepCopy();
        for (String k : new String[]{"likes", "unlikes", "favs", "views", "body", "imgList", "related", "subitems"}) {
            d.remove(k);
        }
        String bigid = str(a, "bigid");
        stamp(d, bigid, user);
        JsonObject counts = d.getAsJsonObject("counter").getAsJsonObject("data");
        for (String[] k : new String[][]{{"content_likes", "likes"}, {"content_unlikes", "unlikes"}, {"content_favs", "favs"},
                {"content_views", "views"}}) {
            counts.addProperty(k[0], counts.get(k[0]).getAsInt() + (a.has(k[1]) ? a.get(k[1]).getAsInt() : 0));
        }
        JsonObject share = new JsonObject();
        share.addProperty("title", str(a, "title"));
        share.addProperty("desc", str(a, "desc"));
        share.addProperty("url", str(a, "url"));
        share.add("pics", a.has("pics") ? a.get("pics") : new JsonArray());
        d.add("shareInfo", share);
        return d;
    }

    /** Sets isLiked/isUnLiked/isFaved for user and counter.data from what users did to bigid (any area's item). */
    static void stamp(JsonObject item, String bigid, JsonObject user) {
        String uid = user == null ? "" : uid(user);
        item.addProperty("isLiked", set("like", bigid).contains(uid));
        item.addProperty("isUnLiked", set("unlike", bigid).contains(uid));
        item.addProperty("isFaved", set("fav", bigid).contains(uid));
        int n = 0;
        for (JsonObject c : comments) {
            n += bigid.equals(c.get("bigid").getAsString()) ? 1 : 0;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("content_likes", set("like", bigid).size());
        counts.addProperty("content_unlikes", set("unlike", bigid).size());
        counts.addProperty("content_comments", n);
        counts.addProperty("content_favs", set("fav", bigid).size());
        counts.addProperty("content_views", 0);
        JsonObject counter = new JsonObject();
        counter.add("data", counts);
        item.add("counter", counter);
    }

    private static JsonObject comment(JsonObject c, JsonObject user) {
        JsonObject o = new JsonObject();
        String cid = str(c, "cid");
        o.addProperty("cid", cid);
        o.addProperty("bigid", str(c, "bigid"));
        o.addProperty("body", str(c, "body"));
        o.addProperty("createdAt", c.get("createdAt").getAsLong());
        o.addProperty("isDigged", user != null && set("digg", cid).contains(uid(user)));
        o.addProperty("isOwner", user != null && uid(c.getAsJsonObject("user")).equals(uid(user)));
        o.addProperty("isHost", false);
        JsonObject counts = new JsonObject();
        counts.addProperty("comment_diggs", c.get("diggs").getAsInt() + set("digg", cid).size());
        JsonObject counter = new JsonObject();
        counter.add("data", counts);
        o.add("counter", counter);
        o.add("userinfo", CoreRoutes.userInfo(c.getAsJsonObject("user")));
        JsonObject re = c.has("recid") ? findComment(str(c, "recid")) : null;
        if (re != null) {
            o.addProperty("rebody", str(re, "body"));
            o.add("reuserinfo", CoreRoutes.userInfo(re.getAsJsonObject("user")));
        }
        return o;
    }

    private static JsonArray channels(JsonArray seed, String parentId, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (parentId != null && !parentId.equals(str(c, "parentId"))) {
                continue;
            }
            Set<String> subs = set("sub", str(c, "channelId"));
            c.addProperty("subNum", c.get("subNum").getAsInt() + subs.size());
            c.addProperty("isSubscribed", user != null && subs.contains(uid(user)));
            out.add(c);
        }
        return out;
    }

    /** An article of the content seed, or else an item with that bigid anywhere in the news seed. */
    static JsonObject find(String bigid) {
        JsonObject a = articles.get(bigid);
        if (a == null && new java.io.File(StubServer.SEED_DIR, "news.json").isFile()) {
            a = findIn(StubServer.seed("news"), bigid);
        }
        return a;
    }

    private static JsonObject findIn(JsonElement e, String bigid) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                JsonObject found = findIn(x, bigid);
                if (found != null) {
                    return found;
                }
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("bigid") && bigid.equals(str(o, "bigid"))) {
                return o;
            }
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                JsonObject found = findIn(x.getValue(), bigid);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject findComment(String cid) {
        for (JsonObject c : comments) {
            if (cid.equals(str(c, "cid"))) {
                return c;
            }
        }
        return null;
    }

    static Set<String> set(String kind, String key) {
        Map<String, Set<String>> byKey = marks.get(kind);
        if (byKey == null) {
            marks.put(kind, byKey = new HashMap<>());
        }
        Set<String> set = byKey.get(key);
        if (set == null) {
            byKey.put(key, set = new HashSet<>());
        }
        return set;
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String required(StubServer.Req r, String name) throws StubServer.Status {
        String v = r.param(name, "");
        if (v.isEmpty()) {
            throw new StubServer.Status(400, name + " missing");
        }
        return v;
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
