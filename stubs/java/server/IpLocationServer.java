// Stands in for the IP-location service (ip-api.com): GET /json looks the caller's address up in a
// CSV file of IPv4 ranges "first-address,last-address,city,country,countryCode".
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class IpLocationServer {
    private final HttpServer server;
    private final List<String> lines;

    public IpLocationServer(int port, Path dataFile) throws IOException {
        lines = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/json", this::handle);
    }

    public void start() {
        server.start();
    }

    private static long number(byte[] address) {
        long n = 0;
        for (byte b : address) {
            n = n << 8 | (b & 0xff);
        }
        return n;
    }

    private void handle(HttpExchange exchange) throws IOException {
        InetAddress caller = exchange.getRemoteAddress().getAddress();
        long n = number(caller.getAddress());
        JsonObject o = new JsonObject();
        for (String line : lines) {
            String[] f = line.split(",", -1);
            if (f.length == 5 && caller.getAddress().length == 4
                    && number(InetAddress.getByName(f[0]).getAddress()) <= n
                    && n <= number(InetAddress.getByName(f[1]).getAddress())) {
                // On a match only status, country, countryCode and city are returned, whereas
                // ip-api.com's default answer also carries further fields such as query, region,
                // lat, lon and timezone.
                o.addProperty("status", "success");
                o.addProperty("country", f[3]);
                o.addProperty("countryCode", f[4]);
                o.addProperty("city", f[2]);
                break;
            }
        }
        if (!o.has("status")) {
            o.addProperty("status", "fail");
            o.addProperty("message", "no location for " + caller.getHostAddress());
        }
        byte[] out = o.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
