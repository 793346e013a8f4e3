// Stand-in routes for weather, air and constellation data: v.juhe.cn /weather/* and web.juhe.cn:8080
// /environment/air/*, /constellation/getAll; see StubServer. Like the juhe APIs they answer HTTP 200 with
// resultcode/error_code, refuse a key other than the one HelprRequestCore hands out (stubs/resources/
// helpr.properties), and date everything from today; the data comes from stubs/seed/weather.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

final class WeatherRoutes {

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter CN_DAY = DateTimeFormatter.ofPattern("yyyy年MM月dd日");

    static void register(StubServer s) {
        final JsonObject seed = StubServer.seed("weather");
        final Properties keys = new Properties();
        try (InputStream in = new FileInputStream(new File("stubs/resources/helpr.properties"))) {
            keys.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.route("v.juhe.cn", "/weather/index", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                JsonObject city = city(seed, r, keys, "WEATHER_API_KEY", "cityname");
                return city.has("error_code") ? city : weather(city);
            }
        });
        s.route("v.juhe.cn", "/weather/geo", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                if (!keys.getProperty("WEATHER_API_KEY").equals(r.param("key", ""))) {
                    return error("101", 10001, "错误的请求KEY");
                }
                double lon;
                double lat;
                try {
                    lon = Double.parseDouble(r.param("lon", ""));
                    lat = Double.parseDouble(r.param("lat", ""));
                } catch (NumberFormatException e) {
                    return error("201", 203904, "错误的GPS坐标");
                }
                if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                    return error("201", 203904, "错误的GPS坐标");
                }
                // The nearest seed city within about 100 km.
                JsonObject best = null;
                double bestDist = 1.0;
                for (JsonElement e : seed.getAsJsonArray("cities")) {
                    JsonObject c = e.getAsJsonObject();
                    double d = Math.hypot(c.get("lat").getAsDouble() - lat, c.get("lon").getAsDouble() - lon);
                    if (d < bestDist) {
                        best = c;
                        bestDist = d;
                    }
                }
                return best == null ? error("202", 203905, "GPS坐标解析出错，请确认提供的坐标正确(暂支持国内)") : weather(best);
            }
        });
        s.route("v.juhe.cn", "/weather/forecast3h.php", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                JsonObject city = city(seed, r, keys, "WEATHER_API_KEY", "cityname");
                if (city.has("error_code")) {
                    return city;
                }
                // Three-hour steps from 08:00 today.
                LocalDateTime t = LocalDate.now().atTime(8, 0);
                JsonArray result = new JsonArray();
                for (JsonElement e : city.getAsJsonArray("hours")) {
                    JsonObject h = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.add("weather", h.get("weather"));
                    o.add("temp1", h.get("temp"));
                    o.add("temp2", h.get("temp"));
                    o.addProperty("date", t.format(DAY));
                    o.addProperty("sfdate", t.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
                    o.addProperty("efdate", t.plusHours(3).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
                    result.add(o);
                    t = t.plusHours(3);
                }
                return success(result);
            }
        });
        s.route("web.juhe.cn", "/environment/air/pm", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                JsonObject city = city(seed, r, keys, "PM_API_KEY", "city");
                if (city.has("error_code")) {
                    return city;
                }
                JsonObject o = city.getAsJsonObject("air").deepCopy();
                o.addProperty("city", city.get("name").getAsString());
                o.addProperty("quality", quality(o.get("AQI").getAsInt()));
                o.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00:00")));
                JsonArray result = new JsonArray();
                result.add(o);
                return success(result);
            }
        });
        s.route("web.juhe.cn", "/environment/air/cityair", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                JsonObject city = city(seed, r, keys, "PM_API_KEY", "city");
                if (city.has("error_code")) {
                    return city;
                }
                // Daily AQI of the last two weeks, oldest first, keyed "1".."14".
                JsonArray history = city.getAsJsonArray("aqiHistory");
                JsonObject weeks = new JsonObject();
                LocalDate first = LocalDate.now().minusDays(history.size() - 1);
                for (int i = 0; i < history.size(); i++) {
                    JsonObject day = new JsonObject();
                    day.addProperty("date", first.plusDays(i).toString());
                    day.addProperty("AQI", history.get(i).getAsString());
                    day.addProperty("quality", quality(history.get(i).getAsInt()));
                    weeks.add(String.valueOf(i + 1), day);
                }
                // Monitoring points ranked from the cleanest air, keyed "1", "2", ...
                List<JsonObject> points = new ArrayList<>();
                for (JsonElement e : city.getAsJsonArray("stations")) {
                    points.add(e.getAsJsonObject());
                }
                Collections.sort(points, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Integer.compare(a.get("AQI").getAsInt(), b.get("AQI").getAsInt());
                    }
                });
                JsonObject moni = new JsonObject();
                for (int i = 0; i < points.size(); i++) {
                    JsonObject p = new JsonObject();
                    p.add("city", points.get(i).get("city"));
                    p.addProperty("AQI", points.get(i).get("AQI").getAsString());
                    p.addProperty("quality", quality(points.get(i).get("AQI").getAsInt()));
                    moni.add(String.valueOf(i + 1), p);
                }
                JsonObject o = new JsonObject();
                o.add("lastTwoWeeks", weeks);
                o.add("lastMoniData", moni);
                JsonArray result = new JsonArray();
                result.add(o);
                return success(result);
            }
        });
        s.route("web.juhe.cn", "/constellation/getAll", new StubServer.Handler() {
            @Override
            public JsonObject handle(StubServer.Req r) {
                if (!keys.getProperty("CONSTELLATION_API_KEY").equals(r.param("key", ""))) {
                    return flatError("101", 10001, "错误的请求KEY");
                }
                JsonObject sign = null;
                for (JsonElement e : seed.getAsJsonArray("signs")) {
                    if (e.getAsJsonObject().get("name").getAsString().equals(r.param("consName", ""))) {
                        sign = e.getAsJsonObject();
                    }
                }
                if (sign == null) {
                    return flatError("202", 205801, "错误的星座名称");
                }
                return fortune(sign, r.param("type", ""));
            }
        });
    }

    /** The seed city the request names (a trailing 市 is ignored), or the error answer for a bad key or city. */
    static JsonObject city(JsonObject seed, StubServer.Req r, Properties keys, String keyName, String param) {
        if (!keys.getProperty(keyName).equals(r.param("key", ""))) {
            return error("101", 10001, "错误的请求KEY");
        }
        String name = r.param(param, "").trim();
        if (name.endsWith("市")) {
            name = name.substring(0, name.length() - 1);
        }
        if (name.isEmpty()) {
            return error("201", 203901, "查询城市不能为空");
        }
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return error("202", 203902, "查询不到该城市的信息");
    }

    /** Current conditions, today's indexes and the seven days from today of one city. */
    static JsonObject weather(JsonObject city) {
        LocalDate today = LocalDate.now();
        JsonObject sk = city.getAsJsonObject("now").deepCopy();
        sk.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        JsonObject day = city.getAsJsonObject("today").deepCopy();
        day.add("city", city.get("name"));
        day.addProperty("week", WEEK[today.getDayOfWeek().getValue() - 1]);
        day.addProperty("date_y", today.format(CN_DAY));
        JsonObject future = new JsonObject();
        JsonArray days = city.getAsJsonArray("days");
        for (int i = 0; i < days.size(); i++) {
            LocalDate d = today.plusDays(i);
            JsonObject f = days.get(i).getAsJsonObject().deepCopy();
            f.addProperty("week", WEEK[d.getDayOfWeek().getValue() - 1]);
            f.addProperty("date", d.format(DAY));
            future.add("day_" + d.format(DAY), f);
        }
        JsonObject result = new JsonObject();
        result.add("sk", sk);
        result.add("today", day);
        result.add("future", future);
        return success(result);
    }

    /** One sign's fortune for type today, tomorrow, week, month or year: a flat object, as the API gives it. */
    static JsonObject fortune(JsonObject sign, String type) {
        LocalDate today = LocalDate.now();
        JsonObject o = new JsonObject();
        o.add("name", sign.get("name"));
        if (type.equals("today") || type.equals("tomorrow")) {
            JsonObject d = sign.getAsJsonObject(type);
            LocalDate day = type.equals("today") ? today : today.plusDays(1);
            o.addProperty("datetime", day.format(CN_DAY));
            o.addProperty("date", Integer.parseInt(day.format(DAY)));
            for (String k : new String[]{"all", "health", "love", "money", "work"}) {
                o.addProperty(k, d.get(k).getAsInt() + "%");
            }
            for (String k : new String[]{"color", "number", "QFriend", "summary"}) {
                o.add(k, d.get(k));
            }
        } else if (type.equals("week")) {
            LocalDate monday = today.with(DayOfWeek.MONDAY);
            o.addProperty("date", monday.format(CN_DAY) + "-" + monday.plusDays(6).format(CN_DAY));
            o.addProperty("weekth", today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
            copy(sign.getAsJsonObject("week"), o);
        } else if (type.equals("month")) {
            o.addProperty("date", today.format(DateTimeFormatter.ofPattern("yyyy年MM月")));
            o.addProperty("month", today.getMonthValue());
            copy(sign.getAsJsonObject("month"), o);
        } else if (type.equals("year")) {
            JsonObject y = sign.getAsJsonObject("year");
            o.addProperty("date", today.getYear() + "年");
            o.addProperty("year", today.getYear());
            JsonObject mima = new JsonObject();
            mima.add("info", y.get("mima_info"));
            mima.add("text", y.get("mima_text"));
            o.add("mima", mima);
            for (String k : new String[]{"career", "love", "health", "finance", "future"}) {
                o.add(k, y.get(k));
            }
        } else {
            return flatError("202", 205802, "错误的运势类型");
        }
        o.addProperty("resultcode", "200");
        o.addProperty("error_code", 0);
        return o;
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (String k : from.keySet()) {
            to.add(k, from.get(k));
        }
    }

    static String quality(int aqi) {
        return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : aqi <= 200 ? "中度污染" : aqi <= 300 ? "重度污染" : "严重污染";
    }

    static JsonObject success(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("resultcode", "200");
        o.addProperty("reason", "successed!");
        o.add("result", result);
        o.addProperty("error_code", 0);
        return o;
    }

    static JsonObject error(String resultcode, int code, String reason) {
        JsonObject o = flatError(resultcode, code, reason);
        o.add("result", JsonNull.INSTANCE);
        return o;
    }

    static JsonObject flatError(String resultcode, int code, String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("resultcode", resultcode);
        o.addProperty("reason", reason);
        o.addProperty("error_code", code);
        return o;
    }
}
