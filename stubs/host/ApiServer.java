import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Stand-in for the app's web API (Globals' BASE_URL), which cannot be had here: a small HTTP
 * server on 127.0.0.1 that serves the videos of videos.json beside it and the PNG files they name.
 * The app reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so
 * requests arrive with absolute URLs and BASE_URL stays as written. As a JUnit listener it starts
 * before the tests run.
 */
public class ApiServer extends RunListener {
    static final Path DIR = Path.of("stubs", "host");

    @Override
    public void testRunStarted(Description description) throws IOException {
        start(Integer.getInteger("http.proxyPort"));
    }

    public static void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.setExecutor(null);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            respond(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static void respond(HttpExchange exchange) throws IOException, JSONException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        JSONArray videos = new JSONArray(Files.readString(DIR.resolve("videos.json")));
        if (path.equals("/youtube/best")) {
            body = best(videos).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/youtube/channels")) {
            Set<String> channels = new LinkedHashSet<>();
            for (int i = 0; i < videos.length(); i++) {
                channels.add(videos.getJSONObject(i).getJSONObject("user").getString("name"));
            }
            body = new JSONArray(channels).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/youtube/search") && term(uri) != null) {
            body = search(best(videos), term(uri)).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/img/") && Files.isRegularFile(DIR.resolve(path.substring(5)))) {
            body = Files.readAllBytes(DIR.resolve(path.substring(5)));
            type = "image/png";
        } else {
            status = path.equals("/youtube/search") ? 400 : 404;
            body = ("{\"error\": " + status + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Every video, most viewed first. */
    static JSONArray best(JSONArray videos) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < videos.length(); i++) {
            list.add(videos.getJSONObject(i));
        }
        list.sort((a, b) -> Long.compare(b.optLong("viewCount"), a.optLong("viewCount")));
        return new JSONArray(list);
    }

    /** The term of the query, or null when it is missing or empty. */
    static String term(URI uri) {
        String query = uri.getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("term=") && pair.length() > 5) {
                return URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The videos whose title, description or user name holds the term, case and spaces ignored. */
    static JSONArray search(JSONArray videos, String term) throws JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            String text = video.getString("title") + "\n" + video.getString("description") + "\n"
                    + video.getJSONObject("user").getString("name");
            if (flat(text).contains(flat(term))) {
                found.put(video);
            }
        }
        return found;
    }

    static String flat(String text) {
        return text.toLowerCase().replace(" ", "");
    }
}
