/*
 * Stand-in of the Xtream Codes panel that Strong 4K is a client of: not the
 * service, a small server for trying the app on this machine. It refuses every login: player_api.php with no action
 * answers a refused account. It serves the catalogue from the JSON files in stubs/panel/data: the list actions from
 * data/ACTION.json, get_vod_info, get_series_info and get_short_epg from data/ACTION/ID.json (ID = vod_id, series_id
 * or stream_id); the stream paths live/, movie/, series/ and timeshift/ with a placeholder body; and the update check
 * (/update, R.string.update_url) with data/update.json. What is not there answers 404.
 *
 * Run from the repository root (no build step): java stubs/panel/Panel.java [port]   (port 8080 by default,
 * as R.string.host). Left out of the app's compilation by pom.xml.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class Panel {
    static final Path DATA = Paths.get("stubs", "panel", "data");
    static final String REFUSED = "{\"user_info\":{\"auth\":0}}";
    static final String[] ID_PARAMETERS = {"vod_id", "series_id", "stream_id"};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/player_api.php", Panel::api);
        server.createContext("/update", exchange -> sendFile(exchange, DATA.resolve("update.json")));
        for (String streams : new String[] {"/live/", "/movie/", "/series/", "/timeshift/"}) {
            // Every stream path returns the same fixed text body whatever its id, where the real
            // panel serves the stream itself.
            server.createContext(streams, exchange -> send(exchange, 200, "video/mp2t",
                    "placeholder stream of the stand-in panel\n".getBytes(StandardCharsets.UTF_8)));
        }
        server.start();
        System.out.println("Stand-in panel on http://localhost:" + port + "/ serving " + DATA.toAbsolutePath());
    }

    static void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            // Username and password in the query are parsed but never checked here, unlike the
            // real panel, which checks them.
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        String action = query.get("action");
        if (action == null) {
            send(exchange, 200, "application/json", REFUSED.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path file = DATA.resolve(action + ".json");
        for (String id : ID_PARAMETERS) {
            if (query.containsKey(id)) {
                file = DATA.resolve(action).resolve(query.get(id) + ".json");
            }
        }
        sendFile(exchange, file);
    }

    static void sendFile(HttpExchange exchange, Path file) throws IOException {
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "application/json", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
