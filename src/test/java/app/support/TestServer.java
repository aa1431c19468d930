/*
 * Runs the JDK's built-in HTTP server on a loopback port chosen by the system. It records each
 * request as its path, query, X-App-Key header and JSON body, and answers from the per-path
 * override set by reply or else from defaultReply. The handler runs on the server's threads while
 * tests read from their own, which is why requests and replies are concurrent collections. Between
 * tests, reset clears the recorded requests, the overrides and the recording counter.
 */
package app.support;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * The HTTP server that the tests point the library at, on 127.0.0.1: one per test run, since the
 * registry keeps its RestHandler. It records each request and answers from a reply set per path,
 * or by default as the library's server would for one session.
 */
public final class TestServer {
    private static TestServer instance;

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String[]> replies = new ConcurrentHashMap<>();
    /**
     * Counts default /session/recording replies so that each gets the next recordingId:
     * recording-1, then recording-2.
     */
    private final AtomicInteger recordings = new AtomicInteger();
    private final HttpServer server;

    public static final class Request {
        public final String path;
        public final String query;
        public final String appKey;
        public final JSONObject body;

        Request(String path, String query, String appKey, JSONObject body) {
            this.path = path;
            this.query = query;
            this.appKey = appKey;
            this.body = body;
        }
    }

    private TestServer() throws IOException {
        // Port 0 lets the system pick a free port, and url() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                requests.add(new Request(path, exchange.getRequestURI().getQuery(),
                        exchange.getRequestHeaders().getFirst("X-App-Key"), new JSONObject(body)));
            } catch (Exception e) {
                // A body that is not a JSON object, such as an empty one, still counts as a
                // request to its path, with every other field null.
                requests.add(new Request(path, null, null, null));
            }
            String[] reply = replies.get(path);
            if (reply == null) {
                // With no override for the path, the reply is status 200 with the default body.
                reply = new String[]{"200", defaultReply(path)};
            }
            byte[] bytes = reply[1].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(Integer.parseInt(reply[0]), bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /**
     * Synchronized and lazy, so every test in the run shares one server and one port, matching the
     * registry's single RestHandler.
     */
    public static synchronized TestServer get() {
        if (instance == null) {
            try {
                instance = new TestServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private String defaultReply(String path) {
        switch (path) {
            case "/session/create":
                return "{\"sessionId\":\"session-1\",\"visitorId\":\"visitor-1\",\"disposable\":false,"
                        + "\"recordingAllowed\":true,\"videoAllowed\":true,\"sessionDetails\":{\"sessionVersion\":1},"
                        + "\"recordingFlags\":{\"disabled\":false},"
                        + "\"sessionInfo\":{\"trackingInfo\":{\"name\":\"session_created\"}}}";
            case "/session/recording":
                return "{\"sid\":\"sid-1\",\"recordingId\":\"recording-" + recordings.incrementAndGet()
                        + "\",\"sessionId\":\"session-1\"}";
            default:
                return "{\"ok\":true}";
        }
    }

    /** Answers every request to path with this status and body, until reset or answerNormally. */
    public void reply(String path, int status, String body) {
        replies.put(path, new String[]{String.valueOf(status), body});
    }

    public void answerNormally(String path) {
        replies.remove(path);
    }

    public void reset() {
        requests.clear();
        replies.clear();
        recordings.set(0);
    }

    public List<Request> requestsTo(String path) {
        // Returns a new list on each call, so requests that arrive later do not appear in a list a
        // test already holds.
        List<Request> found = new CopyOnWriteArrayList<>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }
}
