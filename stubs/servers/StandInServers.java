package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-ins for the two servers the app talks to, on the JDK's HTTP server, with their data in
 * stubs/data:
 * - the ad server at its fixed host ads.example (port 80; the hosts-file setting sends that host to
 *   this machine): POST /users/session, POST /users/ad?unit=U answering data/ads/U.json (404 for a
 *   unit it has no file for), the on-show and on-click URLs it hands out, and GET /users/promo;
 * - the game server at the app's settings (localhost:8089, path /game/): hello, levelpacks,
 *   levelpackicon/NAME and levelpack/ID, a zip built from data/game/packs/ID, or the file
 *   data/game/packs/ID.zip as it is.
 * Each request is recorded as "METHOD path?query".
 */
public final class StandInServers {

    private static final File DATA = new File("stubs/data");
    private static final String KEY = "standin.servers.requests";

    /**
     * Started once a JVM: the request record is kept in the system properties, so test classes
     * loaded apart (Robolectric's sandboxes) share one pair of servers.
     */
    public static void start() throws IOException {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(KEY) == null) {
                System.getProperties().put(KEY, Collections.synchronizedList(new ArrayList<String>()));
                listen();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> log() {
        return (List<String>) System.getProperties().get(KEY);
    }

    private static void listen() throws IOException {
        HttpServer ads = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        ads.createContext("/users/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = record(exchange);
                String query = exchange.getRequestURI().getQuery();
                if (path.equals("/users/ad")) {
                    send(exchange, new File(DATA, "ads/" + query.substring("unit=".length()) + ".json"));
                } else if (path.equals("/users/promo")) {
                    send(exchange, new File(DATA, "promo.json"));
                } else {
                    reply(exchange, 200, "{}".getBytes("UTF-8"));
                }
            }
        });
        ads.start();
        HttpServer game = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        game.createContext("/game/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = record(exchange).substring("/game/".length());
                File packs = new File(DATA, "game/packs");
                if (name.equals("hello") || name.equals("levelpacks")) {
                    send(exchange, new File(DATA, "game/" + name + ".json"));
                } else if (name.startsWith("levelpackicon/")) {
                    send(exchange, new File(DATA, "game/icons/" + name.substring("levelpackicon/".length()) + ".png"));
                } else if (name.startsWith("levelpack/") && new File(packs, name.substring("levelpack/".length())).isDirectory()) {
                    reply(exchange, 200, zip(new File(packs, name.substring("levelpack/".length()))));
                } else if (name.startsWith("levelpack/")) {
                    send(exchange, new File(packs, name.substring("levelpack/".length()) + ".zip"));
                } else {
                    reply(exchange, 404, new byte[0]);
                }
            }
        });
        game.start();
    }

    /**
     * The requests served so far, oldest first.
     */
    public static List<String> requests() {
        synchronized (log()) {
            return new ArrayList<String>(log());
        }
    }

    private static String record(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String query = exchange.getRequestURI().getQuery();
        log().add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query));
        return exchange.getRequestURI().getPath();
    }

    private static void send(HttpExchange exchange, File file) throws IOException {
        if (file.isFile()) {
            reply(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            reply(exchange, 404, new byte[0]);
        }
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    /**
     * The pack folder's files as a zip, each under the folder's name.
     */
    private static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (File file : dir.listFiles()) {
            zip.putNextEntry(new ZipEntry(dir.getName() + "/" + file.getName()));
            zip.write(Files.readAllBytes(file.toPath()));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }
}
