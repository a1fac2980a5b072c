// Stand-in for the web services the app calls (weather, time zone and horoscope APIs), which can't
// be reached here. It answers the very URLs the app builds, on http 127.0.0.1:80 and https
// 127.0.0.1:443, computing each answer from the request, the current time and a data file of
// places and sign texts (stubs/sample-data.json). The API keys in the URLs are not checked.
package weatherstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    /** A place farther than this from the asked coordinates is not near. */
    private static final double NEAR_KM = 100;
    private final JsonArray places;
    private final JsonObject horoscopes;

    private StubServer(String dataFile) throws Exception {
        try (FileReader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            JsonObject data = new Gson().fromJson(reader, JsonObject.class);
            places = data.getAsJsonArray("places");
            horoscopes = data.getAsJsonObject("horoscopes");
        }
    }

    /**
     * Starts both servers once per JVM; the https one uses the key in keyStore (a JKS file).
     */
    public static synchronized void start(String dataFile, String keyStore, String password) throws Exception {
        if (System.getProperty("weatherstub.started") != null) {
            return;
        }
        StubServer stub = new StubServer(dataFile);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        KeyStore keys = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", stub::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.setProperty("weatherstub.started", "true");
    }

    private void handle(HttpExchange exchange) {
        try (exchange) {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String path = exchange.getRequestURI().getPath();
            Object answer;
            if (path.startsWith("/api/horoscope/")) {
                answer = horoscope(path.substring("/api/horoscope/".length()).split("/"));
            } else if (path.equals("/maps/api/timezone/json")) {
                answer = timezone(query);
            } else {
                answer = weather(path, query);
            }
            int status = answer == null ? 404 : answer instanceof Map && "404".equals(((Map<?, ?>) answer).get("cod")) ? 404 : 200;
            byte[] body = new Gson().toJson(answer == null ? obj("error", "not found") : answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The place named name, or the nearest one to lat/lon within NEAR_KM; null when none. */
    private JsonObject findPlace(String name, String lat, String lon) {
        JsonObject best = null;
        double bestKm = NEAR_KM;
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            if (name != null) {
                // Only the text before the first comma is compared, so a country code after the
                // city name is ignored here.
                if (place.get("name").getAsString().equalsIgnoreCase(name.split(",")[0].trim())) {
                    return place;
                }
                continue;
            }
            double km = distanceKm(Double.parseDouble(lat), Double.parseDouble(lon),
                    place.get("lat").getAsDouble(), place.get("lon").getAsDouble());
            if (km <= bestKm) {
                best = place;
                bestKm = km;
            }
        }
        return best;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private Object weather(String path, Map<String, String> query) {
        // A place is found only by its name in the data file or within 100 km of the coordinates;
        // otherwise the 404 answer comes back, unlike the weather service, which answers for
        // coordinates anywhere.
        JsonObject place = findPlace(query.get("q"), query.getOrDefault("lat", "0"), query.getOrDefault("lon", "0"));
        if (place == null) {
            return obj("cod", "404", "message", "city not found");
        }
        long now = Instant.now().getEpochSecond();
        switch (path) {
            case "/data/2.5/weather":
                Map<String, Object> current = conditions(place, now);
                current.put("coord", obj("lon", place.get("lon"), "lat", place.get("lat")));
                long[] sun = sunriseSunset(place, now);
                current.put("sys", obj("sunrise", sun[0], "sunset", sun[1]));
                current.put("name", place.get("name"));
                current.put("cod", 200);
                return current;
            case "/data/2.5/forecast": {
                int count = Integer.parseInt(query.getOrDefault("cnt", "40"));
                Object[] list = new Object[count];
                long first = (now / 10800 + 1) * 10800;
                for (int i = 0; i < count; i++) {
                    list[i] = conditions(place, first + i * 10800L);
                }
                return obj("cod", "200", "cnt", count, "list", list, "city", obj("name", place.get("name")));
            }
            case "/data/2.5/forecast/daily": {
                int count = Integer.parseInt(query.getOrDefault("cnt", "7"));
                Object[] list = new Object[count];
                ZoneId zone = ZoneId.of(place.get("zone").getAsString());
                LocalDate today = LocalDate.now(zone);
                for (int i = 0; i < count; i++) {
                    long noon = today.plusDays(i).atTime(12, 0).atZone(zone).toEpochSecond();
                    // Every day repeats the place's fixed min and max, and only day, min and max
                    // are given; the daily forecast service also gives night, evening and morning
                    // values, and these change from day to day.
                    list[i] = obj("dt", noon, "temp", obj("day", temperature(place, noon), "min", place.get("temp_min"), "max", place.get("temp_max")),
                            "pressure", place.get("pressure"), "humidity", place.get("humidity"),
                            "weather", new Object[]{weatherType(place, noon)});
                }
                return obj("cod", "200", "cnt", count, "list", list, "city", obj("name", place.get("name")));
            }
            default:
                return null;
        }
    }

    /** The conditions at the place at epoch second t, as one forecast entry. */
    private Map<String, Object> conditions(JsonObject place, long t) {
        // Wind, pressure and humidity are the data file's fixed values, whatever time t is.
        return obj("dt", t,
                "main", obj("temp", temperature(place, t), "temp_min", place.get("temp_min"), "temp_max", place.get("temp_max"),
                        "pressure", place.get("pressure"), "humidity", place.get("humidity")),
                "weather", new Object[]{weatherType(place, t)},
                "wind", place.get("wind"));
    }

    /** Kelvin between the place's min at 03:00 and its max at 15:00 local time, rounded to 0.01. */
    private static double temperature(JsonObject place, long t) {
        ZonedDateTime local = Instant.ofEpochSecond(t).atZone(ZoneId.of(place.get("zone").getAsString()));
        double hour = local.getHour() + local.getMinute() / 60.0;
        double min = place.get("temp_min").getAsDouble(), max = place.get("temp_max").getAsDouble();
        // The temperature follows a fixed daily curve rather than any reading: with min 280 and
        // max 290, 03:00 gives 280, 09:00 gives cos(π/2) = 0 and so 285, and 15:00 gives 290.
        return Math.round((min + (max - min) * (1 - Math.cos(2 * Math.PI * (hour - 3) / 24)) / 2) * 100) / 100.0;
    }

    /** The place's weather, its icon ending in d by daylight and in n by night. */
    private static Map<String, Object> weatherType(JsonObject place, long t) {
        JsonObject weather = place.getAsJsonObject("weather");
        long[] sun = sunriseSunset(place, t);
        String icon = weather.get("icon").getAsString() + (t >= sun[0] && t < sun[1] ? "d" : "n");
        return obj("id", weather.get("id"), "main", weather.get("main"), "description", weather.get("description"), "icon", icon);
    }

    /** Sunrise and sunset, epoch seconds, on the place's local date of t (NOAA's approximation). */
    private static long[] sunriseSunset(JsonObject place, long t) {
        LocalDate date = Instant.ofEpochSecond(t).atZone(ZoneId.of(place.get("zone").getAsString())).toLocalDate();
        double lat = Math.toRadians(place.get("lat").getAsDouble()), lon = place.get("lon").getAsDouble();
        double g = 2 * Math.PI / 365 * (date.getDayOfYear() - 0.5);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
                - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
        double decl = 0.006918 - 0.399912 * Math.cos(g) + 0.070257 * Math.sin(g) - 0.006758 * Math.cos(2 * g)
                + 0.000907 * Math.sin(2 * g) - 0.002697 * Math.cos(3 * g) + 0.00148 * Math.sin(3 * g);
        double hourAngle = Math.toDegrees(Math.acos(Math.cos(Math.toRadians(90.833)) / (Math.cos(lat) * Math.cos(decl))
                - Math.tan(lat) * Math.tan(decl)));
        long midnight = date.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        return new long[]{midnight + Math.round((720 - 4 * (lon + hourAngle) - eqTime) * 60),
                midnight + Math.round((720 - 4 * (lon - hourAngle) - eqTime) * 60)};
    }

    private Object timezone(Map<String, String> query) {
        String[] location = query.getOrDefault("location", "0,0").split(",");
        JsonObject place = findPlace(null, location[0], location[1]);
        if (place == null) {
            return obj("status", "ZERO_RESULTS");
        }
        ZoneId zone = ZoneId.of(place.get("zone").getAsString());
        Instant at = Instant.ofEpochSecond(Long.parseLong(query.getOrDefault("timestamp", "0")));
        long raw = zone.getRules().getStandardOffset(at).getTotalSeconds();
        long dst = zone.getRules().getDaylightSavings(at).getSeconds();
        // Unlike the Google time zone service, no timeZoneName is returned, and only locations
        // within 100 km of a place in the data file get an answer.
        return obj("dstOffset", dst, "rawOffset", raw, "status", "OK", "timeZoneId", zone.getId());
    }

    /** /api/horoscope/{sign}/{today|tomorrow|yesterday}; null (404) for an unknown sign or day. */
    private Object horoscope(String[] signAndDay) {
        if (signAndDay.length != 2 || !horoscopes.has(signAndDay[0])) {
            return null;
        }
        JsonObject texts = horoscopes.getAsJsonObject(signAndDay[0]);
        if (!texts.has(signAndDay[1])) {
            return null;
        }
        int shift = signAndDay[1].equals("tomorrow") ? 1 : signAndDay[1].equals("yesterday") ? -1 : 0;
        return obj("sunsign", signAndDay[0], "date", LocalDate.now(ZoneOffset.UTC).plusDays(shift).toString(),
                "horoscope", texts.get(signAndDay[1]));
    }
}
