/*
 * Plain stand-in for the comic service's own server: an HTTP server on loopback
 * that the app reaches as its proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>). It reads
 * requests itself on a ServerSocket: com.sun.net.httpserver answers 404 to a proxy request with an
 * empty path, which is the form of the app's direct probe "http://www.baidu.com". It answers the
 * probe with 200, serves the files under stubs/contentserver/files/ at /files/<path> (covers, books,
 * media; with Range), dispatches the API requests on their action= parameter, reads its catalogue
 * from stubs/contentserver/catalogue.json, and keeps in memory what the client sends.
 * Billing: every order or purchase answers unpaid; only a test's own call of setPaid sets a product
 * paid, and auth_content refuses the chapters of an unpaid product.
 * Start, from the project folder: java -cp target/classes:target/lib/* contentserver.ContentServer [port]
 */
package contentserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContentServer {
    static final String DIR = "stubs/contentserver/";
    static final String FILES = "http://wap.comic.example/files/";
    private final JSONObject catalogue;
    private ServerSocket server;
    private Thread accept;
    // what the client sent, by its ids
    private final Set<String> paid = new HashSet<String>();
    private final Map<String, List<JSONObject>> comments = new HashMap<String, List<JSONObject>>();
    private final Map<String, JSONObject> favours = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> subscriptions = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> marks = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> recent = new LinkedHashMap<String, JSONObject>();
    private int lastId = 0;

    public ContentServer(String cataloguePath) throws IOException {
        catalogue = new JSONObject(new String(read(new FileInputStream(cataloguePath)), "UTF-8"));
    }

    /** Arguments: [port [catalogue file]]. */
    public static void main(String[] args) throws IOException {
        new ContentServer(args.length > 1 ? args[1] : DIR + "catalogue.json").start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    /** The billing side, for a test's own call only: from now on the product counts as paid. */
    public synchronized void setPaid(String productId) {
        paid.add(productId);
    }

    /** Serves on 127.0.0.1:port, one request per connection, each on its own thread. */
    public void start(int port) throws IOException {
        server = new ServerSocket();
        server.bind(new InetSocketAddress("127.0.0.1", port));
        accept = new Thread(() -> {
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

    /** Closes the port; returns once the accepting thread has let go of it, so a next stand-in can take it. */
    public void stop() {
        try {
            server.close();
            accept.join(2000);
        } catch (IOException | InterruptedException e) {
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
            String type = "text/plain; charset=UTF-8";
            String extra = "";
            File file = new File(DIR + uri.getPath());
            if (catalogue.optBoolean("cmnet") && "10.0.0.172".equals(uri.getHost())) {
                status = "502 Bad Gateway"; // a CMNET access point: no CMWAP gateway, direct requests work
            } else if (params.containsKey("action")) {
                body = answer(params.get("action"), params).toString().getBytes("UTF-8");
            } else if (uri.getPath().startsWith("/files/") && file.isFile() && !uri.getPath().contains("..")) {
                body = read(new FileInputStream(file));
                type = uri.getPath().endsWith(".png") ? "image/png" : "application/octet-stream";
                String range = headers.get("range"); // "bytes=<from>-": the rest of a stopped download
                if (range != null && range.startsWith("bytes=")) {
                    int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                    if (from >= body.length) {
                        status = "416 Range Not Satisfiable";
                        body = new byte[0];
                    } else {
                        status = "206 Partial Content";
                        extra = "Content-Range: bytes " + from + "-" + (body.length - 1) + "/" + body.length + "\r\n";
                        body = Arrays.copyOfRange(body, from, body.length);
                    }
                }
            } else if (!"www.baidu.com".equals(host)) {
                status = "404 Not Found";
            }
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\n" + extra
                    + "Connection: close\r\n\r\n").getBytes("ISO-8859-1"));
            // -Dstandin.filesBytesPerSecond=<n>: book and media files go out at about that rate (a tenth every 100 ms),
            // so that a download can be watched and stopped; unset, at once
            int rate = type.startsWith("application/") ? Integer.getInteger("standin.filesBytesPerSecond", 0) : 0;
            for (int at = 0, step = rate >= 10 ? rate / 10 : body.length; at < body.length; at += step) {
                out.write(body, at, Math.min(step, body.length - at));
                out.flush();
                Thread.sleep(at + step < body.length ? 100 : 0);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The reply to one API action, computed from the catalogue and what the client sent before. */
    synchronized Object answer(String action, Map<String, String> p) throws Exception {
        JSONObject opuses = catalogue.optJSONObject("opus");
        JSONObject opus = opuses == null ? null : opuses.optJSONObject(p.getOrDefault("opus_id", ""));
        String chann = p.get("chann_id");
        switch (action) {
        case "user_login": {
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
        case "node_query": {
            JSONObject channel = catalogue.getJSONObject("channels").getJSONObject(chann);
            JSONArray recom = new JSONArray();
            for (Object id : channel.getJSONArray("recommend")) {
                recom.put(row((String) id, "opus_id", "opus_name", "opus_url"));
            }
            return new JSONObject().put("recom_list", recom).put("second_node_list", nodes(channel.getJSONArray("nodes")));
        }
        case "second_node_query": {
            JSONObject node = catalogue.getJSONObject("nodes").getJSONObject(p.get("node_id"));
            if (node.has("nodes")) { // a ranking root
                return new JSONObject().put("second_node_list", nodes(node.getJSONArray("nodes")));
            }
            JSONArray themes = new JSONArray(); // a category root
            for (Object id : node.getJSONArray("themes")) {
                JSONObject theme = catalogue.getJSONObject("themes").getJSONObject((String) id);
                themes.put(new JSONObject().put("theme_id", id).put("theme_name", theme.getString("theme_name"))
                        .put("opus_name", opuses.getJSONObject(theme.getJSONArray("opus").getString(0)).getString("opus_name")));
            }
            return new JSONObject().put("list", themes);
        }
        case "query_opusList":
            return opusPage(catalogue.getJSONObject("nodes").getJSONObject(p.get("node_id")).getJSONArray("opus"), p);
        case "catagory_queryContent":
            return opusPage(catalogue.getJSONObject("themes").getJSONObject(p.get("theme_id")).getJSONArray("opus"), p);
        case "content_search": {
            JSONArray found = new JSONArray();
            for (String id : opuses.keySet()) {
                if (opuses.getJSONObject(id).getString("opus_name").contains(p.get("key"))) {
                    found.put(id);
                }
            }
            return opusPage(found, p);
        }
        case "hot_key_query": {
            JSONArray keys = new JSONArray();
            for (Object key : catalogue.getJSONArray("hot_keys")) {
                keys.put(new JSONObject().put("key", key));
            }
            return new JSONObject().put("list", keys);
        }
        case "opus_queryDetail": {
            String product = opus.optString("product_id");
            JSONObject info = row(p.get("opus_id"), "opus_url", "opus_name", "author_name", "status", "attention", "opus_desc")
                    .put("is_favor", favours.containsKey(p.get("opus_id")) ? "0" : "1")
                    .put("is_subscribe", subscribed(p.get("opus_id")) == null ? "1" : "0");
            return new JSONObject().put("info", info).put("product", new JSONObject().put("money_desc", opus.getString("money_desc"))
                    .put("is_by_book", product.isEmpty() ? "0" : "1").put("is_subscribed", paid.contains(product) ? "1" : "0")
                    .put("product_id", product));
        }
        case "opus_queryComments": {
            List<JSONObject> list = comments.computeIfAbsent(p.get("opus_id"), k -> new ArrayList<JSONObject>());
            return page(list, p).put("sum_line", String.valueOf(list.size()));
        }
        case "comment_submit":
            comments.computeIfAbsent(p.get("opus_id"), k -> new ArrayList<JSONObject>()).add(0, new JSONObject()
                    .put("user_name", catalogue.getJSONObject("user").getString("nick_name")).put("comment_content", p.get("comment_content")));
            return done();
        case "favor_submit":
            favours.put(p.get("opus_id"), row(p.get("opus_id"), "opus_id", "opus_name").put("chann_id", chann).put("favor_id", next()));
            return done();
        case "concel_opus_favor":
            favours.remove(p.get("opus_id"));
            return done();
        case "user_queryFavor":
            return page(inChannel(favours.values(), chann), p);
        case "concel_favor":
            favours.values().removeIf(f -> f.getString("favor_id").equals(p.get("favor_id")));
            return done();
        case "subscribe_submit":
            subscriptions.put(next(), row(p.get("opus_id"), "opus_id", "opus_name").put("chann_id", chann).put("subscribe_id", String.valueOf(lastId))
                    .put("subscribe_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return done();
        case "cancel_opus_subscribe":
            subscriptions.values().remove(subscribed(p.get("opus_id")));
            return done();
        case "cancel_subscribe":
            subscriptions.remove(p.get("subscribe_id"));
            return done();
        case "user_querySubscription":
            return page(inChannel(subscriptions.values(), chann), p);
        case "page_query": {
            List<JSONObject> chapters = new ArrayList<JSONObject>();
            for (Object chapter : opus.getJSONArray("chapters")) {
                JSONObject c = (JSONObject) chapter;
                chapters.add(new JSONObject().put("content_id", c.getString("content_id")).put("content_name", c.getString("content_name"))
                        .put("is_free", c.has("product_id") ? "0" : "1"));
            }
            return page(chapters, p);
        }
        case "auth_content": {
            // a paid chapter opens when its product or its channel's monthly package is paid
            JSONObject chapter = chapter(opus, p.get("content_id"));
            String pack = catalogue.getJSONObject("channels").getJSONObject(opus.getString("chann_id")).getString("package");
            if (!chapter.has("product_id") || paid.contains(chapter.getString("product_id")) || paid.contains(pack)) {
                return done().put("online_url", FILES + chapter.getString("file"))
                        .put("download_url", FILES + chapter.optString("download", chapter.getString("file")));
            }
            JSONArray offer = new JSONArray();
            for (Object id : new Object[] {chapter.getString("product_id"), pack}) {
                offer.put(product((String) id));
            }
            return new JSONObject().put("code", "1").put("msg", "本话内容收费").put("package_desc", catalogue.getString("package_desc"))
                    .put("repeat_tip", catalogue.getString("repeat_tip")).put("list", offer);
        }
        case "query_next_info": {
            JSONArray chapters = opus.getJSONArray("chapters");
            for (int i = 0; i < chapters.length() - 1; i++) {
                if (chapters.getJSONObject(i).getString("content_id").equals(p.get("content_id"))) {
                    JSONObject next = chapters.getJSONObject(i + 1);
                    return done().put("next_content_id", next.getString("content_id")).put("online_url", FILES + next.getString("file"));
                }
            }
            return done().put("next_content_id", "").put("online_url", "");
        }
        case "add_mark": {
            JSONObject chapter = chapter(opus, p.get("content_id"));
            String id = next();
            marks.put(id, new JSONObject().put("bookmark_id", id).put("opus_id", p.get("opus_id")).put("prod_id", p.get("opus_id"))
                    .put("chann_id", chann).put("content_id", p.get("content_id")).put("content_name", chapter.getString("content_name"))
                    .put("mark_value", p.get("page")).put("online_url", FILES + chapter.getString("file"))
                    .put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            return done();
        }
        case "user_queryMark": {
            Map<String, JSONObject> byOpus = new LinkedHashMap<String, JSONObject>();
            for (JSONObject mark : inChannel(marks.values(), chann)) {
                JSONObject o = byOpus.computeIfAbsent(mark.getString("opus_id"), id -> row(id, "opus_id", "opus_name").put("bookmark_num", "0"));
                o.put("bookmark_num", String.valueOf(Integer.parseInt(o.getString("bookmark_num")) + 1));
            }
            return page(new ArrayList<JSONObject>(byOpus.values()), p);
        }
        case "query_mark_detail": {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject mark : inChannel(marks.values(), chann)) {
                if (mark.getString("opus_id").equals(p.get("opus_id"))) {
                    list.add(mark);
                }
            }
            return page(list, p);
        }
        case "concel_mark":
            marks.remove(p.get("mark_id"));
            return done();
        case "update_recentWatch": {
            // value = chann_id, opus_id, content_id, page, 0, watch_type (1 online, 2 local), 1
            String[] v = p.get("value").split(",");
            JSONObject o = opuses.getJSONObject(v[1]);
            JSONArray chapters = o.getJSONArray("chapters");
            String next = "";
            for (int i = 0; i < chapters.length() - 1; i++) {
                if (chapters.getJSONObject(i).getString("content_id").equals(v[2])) {
                    next = chapters.getJSONObject(i + 1).getString("content_id");
                }
            }
            recent.remove(v[1]);
            recent.put(v[1], new JSONObject().put("chann_id", o.getString("chann_id")).put("opus_id", v[1]).put("opus_name", o.getString("opus_name"))
                    .put("content_id", v[2]).put("mark_value", v[3]).put("watch_type", v[5]).put("next_content_id", next)
                    .put("online_url", FILES + chapter(o, v[2]).getString("file")));
            return done();
        }
        case "query_recentWatch": {
            List<JSONObject> list = new ArrayList<JSONObject>(recent.values());
            java.util.Collections.reverse(list);
            return page(list, p);
        }
        case "query_subscription_status": {
            JSONArray list = new JSONArray();
            for (Object id : catalogue.getJSONArray("packages")) {
                boolean on = paid.contains(id);
                list.put(product((String) id).put("isSubscribe", on ? "1" : "0").put("isUnsubscribe", "0").put("can_click", "1")
                        .put("button_text", on ? "退订" : "订购"));
            }
            return new JSONObject().put("product_text", catalogue.getString("package_desc")).put("list", list);
        }
        case "unSubscribe_product":
            return paid.remove(p.get("product_id")) ? done() : new JSONObject().put("code", "1").put("msg", "您尚未订购该产品");
        case "subscribe_product": {
            // a purchase names its product; an order carries it first in order_msg, AES-encrypted with the timestamp's key
            String product = p.containsKey("product_id") ? p.get("product_id") : decrypt(p.get("order_msg"), p.get("timestamp")).split("\\|")[0];
            return paid.contains(product) ? done().put("msg", "订购成功") : new JSONObject().put("code", "1").put("msg", "余额不足，订购失败");
        }
        default:
            return new JSONObject().put("code", "1").put("msg", "unknown action " + action);
        }
    }

    private JSONObject row(String opusId, String... keys) {
        JSONObject opus = catalogue.getJSONObject("opus").getJSONObject(opusId);
        JSONObject row = new JSONObject();
        for (String key : keys) {
            row.put(key, key.equals("opus_id") ? opusId : key.equals("opus_url") ? FILES + "covers/" + opusId + ".png" : opus.getString(key));
        }
        return row;
    }

    private JSONArray nodes(JSONArray ids) {
        JSONArray list = new JSONArray();
        for (Object id : ids) {
            list.put(new JSONObject().put("node_id", id).put("node_name", catalogue.getJSONObject("nodes").getJSONObject((String) id).getString("node_name")));
        }
        return list;
    }

    private JSONObject opusPage(JSONArray ids, Map<String, String> p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object id : ids) {
            list.add(row((String) id, "opus_id", "opus_name", "opus_url", "chann_id"));
        }
        return page(list, p);
    }

    private static JSONObject page(List<JSONObject> list, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("page_size", "10"));
        int from = (Integer.parseInt(p.getOrDefault("cur_page", "1")) - 1) * size;
        return new JSONObject().put("list", new JSONArray(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))))
                .put("sum_page", String.valueOf(Math.max(1, (list.size() + size - 1) / size)));
    }

    private static List<JSONObject> inChannel(Iterable<JSONObject> rows, String chann) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject row : rows) {
            if (chann == null || row.getString("chann_id").equals(chann)) {
                list.add(row);
            }
        }
        return list;
    }

    private JSONObject subscribed(String opusId) {
        for (JSONObject s : subscriptions.values()) {
            if (s.getString("opus_id").equals(opusId)) {
                return s;
            }
        }
        return null;
    }

    private static JSONObject chapter(JSONObject opus, String contentId) {
        for (Object c : opus.getJSONArray("chapters")) {
            if (((JSONObject) c).getString("content_id").equals(contentId)) {
                return (JSONObject) c;
            }
        }
        throw new IllegalArgumentException("no chapter " + contentId);
    }

    private JSONObject product(String id) {
        JSONObject product = catalogue.getJSONObject("products").getJSONObject(id);
        return new JSONObject().put("productId", id).put("name", product.getString("name"))
                .put("product_type", product.getString("product_type")).put("isSubscribe", paid.contains(id) ? "1" : "0");
    }

    private String next() {
        return String.valueOf(++lastId);
    }

    private static JSONObject done() {
        return new JSONObject().put("code", "0").put("msg", "ok");
    }

    // CryptoUtil's cipher: AES-128/ECB/PKCS7 keyed by Base64(MD5(timestamp)) characters 4 to 20
    private static String decrypt(String text, String timestamp) throws Exception {
        String key = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(timestamp.getBytes("UTF-8"))).substring(4, 20);
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return new String(aes.doFinal(Base64.getDecoder().decode(text)), "UTF-8");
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

    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n';) {
            if (c != '\r') {
                b.append((char) c);
            }
        }
        return b.toString();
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
