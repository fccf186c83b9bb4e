/*
 * Stands in for the device service's stream lookup (the app's REST host), serving what its data
 * folder holds:
 * GET /app/na/devices/{did}/streams/{id}: the entry of streams.json with that "id" and "did", as
 * VideoStreamResult {id, type, state, media{uri, secret, duration_millis}}; 404 when there is none;
 * GET /media/{name}: a file of data/media. A media uri starting with "/" is answered as an address
 * on this server.
 */
package streamserver;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class StreamServer {
    private static final String STREAMS = "/app/na/devices/";
    private static final String MEDIA = "/media/";

    private final File dataDir;
    private final HttpServer server;

    /** Starts serving dataDir on the port (0: a free one). */
    public StreamServer(File dataDir, int port) throws IOException {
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
        try {
            String[] parts = path.startsWith(STREAMS) ? path.substring(STREAMS.length()).split("/") : new String[0];
            if (parts.length == 3 && parts[1].equals("streams")) {
                JsonObject found = null;
                try (Reader reader = Files.newBufferedReader(new File(dataDir, "streams.json").toPath())) {
                    for (JsonElement stream : JsonParser.parseReader(reader).getAsJsonArray()) {
                        JsonObject object = stream.getAsJsonObject();
                        if (object.get("id").getAsString().equals(parts[2]) && object.get("did").getAsString().equals(parts[0])) {
                            found = object;
                        }
                    }
                }
                if (found == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                JsonObject media = found.getAsJsonObject("media");
                if (media != null && media.get("uri").getAsString().startsWith("/")) {
                    String host = exchange.getRequestHeaders().getFirst("Host");
                    media.addProperty("uri", "http://" + host + media.get("uri").getAsString());
                }
                send(exchange, 200, "application/json", found.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(MEDIA) && !path.contains("..")) {
                File file = new File(new File(dataDir, "media"), path.substring(MEDIA.length()));
                if (file.isFile()) {
                    send(exchange, 200, "video/mp2t", Files.readAllBytes(file.toPath()));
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

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/streamserver/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        System.out.println("stream server on http://127.0.0.1:" + new StreamServer(dir, port).getPort() + "/");
    }
}
