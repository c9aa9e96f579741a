package forum;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the forum's server, which this part of the program cannot reach: an in-memory
 * forum on 127.0.0.1 that answers the protocol in shared/DESIGN.md from its data (users, topics,
 * and the pairs favorites [user, topic], follows [user, followed], blacks [user, blocked]) as
 * the requests so far have changed it. Avatars are the files in stubs/avatars.
 */
public class ForumServer {

    private final JSONObject data;
    private HttpServer server;

    public ForumServer(JSONObject data) {
        this.data = data;
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        byte[] body;
        try {
            if (path[1].equals("avatar")) {
                body = Files.readAllBytes(Paths.get("stubs/avatars", path[3]));
            } else {
                Map<String, Long> query = new HashMap<>();
                for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                    query.put(pair.split("=")[0], Long.parseLong(pair.split("=")[1]));
                }
                body = answer(path[2], query).toString().getBytes("UTF-8");
            }
        } catch (IOException | JSONException e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private synchronized JSONObject answer(String action, Map<String, Long> query) throws JSONException {
        long userId = query.get("userId");
        long otherId = query.getOrDefault("focusId", query.getOrDefault("blackUserId", userId));
        if (user(userId) == null || user(otherId) == null) {
            return new JSONObject().put("rs", 0).put("errcode", "user_not_exist");
        }
        if (action.equals("info")) {
            return info(userId, query.get("loginUserId"));
        }
        JSONArray pairs = data.getJSONArray(action.equals("black") ? "blacks" : "follows");
        for (int i = pairs.length() - 1; i >= 0; i--) {
            if (pairs.getJSONArray(i).getLong(0) == userId && pairs.getJSONArray(i).getLong(1) == otherId) {
                pairs.remove(i);
            }
        }
        if (!action.equals("unfollow") && query.getOrDefault("type", 1L) == 1) {
            pairs.put(new JSONArray().put(userId).put(otherId));
        }
        return new JSONObject().put("rs", 1);
    }

    private JSONObject info(long userId, long loginUserId) throws JSONException {
        JSONObject user = user(userId);
        JSONArray topics = data.getJSONArray("topics");
        JSONArray list = new JSONArray();
        int topicNum = 0;
        for (int i = 0; i < topics.length(); i++) {
            JSONObject topic = topics.getJSONObject(i);
            boolean own = topic.getLong("userId") == userId;
            topicNum += own ? 1 : 0;
            if (userId == loginUserId ? count("favorites", userId, topic.getLong("topicId")) > 0 : own) {
                list.put(new JSONObject(topic, new String[] {"topicId", "title"}));
            }
        }
        String avatar = user.getString("avatar");
        return new JSONObject(user, new String[] {"nickname", "gender", "level", "score", "credits", "replyPostsNum",
                "photoNum"}).put("rs", 1).put("userId", userId).put("list", list).put("topicNum", topicNum)
                .put("icon", avatar.isEmpty() ? "" : "http://127.0.0.1:" + server.getAddress().getPort() + "/avatar/xgsize/" + avatar)
                .put("followNum", count("follows", 0, userId)).put("userFriendsNum", count("follows", userId, 0))
                .put("isFollow", count("follows", loginUserId, userId)).put("blackStatus", count("blacks", loginUserId, userId));
    }

    private JSONObject user(long id) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getLong("id") == id) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The pairs in the named list that match first and second; 0 matches any. */
    private int count(String name, long first, long second) throws JSONException {
        JSONArray pairs = data.getJSONArray(name);
        int count = 0;
        for (int i = 0; i < pairs.length(); i++) {
            JSONArray pair = pairs.getJSONArray(i);
            if ((first == 0 || pair.getLong(0) == first) && (second == 0 || pair.getLong(1) == second)) {
                count++;
            }
        }
        return count;
    }
}
