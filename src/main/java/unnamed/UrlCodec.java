/*
 * Downloads run on a thread made by startDownload, which calls run(); run() asks download() for a
 * result code and passes it on to the listener. stopDownload works from another thread: it sets
 * the stopped flag and closes the shared input stream, so a blocked read ends. delete stops the
 * download, waits briefly for the thread, and then removes the file. The volatile fields carry
 * size, progress and the stop flag between threads. The listener should be set before
 * startDownload so that the thread sees it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

/**
 * Two roles under the one name the code uses:
 * - encode(String): percent-encoding of the UTF-8 bytes of a query value;
 * - one download task: fetches srcUrl (through HttpClient's gateway form) into a JSR-75 file,
 *   resuming from the bytes the file already holds with a Range header, and reports to its
 *   DownloadListener: onProgress(total size), onFinished(code).
 */
public final class UrlCodec implements Runnable {

    // onFinished codes
    private static final int NO_DIRECTORY = 1;
    private static final int COMPLETE = 2;
    private static final int STOPPED = 3;
    private static final int NETWORK_ERROR = 4;

    /**
     * Looked up by nibble: the high four bits choose the first hex digit and the low four bits the
     * second.
     */
    private static final String HEX = "0123456789ABCDEF";

    private final String srcUrl;
    private String localPath;
    private DownloadListener listener;
    /**
     * -1 means the size is unknown; the value is set by setTotalSize or taken from the response
     * headers.
     */
    private volatile int totalSize = -1;
    private volatile int downloaded;
    private volatile boolean stopped;
    /**
     * Held in a field only so that stopDownload, on another thread, can close it.
     */
    private volatile InputStream input;
    private Thread thread;

