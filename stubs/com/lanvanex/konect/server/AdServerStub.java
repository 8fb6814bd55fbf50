package com.lanvanex.konect.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Konect SDK's ad server, an outside service that is not part of this project:
 * a small HTTP server on this machine, at the port of the SDK's res/xml/fello_config.xml. It
 * answers ad requests with a new transaction and a plain ad page that it serves, registers
 * devices, and keeps what it is told so that a run can read it.
 */
public class AdServerStub {
    public static final int PORT = 18600;
    private static AdServerStub running = null;

    /** Whether an ad request gets an ad; without one the server answers 204. */
    public volatile boolean adsAvailable = true;
    /** Optional keys put into each ad, such as ad_size or transition_in_type. */
    public final Map<String, Object> adOptions = new ConcurrentHashMap<>();
    /** Each ad request's form fields, in order. */
    public final List<Map<String, String>> adRequests = new CopyOnWriteArrayList<>();
    public final List<String> shown = new CopyOnWriteArrayList<>();
    /** "transaction_id reason" of each cancel. */
    public final List<String> canceled = new CopyOnWriteArrayList<>();
    /** The tags of each registration id. */
    public final Map<String, Map<String, String>> tags = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();

    /** Starts the server once per process and clears what it keeps. */
    public static synchronized AdServerStub start() throws IOException {
        if (running == null) {
            running = new AdServerStub();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.createContext("/", running.handler());
            server.start();
        }
        running.adsAvailable = true;
        running.adOptions.clear();
        running.adRequests.clear();
        running.shown.clear();
        running.canceled.clear();
        running.tags.clear();
        return running;
    }

    public String lastTransactionId() {
        return "t" + counter.get();
    }

    private HttpHandler handler() {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (JSONException e) {
                    reply(exchange, 500, "text/plain", e.toString());
                }
            }
        };
    }

    private void answer(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
        JSONObject answer = new JSONObject();
        if (path.equals("/ad")) {
            adRequests.add(form);
            if (!adsAvailable) {
                reply(exchange, 204, "application/json", null);
                return;
            }
            String transactionId = "t" + counter.incrementAndGet();
            answer.put("transaction_id", transactionId);
            answer.put("url", "http://127.0.0.1:" + PORT + "/page/" + transactionId);
            for (Map.Entry<String, Object> option : adOptions.entrySet()) {
                answer.put(option.getKey(), option.getValue());
            }
        } else if (path.equals("/ad/shown")) {
            shown.add(form.get("transaction_id"));
        } else if (path.equals("/ad/canceled")) {
            canceled.add(form.get("transaction_id") + " " + form.get("reason"));
        } else if (path.equals("/device")) {
            String registrationId = "device-" + counter.incrementAndGet();
            tags.put(registrationId, new ConcurrentHashMap<String, String>());
            answer.put("registration_id", registrationId);
        } else if (path.equals("/device/tag") && tags.containsKey(form.get("registration_id"))) {
            tags.get(form.get("registration_id")).put(form.get("key"), form.get("value"));
        } else if (path.startsWith("/page/")) {
            reply(exchange, 200, "text/html", "<html><body style=\"background:#fff\"><h1>Ad " + path.substring(6)
                    + "</h1><a href=\"http://127.0.0.1:" + PORT + path + "?outerlink=true\">Open</a></body></html>");
            return;
        } else {
            reply(exchange, 404, "text/plain", "unknown " + path);
            return;
        }
        reply(exchange, 200, "application/json", answer.toString());
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body == null ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
