// Stand-in for the game's score server (www.scores.example), which can't be had here. It is not
// part of the MIDlet. It listens on 127.0.0.1 and serves the two paths the game asks for; the
// emulator's JVM reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
// Run: java stubs/scoreserver/ScoreServer.java PORT

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScoreServer {

    /** Each submitted entry: name, score and country, URL-decoded. */
    static final List<String[]> entries = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("score server stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/hof/submitscore.asp", exchange -> {
            Map<String, String> query = query(exchange);
            synchronized (entries) {
                entries.add(new String[] {query.get("name"), query.get("score"), query.get("country")});
            }
            reply(exchange, "OK");
        });
        server.createContext("/hof/getscores.asp", exchange -> {
            StringBuilder body = new StringBuilder();
            synchronized (entries) {
                List<String[]> sorted = new ArrayList<>(entries);
                sorted.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
                for (String[] entry : sorted) {
                    body.append(entry[0]).append('\t').append(entry[1]).append('\t').append(entry[2]).append('\n');
                }
            }
            reply(exchange, body.toString());
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
