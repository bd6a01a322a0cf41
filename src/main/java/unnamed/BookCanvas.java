package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * 动漫阅读器主界面（全屏GameCanvas）。
 * The reader's canvas: the members the reader's classes use; its loop, loading and keys come with the reader.
 */
public class BookCanvas extends GameCanvas {
    public static BookCanvas instance;
    public static Graphics screenGraphics;
    public static int screenWidth;
    public static int screenHeight;
    public static int phoneCapability;
    // design resolution of the book: width * 10000 + height * 10
    public static int progressValue = 2402680;
    // snapshot of the previous view, drawn by the push and slide transitions
    public static Image resultImage;
    // the last downloaded page data; null when the download failed
    public static volatile byte[] pendingData;
    public static int stepIndex;

    public byte[] bookHeader;
    public int[] pageOffsets;
    public int loadWeight = 3;

    public BookCanvas() {
        super(false);
        setFullScreenMode(true);
        instance = this;
        screenGraphics = getGraphics();
        screenWidth = getWidth();
        screenHeight = getHeight();
        phoneCapability = GraphicsUtil.screenClass();
    }

    /** network or URL error of the loader */
    public static void showLoading() {
    }

    /** a text answer of the loader */
    public static void showMessage(String text) {
    }

    public void loadPage(String pageIndex) {
    }

    public Image getPageImage(String name) {
        return null;
    }

    public Image buildPageImage(byte[] data, String name) {
        return null;
    }

    public void onDataLoaded(byte[] data, int requestId) {
        pendingData = data;
    }

    public void onCommand(CryptoUtil item) {
    }
}
