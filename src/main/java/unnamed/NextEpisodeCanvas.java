package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 阅读结束或退出阅读器时显示的界面，返回到打开阅读器的页面。
 */
public class NextEpisodeCanvas extends Canvas {
    private final Screen nextScreen;

    public NextEpisodeCanvas(Screen nextScreen) {
        this.nextScreen = nextScreen;
    }

    protected void paint(Graphics g) {
    }
}
