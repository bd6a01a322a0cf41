/*
 * Plain stand-in for the comic service's own server (PLAN.md section 3): an HTTP server on loopback
 * that the app reaches as its proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>). It reads
 * requests itself on a ServerSocket: com.sun.net.httpserver answers 404 to a proxy request with an
 * empty path, which is the form of the app's direct probe "http://www.baidu.com". It answers
 * the connectivity probe with 200, dispatches the API requests on their action= parameter, reads its
 * catalogue from stubs/contentserver/catalogue.json, and keeps what the client sends in memory.
 * Start, from the project folder: java -cp target/classes:target/lib/* contentserver.ContentServer [port]
 */
package contentserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ContentServer {
    static final String DIR = "stubs/contentserver/";
    private final JSONObject catalogue;
    private ServerSocket server;

    public ContentServer(String cataloguePath) throws IOException {
        catalogue = new JSONObject(new String(read(new FileInputStream(cataloguePath)), "UTF-8"));
    }

    /** Arguments: [port [catalogue file]]. */
    public static void main(String[] args) throws IOException {
        new ContentServer(args.length > 1 ? args[1] : DIR + "catalogue.json").start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    /** Serves on 127.0.0.1:port, one request per connection, each on its own thread. */
    public void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                } catch (IOException e) {
                    // closed
                }
            }
        });
        accept.start();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
        }
    }

    // Requests come in proxy form: "GET http://host/path?query HTTP/1.1" (the gateway form names the
    // real host in X-Online-Host), or as "GET /path?query" when a test asks the server directly.
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            URI uri = new URI(line(in).split(" ")[1]);
            Map<String, String> headers = new HashMap<String, String>();
            for (String header; (header = line(in)).length() > 0;) {
                int colon = header.indexOf(':');
                headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
            }
            for (int left = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0; left > 0; left--) {
                in.read();
            }
            String host = headers.containsKey("x-online-host") ? headers.get("x-online-host") : uri.getHost();
            Map<String, String> params = parse(uri.getRawQuery());
            byte[] body = new byte[0];
            String status = "200 OK";
            if (catalogue.optBoolean("cmnet") && "10.0.0.172".equals(uri.getHost())) {
                status = "502 Bad Gateway"; // a CMNET access point: no CMWAP gateway, direct requests work
            } else if (params.containsKey("action")) {
                body = answer(params.get("action"), params).toString().getBytes("UTF-8");
            } else if (!"www.baidu.com".equals(host)) {
                status = "404 Not Found";
            }
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
            out.write(body);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n';) {
            if (c != '\r') {
                b.append((char) c);
            }
        }
        return b.toString();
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
            return new JSONObject().put("user_info", info).putOpt("bracket_info", catalogue.opt("bracket_info"));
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