    /** Letters, digits and - _ . * stay; every other UTF-8 byte becomes %XX. "" for null. */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (IOException e) {
            // Used only if the UTF-8 name is refused; the platform's default encoding is then
            // used.
            bytes = text.getBytes();
        }
        StringBuffer sb = new StringBuffer(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte into 0..255, e.g. é is UTF-8 C3 A9, gives bytes 195
            // and 169, and encodes as "%C3%A9".
            int b = bytes[i] & 0xFF;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || b == '-' || b == '_' || b == '.' || b == '*') {
                sb.append((char) b);
            } else {
                // A space (0x20) gives b >> 4 = 2 and b & 0x0F = 0, so "%20".
                sb.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 0x0F));
            }
        }
        return sb.toString();
    }

    public UrlCodec(String srcUrl, String localPath) {
        this.srcUrl = srcUrl;
        this.localPath = localPath;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setTargetPath(String path) {
        this.localPath = path;
    }

    public int getDownloadedSize() {
        return downloaded;
    }

    public synchronized void startDownload() {
        // A second call while a download runs is ignored; after the thread ends, a new call
        // resumes from the file's current size.
        if (thread != null && thread.isAlive()) {
            return;
        }
        // Cleared so that a restart after stopDownload is not ended at once.
        stopped = false;
        thread = new Thread(this);
        thread.start();
    }

    /** Ends the running download; it then reports onFinished(3). */
    public void stopDownload() {
        stopped = true;
        // Copied to a local first, because the download thread's finally block can set the field
        // to null at any moment.
        InputStream in = input;
        if (in != null) {
            try {
                in.close(); // unblocks a pending read
            } catch (IOException e) {
            }
        }
    }

    /** Stops the download and deletes the local file; true when no file is left. */
    public boolean delete() {
        stopDownload();
        Thread t = thread;
        // Waits at most 50 × 20 ms, about one second, and then goes on to delete the file.
        for (int i = 0; t != null && t.isAlive() && i < 50; i++) {
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
            }
        }
        if (localPath == null) {
            return true;
        }
        FileConnection fc;
        try {
            fc = (FileConnection) Connector.open(localPath, Connector.READ_WRITE);
        } catch (SecurityException e) {
            return false;
        } catch (Exception e) {
            return true; // no reachable file at this path: nothing to delete
        }
        try {
            if (fc.exists()) {
                fc.delete();
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            close(fc);
        }
    }

    public void run() {
        int code = download();
        // After a stop, any result that is not COMPLETE becomes STOPPED. This includes the network
        // error caused when the stream is closed mid-read.
        if (stopped && code != COMPLETE) {
            code = STOPPED;
        }
        if (code == COMPLETE && totalSize != downloaded) {
            // size was unknown (no Content-Length): record it, so the task counts as finished
            totalSize = downloaded;
            if (listener != null) {
                listener.onProgress(downloaded);
            }
        }
        if (listener != null) {
            listener.onFinished(code);
        }
    }

    private int download() {
        String path = localPath;
        if (path == null || !directoryExists(path.substring(0, path.lastIndexOf('/') + 1))) {
            return NO_DIRECTORY;
        }
        FileConnection file = null;
        HttpConnection http = null;
        OutputStream out = null;
        try {
            file = (FileConnection) Connector.open(path, Connector.READ_WRITE);
            if (!file.exists()) {
                file.create();
            }
            // The bytes already in the file are the resume point; a newly created file gives 0.
            downloaded = (int) file.fileSize();
            // E.g. setTotalSize(1000) with a 1000-byte file finishes without any request.
            if (totalSize > 0 && downloaded >= totalSize) {
                return COMPLETE;
            }
            if (stopped) {
                return STOPPED;
            }
            http = HttpClient.open(srcUrl, HttpConnection.GET);
            if (downloaded > 0) {
                // An open-ended range such as "bytes=1000-" asks for everything from that offset.
                http.setRequestProperty("Range", "bytes=" + downloaded + "-");
            }
            int status = http.getResponseCode();
            if (status == 416 && downloaded > 0) {
                return COMPLETE; // nothing left past the bytes we have
            }
            if (status == HttpConnection.HTTP_OK && downloaded > 0) {
                file.truncate(0); // the server ignored the range: start over
                downloaded = 0;
            } else if (status != HttpConnection.HTTP_OK && status != HttpConnection.HTTP_PARTIAL) {
                return NETWORK_ERROR;
            }
            int total = totalOf(http, status);
            if (total > 0 && total != totalSize) {
                totalSize = total;
                if (listener != null) {
                    listener.onProgress(total);
                }
            }
            // Writing starts at the current offset, which is 0 after a truncate.
            out = file.openOutputStream(downloaded);
            input = http.openInputStream();
            byte[] buf = new byte[4096];
            int n;
            // The flag is checked before each read. A read that is already blocked ends when
            // stopDownload closes the stream, which throws and is mapped to STOPPED below.
            while (!stopped && (n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
                downloaded += n;
            }
            out.flush();
            if (stopped) {
                return STOPPED;
            }
            // E.g. a known total of 1000 with a stream that ends at 800 gives NETWORK_ERROR, and
            // the file keeps its 800 bytes for the next resume.
            return (totalSize > 0 && downloaded < totalSize) ? NETWORK_ERROR : COMPLETE;
        } catch (Exception e) {
            return stopped ? STOPPED : NETWORK_ERROR;
        } finally {
            InputStream in = input;
            // Cleared so that a later stopDownload does not close a stream that is already
            // finished.
            input = null;
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            HttpClient.close(http);
            close(file);
        }
    }

    // total size of the file: from "Content-Range: bytes a-b/total", else bytes had + Content-Length
    private int totalOf(HttpConnection http, int status) throws IOException {
        if (status == HttpConnection.HTTP_PARTIAL) {
            String range = http.getHeaderField("Content-Range");
            if (range != null && range.indexOf('/') != -1) {
                try {
                    // "bytes 1000-4999/5000" gives 5000; a total of "*" fails to parse and falls
                    // through to Content-Length.
                    return Integer.parseInt(range.substring(range.lastIndexOf('/') + 1).trim());
                } catch (NumberFormatException e) {
                }
            }
        }
        long length = http.getLength();
        // Content-Length counts only the bytes sent, so it is added to the bytes already held:
        // 1000 held plus 4000 sent gives 5000. An unknown length gives -1.
        return length < 0 ? -1 : (int) (downloaded + length);
    }

    private static boolean directoryExists(String dir) {
        FileConnection fc = null;
        try {
            fc = (FileConnection) Connector.open(dir, Connector.READ);
            // Only an existing directory counts; a plain file at that path does not.
            return fc.exists() && fc.isDirectory();
        } catch (Exception e) {
            return false;
        } finally {
            close(fc);
        }
    }

    private static void close(FileConnection fc) {
        if (fc != null) {
            try {
                fc.close();
            } catch (IOException e) {
            }
        }
    }
}
