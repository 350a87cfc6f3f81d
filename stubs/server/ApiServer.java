// Stand-in for the app's API server: answers the dish lists and dish pages from dishes.tsv beside it.
// Start it from the project's root: java stubs/server/ApiServer.java [port]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    static final Path DIR = Path.of("stubs/server");

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
    }

    public static HttpServer start(int port) throws IOException {
        List<String> lines = Files.readAllLines(DIR.resolve("dishes.tsv"));
        String[] keys = lines.get(0).split("\t");
        List<Map<String, String>> dishes = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            Map<String, String> dish = new HashMap<>();
            for (int i = 0; i < keys.length; i++) {
                dish.put(keys[i], values[i]);
            }
            dishes.add(dish);
        }
        byte[] image = Files.readAllBytes(DIR.resolve("dish.png"));
        String img = "http://localhost:" + port + "/dish.png";
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/dish.png", exchange -> send(exchange, 200, image));
        server.createContext("/weekDish", exchange -> answer(exchange, params -> {
            int size = Integer.parseInt(params.get("size"));
            return page(dishes, Integer.parseInt(params.get("page")), size, img, "collection", "browse");
        }));
        server.createContext("/timeDish", exchange -> answer(exchange, params -> {
            List<Map<String, String>> ofTime = new ArrayList<>();
            for (Map<String, String> dish : dishes) {
                if (dish.get("timeType").equals(params.get("timeType"))) {
                    ofTime.add(dish);
                }
            }
            return page(ofTime, Integer.parseInt(params.get("page")), 10, img, "favorites", "all_click");
        }));
        server.createContext("/dishDetail", exchange -> answer(exchange, params -> {
            for (Map<String, String> dish : dishes) {
                if (dish.get("code").equals(params.get("code"))) {
                    return "{" + fields(dish, img) + "}";
                }
            }
            return "[]";
        }));
        server.start();
        return server;
    }

    interface Answer {
        String of(Map<String, String> params);
    }

    /** Reads the form params; a bad request gets 400. */
    static void answer(HttpExchange exchange, Answer answer) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        try {
            send(exchange, 200, answer.of(params).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Page n (from 1) of the dishes, with the two counts under the given keys. */
    static String page(List<Map<String, String>> dishes, int n, int size, String img, String favorKey, String lookKey) {
        StringBuilder json = new StringBuilder("[");
        for (int i = Math.max(0, (n - 1) * size); i < Math.min(dishes.size(), n * size); i++) {
            Map<String, String> dish = dishes.get(i);
            json.append(json.length() > 1 ? ",{" : "{").append(fields(dish, img));
            for (String key : new String[]{"isAd", "index"}) {
                if (!dish.get(key).isEmpty()) {
                    json.append(",\"").append(key).append("\":\"").append(dish.get(key)).append('"');
                }
            }
            if (!dish.get("collection").isEmpty()) {
                json.append(",\"").append(favorKey).append("\":").append(dish.get("collection"))
                        .append(",\"").append(lookKey).append("\":").append(dish.get("browse"));
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    static String fields(Map<String, String> dish, String img) {
        return "\"code\":\"" + dish.get("code") + "\",\"name\":\"" + dish.get("name") + "\",\"info\":\""
                + dish.get("info") + "\",\"img\":\"" + img + "\"";
    }
}
