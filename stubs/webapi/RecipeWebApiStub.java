package webapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the recipe web service that RetrofitRecipeWebApiService calls, which can't be had
 * here. It answers the three calls from its own data file, kept in memory while it runs: rows
 * above the client's max ids, every recipe's Rating and RatingTotal, and each uploaded rating
 * counted as one more vote. It also stands in for the service's sign-in: the HMAC Authorization
 * header is logged with each request's method and path, not verified.
 *
 * Run alone: java -cp gson.jar stubs/webapi/RecipeWebApiStub.java [port] [data file]
 */
public class RecipeWebApiStub {
    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_DATA = "stubs/recipe-web-api-data.json";

    private final Gson mGson = new Gson();
    private final JsonObject mData;
    private final HttpServer mServer;

    private RecipeWebApiStub(int port, String dataPath) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataPath), StandardCharsets.UTF_8)) {
            mData = mGson.fromJson(reader, JsonObject.class);
        }
        mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        mServer.createContext("/", this::handle);
    }

    public static RecipeWebApiStub start(int port, String dataPath) throws IOException {
        RecipeWebApiStub stub = new RecipeWebApiStub(port, dataPath);
        stub.mServer.start();
        return stub;
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("Recipe web service stand-in on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        System.out.println("[stub] " + method + " " + path + " Authorization: "
                + exchange.getRequestHeaders().getFirst("Authorization"));
        JsonElement answer;
        synchronized (mData) {
            if (method.equals("POST") && path.equals("/api/mobile/metadata")) {
                JsonObject maxIds = mGson.fromJson(readBody(exchange), JsonObject.class);
                answer = newRows(maxIds.get("CategoryId").getAsInt(), maxIds.get("RecipeId").getAsInt());
            } else if (method.equals("GET") && path.equals("/api/v1/mobile/recipe/ratings")) {
                answer = ratings();
            } else if (method.equals("POST") && path.equals("/api/mobile/recipe/updateratings")) {
                addVotes(mGson.fromJson(readBody(exchange), JsonArray.class));
                answer = null;
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        }
        if (answer == null) {
            exchange.sendResponseHeaders(200, -1);
        } else {
            byte[] body = mGson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Reader readBody(HttpExchange exchange) {
        return new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8);
    }

    private JsonObject newRows(int maxCategoryId, int maxRecipeId) {
        JsonObject answer = new JsonObject();
        answer.add("Categories", rowsAbove(mData.getAsJsonArray("Categories"), maxCategoryId));
        answer.add("Recipes", rowsAbove(mData.getAsJsonArray("Recipes"), maxRecipeId));
        return answer;
    }

    private static JsonArray rowsAbove(JsonArray rows, int maxId) {
        JsonArray above = new JsonArray();
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("Id").getAsInt() > maxId) {
                above.add(row);
            }
        }
        return above;
    }

    private JsonArray ratings() {
        JsonArray ratings = new JsonArray();
        for (JsonElement row : mData.getAsJsonArray("Recipes")) {
            JsonObject recipe = row.getAsJsonObject();
            JsonObject rating = new JsonObject();
            rating.add("RecipeId", recipe.get("Id"));
            rating.add("Rating", recipe.get("Ratings"));
            rating.add("RatingTotal", recipe.get("RatingTotal"));
            ratings.add(rating);
        }
        return ratings;
    }

    /**
     * Each uploaded rating is one more vote: the recipe's rating becomes the rounded average over
     * all its votes.
     */
    private void addVotes(JsonArray uploaded) {
        for (JsonElement element : uploaded) {
            JsonObject vote = element.getAsJsonObject();
            for (JsonElement row : mData.getAsJsonArray("Recipes")) {
                JsonObject recipe = row.getAsJsonObject();
                if (recipe.get("Id").getAsInt() == vote.get("RecipeId").getAsInt()) {
                    int votes = recipe.get("RatingTotal").getAsInt();
                    int sum = recipe.get("Ratings").getAsInt() * votes + vote.get("Rating").getAsInt();
                    recipe.addProperty("RatingTotal", votes + 1);
                    recipe.addProperty("Ratings", Math.round((float) sum / (votes + 1)));
                }
            }
        }
    }
}
