/*
 * Runs the whole UI on one full-screen canvas. Key callbacks on the lcdui thread are queued under
 * LOCK, and an event thread started by the constructor takes each key, lays out the current screen
 * and hands the key to it as a soft key, a menu key or an ordinary key. Shown screens form a chain
 * that starts at current and runs down through Dialogs.previous; showScreen, showDialog and
 * disposeDialog splice that chain, and paint draws it from the bottom up, then the soft bar and
 * the menu. Painting, dispatch and every change to the chain hold LOCK. init must be called first,
 * because ensureCanvas puts nothing on screen while display is null.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Display manager (LWUIT Display): owns the one full-screen lcdui Canvas, the key queue and the event
 * thread, the current Screen or Dialogs and the stack of dialogs. One global lock (LOCK) guards UI
 * changes, key dispatch and painting; the event thread holds it while it dispatches a key.
 */
public class AppManager {
    /** The global UI lock. */
    static final Object LOCK = new Object();
    /**
     * Created lazily under LOCK by getInstance; repaintScreen reads it without the lock and does
     * nothing while it is null.
     */
    private static AppManager instance;

    private final ToolkitCanvas canvas;
    private Display display;
    Screen current;
    Thread eventThread;
    /**
     * FIFO of {keyCode, repeat as 1 or 0} pairs. enqueue appends to it on the lcdui thread and
     * processOne drains it on the event thread, both under LOCK.
     */
    private final Vector keys = new Vector();
    private int option;
    /**
     * Non-null only while paint runs, so that repaintScreen can drop requests made from inside
     * painting.
     */
    private Thread paintingThread;
    /** The lcdui thread that paints the canvas and delivers its keys. */
    Thread lcduiThread;

    private AppManager() {
        // The event thread starts here, but runEvents blocks on LOCK until getInstance, which
        // holds LOCK while it constructs, returns.
        canvas = new ToolkitCanvas(this);
        eventThread = new Thread(new EventLoop(this));
        eventThread.start();
    }

    /** Binds the toolkit to the MIDlet's lcdui Display. */
    public static void init(Object midlet) {
        // The argument must be a MIDlet, or the cast throws ClassCastException.
        getInstance().display = Display.getDisplay((MIDlet) midlet);
    }

