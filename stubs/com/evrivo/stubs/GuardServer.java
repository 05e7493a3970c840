/*
 * Stand-in for the activation ("guard") server that GuardRequest calls (a licence server that cannot be
 * had here). A plain HTTP server on 127.0.0.1, port chosen at run time; point the app at it with the
 * setting "guard_host" = getHost(). It decodes the request with the project's own Codec (p1 device id,
 * p3 serial) and always refuses:
 *  - protocol 3: the Base64 of the encrypted refusal integer (0 = blocked, or 3 = refunded if set);
 *  - protocol 4: <serial num="<answer number>" status="rejected" reject_reason="invalid|..."/>.
 * A request it cannot decode is answered 400. It grants nothing.
 */
package com.evrivo.stubs;

import com.evrivo.guard.Codec;
import com.evrivo.guard.GuardUtils;
import com.evrivo.guard.RejectReason;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class GuardServer {
    private final HttpServer server;
    private volatile int legacyRefusal = 0;
    private volatile String rejectReason = "invalid";
    private int answers;
    /** The last request as the server decoded it: protocol, p1 (device id), p2 (model), p3 (serial). */
    public volatile Map<String, String> lastRequest;

    public GuardServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fcgid/sld1_android.fcg", this::handle);
        server.start();
    }

    public String getHost() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The refusal of protocol 3: 0 (blocked) or 3 (refunded); nothing else is taken. */
    public void setLegacyRefusal(int code) {
        if (code != 0 && code != 3)
            throw new IllegalArgumentException("the stand-in only refuses");
        legacyRefusal = code;
    }

    /** The reject reason of protocol 4, written as its lower-case name (invalid, max_users_exceeded, ...). */
    public void setRejectReason(RejectReason reason) {
        rejectReason = reason.name().toLowerCase(Locale.ROOT);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer = null;
        try {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            query.put("p1", decrypt(query.get("p1")));
            query.put("p3", decrypt(query.get("p3")));
            lastRequest = query;
            String protocol = query.get("protocol");
            synchronized (this) {
                answers++;
            }
            if ("3".equals(protocol))
                answer = Codec.encode(GuardUtils.crypt(String.valueOf(legacyRefusal).getBytes(StandardCharsets.UTF_8), true));
            else if ("4".equals(protocol))
                answer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><serial num=\"" + answers
                        + "\" status=\"rejected\" reject_reason=\"" + rejectReason + "\"/>";
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] bytes = (answer == null ? "Bad request" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 400 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Base64 of the encrypted Base64 of the UTF-8 text, as GuardRequest.addParam writes it. */
    private static String decrypt(String value) {
        byte[] plain = GuardUtils.crypt(Codec.decode(value), false);
        return new String(Codec.decode(new String(plain, StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }
}
