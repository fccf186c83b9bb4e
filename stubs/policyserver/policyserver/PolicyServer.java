/*
 * Stands in for the server of the app's policy page, which can't be had: serves the files of a
 * data folder (stubs/policyserver/data) over HTTP, each with an ETag made from its content, so a
 * changed page gets a new ETag. Point the app at it with the system property
 * usmartgo.policy_url (see the README).
 *
 * <p>Run: {@code java -cp target/classes policyserver.PolicyServer [port] [data folder]}
 */
package policyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PolicyServer {
    private final File dataDir;
    private final HttpServer server;

    public PolicyServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address of a file it serves, e.g. url("policy.html"). */
    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        File file = new File(dataDir, name);
        String method = exchange.getRequestMethod();
        if (name.isEmpty() || name.contains("..") || !file.isFile()
                || !("GET".equals(method) || "HEAD".equals(method))) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.getResponseHeaders().set("ETag", etag(body));
        if ("HEAD".equals(method)) {
            exchange.sendResponseHeaders(200, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static String etag(byte[] body) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(body);
            StringBuilder tag = new StringBuilder("\"");
            for (int i = 0; i < 8; i++) {
                tag.append(String.format("%02x", digest[i]));
            }
            return tag.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File data = new File(args.length > 1 ? args[1] : "stubs/policyserver/data");
        PolicyServer server = new PolicyServer(data, port);
        System.out.println("Policy page: " + server.url("policy.html"));
    }
}