    public static AppManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new AppManager();
            }
            return instance;
        }
    }

    /** The current Screen or Dialogs. */
    public Screen getCurrent() {
        return current;
    }

    /** MIDP game action of a key code (0 when none). */
    public int getGameAction(int keyCode) {
        // Soft keys count as no game action even when the device maps them to one. A
        // RuntimeException from Canvas.getGameAction, thrown for example for an invalid key code,
        // also yields 0.
        if (isLeftSoft(keyCode) || isRightSoft(keyCode)) {
            return 0;
        }
        try {
            return canvas.getGameAction(keyCode);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public int getDisplayWidth() {
        return canvas.getWidth();
    }

    public int getDisplayHeight() {
        return canvas.getHeight();
    }

    /** Command behaviour option (2 = soft keys, the only behaviour here). */
    public void setOption(int option) {
        this.option = option;
    }

    Display getDisplay() {
        return display;
    }

    /** Puts the toolkit canvas back on the lcdui Display. */
    void showCanvas() {
        synchronized (LOCK) {
            ensureCanvas();
        }
        repaintScreen();
    }

    /** Requests a repaint (ignored from inside painting, where renderers change their labels). */
    static void repaintScreen() {
        AppManager am = instance;
        if (am != null && Thread.currentThread() != am.paintingThread) {
            am.canvas.repaint();
        }
    }

    static boolean isLeftSoft(int k) {
        return k == -6 || k == -21 || k == 21 || k == -202 || k == 57345;
    }

    static boolean isRightSoft(int k) {
        return k == -7 || k == -22 || k == 22 || k == -203 || k == 57346;
    }

    // ---- screens and dialogs ----

    private void ensureCanvas() {
        // Switches only when a Display is bound and something else is showing, so repeated calls
        // leave the canvas alone.
        if (display != null && display.getCurrent() != canvas) {
            display.setCurrent(canvas);
        }
    }

    void showScreen(Screen s) {
        synchronized (LOCK) {
            s.menuOpen = false;
            Dialogs modal = null;
            // Walks down from current through the dialogs on top of the base screen. Each modal
            // one overwrites modal, so the loop ends holding the lowest modal dialog.
            for (Screen c = current; c instanceof Dialogs; c = ((Dialogs) c).previous) {
                if (((Dialogs) c).modal) {
                    modal = (Dialogs) c;
                }
            }
            // While a modal dialog shows, the new screen is slipped in beneath the dialogs, which
            // stay on top. Otherwise it replaces current, and any non-modal dialogs drop out of
            // the chain.
            if (modal != null) {
                modal.previous = s;
            } else {
                current = s;
            }
            ensureCanvas();
        }
        repaintScreen();
    }

    void showDialog(Dialogs d, boolean modal) {
        synchronized (LOCK) {
            // Unlinking first means showing an already-linked dialog moves it rather than putting
            // it in the chain twice.
            unlink(d);
            d.modal = modal;
            d.showing = true;
            d.menuOpen = false;
            d.result = null;
            // A DialogTimer started for an earlier showing holds the old number, so it cannot
            // close this showing.
            d.showSeq++;
            Screen cur = current;
            // Under a modal top dialog, d goes directly beneath it, and a non-modal dialog right
            // under the top is cut out. Example: modal M over non-modal N over screen S becomes M,
            // d, S.
            if (cur instanceof Dialogs && ((Dialogs) cur).modal) {
                Dialogs top = (Dialogs) cur;
                Screen below = top.previous;
                if (below instanceof Dialogs && !((Dialogs) below).modal) {
                    below = ((Dialogs) below).previous;
                }
                d.previous = below;
                top.previous = d;
            } else {
                // Otherwise d becomes current, and a non-modal dialog on top is replaced. Example:
                // N over S becomes d over S.
                Screen base = cur;
                if (base instanceof Dialogs) {
                    base = ((Dialogs) base).previous;
                }
                d.previous = base;
                current = d;
            }
            d.lcduiPrevious = null;
            // When d has nothing beneath it and another Displayable is on screen, that Displayable
            // is kept so that disposeDialog can restore it once the chain is empty.
            if (d.previous == null && display != null && display.getCurrent() != canvas) {
                d.lcduiPrevious = display.getCurrent();
            }
            ensureCanvas();
            // DialogTimer sleeps before it takes LOCK, so starting it while holding LOCK does not
            // block.
            if (d.getTimeout() > 0) {
                new DialogTimer(d, d.showSeq, d.getTimeout()).start();
            }
        }
        repaintScreen();
    }

    void disposeDialog(Dialogs d) {
        synchronized (LOCK) {
            // A second dispose, for example from a timer after a command, returns here and changes
            // nothing.
            if (!d.showing) {
                return;
            }
            d.showing = false;
            d.menuOpen = false;
            unlink(d);
            // The remembered Displayable comes back only when closing this dialog left nothing to
            // show.
            if (current == null && d.lcduiPrevious != null && display != null) {
                display.setCurrent((Displayable) d.lcduiPrevious);
            }
            d.lcduiPrevious = null;
            // Wakes a thread waiting in processOne, so that a nested runUntilClosed loop re-checks
            // showing and returns.
            LOCK.notifyAll();
        }
        repaintScreen();
    }

    /** Takes a dialog out of the stack of shown screens. */
    private void unlink(Dialogs d) {
        // A dialog that is not in the chain leaves the chain unchanged.
        if (current == d) {
            current = d.previous;
            return;
        }
        for (Screen c = current; c instanceof Dialogs; c = ((Dialogs) c).previous) {
            if (((Dialogs) c).previous == d) {
                ((Dialogs) c).previous = d.previous;
                return;
            }
        }
    }

    /** A chosen command: a dialog closes itself first, then the command runs. Blank or disabled ones do nothing. */
    void invokeCommand(Screen s, Button cmd) {
        if (cmd == null || cmd.isBlank() || !cmd.isEnabled()) {
            return;
        }
        // The dialog records the command and closes before the command runs, so the action runs
        // with the dialog already gone. A RuntimeException from the action is printed, not passed
        // on.
        if (s instanceof Dialogs && ((Dialogs) s).showing) {
            ((Dialogs) s).result = cmd;
            s.menuOpen = false;
            ((Dialogs) s).dispose();
        }
        try {
            cmd.actionPerformed(new ActionEvent(cmd));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    // ---- events ----

    void enqueue(int keyCode, boolean repeat) {
        // The thread delivering keys is recorded before the key is queued and the event thread is
        // woken.
        lcduiThread = Thread.currentThread();
        synchronized (LOCK) {
            keys.addElement(new int[] {keyCode, repeat ? 1 : 0});
            LOCK.notifyAll();
        }
    }

    /** Dispatches one queued key, or waits for one; LOCK is held by the caller. */
    private void processOne() throws InterruptedException {
        if (keys.isEmpty()) {
            // wait releases LOCK, so the lcdui thread can enqueue and paint. The return without
            // dispatching makes the caller re-check its loop condition after every wakeup.
            LOCK.wait();
            return;
        }
        int[] k = (int[]) keys.elementAt(0);
        keys.removeElementAt(0);
        // A failing key handler is printed so the event loop keeps running.
        try {
            dispatchKey(k[0], k[1] != 0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Nested event loop of a modal dialog shown on the event thread. */
    void runUntilClosed(Dialogs d) {
        // The caller must already hold LOCK, as the event thread does during a dispatch, because
        // processOne waits on it. Keys for every screen are dispatched until d closes; an
        // interrupt ends the loop early.
        while (d.showing) {
            try {
                processOne();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    void runEvents() {
        // LOCK is held for the whole loop and released only inside LOCK.wait. Paint and enqueue
        // therefore get the lock only once the queue is empty. An interrupt ends the event thread.
        synchronized (LOCK) {
            while (true) {
                try {
                    processOne();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void layoutCurrent() {
        Screen cur = current;
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        if (cur instanceof Dialogs) {
            ((Dialogs) cur).layoutDialog(w, h);
        } else if (cur != null) {
            cur.layoutScreen(w, h);
        }
    }

    private void dispatchKey(int code, boolean repeat) {
        Screen cur = current;
        if (cur == null) {
            return;
        }
        // Layout runs before dispatch, so handlers see bounds for the current canvas size even if
        // it changed after the last paint.
        layoutCurrent();
        if (isLeftSoft(code) || isRightSoft(code)) {
            // Held soft keys act once; their repeats are dropped.
            if (!repeat) {
                cur.softKey(isLeftSoft(code));
            }
        } else if (cur.menuOpen) {
            cur.menuKey(code);
        } else {
            int ga = getGameAction(code);
            // Repeats reach the screen only for the four direction keys. Example: a held DOWN
            // keeps scrolling, while a held FIRE counts once.
            if (!repeat || ga == Canvas.UP || ga == Canvas.DOWN || ga == Canvas.LEFT || ga == Canvas.RIGHT) {
                cur.keyPressed(code);
            }
        }
        repaintScreen();
    }

    void paint(Graphics g) {
        synchronized (LOCK) {
            int w = canvas.getWidth();
            int h = canvas.getHeight();
            g.setClip(0, 0, w, h);
            // Recording the painting thread makes repaintScreen ignore calls made while drawing;
            // the finally block clears it even after an exception.
            paintingThread = Thread.currentThread();
            lcduiThread = paintingThread;
            try {
                Screen cur = current;
                // With nothing to show, the screen is cleared to black.
                if (cur == null) {
                    g.setColor(0);
                    g.fillRect(0, 0, w, h);
                    return;
                }
                paintStack(g, cur, w, h, 0);
                // The clip is reset before each layer because the previous painter may have
                // narrowed it.
                g.setClip(0, 0, w, h);
                cur.paintSoftBar(g, w, h);
                g.setClip(0, 0, w, h);
                cur.paintMenu(g, w, h);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                paintingThread = null;
            }
        }
    }

    /**
     * Paints from the bottom up: the screens under a dialog are drawn before the dialog itself.
     * The depth limit of 8 stops a cyclic or very deep chain, and a dialog with nothing under it,
     * or past the limit, is drawn over black.
     */
    private void paintStack(Graphics g, Screen s, int w, int h, int depth) {
        g.setClip(0, 0, w, h);
        if (s instanceof Dialogs) {
            Dialogs d = (Dialogs) s;
            if (d.previous != null && depth < 8) {
                paintStack(g, d.previous, w, h, depth + 1);
            } else {
                g.setColor(0);
                g.fillRect(0, 0, w, h);
            }
            g.setClip(0, 0, w, h);
            d.layoutDialog(w, h);
            d.paintDialog(g);
        } else {
            s.layoutScreen(w, h);
            s.paintScreen(g, w, h);
        }
    }

    /** The event thread. */
    private static final class EventLoop implements Runnable {
        private final AppManager am;

        EventLoop(AppManager am) {
            this.am = am;
        }

        public void run() {
            am.runEvents();
        }
    }

    /** Disposes a dialog when its timeout ends (unless it was closed or shown again meanwhile). */
    private static final class DialogTimer extends Thread {
        private final Dialogs d;
        private final int seq;
        private final long ms;

        DialogTimer(Dialogs d, int seq, long ms) {
            this.d = d;
            this.seq = seq;
            this.ms = ms;
        }

        /**
         * The sleep happens outside LOCK. An interrupt during it cancels the close.
         */
        public void run() {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (LOCK) {
                // Example: a dialog shown with seq 3, closed and shown again (seq 4), is not
                // closed by the old timer, because 4 differs from 3.
                if (d.showing && d.showSeq == seq) {
                    d.dispose();
                }
            }
        }
    }

    /** The one full-screen canvas everything is drawn on. */
    private static final class ToolkitCanvas extends Canvas {
        private final AppManager am;

        ToolkitCanvas(AppManager am) {
            this.am = am;
            // Full-screen mode gives the toolkit the whole area, where it draws its own soft bar.
            setFullScreenMode(true);
        }

        protected void paint(Graphics g) {
            am.paint(g);
        }

        protected void keyPressed(int keyCode) {
            // Keys are only queued here, so all key handling runs on the event thread.
            am.enqueue(keyCode, false);
        }

        protected void keyRepeated(int keyCode) {
            am.enqueue(keyCode, true);
        }

        protected void sizeChanged(int w, int h) {
            // Only a repaint is requested; layout follows the new size at the next paint or key
            // dispatch.
            repaint();
        }

        protected void showNotify() {
            repaint();
        }
    }
}
