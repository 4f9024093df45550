// Stand-in for the game's server that the app reaches through app.game.GameApi (the hosts
// https://api.example, https://qa.backend.example and https://qa.service.example): a plain in-memory
// HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver and Gson). Tests and the start command run it
// in-process on a free port; `main` runs it alone. The endpoints answer in GameState; this class does
// the HTTP part and serves the question pictures (one solid-colour placeholder JPEG).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Loads the question deck from questions.json once and renders the placeholder picture once; start
 * binds the port and gives GameState the address, then every request other than a picture fetch
 * goes to GameState.handle. A GameState.Fail becomes its own status and any other runtime error
 * becomes a 400, both with a {"message"} body. GameState is kept when the server stops, so a later
 * start keeps the same users and tournaments.
 */
public class GameServer {

    private final Gson gson = new Gson();
    private final GameState state;
    private final byte[] picture;
    private HttpServer http;
    private ExecutorService pool;

    public GameServer() {
        InputStream in = GameServer.class.getResourceAsStream("/questions.json");
        if (in == null) {
            throw new IllegalStateException("questions.json is not on the classpath");
        }
        List<GameState.Question> deck = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<List<GameState.Question>>() { }.getType());
        state = new GameState(deck);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0x3F7FBF);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", jpeg);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        picture = jpeg.toByteArray();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) and returns the port bound. */
    public int start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "game-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
        state.setUrl(url());
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            if (method.equals("GET") && path.matches("/image/\\d+\\.jpg")) {
                if (state.question(Long.parseLong(path.replaceAll("\\D", ""))) == null) {
                    throw new GameState.Fail(404, "no picture " + path);
                }
                out = picture;
                type = "image/jpeg";
            } else {
                JsonObject body = null;
                String text = read(exchange.getRequestBody());
                // An empty body, or JSON that is not an object, reaches GameState as null, so any
                // field it asks for reads as missing and a numeric field gives a 400.
                if (!text.trim().isEmpty()) {
                    JsonElement json = JsonParser.parseString(text);
                    body = json.isJsonObject() ? json.getAsJsonObject() : null;
                }
                out = gson.toJson(state.handle(method, path, exchange.getRequestHeaders(), body))
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (GameState.Fail fail) {
            code = fail.code;
            out = gson.toJson(GameState.message(fail.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 400;
            out = gson.toJson(GameState.message("bad request: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the server alone: `java server.GameServer [port]` (default 8080). */
    public static void main(String[] args) throws InterruptedException {
        GameServer server = new GameServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
        Thread.currentThread().join();
    }
}
