package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * 动漫阅读器主界面（全屏GameCanvas）。
 * The reader's canvas: its own loop draws the page (Stage, TransitionRenderer) and the menu bar
 * (MenuPanel) into the screen Graphics, then flushes it. PlayerLauncher sets the chapter in GlobalState
 * (online, bookUrl = URL or file path, startPage = first page, counted from 1, currentRecord); a new
 * currentRecord opens the chapter anew. GameMIDlet sets none of it: the sample book of the jar.
 *
 * Book file, all integers unsigned little-endian:
 *   0   u16 page count
 *   2   u32 offset of the URL table (parts of mode 7)
 *   6   u32 design size: width * 10000 + height * 10 (designSize)
 *   10  u32 per page: offset of its page record (pageOffsets)
 *   page record: u32 offset of the page's image pack in the whole file, then what Stage reads
 *       (frame grid, part count, overlay count, transition, steps, 4 unused, 14 bytes per part,
 *       u16 x and u16 y per overlay)
 *   URL table: u32 offsets of the URLs and of their end, then the UTF-8 URLs
 *   image packs: u8 count, then per image u8 name length, the name (as Stage names them: k<page>0
 *       the page, b<page><n> overlay n), u32 length and a PNG file
 * Offline (a file through FileConnection, or /book/sample.bk in the jar) the whole file is read.
 * Online the chapter URL serves the file up to the first pack, the header, and the pack of page i
 * (from 0) comes from the same URL with "_i.pk" in place of its extension.
 */
public class BookCanvas extends GameCanvas implements Runnable {
    public static BookCanvas instance;
    public static Graphics screenGraphics;
    public static int screenWidth;
    public static int screenHeight;
    public static int screenClass;
    // design resolution of the book: width * 10000 + height * 10
    public static int designSize = 2402680;
    // snapshot of the previous view, drawn by the push and slide transitions
    public static Image resultImage;
    // the last downloaded page data; null when the download failed
    public static volatile byte[] pendingData;
    public static int inputState;
    // a download has ended, with its data or null in pendingData
    private static volatile boolean loaded;

    public byte[] bookHeader;
    public int[] pageOffsets;
    public int loadWeight = 3;

    private MenuPanel menu;
    /**
     * One item is reused for every chapter; its text becomes "page/count", e.g. "3/20".
     */
    private CryptoUtil pageLabel = new CryptoUtil("", 2);
    private TextInputScreen input;
    // the chapter on screen: GlobalState.currentRecord when it was opened
    private PageRecord record;
    private Stage stage;
    private int pageCount;
    private int retries;
    private HttpLoader loader;
    // shown while there is no page to draw
    private String message;
    // when the part on screen ended its transition and effect, for auto-play
    private long partShown;
    // when the backlight was last lit for GlobalState.backlightSeconds seconds (屏幕常亮); renewed at half of it
    private long backlightOn;
    private boolean running = true;

    public BookCanvas() {
        super(false);
        setFullScreenMode(true);
        // instance and GlobalState.altCanvas point to the last canvas built.
        instance = this;
        screenGraphics = getGraphics();
        screenWidth = getWidth();
        screenHeight = getHeight();
        screenClass = GraphicsUtil.screenClass();
        Palette.applyPalette();
        menu = new MenuPanel(this);
        GlobalState.altCanvas = this;
        new Thread(this).start();
    }

