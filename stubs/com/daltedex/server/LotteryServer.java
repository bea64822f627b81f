/*
 * Stand-in for the lottery server that Constants.SERVER_HOST names: a small HTTP server on
 * loopback keeping one user's fragments and wins in memory. Runs and tests reach it through the
 * JVM proxy setting (http.proxyHost/http.proxyPort), so the app's URLs stay as they are.
 *   GET /lottery/draw?type=0|1  draws a prize type 1..8 (1: one fragment, 6: two fragments,
 *                               2..5: props, 7/8: nothing; type 1, VIP, has fewer empty slots)
 *   GET /lottery/prize          the fragments (prize_count) and wins (win_count)
 *   GET /lottery/exchange       trades 10 fragments for one win; 400 below 10
 */
package com.daltedex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;

public class LotteryServer {
    /** Weights of prize types 1..8 for a normal and a VIP draw. */
    private static final int[] NORMAL_WEIGHTS = {3, 2, 1, 2, 1, 1, 3, 3};
    private static final int[] VIP_WEIGHTS = {3, 2, 1, 2, 1, 1, 1, 1};
    private static final int EXCHANGE_FRAGMENTS = 10;

    private final HttpServer server;
    private final Random random;
    private int fragments;
    private int wins;

    public LotteryServer(Random random) throws IOException {
        this.random = random;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/lottery/", this::handle);
        server.start();
    }

    /** Sends the JVM's plain-HTTP requests to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        if (path.equals("/lottery/draw")) {
            int prize = draw("type=1".equals(query) ? VIP_WEIGHTS : NORMAL_WEIGHTS);
            if (prize == 1) {
                fragments += 1;
            } else if (prize == 6) {
                fragments += 2;
            }
            answer(exchange, 200, json(prize));
        } else if (path.equals("/lottery/prize")) {
            answer(exchange, 200, json(0));
        } else if (path.equals("/lottery/exchange")) {
            if (fragments < EXCHANGE_FRAGMENTS) {
                answer(exchange, 400, "{\"error\":\"not enough fragments\"}");
                return;
            }
            fragments -= EXCHANGE_FRAGMENTS;
            wins++;
            answer(exchange, 200, json(0));
        } else {
            answer(exchange, 404, "{\"error\":\"no such call\"}");
        }
    }

    private int draw(int[] weights) {
        int total = 0;
        for (int weight : weights) {
            total += weight;
        }
        int pick = random.nextInt(total);
        for (int type = 1; ; type++) {
            pick -= weights[type - 1];
            if (pick < 0) {
                return type;
            }
        }
    }

    private String json(int prize) {
        return "{\"prize\":" + prize + ",\"prize_count\":" + fragments + ",\"win_count\":" + wins + "}";
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
