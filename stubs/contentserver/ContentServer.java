/*
 * Plain stand-in for the comic service's own server (PLAN.md section 3): an HTTP server on loopback
 * that the app reaches as its proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>). It answers
 * the connectivity probe with 200, dispatches the API requests on their action= parameter, reads its
 * catalogue from stubs/contentserver/catalogue.json, and keeps what the client sends in memory.
 * Start, from the project folder: java -cp target/classes:target/lib/* contentserver.ContentServer [port]
 */
package contentserver;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ContentServer {
    static final String DIR = "stubs/contentserver/";
    private final JSONObject catalogue;
    private HttpServer server;

    public ContentServer(String cataloguePath) throws IOException {
        catalogue = new JSONObject(new String(read(new FileInputStream(cataloguePath)), "UTF-8"));
    }

    /** Arguments: [port [catalogue file]]. */
    public static void main(String[] args) throws IOException {
        new ContentServer(args.length > 1 ? args[1] : DIR + "catalogue.json").start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        read(exchange.getRequestBody());
        String host = exchange.getRequestHeaders().getFirst("X-Online-Host");
        if (host == null) {
            host = exchange.getRequestURI().getHost();
        }
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parse(query);
        byte[] body;
        String type = "text/plain; charset=UTF-8";
        int status = 200;
        if (params.containsKey("action")) {
            body = answer(params.get("action"), params).toString().getBytes("UTF-8");
        } else if (host != null && host.startsWith("www.baidu.com")) {
            body = "ok".getBytes("UTF-8");
        } else {
            status = 404;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The reply to one API action, computed from the catalogue and what the client sent before. */
    synchronized Object answer(String action, Map<String, String> params) {
        if (action.equals("user_login")) {
            // no account in the catalogue: an empty reply; an account without an id: no user_time
            JSONObject user = catalogue.optJSONObject("user");
            if (user == null) {
                return "";
            }
            JSONObject info = new JSONObject(user.toMap());
            info.remove("id");
            info.remove("c");
            if (user.has("id")) {
                info.put("user_time", user.getString("id") + "##" + user.getString("c") + "##" + System.currentTimeMillis());
            }
            return new JSONObject().put("user_info", info);
        }
        return new JSONObject().put("code", "1").put("msg", "unknown action " + action);
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
