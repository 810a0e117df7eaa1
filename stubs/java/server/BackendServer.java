// Stands in for the app's backend API (FreshServiceV2) on localhost: accounts, sessions, free
// validity, sharing, VPN configuration; payment verification always answers unpaid.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    static class Account {
        String name;
        String password;
        LocalDate validTill;
        boolean shared;
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, JsonObject> last = new HashMap<>();
    private final String caCert, clientCert, clientKey, tlsAuthKey;
    private LocalDate today;

    public BackendServer(int port) throws IOException, NoSuchAlgorithmException {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048, random);
        KeyPair client = gen.generateKeyPair();
        // The PEM blocks labelled CERTIFICATE wrap only a DER public key rather than a signed
        // X.509 certificate, which is what that label normally holds, and the CA key pair's
        // private half is dropped, so nothing is signed by it.
        caCert = pem("CERTIFICATE", gen.generateKeyPair().getPublic().getEncoded());
        clientCert = pem("CERTIFICATE", client.getPublic().getEncoded());
        clientKey = pem("PRIVATE KEY", client.getPrivate().getEncoded());
        StringBuilder tls = new StringBuilder("-----BEGIN OpenVPN Static key V1-----\n");
        for (int i = 0; i < 16; i++) {
            byte[] line = new byte[16];
            random.nextBytes(line);
            for (byte b : line) {
                tls.append(String.format("%02x", b));
            }
            tls.append('\n');
        }
        tlsAuthKey = tls + "-----END OpenVPN Static key V1-----\n";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public synchronized void setToday(LocalDate today) {
        this.today = today;
    }

    public synchronized int requestCount(String path) {
        return counts.getOrDefault(path, 0);
    }

    public synchronized JsonObject lastRequest(String path) {
        return last.get(path);
    }

    private static String pem(String label, byte[] der) {
        return "-----BEGIN " + label + "-----\n"
                + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(der)
                + "\n-----END " + label + "-----\n";
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonElement parsed = new JsonParser().parse(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        counts.merge(path, 1, Integer::sum);
        last.put(path, body);
        JsonObject answer = answer(path, body);
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject reply(String action, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("action", action);
        o.addProperty("msg", msg);
        return o;
    }

    private JsonObject login(Account account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        JsonObject o = reply("success", "Logged in.");
        o.addProperty("user_token", token);
        return o;
    }

    private Account create(String key, String password) {
        Account account = new Account();
        account.name = "user" + (accounts.size() + 1);
        account.password = password;
        account.validTill = today().plusDays(7);
        accounts.put(key, account);
        return account;
    }

    private LocalDate today() {
        return today != null ? today : LocalDate.now();
    }

    private JsonObject answer(String path, JsonObject body) {
        String email = str(body, "email");
        String password = str(body, "password");
        switch (path) {
            case "/login/facebook":
                String fbId = str(body, "access_token");
                if (fbId == null || fbId.isEmpty()) {
                    return reply("error", "Facebook sign-in failed.");
                }
                Account fb = accounts.get("fb:" + fbId);
                return login(fb != null ? fb : create("fb:" + fbId, null));
            case "/account/create":
                if (accounts.containsKey("email:" + email)) {
                    return reply("error", "An account with this email already exists.");
                }
                return login(create("email:" + email, password));
            case "/login/email":
                Account account = accounts.get("email:" + email);
                if (account == null || !account.password.equals(password)) {
                    return reply("error", "Wrong email or password.");
                }
                return login(account);
            case "/user":
            case "/share":
            case "/vpn/config":
            case "/payment/verify":
                break;
            default:
                return null;
        }
        Account user = sessions.get(str(body, "user_token"));
        if (user == null) {
            return reply("error", "Your session is not valid, please log in again.");
        }
        boolean active = !today().isAfter(user.validTill);
        switch (path) {
            case "/user":
                JsonObject o = reply(active ? "free_active" : user.shared ? "free_expired" : "free_share",
                        "Service valid till " + user.validTill + ".");
                o.addProperty("validity", user.validTill.toString());
                return o;
            case "/share":
                if (user.shared) {
                    return reply("error", "The free extension has already been used.");
                }
                user.shared = true;
                user.validTill = today().plusDays(7);
                return reply("success", "Service extended by 7 days.");
            case "/vpn/config":
                if (!active) {
                    return reply("error", "Your service has expired.");
                }
                JsonObject c = reply("success", "Configuration ready.");
                c.addProperty("ca_cert", caCert);
                c.addProperty("client_cert", clientCert);
                c.addProperty("client_key", clientKey);
                c.addProperty("tls_auth_key", tlsAuthKey);
                c.addProperty("username", user.name);
                c.addProperty("password", UUID.randomUUID().toString());
                return c;
            default:
                return reply("error", "The payment could not be verified.");
        }
    }
}
