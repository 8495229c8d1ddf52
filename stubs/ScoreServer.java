/*
 * Stand-in for the game's high-score server, which can't be had here. Not part of the game.
 * Run with the JDK alone: java stubs/ScoreServer.java PORT
 * It takes InternetConnector's POST to /rgmb with the body "name:score", keeps the scores it has
 * received in memory and answers with the score's rank among them, e.g. "Me:120 rank 2 of 5".
 * The game reaches it through the JVM options -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ScoreServer {

    private static final List<Integer> scores = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/rgmb", ScoreServer::score);
        server.start();
        System.out.println("Score server on port " + args[0]);
    }

    private static void score(HttpExchange exchange) throws java.io.IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        int colon = body.lastIndexOf(':');
        int code = 200;
        String reply;
        try {
            if (!exchange.getRequestMethod().equals("POST") || colon < 1) {
                throw new NumberFormatException();
            }
            int score = Integer.parseInt(body.substring(colon + 1));
            int rank = 1;
            synchronized (scores) {
                scores.add(score);
                for (int other : scores) {
                    if (other > score) {
                        rank++;
                    }
                }
                reply = body.substring(0, colon) + ":" + score + " rank " + rank + " of " + scores.size();
            }
        } catch (NumberFormatException notAScore) {
            code = 400;
            reply = "Expected POST name:score";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