    public void run() {
        while (running) {
            long time = System.currentTimeMillis();
            // Frame work and keyPressed both lock this object, so a key never lands in the middle
            // of a frame.
            synchronized (this) {
                try {
                    // Any new currentRecord, set by PlayerLauncher, reopens the chapter from
                    // scratch.
                    if (record == null || record != GlobalState.currentRecord) {
                        openBook();
                    }
                    // loaded is set on the loader thread and consumed here, so all handling of a
                    // download runs on this loop thread.
                    if (loaded) {
                        loaded = false;
                        onLoaded();
                    }
                    if (inputState == 12) {
                        inputState = 0;
                        String text = input.getText().trim();
                        // The entry counts from 1: "5" opens page index 4. Empty text gives -1,
                        // and out-of-range pages are ignored. Non-digits throw, and the catch
                        // below keeps the loop running.
                        int page = text.length() == 0 ? -1 : Integer.parseInt(text) - 1;
                        if (stage != null && page >= 0 && page < pageCount) {
                            openPage(page, false);
                        }
                    }
                    if (!isShown()) {
                        partShown = 0;
                    } else if (GlobalState.autoPlaySeconds > 0 && stage != null && stage.ready && !menu.isExpanded() && stage.parts[stage.currentPart].progress == -2) {
                        if (partShown == 0) {
                            partShown = time;
                        } else if (time - partShown >= GlobalState.autoPlaySeconds * 1000L) {
                            step(1);
                        }
                    }
                    if (isShown()) {
                        draw();
                        // Lit for the full period but renewed at half of it. With 30 seconds, each
                        // 30000 ms flash is renewed every 15000 ms, and the first visible frame
                        // flashes at once.
                        if (GlobalState.backlightSeconds > 0 && time - backlightOn >= GlobalState.backlightSeconds * 500L) {
                            backlightOn = time;
                            Display.getDisplay(GlobalState.midlet).flashBacklight(GlobalState.backlightSeconds * 1000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Flushed outside the lock. Frames are paced at 80 ms: a 30 ms frame sleeps 50 ms, and
            // every frame sleeps at least 10 ms.
            flushGraphics();
            try {
                Thread.sleep(Math.max(10, 80 - (System.currentTimeMillis() - time)));
            } catch (InterruptedException e) {
            }
        }
    }

    private void openBook() {
        if (GlobalState.currentRecord == null) {
            // Without a record from PlayerLauncher, an empty PageTracker is used, and this
            // canvas's record matches it from then on.
            GlobalState.currentRecord = new PageTracker();
        }
        record = GlobalState.currentRecord;
        if (loader != null) {
            loader.cancel();
        }
        if (stage != null) {
            stage.unload();
        }
        stage = null;
        bookHeader = null;
        resultImage = null;
        message = "\u6b63\u5728\u52a0\u8f7d...";
        menu.clearItems();
        if (GlobalState.online) {
            // The first menu item is added only online.
            menu.addItem(new CryptoUtil("\u6dfb\u52a0\u4e66\u7b7e", 1));
        }
        menu.addItem(new CryptoUtil("\u8df3\u9875", 1));
        menu.addItem(new CryptoUtil("\u9000\u51fa", 1));
        menu.addItem(new CryptoUtil("\u8fd4\u56de", 3));
        menu.addItem(pageLabel);
        pageLabel.text = "";
        // loadWeight 3 allows one load plus 3 retries of the header, 4 tries in all.
        retries = loadWeight;
        if (GlobalState.online) {
            load(GlobalState.bookUrl);
            return;
        }
        FileConnection file = null;
        InputStream in = null;
        try {
            // A null bookUrl means the sample book in the jar. A failure anywhere in reading shows
            // the failure message.
            if (GlobalState.bookUrl == null) {
                in = getClass().getResourceAsStream("/book/sample.bk");
            } else {
                in = (file = (FileConnection) Connector.open(GlobalState.bookUrl, Connector.READ)).openInputStream();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns 0 or -1.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            openPages(out.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            message = "\u52a0\u8f7d\u5931\u8d25";
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (file != null) {
                    file.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private void openPages(byte[] header) {
        bookHeader = header;
        pageCount = GraphicsUtil.bytesToInt(header, 0, 2);
        designSize = GraphicsUtil.bytesToInt(header, 6, 4);
        pageOffsets = new int[pageCount];
        for (int i = 0; i < pageCount; i++) {
            pageOffsets[i] = GraphicsUtil.bytesToInt(header, 10 + 4 * i, 4);
        }
        // startPage counts from 1 and is clamped to the book: 0 opens index 0, and 99 in a 20-page
        // book opens index 19.
        openPage(Math.min(Math.max(GlobalState.startPage, 1), pageCount) - 1, false);
    }

    // a download ended: the book header, or the page of the stage
    private void onLoaded() {
        // With no header yet, this download was the header. A null result is retried while retries
        // stays at 0 or above.
        if (bookHeader == null && record != null) {
            if (pendingData != null) {
                openPages(pendingData);
            } else if (--retries >= 0) {
                load(GlobalState.bookUrl);
            } else {
                message = "\u52a0\u8f7d\u5931\u8d25";
            }
        } else if (stage != null && !stage.ready && !stage.finished) {
            try {
                stage.load();
            } catch (Exception e) {
                stage.finished = true;
            }
            if (stage.finished) {
                message = "\u52a0\u8f7d\u5931\u8d25\uff0c\u6309\u952e\u91cd\u8bd5";
            }
        }
    }

    private void openPage(int page, boolean lastPart) {
        if (loader != null) {
            loader.cancel();
        }
        resultImage = null;
        if (stage != null) {
            // The part on screen is copied into resultImage before unloading, for the push and
            // slide transitions of the next page.
            if (stage.ready) {
                TransitionRenderer part = stage.parts[stage.currentPart];
                resultImage = Image.createImage(part.width, part.height);
                FrameAnimator.drawOffsetImage(resultImage.getGraphics(), stage.scaledImage == null ? stage.image : stage.scaledImage, part.originX, part.originY, part.width, part.height);
            }
            stage.unload();
        }
        message = "\u6b63\u5728\u52a0\u8f7d...";
        // pageNumber counts from 1, like the label and startPage.
        record.pageNumber = page + 1;
        pageLabel.text = new StringBuffer().append(page + 1).append('/').append(pageCount).toString();
        partShown = 0;
        stage = new Stage(page, this);
        // Stepping back onto a page starts at its last part.
        if (lastPart) {
            stage.currentPart = stage.partCount - 1;
        }
    }

    // one step forward (1) or back (-1): the next part, else the next page, else the next episode
    private void step(int direction) {
        partShown = 0;
        if (stage == null || !stage.ready) {
            // A failed page is reloaded by any step key. A page still loading ignores the key.
            if (stage != null && stage.finished) {
                openPage(stage.index, false);
            }
            return;
        }
        // Stage.step gives the page offset. 0 means the step stayed within this page, and a step
        // before the first page is ignored.
        int page = stage.index + stage.step(direction);
        if (page == stage.index || page < 0) {
            return;
        }
        if (page < pageCount) {
            openPage(page, direction < 0);
        } else if (GlobalState.online && GlobalState.autoPlay) {
            leave(true);
        }
    }

    private void draw() {
        if (stage != null && stage.ready) {
            stage.draw();
        } else {
            GraphicsUtil.fillRect(0, 0, screenWidth, screenHeight, 0);
            GraphicsUtil.drawText(message, screenWidth / 2, screenHeight / 2, 0xFFFFFF, Graphics.HCENTER | Graphics.BASELINE);
        }
        menu.drawMenu();
    }

    // to the screen the reader came from, or to the next episode, through NextEpisodeCanvas
    private void leave(boolean next) {
        if (loader != null) {
            loader.cancel();
        }
        if (stage != null) {
            stage.unload();
        }
        stage = null;
        // Without a next-episode canvas, the reader ends the MIDlet and stops its loop.
        if (GlobalState.nextEpisodeCanvas == null) {
            running = false;
            GlobalState.midlet.notifyDestroyed();
            return;
        }
        // The record is submitted only when the chapter header was loaded.
        if (bookHeader != null) {
            record.submit();
        }
        GlobalState.nextEpisodeCanvas.next = next;
        GlobalState.showScreen(GlobalState.nextEpisodeCanvas);
    }

    protected void keyPressed(int keyCode) {
        // Codes: 6 and 7 for the soft keys, 1 to 5 for up, down, left, right and fire, 0 for other
        // keys. Soft keys, and any key while the menu is open, go to the menu. Up and left step
        // back; down, right and fire step forward.
        int key = AppManager.isLeftSoft(keyCode) ? 6 : AppManager.isRightSoft(keyCode) ? 7 : 0;
        switch (key == 0 ? getGameAction(keyCode) : 0) {
            case UP:
                key = 1;
                break;
            case DOWN:
                key = 2;
                break;
            case LEFT:
                key = 3;
                break;
            case RIGHT:
                key = 4;
                break;
            case FIRE:
                key = 5;
                break;
        }
        synchronized (this) {
            if (key >= 6 || menu.isExpanded()) {
                menu.handleKey(key);
            } else if (key == 1 || key == 3) {
                step(-1);
            } else if (key > 1) {
                step(1);
            }
        }
    }

    /** network or URL error of the loader */
    public static void showLoading() {
        // Ends a download without data. load cleared pendingData, so onLoaded treats this as a
        // failure.
        loaded = true;
    }

    /** a text answer of the loader */
    public static void showMessage(String text) {
    }

    private void load(String url) {
        loaded = false;
        pendingData = null;
        loader = new HttpLoader(3, url, this);
    }

    public void loadPage(String pageIndex) {
        String url = GlobalState.bookUrl;
        // The URL's extension is replaced: "ch1.bk" with pageIndex "3" gives "ch1_3.pk".
        load(new StringBuffer(url.substring(0, url.lastIndexOf('.'))).append('_').append(pageIndex).append(".pk").toString());
    }

    public Image getPageImage(String name) {
        Image image = null;
        // Searches the packs of all pages in order, and the first image with that name wins. This
        // needs the whole file, so it works only offline.
        for (int i = 0; image == null && i < pageCount; i++) {
            image = buildImage(bookHeader, GraphicsUtil.bytesToInt(bookHeader, pageOffsets[i], 4), name);
        }
        return image;
    }

    public Image buildPageImage(byte[] data, String name) {
        return buildImage(data, 0, name);
    }

    // the image of that name in the image pack at offset
    private static Image buildImage(byte[] data, int offset, String name) {
        // Skips each entry by its name and PNG lengths until the name matches. Names are decoded
        // with the platform default charset. Returns null when no entry matches.
        int count = data[offset++] & 0xFF;
        for (int i = 0; i < count; i++) {
            int length = data[offset] & 0xFF;
            String found = new String(data, offset + 1, length);
            offset += 1 + length;
            length = GraphicsUtil.bytesToInt(data, offset, 4);
            if (found.equals(name)) {
                return Image.createImage(data, offset + 4, length);
            }
            offset += 4 + length;
        }
        return null;
    }

    public void onDataLoaded(byte[] data, int requestId) {
        // pendingData is written before loaded, so the loop sees the data once it sees the flag.
        pendingData = data;
        loaded = true;
    }

    public void onCommand(CryptoUtil item) {
        // Items are matched by text. Anything other than the first two texts leaves the reader.
        if (item.text.equals("\u6dfb\u52a0\u4e66\u7b7e")) {
            record.report();
        } else if (item.text.equals("\u8df3\u9875")) {
            input = new TextInputScreen("\u8f93\u5165\u9875\u7801", String.valueOf(record.pageNumber));
        } else {
            leave(false);
        }
    }
}
