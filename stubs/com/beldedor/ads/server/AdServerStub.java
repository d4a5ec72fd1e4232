// Stand-in for the SDK's own server (auction and ad check), for tests and the example: it runs on
// 127.0.0.1 at a port chosen at start and decides by a floor price given at start.
package com.beldedor.ads.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AdServerStub {
    private final HttpServer server;
    private final double floorPrice;

    public AdServerStub(double floorPrice) throws IOException {
        this.floorPrice = floorPrice;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // POST /auction {"d":[{"req_id":..,"f":<price>}]}: "win" when the price is at least the floor.
        server.createContext("/auction", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    double price = read(exchange).getJSONArray("d").getJSONObject(0).getDouble("f");
                    answer(exchange, 200, price >= AdServerStub.this.floorPrice ? "win" : "lose");
                } catch (Exception e) {
                    answer(exchange, 400, "bad request");
                }
            }
        });
        // POST /adcheck: passes (200) a check with a non-empty fn and nm, refuses (403) any other.
        server.createContext("/adcheck", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    JSONObject check = read(exchange);
                    boolean pass = !check.optString("fn").isEmpty() && !check.optString("nm").isEmpty();
                    answer(exchange, pass ? 200 : 403, pass ? "pass" : "refused");
                } catch (Exception e) {
                    answer(exchange, 400, "bad request");
                }
            }
        });
        server.start();
    }

    /**
     * The base URL to give AdSettings.setServerUrl.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static JSONObject read(HttpExchange exchange) throws Exception {
        return new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
