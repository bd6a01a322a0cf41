/*
 * Draws a full-screen splash picture with a three-frame loading animation and a status line. The
 * constructor loads and scales the images, then starts RepaintThread. That thread repaints the
 * lower half of the screen every 100 milliseconds for as long as running is true. Each paint call
 * draws the next frame, so the animation advances once per repaint.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingSplashCanvas extends Canvas {
    /**
     * Replaced with a failure message if any image fails to load; it is drawn just above the
     * animation frame.
     */
    public String loadingText = "正在检查网络…… 请稍候";

    private Image splashImage = null;   // 启动画面
    private Image loadingFrame1 = null; // 加载动画帧 1
    private Image loadingFrame2 = null; // 加载动画帧 2
    private Image loadingFrame3 = null; // 加载动画帧 3
    /**
     * Cycles 0, 1, 2 and back to 0, advancing once in every paint call.
     */
    private int frameIndex;             // 动画帧索引

    private int screenWidth;            // 屏幕宽度
    private int screenHeight;           // 屏幕高度

    /**
     * RepaintThread loops while this is true; setting it to false ends that thread after its
     * current sleep.
     */
    public boolean running = true;      // 运行标志

    public LoadingSplashCanvas() {
        // 设置全屏显示
        setFullScreenMode(true);

        // 获取屏幕尺寸
        screenWidth = getWidth();
        screenHeight = getHeight();

        try {
            // 加载图片资源
            splashImage = Image.createImage("/image/splash.png");
            loadingFrame1 = Image.createImage("/image/loading1.png");
            loadingFrame2 = Image.createImage("/image/loading2.png");
            loadingFrame3 = Image.createImage("/image/loading3.png");

            // 缩放启动画面以适应屏幕
            if (splashImage.getWidth() != getWidth() || splashImage.getHeight() != getHeight()) {
                splashImage = FrameAnimator.scaleImage(splashImage, screenWidth, screenHeight);
            }

            // 缩放加载动画以适应屏幕
            if (loadingFrame1.getWidth() > getWidth()) {
                loadingFrame1 = FrameAnimator.scaleImage(loadingFrame1, (screenWidth / 6) * 5, screenHeight);
                loadingFrame2 = FrameAnimator.scaleImage(loadingFrame2, (screenWidth / 6) * 5, screenHeight);
                loadingFrame3 = FrameAnimator.scaleImage(loadingFrame3, (screenWidth / 6) * 5, screenHeight);
            }
        } catch (IOException e) {
            // 图片加载失败时显示提示文本
            loadingText = "加载图片失败";
        }

        // 启动重绘线程
        new RepaintThread(this, getHeight() / 2, getWidth()).start();
    }

    /**
     * 绘制启动画面和加载动画
     * @param g 图形上下文对象
     */
    protected final void paint(Graphics g) {
        // 清除背景
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // 设置字体
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));

        // 绘制背景图片
        g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        // 根据帧索引绘制不同的加载动画帧
        if (frameIndex == 0) {
            // 绘制第一帧
            g.drawImage(loadingFrame1, screenWidth / 2, (screenHeight / 4) * 3,
                       Graphics.TOP | Graphics.HCENTER);
            frameIndex = 1;
        } else if (frameIndex == 1) {
            // 绘制第二帧
            g.drawImage(loadingFrame2, screenWidth / 2, (screenHeight / 4) * 3,
                       Graphics.TOP | Graphics.HCENTER);
            frameIndex = 2;
        } else {
            // 绘制第三帧
            g.drawImage(loadingFrame3, screenWidth / 2, (screenHeight / 4) * 3,
                       Graphics.TOP | Graphics.HCENTER);
            frameIndex = 0;
        }

        // 绘制加载文本
        g.setColor(0x000000);
        // The text is anchored at its bottom on the same y where the frame is anchored at its top,
        // so it sits directly above the frame. On a 320-pixel-high screen both are at (320 / 4) *
        // 3 = 240, inside the lower half that RepaintThread repaints.
        g.drawString(loadingText, screenWidth / 2, (screenHeight / 4) * 3,
                    Graphics.BOTTOM | Graphics.HCENTER);
    }
}
