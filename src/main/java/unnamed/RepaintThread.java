package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * 重绘线程类
 * 用于周期性地触发画布重绘，实现加载动画效果
 */
final class RepaintThread extends Thread {
    private final LoadingSplashCanvas canvas;        // 加载画布引用
    private final int repaintY;                      // 重绘区域Y坐标
    private final int repaintWidth;                  // 重绘区域宽度

    /**
     * 构造函数
     * @param canvas 加载画布
     * @param repaintY 重绘区域Y坐标
     * @param repaintWidth 重绘区域宽度
     */
    RepaintThread(LoadingSplashCanvas canvas, int repaintY, int repaintWidth) {
        this.canvas = canvas;
        this.repaintY = repaintY;
        this.repaintWidth = repaintWidth;
    }

    /**
     * 线程运行方法
     * 循环触发画布重绘，直到画布运行标志变为false
     */
    public final void run() {
        // Polls running every 100 ms, so the loop ends within about one interval after running is
        // cleared.
        while (canvas.running) {
            try {
                // 延时100毫秒
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // 忽略中断
            }

            // 触发画布重绘
            canvas.repaint(0, repaintY, repaintWidth, repaintY);
        }
    }
}
