// Stand-in for the app's backend server: in-memory, seeded from stubs/backend/seed.json,
// for the app's tests and for trying the app locally. Not the real server; nothing is persisted.
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Serves a JSON API over the JDK's HttpServer from a tree parsed from seed.json at start and
 * changed only in memory, so nothing outlives the process. Each request goes through handle, which
 * runs route while holding this object's lock, so requests never interleave. handle turns a Fail
 * into its status, an IllegalArgumentException into 400 and any other RuntimeException into 500,
 * each with a success and message body shaped like SimpleResponse. route builds a key from the
 * method and the path segments, with "*" for the id, and switches on it. A missing branch in a
 * branch GET or a missing user gives 404 before any case runs. Plans come back with their
 * membership nested and their group inlined, and users come back without the password.
 */
public class BackendServer {
    public final Billing billing = new Billing();
    private final File assets = new File("stubs/backend/assets");
    private JsonObject db;
    private HttpServer server;
    private int cardCounter;

    public static BackendServer start(int port) throws IOException {
        byte[] seed = Files.readAllBytes(new File("stubs/backend/seed.json").toPath());
        BackendServer s = new BackendServer();
        s.db = new JsonParser().parse(new String(seed, "UTF-8")).getAsJsonObject();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on http://127.0.0.1:" + s.port());
    }

    // Stand-in for the payment provider: no money moves; every charge is refused
    // unless a test calls allowPayments(true).
    public static class Billing {
        private volatile boolean allowed;

        public void allowPayments(boolean allowed) {
            this.allowed = allowed;
        }

        boolean charge(String userId, double amount) {
            return allowed;
        }
    }

    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                route(ex);
            }
        } catch (Fail f) {
            json(ex, f.status, message(false, f.getMessage()));
        } catch (IllegalArgumentException e) {
            json(ex, 400, message(false, "Bad request."));
        } catch (RuntimeException e) {
            json(ex, 500, message(false, "Server error."));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().substring(1).split("/");
        String id = p.length > 1 ? p[1] : "";
        String key = ex.getRequestMethod() + " " + p[0] + (p.length == 2 ? "/*" : p.length == 3 ? "/*/" + p[2] : "");
        if (p.length > 3) key = "";
        if (key.startsWith("GET branches/")) find("branches", id, "No such branch.");
        JsonObject user = key.contains(" users/") ? find("users", id, "No such user.") : null;
        JsonArray out = new JsonArray();
        JsonElement answer = out;
        switch (key) {
            case "GET branches":
                answer = db.get("branches");
                break;
            case "GET branches/*/memberships":
                for (JsonElement m : db.getAsJsonArray("memberships")) {
                    if (str(m, "branchId").equals(id)) out.add(m);
                }
                break;
            case "GET branches/*/plans":
                for (JsonElement e : db.getAsJsonArray("plans")) {
                    JsonObject o = e.getAsJsonObject().deepCopy(), ms = new JsonObject();
                    ms.add("id", o.remove("membershipId"));
                    if (!str(find("memberships", str(ms, "id"), "No such membership."), "branchId").equals(id)) continue;
                    o.add("membership", ms);
                    if (o.has("groupId")) o.add("membershipGroup", find("groups", o.remove("groupId").getAsString(), "No such group."));
                    out.add(o);
                }
                break;
            case "GET branches/*/terms":
                for (JsonElement t : db.getAsJsonArray("terms")) {
                    JsonObject o = t.getAsJsonObject().deepCopy();
                    if (o.remove("branchId").getAsString().equals(id)) out.add(o);
                }
                break;
            case "GET assets/*":
                File f = new File(assets, id);
                if (id.contains("..") || !f.isFile()) throw new Fail(404, "No such asset.");
                send(ex, 200, id.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(f.toPath()));
                return;
            case "POST login":
                Map<String, String> form = form(ex);
                for (JsonElement u : db.getAsJsonArray("users")) {
                    if (str(u, "email").equals(form.get("email")) && str(u, "password").equals(form.get("password"))) {
                        answer = withoutPassword(u);
                    }
                }
                // 403, not 401: the JDK's HttpURLConnection (the tests' host) drops the body of a 401 to a POST.
                if (answer == out) throw new Fail(403, "Wrong email or password.");
                break;
            case "GET users/*":
                answer = withoutPassword(user);
                break;
            case "POST users/*/card":
                String digits = form(ex).getOrDefault("number", "").replaceAll("[^0-9]", "");
                if (digits.length() < 4) throw new Fail(400, "Invalid card number.");
                JsonObject pm = new JsonObject();
                pm.addProperty("id", "pm-" + (++cardCounter));
                pm.addProperty("lastDigits", digits.substring(digits.length() - 4));
                user.add("paymentMethod", pm);
                answer = pm;
                break;
            case "DELETE users/*/card":
                if (user.remove("paymentMethod") == null) throw new Fail(404, "No card to delete.");
                answer = message(true, "Card deleted.");
                break;
            case "POST users/*/memberships":
                JsonObject plan = find("plans", form(ex).get("planId"), "No such plan.");
                double price = plan.get("price").getAsDouble();
                if (price > 0 && !user.has("paymentMethod")) throw new Fail(400, "No payment card.");
                if (price > 0 && !billing.charge(id, price)) throw new Fail(402, "Payment refused.");
                user.add("membershipId", plan.get("membershipId"));
                answer = message(true, "Membership bought.");
                break;
            case "POST users/*/terms":
                if ("MEMBERPURCHASE".equals(form(ex).get("type"))) user.addProperty("memberPurchaseTerm", true);
                answer = message(true, "Terms accepted.");
                break;
            default:
                throw new Fail(404, "Not found.");
        }
        json(ex, 200, answer);
    }

    private JsonObject find(String table, String id, String notFound) {
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (str(e, "id").equals(id)) return e.getAsJsonObject();
        }
        throw new Fail(404, notFound);
    }

    private static JsonObject withoutPassword(JsonElement user) {
        JsonObject o = user.getAsJsonObject().deepCopy();
        o.remove("password");
        return o;
    }

    private static String str(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null ? "" : v.getAsString();
    }

    private static JsonObject message(boolean success, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", text);
        return o;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        Map<String, String> form = new HashMap<>();
        for (String pair : (in.hasNext() ? in.next() : "").split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }

    private static void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
