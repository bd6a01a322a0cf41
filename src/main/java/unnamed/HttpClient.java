package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * The app's blocking HTTP client (called on worker threads). Every request goes through the CMWAP
 * gateway form, as HttpLoader does: http://host/path becomes http://10.0.0.172:80/path with the
 * header X-Online-Host: host. The boolean flag of the String methods is true for login and the
 * state-changing actions, which are sent as POST; queries are sent as GET. The String methods
 * return the UTF-8 body, or "" on any failure; the Icon methods never return null.
 */
public final class HttpClient {

    static final String GATEWAY = "http://10.0.0.172:80/";

    private static final String PLACEHOLDER = "/image/imageloading.png";

    private HttpClient() {
    }

    /** True when the url answers 200 through the gateway. */
    public static boolean checkConnection(String url) {
        HttpConnection c = null;
        try {
            c = open(url, HttpConnection.GET);
            return c.getResponseCode() == HttpConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        } finally {
            close(c);
        }
    }

    public static String request(String url, boolean post) {
        byte[] data = readBytes(url, post);
        // A failure and an empty body both come back as "".
        if (data == null) {
            return "";
        }
        try {
            return new String(data, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** An order request: the key seed of its order_msg travels as the timestamp parameter. */
    public static String request(String url, boolean post, long timestamp) {
        // Appended with "&", so url must already carry a query string.
        return request(url + "&timestamp=" + timestamp, post);
    }

    /** The image at url, or the loading placeholder when the url is empty or the image fails. */
    public static Icon fetchIcon(String url) {
        if (url != null && url.length() > 0) {
            byte[] data = readBytes(url, false);
            if (data != null && data.length > 0) {
                try {
                    Icon icon = Icon.createImage(data, 0, data.length);
                    if (icon != null) {
                        return icon;
                    }
                } catch (Exception e) {
                    // not an image: the placeholder below
                }
            }
        }
        // Null only when the placeholder resource itself cannot be loaded.
        try {
            return Icon.load(PLACEHOLDER);
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens url in the gateway form with the given method (not yet connected). */
    static HttpConnection open(String url, String method) throws IOException {
        if (url == null || !url.startsWith("http://")) {
            throw new IOException("not an http url: " + url);
        }
        String rest = url.substring(7);
        String host;
        String gatewayUrl;
        int i = rest.indexOf('/');
        if (i != -1) {
            host = rest.substring(0, i);
            gatewayUrl = GATEWAY + rest.substring(i + 1);
        } else {
            host = rest;
            gatewayUrl = GATEWAY;
        }
        // The true asks Connector for timeout exceptions.
        HttpConnection c = (HttpConnection) Connector.open(gatewayUrl, Connector.READ_WRITE, true);
        try {
            c.setRequestMethod(method);
            c.setRequestProperty("X-Online-Host", host);
        } catch (IOException e) {
            // The connection is closed before rethrowing, so a failed setup does not leave it
            // open.
            close(c);
            throw e;
        }
        return c;
    }

    static void close(HttpConnection c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }

    // The body of a 200 answer, or null. A gateway notice page (WML) is skipped by asking again.
    private static byte[] readBytes(String url, boolean post) {
        // Only a WML notice is retried, at most 3 times. A non-200 answer or any exception returns
        // null at once.
        for (int attempt = 0; attempt < 3; attempt++) {
            HttpConnection c = null;
            InputStream in = null;
            try {
                c = open(url, post ? HttpConnection.POST : HttpConnection.GET);
                if (post) {
                    // POST sends an empty body, because the parameters travel in the url.
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = c.openOutputStream();
                    out.close();
                }
                if (c.getResponseCode() != HttpConnection.HTTP_OK) {
                    return null;
                }
                String type = c.getType();
                if (type != null && type.indexOf("vnd.wap.wml") >= 0) {
                    continue;
                }
                in = c.openInputStream();
                return readAll(in, (int) c.getLength());
            } catch (Exception e) {
                return null;
            } finally {
                // The finally block also runs on continue, so each attempt closes its stream and
                // connection.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
                close(c);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in, int length) throws IOException {
        // A known length is read exactly, and a short body throws. A length of 0 or -1 reads to
        // the end of the stream.
        if (length > 0) {
            byte[] data = new byte[length];
            int off = 0;
            while (off < length) {
                int n = in.read(data, off, length - off);
                if (n == -1) {
                    throw new IOException("body shorter than Content-Length");
                }
                off += n;
            }
            return data;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
