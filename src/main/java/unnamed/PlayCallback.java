package unnamed;

/**
 * Starts a download task (implemented by DownloadList, registered in ApiConfig.downloadCallback):
 * srcUrl is the remote file, fileName the bare local name "<opus>_<content>.<ext>".
 */
public interface PlayCallback {

    void onPlay(boolean animation, String name, String author, String srcUrl, String fileName);
}
