/*
 * Stand-in for the vendor's account, sync and news server (a sign-in service that cannot be had here).
 * A plain HTTP server on 127.0.0.1, port chosen at run time, doing the work the app's calls need:
 *  - /auth and /reset (AccountApi forms): checks the form against the accounts it is given and answers
 *    <response><code/><text/></response>: 0 ok, 1 unknown user or wrong password, 3 incomplete request;
 *  - /sync (PingClient form auth=email:password, product_id, method=ping): <response><status/></response>,
 *    status 0 for a known account, 1 otherwise;
 *  - /news (NewsManager.updateNews): the news it is given as <news><item><id/><date/><locale/><title/><body/></item></news>.
 * Passwords are compared in the form PasswordEncoder sends (Base64 of the password bytes). Other paths answer 404.
 */
package com.evrivo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SyncServer {
    private final HttpServer server;
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final List<String> news = new CopyOnWriteArrayList<>();

    public SyncServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void addAccount(String email, String password) {
        accounts.put(email, Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8)));
    }

    public void addNews(int id, long date, String locale, String title, String body) {
        news.add("<item><id>" + id + "</id><date>" + date + "</date><locale>" + escape(locale) + "</locale><title>"
                + escape(title) + "</title><body>" + escape(body) + "</body></item>");
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(exchange.getRequestBody());
        String answer = null;
        if (path.equals("/news"))
            answer = "<news>" + String.join("", news) + "</news>";
        else if (path.equals("/auth") || path.equals("/reset"))
            answer = account(path.equals("/auth"), form);
        else if (path.equals("/sync"))
            answer = ping(form);
        byte[] bytes = (answer == null ? "Not found" : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + answer)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (answer == null ? "text/plain" : "text/xml") + "; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String account(boolean login, Map<String, String> form) {
        String email = form.get("email");
        boolean product = form.containsKey("product_id") || (form.containsKey("shell_id") && form.containsKey("base"));
        if (email == null || email.isEmpty() || !product || !form.containsKey("source") || !form.containsKey("lang")
                || (login && form.get("password") == null))
            return code(3, "Incorrect request");
        String stored = accounts.get(email);
        if (stored == null || (login && !stored.equals(form.get("password"))))
            return code(1, "Unknown user");
        return code(0, login ? "Signed in" : "Password reset sent to " + escape(email));
    }

    private String ping(Map<String, String> form) {
        String auth = form.getOrDefault("auth", "");
        int colon = auth.indexOf(':');
        boolean known = colon > 0 && "ping".equals(form.get("method"))
                && auth.substring(colon + 1).equals(accounts.get(auth.substring(0, colon)));
        return "<response><status>" + (known ? 0 : 1) + "</status></response>";
    }

    private static String code(int code, String text) {
        return "<response><code>" + code + "</code><text>" + text + "</text></response>";
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
