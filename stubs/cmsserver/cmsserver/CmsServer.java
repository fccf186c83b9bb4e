/*
 * Stands in for the app's CMS server (the host that DalronexCMSApi names), serving what the JSON
 * files of its data folder hold:
 * GET /restapi/ad/android/app?type=T: the ads of ads.json whose "type" is T (AdResult[]);
 * GET /restapi/app/announcement/android/{channel}: the list under that channel's key in
 * announcements.json (List of Announcement), [] for a channel it lacks;
 * GET /images/{name}: a file of data/images. A media url starting with "/" is served as an
 * address on this server.
 */
package cmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class CmsServer {
    private static final String ADS = "/restapi/ad/android/app";
    private static final String ANNOUNCEMENTS = "/restapi/app/announcement/android/";
    private static final String IMAGES = "/images/";

    private final File dataDir;
    private final HttpServer server;
    /** The User-Agent header of the last request served. */
    public volatile String userAgent;

    /** Starts serving dataDir on the port (0: a free one). */
    public CmsServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
        try {
            if (path.equals(ADS)) {
                String type = query(exchange.getRequestURI().getRawQuery(), "type");
                JsonArray ads = new JsonArray();
                for (JsonElement ad : read("ads.json").getAsJsonArray()) {
                    JsonObject object = ad.getAsJsonObject();
                    if (object.has("type") && object.get("type").getAsString().equals(type)) {
                        JsonObject media = object.getAsJsonObject("media");
                        if (media != null && media.get("url").getAsString().startsWith("/")) {
                            String host = exchange.getRequestHeaders().getFirst("Host");
                            media.addProperty("url", "http://" + host + media.get("url").getAsString());
                        }
                        ads.add(object);
                    }
                }
                send(exchange, 200, "application/json", ads.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(ANNOUNCEMENTS) && path.length() > ANNOUNCEMENTS.length()) {
                JsonElement list = read("announcements.json").getAsJsonObject()
                        .get(path.substring(ANNOUNCEMENTS.length()));
                String body = list != null ? list.toString() : "[]";
                send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(IMAGES) && !path.contains("..")) {
                File image = new File(new File(dataDir, "images"), path.substring(IMAGES.length()));
                if (image.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement read(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, name).toPath())) {
            return JsonParser.parseReader(reader);
        }
    }

    private static String query(String rawQuery, String key) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0 && pair.substring(0, equals).equals(key)) {
                    return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Serves stubs/cmsserver/data, or the folder given first, on port 8088 or the one given second. */
    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/cmsserver/data");
        CmsServer server = new CmsServer(dir, args.length > 1 ? Integer.parseInt(args[1]) : 8088);
        System.out.println("CMS stand-in serving " + dir + " on http://127.0.0.1:" + server.getPort());
    }
}
