package com.melrolia.player;

import com.melrolia.common.constants.Properties;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The servers of a run (API, stream, image, licence and log hosts) on 127.0.0.1: it serves what it
 * holds by path (byte ranges too, as stream and download clients ask), answers 404 for anything
 * else, and records each request. A path can be given another status, such as a licence refused.
 */
public class LocalServer implements AutoCloseable {
    /**
     * One logged request. path holds the full request URI, query string included, while lookups in
     * handle use only the URI's path.
     */
    public static class Exchange {
        public final String method, path;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Exchange(String method, String path, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    /**
     * Appended to under the instance lock from the server's handler thread; requests(path) takes
     * the same lock to copy its matches.
     */
    public final List<Exchange> requests = new ArrayList<>();

    public LocalServer() throws IOException {
        // Port 0 lets the OS choose a free port, so several servers can run at once; a backlog of
        // 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One root context routes every path to handle, so unknown paths also reach it and get
        // 404.
        server.createContext("/", this::handle);
        server.start();
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://" + host() + path;
    }

    /** Points the app's API hosts (a setting: Properties.scheme and Properties.URLs) here, each under its own path. */
    public LocalServer asApiHosts() {
        Properties.scheme = "http";
        // The hosts carry no scheme, which is set on the line above. The distinct prefixes let
        // recorded paths show which host was asked.
        Properties.URLs = new Properties.URLs(host() + "/internal", host() + "/m", host() + "/www", host() + "/api");
        return this;
    }

    public LocalServer serve(String path, byte[] content) {
        files.put(path, content);
        return this;
    }

    public LocalServer status(String path, int status) {
        statuses.put(path, status);
        return this;
    }

    /**
     * Prefix match on the logged URI: "/c1/seg" matches both "/c1/seg1.m4s" and "/c1/seg2.m4s".
     */
    public synchronized List<Exchange> requests(String path) {
        List<Exchange> found = new ArrayList<>();
        for (Exchange exchange : requests) {
            if (exchange.path.startsWith(path)) found.add(exchange);
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // The body is read and logged whatever status follows, so refused requests keep their
        // payload too.
        byte[] body = readAll(exchange.getRequestBody());
        synchronized (this) {
            requests.add(new Exchange(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                    exchange.getRequestHeaders(), body));
        }
        byte[] content = files.get(path);
        // An override wins over content. For example, status("/c1/seg2.m4s", 404) answers 404 even
        // though the segment is served.
        int status = statuses.getOrDefault(path, content == null ? 404 : 200);
        if (status != 200 || content == null) {
            // A length of -1 sends no body. An override of 200 on a path with no content also ends
            // here.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        int from = 0, to = content.length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            // The -1 limit keeps the trailing empty part: "bytes=100-" on 5000 bytes gives ["100",
            // ""], so from is 100, to is 4999, and the length is 4900.
            String[] bounds = range.substring(6).split("-", -1);
            from = Integer.parseInt(bounds[0]);
            // The end is clamped to the last byte: "bytes=0-9999" on 6000 bytes gives a to of
            // 5999.
            if (!bounds[1].isEmpty()) to = Math.min(to, Integer.parseInt(bounds[1]));
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
            status = 206;
        }
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        // A HEAD request still announces the length, but the write below is skipped.
        exchange.sendResponseHeaders(status, to - from + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!exchange.getRequestMethod().equals("HEAD")) out.write(content, from, to - from + 1);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Stops at end of stream (-1) and also on a read of 0.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    @Override
    public void close() {
        // A delay of 0 stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }
}
