/*
 * A canvas for the end of playback: showNotify starts a thread that shows nextPage, then sends an
 * update_recentWatch request for opusId and contentId. nextPage must be set before this canvas is
 * shown, because run calls show on it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 视频播放退出后显示的界面，返回到nextPage。 It records the played episode as the latest recent watch
 * (update_recentWatch, online).
 */
public class PlaybackExitCanvas extends Canvas implements Runnable {
    public Screen nextPage;
    private final int opusId;
    private final int contentId;

    public PlaybackExitCanvas(int opusId, int contentId) {
        this.opusId = opusId;
        this.contentId = contentId;
    }

    protected void showNotify() {
        new Thread(this).start();
    }

    protected void paint(Graphics g) {
    }

    public void run() {
        nextPage.show();
        // The value is 4, opusId, contentId and the constant fields 0,0,1,1; the trailing true is
        // passed to HttpClient.request as given.
        HttpClient.request(new StringBuffer().append(ApiConfig.baseUrl).append(ApiConfig.updateRecentWatchAction).append("&value=4,").append(opusId).append(",").append(contentId).append(",0,0,1,1").toString(), true);
    }
}
