package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 视频播放退出后显示的界面，返回到nextPage。
 */
public class PlaybackExitCanvas extends Canvas {
    public Screen nextPage;
    private final int opusId;
    private final int contentId;

    public PlaybackExitCanvas(int opusId, int contentId) {
        this.opusId = opusId;
        this.contentId = contentId;
    }

    protected void paint(Graphics g) {
    }
}
