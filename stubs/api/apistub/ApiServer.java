/*
 * Stand-in for the IPTV web API at Config.SERVER, which can't be had here. It is not that API: a
 * small HTTP server on loopback that answers the paths Rest builds and a job calls, from
 * api-data.json beside it. No subscription code ships with it: it refuses every code until a
 * caller registers a subscription with addSubscription.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiServer {

    private final HttpServer server;
    private final JsonObject data;
    private final Gson gson = new Gson();
    /** code to account: username, password, exp_date. */
    private final Map<String, JsonObject> subscriptions = Collections.synchronizedMap(new HashMap<String, JsonObject>());
    /** The MACs of the devices signed in. */
    private final Set<String> macs = Collections.synchronizedSet(new HashSet<String>());
    /** Every request received, as path?query. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private ApiServer() throws IOException {
        data = gson.fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream("api-data.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getRawQuery();
                String path = exchange.getRequestURI().getPath();
                requests.add(path + (query == null ? "" : "?" + query));
                String body = answer(path, params(query));
                byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    /** Starts a server on a free loopback port. */
    public static ApiServer start() throws IOException {
        return new ApiServer();
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void addSubscription(String code, String username, String password, long expDate) {
        JsonObject account = new JsonObject();
        account.addProperty("username", username);
        account.addProperty("password", password);
        account.addProperty("exp_date", expDate);
        subscriptions.put(code, account);
    }

    public boolean isSignedIn(String mac) {
        return macs.contains(mac);
    }

    private String answer(String path, Map<String, String> params) {
        switch (path) {
            case "/api/login/authentification.php": {
                JsonObject account = subscriptions.get(params.get("code"));
                if (account == null) {
                    return "false";
                }
                macs.add(params.get("mac"));
                return account.toString();
            }
            case "/api/login/signout.php":
                return String.valueOf(macs.remove(params.get("mac")));
            case "/api/live/getParentCategoriesChannels.php":
                return json(data.get("parents"));
            case "/api/live/getCategoriesChannelsByParentID.php":
                return json(where(data.getAsJsonArray("categories"), "parent_id", params.get("id")));
            case "/api/live/getLiveChannels.php":
                return json(isAccount(params.get("code")) ? data.get("channels") : new JsonArray());
            case "/api/live/getChannelEpg.php": {
                JsonElement epg = data.getAsJsonObject("epg").get(String.valueOf(params.get("channel_id")));
                return json(epg == null ? new JsonArray() : epg);
            }
            case "/api/movie/getCategoriesMovies.php":
                return json(data.get("movieCategories"));
            case "/api/movie/getMoviesByCategory.php":
                return json(isAccount(params.get("code"))
                        ? where(data.getAsJsonArray("movies"), "category_id", params.get("category"))
                        : new JsonArray());
            default:
                return null;
        }
    }

    /** True when the username is that of a registered subscription. */
    private boolean isAccount(String username) {
        synchronized (subscriptions) {
            for (JsonObject account : subscriptions.values()) {
                if (account.get("username").getAsString().equals(username)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonArray where(JsonArray items, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /** The data file names this server's own address as ${server}. */
    private String json(JsonElement element) {
        return element.toString().replace("${server}", url());
    }

    private static Map<String, String> params(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }
}
