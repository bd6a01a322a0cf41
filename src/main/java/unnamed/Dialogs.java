package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Dialog (LWUIT Dialog): a Screen painted as a box over the screen beneath. A modal show blocks the
 * calling thread (a nested event loop on the event thread) until a command is chosen, dispose() is
 * called or the timeout ends; a modeless show returns at once.
 */
public class Dialogs extends Screen {
    boolean modal;
    boolean showing;
    Screen previous;
    Object lcduiPrevious;
    Button result;
    int showSeq;
    private long timeout;
    private int[] position;
    private Style dialogStyle;
    private int titleY;
    private int frameX;
    private int frameY;
    private int frameW;
    private int frameH;

    public Dialogs() {
    }

    public String getTypeName() {
        return "Dialog";
    }

    String titleStyleId() {
        return "DialogTitle";
    }

    /** Style of the dialog body (padding of the content, background). */
    public Style getDialogStyle() {
        if (dialogStyle == null) {
            dialogStyle = StyleManager.getInstance().getStyle("DialogBody");
        }
        return dialogStyle;
    }

    Style geomStyle() {
        // The body style gives the padding of the content area and is the paint style. getStyle()
        // remains the outer frame's style.
        return getDialogStyle();
    }

    Style paintStyle() {
        return getDialogStyle();
    }

    /** A dialog body taller than the dialog scrolls. */
    boolean fitsViewport() {
        return false;
    }

    public int getWidth() {
        // Before the first layout width is 0, so the inherited width is used.
        return width > 0 ? width : super.getWidth();
    }

    // ---- static helpers ----

    /** Modal message box; true when the okText command is chosen. Null or "" leaves a button out. */
    public static boolean show(String title, String text, String okText, String cancelText) {
        Dialogs d = new Dialogs();
        d.setTitle(title);
        TextField body = new TextField(text == null ? "" : text);
        body.setEditable(false);
        body.setFocusable(false);
        body.setUIID("DialogText");
        d.setContent(body);
        Button ok = null;
        // A null or empty text leaves its button out. When both are left out an ok button is still
        // added, so the dialog always has a command.
        if (okText != null && okText.length() > 0) {
            ok = new Button(okText);
            d.addCommand(ok);
        }
        if (cancelText != null && cancelText.length() > 0) {
            d.addCommand(new Button(cancelText));
        }
        if (d.getCommandCount() == 0) {
            ok = new Button(StyleManager.getInstance().localize("ok", "\u786e\u5b9a"));
            d.addCommand(ok);
        }
        Button chosen = d.showModal(null);
        // Only the ok button gives true. Cancel, dispose and a timeout (null result) all give
        // false.
        return chosen != null && chosen == ok;
    }

    /** Modal dialog with a body and commands, closed after timeout ms (0 = none); returns the chosen command. */
    public static Button show(String title, CellRenderer body, Button[] cmds, int type, Icon icon, long timeout) {
        Dialogs d = new Dialogs();
        d.setTitle(title);
        if (body != null) {
            d.setContent(body);
        }
        for (int i = 0; cmds != null && i < cmds.length; i++) {
            d.addCommand(cmds[i]);
        }
        d.setTimeout(timeout);
        return d.showModal(null);
    }

    // ---- showing ----

    /** Modal show: returns when the dialog is disposed or timed out. */
    public void show() {
        showModal(null);
    }

    /** Modal show placed with margins from the display edges. */
    public void show(int top, int bottom, int left, int right, boolean includeTitle) {
        // The array order {top, bottom, left, right} is the one layoutDialog reads by index.
        showModal(new int[] {top, bottom, left, right});
    }

    /** Non-blocking show. */
    public void showModeless() {
        position = null;
        AppManager.getInstance().showDialog(this, false);
    }

    /** Blocks until closed; never on the lcdui thread, which must go on painting and delivering keys. */
    Button showModal(int[] pos) {
        AppManager am = AppManager.getInstance();
        synchronized (AppManager.LOCK) {
            position = pos;
            am.showDialog(this, true);
            // On the event thread, a nested event loop runs until close. Another worker thread
            // waits on LOCK until showing is cleared. The lcdui thread returns at once with the
            // present result.
            if (Thread.currentThread() == am.eventThread) {
                am.runUntilClosed(this);
            } else if (Thread.currentThread() != am.lcduiThread) {
                while (showing) {
                    try {
                        AppManager.LOCK.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait and returns whatever result holds.
                        break;
                    }
                }
            }
            return result;
        }
    }

    /** Closes the dialog; the screen beneath becomes current again. */
    public void dispose() {
        AppManager.getInstance().disposeDialog(this);
    }

    public void setTimeout(long ms) {
        timeout = ms;
    }

    long getTimeout() {
        return timeout;
    }

    /** Sets the body component. */
    public void setContent(CellRenderer c) {
        // Replaces every child with the one body.
        removeAll();
        setLayout(new BorderLayout());
        addComponent(BorderLayout.CENTER, c);
    }

    // ---- layout and painting ----

    void layoutDialog(int w, int h) {
        // The soft-key bar height is kept free at the bottom.
        int avail = Math.max(0, h - softBarHeight());
        Style frame = getStyle();
        int th = titleHeight();
        if (position != null) {
            // Positioned form: frameX is kept at most w-20 and frameW at least 20. frameY leaves
            // room below it for the title, the padding and 10 pixels.
            frameX = Math.max(0, Math.min(position[2], w - 20));
            frameW = Math.max(20, w - frameX - position[3]);
            frameY = Math.max(0, Math.min(position[0], avail - th - frame.padV() - 10));
            frameH = Math.max(0, avail - frameY - position[1]);
        } else {
            // Centred form, e.g. w 240: m is 20 and frameW 200. The height is the smaller of avail
            // minus 40 and title plus content plus padding. The frame is then centred vertically.
            int m = w / 12;
            frameW = w - 2 * m;
            Size p = prefSize(Math.max(0, frameW - frame.padH()));
            frameH = Math.min(Math.max(0, avail - 2 * m), th + p.height + frame.padV());
            frameX = m;
            frameY = Math.max(0, (avail - frameH) / 2);
        }
        int fb = frame.borderW();
        // The component's own bounds become the content area, inside the frame's border and
        // padding and below the title. doLayout places the children in it.
        x = frameX + frame.padding[Style.LEFT] + fb;
        titleY = frameY + frame.padding[Style.TOP] + fb;
        y = titleY + th;
        width = Math.max(0, frameW - frame.padH());
        height = Math.max(0, frameH - frame.padV() - th);
        doLayout();
        afterLayout();
    }

    void paintDialog(Graphics g) {
        Style frame = getStyle();
        if (frame.transparency > 0) {
            g.setColor(frame.bgColor);
            g.fillRect(frameX, frameY, frameW, frameH);
        }
        // Frame background and border come first, then the title bar, then the body, so the body
        // paints over the frame.
        if (frame.border != null) {
            frame.border.paint(g, frameX, frameY, frameW, frameH);
        }
        paintBar(g, getTitleStyle(), getTitle(), x, titleY, width, titleHeight());
        paintComponent(g);
    }
}
