/*
 * Callbacks a download worker uses to report a final result code and a size value.
 */
package unnamed;

public interface DownloadListener {

    void onFinished(int resultCode);

    void onProgress(int progress);
}
