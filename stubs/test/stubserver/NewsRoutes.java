// Stand-in routes for the news area of readapi.example: /v1/news/groups, /v1/news/cities, /v1/groupNews, /v1/news,
// /v1/news/manageGroupChannels, /v1/news/setUserLastViews, /v1/searchs/hotLists, /v1/searchs/keyword; see StubServer.
// Seed: stubs/seed/news.json. The feed pool is the seed's items plus ContentRoutes' articles, newest first, each with
// the user's marks (ContentRoutes.stamp). Channel selections and viewed ids are kept per logged-in user (uid);
// pseudo-channels: 102 the user's favourites, 104 the ids the user reported as viewed, latest first.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class NewsRoutes {
    private static final String HOST = "readapi.example";
    /** Selected channel ids by user key, once the user has saved a selection. */
    private static final Map<String, Set<Integer>> selections = new HashMap<>();
    /** Viewed bigids by user key, latest first. */
    private static final Map<String, LinkedList<String>> views = new HashMap<>();

    static void register(StubServer s) {
        final JsonObject seed = StubServer.seed("news");
        final JsonArray groups = seed.getAsJsonArray("groups");
        s.route(HOST, "/v1/news/groups", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                Set<Integer> selected = selected(groups, r);
                JsonArray data = new JsonArray();
                for (JsonElement e : groups) {
                    JsonObject g = e.getAsJsonObject();
                    JsonObject group = new JsonObject();
                    group.add("groupId", g.get("groupId"));
                    group.add("groupName", g.get("groupName"));
                    JsonArray channels = new JsonArray();
                    int order = 0;
                    for (JsonElement c : g.getAsJsonArray("channels")) {
                        JsonObject channel = c.getAsJsonObject().deepCopy();
                        channel.add("groupId", g.get("groupId"));
                        channel.addProperty("groupOrder", order++);
                        channel.addProperty("isSelected", selected.contains(channel.get("channelId").getAsInt()));
                        channels.add(channel);
                    }
                    group.add("channelList", channels);
                    data.add(group);
                }
                return StubServer.ok(data);
            }
        });
        s.route(HOST, "/v1/news/cities", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                return StubServer.ok(seed.getAsJsonArray("cities"));
            }
        });
        s.route(HOST, "/v1/groupNews", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                int groupId = r.intParam("groupId", 0);
                Set<Integer> selected = selected(groups, r);
                Set<Integer> channels = null;
                for (JsonElement e : groups) {
                    if (e.getAsJsonObject().get("groupId").getAsInt() == groupId) {
                        channels = new HashSet<>();
                        for (JsonElement c : e.getAsJsonObject().getAsJsonArray("channels")) {
                            int id = c.getAsJsonObject().get("channelId").getAsInt();
                            if (selected.contains(id)) {
                                channels.add(id);
                            }
                        }
                    }
                }
                if (channels == null) {
                    throw new StubServer.Status(404, "no group " + groupId);
                }
                JsonArray items = new JsonArray();
                for (JsonObject item : pool(seed, r.user)) {
                    if (channels.contains(item.get("channelId").getAsInt())) {
                        items.add(item);
                    }
                }
                return r.page(items);
            }
        });
        s.route(HOST, "/v1/news", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                int channelId = r.intParam("channelId", 0);
                List<JsonObject> pool = pool(seed, r.user);
                JsonArray items = new JsonArray();
                if (channelId == 104) {
                    List<String> viewed = views.get(key(r));
                    for (String bigid : viewed == null ? new ArrayList<String>() : viewed) {
                        for (JsonObject item : pool) {
                            if (bigid.equals(item.get("bigid").getAsString())) {
                                items.add(item);
                            }
                        }
                    }
                } else {
                    for (JsonObject item : pool) {
                        if (channelId == 102 ? item.get("isFaved").getAsBoolean()
                                : item.get("channelId").getAsInt() == channelId) {
                            items.add(item);
                        }
                    }
                    if (items.size() == 0 && channelId != 102) {
                        throw new StubServer.Status(404, "no channel " + channelId);
                    }
                }
                return r.page(items);
            }
        });
        s.route(HOST, "/v1/news/manageGroupChannels", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                Set<Integer> selected = new HashSet<>();
                for (String id : r.param("channelids", "").split(",")) {
                    if (!id.trim().isEmpty()) {
                        selected.add(Integer.parseInt(id.trim()));
                    }
                }
                selections.put(key(r), selected);
                return StubServer.ok();
            }
        });
        s.route(HOST, "/v1/news/setUserLastViews", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                String ids = r.param("bigids", "");
                if (ids.isEmpty()) {
                    throw new StubServer.Status(400, "bigids missing");
                }
                LinkedList<String> viewed = views.get(key(r));
                if (viewed == null) {
                    views.put(key(r), viewed = new LinkedList<>());
                }
                for (String id : ids.split(",")) {
                    viewed.remove(id);
                    viewed.addFirst(id);
                }
                return StubServer.ok();
            }
        });
        s.route(HOST, "/v1/searchs/hotLists", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                JsonObject data = new JsonObject();
                data.add("list", seed.getAsJsonArray("hotWords"));
                return StubServer.ok(data);
            }
        });
        s.route(HOST, "/v1/searchs/keyword", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                String keyword = r.param("keyword", "").trim();
                if (keyword.isEmpty()) {
                    throw new StubServer.Status(400, "keyword missing");
                }
                JsonArray words = new JsonArray();
                for (String w : keyword.split("\\s+")) {
                    words.add(w);
                }
                JsonArray items = new JsonArray();
                for (JsonObject item : pool(seed, r.user)) {
                    for (JsonElement w : words) {
                        if (text(item, "title").contains(w.getAsString()) || text(item, "desc").contains(w.getAsString())) {
                            items.add(item);
                            break;
                        }
                    }
                }
                JsonObject page = r.page(items);
                page.getAsJsonObject("meta").add("keywords", words);
                return page;
            }
        });
    }

    private static String key(StubServer.Req r) {
        return r.user == null ? "" : r.user.get("uid").getAsString();
    }

    /** The user's saved channel selection, else the seed's. */
    private static Set<Integer> selected(JsonArray groups, StubServer.Req r) {
        Set<Integer> saved = selections.get(key(r));
        if (saved != null) {
            return saved;
        }
        Set<Integer> selected = new HashSet<>();
        for (JsonElement g : groups) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("channels")) {
                if (c.getAsJsonObject().get("isSelected").getAsBoolean()) {
                    selected.add(c.getAsJsonObject().get("channelId").getAsInt());
                }
            }
        }
        return selected;
    }

    /** Every item, newest first, as the user sees it. */
    private static List<JsonObject> pool(JsonObject seed, JsonObject user) {
        List<JsonObject> pool = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.remove("subitems");
            ContentRoutes.stamp(item, item.get("bigid").getAsString(), user);
            pool.add(item);
        }
        for (JsonObject a : ContentRoutes.articles.values()) {
            pool.add(ContentRoutes.item(a, user));
        }
        Collections.sort(pool, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong());
            }
        });
        return pool;
    }

    private static String text(JsonObject item, String name) {
        return item.has(name) ? item.get(name).getAsString() : "";
    }
}
