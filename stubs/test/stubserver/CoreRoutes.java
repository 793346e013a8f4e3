// Stand-in for the user endpoints of api.newsreader.example and the version check of readapi.example
// (comment/UserManager, update/UpdateManager). Users are kept in memory by device id; seed: stubs/seed/core.json.
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class CoreRoutes {

    /** Registered users (the User JSON the app reads, plus deviceid) by device id. */
    private static final Map<String, JsonObject> byDevice = new HashMap<>();
    private static int uploads;

    static void register(final StubServer s) {
        final JsonObject seed = StubServer.seed("core");
        s.route("/v1/publics/ifReg", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                JsonObject data = new JsonObject();
                data.addProperty("ifReg", byDevice.containsKey(r.param("deviceid", "")));
                return StubServer.ok(data);
            }
        });
        s.route("/v1/publics/reg", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                String device = r.param("deviceid", "");
                String gender = gender(r);
                if (device.isEmpty()) {
                    throw new StubServer.Status(400, "deviceid missing");
                }
                JsonObject user = byDevice.get(device);
                if (user == null) {
                    JsonObject fresh = seed.getAsJsonObject("newUser");
                    String uid = String.valueOf(10001 + byDevice.size());
                    user = new JsonObject();
                    user.addProperty("uid", uid);
                    user.addProperty("uname", fresh.get("unamePrefix").getAsString() + uid);
                    user.add("icon", fresh.get("icon"));
                    user.add("role", fresh.get("role"));
                    user.add("pushStats", fresh.get("pushStats"));
                    user.add("isSuperUser", fresh.get("isSuperUser"));
                    user.add("functionSet", fresh.get("functionSet").deepCopy());
                    user.addProperty("deviceid", device);
                    byDevice.put(device, user);
                }
                user.addProperty("gender", gender);
                return loggedIn(s, user);
            }
        });
        s.route("/v1/publics/login", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                JsonObject user = byDevice.get(r.param("deviceid", ""));
                if (user == null) {
                    throw new StubServer.Status(404, "device not registered");
                }
                return loggedIn(s, user);
            }
        });
        s.route("/v1/users/lastActive", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                if (!byDevice.containsKey(r.param("deviceid", ""))) {
                    throw new StubServer.Status(404, "device not registered");
                }
                return StubServer.ok();
            }
        });
        s.route("/v1/users/updateIcon", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                JsonObject user = r.requireUser();
                byte[] pic = r.files.get("pic");
                if (pic == null || pic.length == 0) {
                    throw new StubServer.Status(400, "pic missing");
                }
                boolean jpeg = pic.length > 1 && pic[0] == (byte) 0xFF && pic[1] == (byte) 0xD8;
                String url = s.putFile("/img/icon-" + user.get("uid").getAsString() + "-" + (++uploads)
                        + (jpeg ? ".jpg" : ".png"), pic);
                user.addProperty("icon", url);
                JsonObject data = new JsonObject();
                data.addProperty("pic", url);
                return StubServer.ok(data);
            }
        });
        s.route("/v1/users/updateUname", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                JsonObject user = r.requireUser();
                String uname = r.param("uname", "").trim();
                if (uname.isEmpty()) {
                    throw new StubServer.Status(400, "uname missing");
                }
                user.addProperty("uname", uname);
                return StubServer.ok();
            }
        });
        s.route("/v1/users/updateGender", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) throws StubServer.Status {
                JsonObject user = r.requireUser();
                user.addProperty("gender", gender(r));
                return StubServer.ok();
            }
        });
        final JsonObject version = seed.getAsJsonObject("matchVersion");
        String apkUrl = version.getAsJsonObject("downInfo").get("down_url").getAsString();
        s.putFile(URI.create(apkUrl).getPath(), apk(version.getAsJsonObject("downInfo").get("version").getAsString()));
        s.route("/v1/publics/matchVersion", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                return StubServer.ok(version);
            }
        });
    }

    /** {data: user} as the app reads it in userinfo/reuserinfo: the User JSON without the device id. */
    static JsonObject userInfo(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("deviceid");
        JsonObject info = new JsonObject();
        info.add("data", data);
        return info;
    }

    private static JsonObject loggedIn(StubServer s, JsonObject user) {
        JsonObject data = user.deepCopy();
        data.addProperty("auth", s.login(user));
        return StubServer.ok(data);
    }

    private static String gender(StubServer.Req r) throws StubServer.Status {
        String gender = r.param("gender", "");
        if (!gender.matches("[123]")) {
            throw new StubServer.Status(400, "gender must be 1, 2 or 3");
        }
        return gender;
    }

    /** The update package: a small archive (not an installable apk of this app). */
    private static byte[] apk(String version) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
