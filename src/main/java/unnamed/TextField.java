/*
 * Holds a text string, an optional hint and flags, and derives all display from them. lines()
 * turns the shown text into either one line or the wrap() output for a width. Sizing, key handling
 * and painting each call lines() afresh, so no wrapped form is cached. scrollLine is the first
 * painted line: setText resets it and paintContent clamps it. FIRE notifies listeners and, when
 * editable, opens a TextBox whose listener writes the result back under the shared lock and
 * returns to the canvas.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/**
 * Multi-line text (LWUIT TextArea / TextField): word-wrapped (per character for Chinese), "\n" kept,
 * read-only or editable; FIRE fires its listeners and edits the text in an lcdui TextBox. UP/DOWN scroll
 * text that is taller than the field.
 */
public class TextField extends CellRenderer {
    private String text = "";
    private String hint;
    /**
     * Editable by default. When false, FIRE still notifies listeners but opens no editor.
     */
    private boolean editable = true;
    private boolean singleLine;
    private Vector listeners;
    private int scrollLine;

    public TextField() {
        setFocusable(true);
    }

    public TextField(String text) {
        this();
        this.text = text == null ? "" : text;
    }

    public String getTypeName() {
        return "TextArea";
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        scrollLine = 0;
        repaint();
    }

    public String getText() {
        return text;
    }

    /** false: read-only text. */
    public void setEditable(boolean e) {
        editable = e;
    }

    /** Hint shown while the text is empty; it never becomes the text. */
    public void setHint(String hint) {
        this.hint = hint;
        repaint();
    }

    /** Single-line field (LWUIT setSingleLineTextArea). */
    public void setSingleLineTextArea(boolean single) {
        singleLine = single;
    }

    public void addActionListener(ActionListener l) {
        listeners = addTo(listeners, l);
    }

    private String shownText() {
        // The hint stands in only for display and sizing; getText still returns an empty string.
        return text.length() == 0 && hint != null ? hint : text;
    }

    private Vector lines(int w) {
        FontManager f = getStyle().getFont();
        // A single-line field keeps the whole shown text as one line, whatever the width.
        if (singleLine) {
            Vector v = new Vector();
            v.addElement(shownText());
            return v;
        }
        return wrap(shownText(), f, w);
    }

    /** Breaks text into lines no wider than w: at "\n", after a space inside Latin words, else at any character. */
    static Vector wrap(String t, FontManager f, int w) {
        Vector lines = new Vector();
        int start = 0;
        int lineW = 0;
        int i = 0;
        int n = t.length();
        while (i < n) {
            char c = t.charAt(i);
            // A newline ends the line without being included, so "a\nb" gives "a" and "b", and a
            // trailing newline adds a final empty line.
            if (c == '\n') {
                lines.addElement(t.substring(start, i));
                start = ++i;
                lineW = 0;
                continue;
            }
            int cw = f.charWidth(c);
            // The i > start guard puts at least one character on every line, so a character wider
            // than w still advances.
            if (lineW + cw > w && i > start) {
                int brk = i;
                // Example with width-1 characters and w 4: "ab cd" overflows at 'd'. The last
                // space at index 2 is after start and the span is ASCII, so the lines become "ab "
                // and "cd". Otherwise the break falls just before the overflowing character.
                if (c < 128 && c != ' ') {
                    int sp = t.lastIndexOf(' ', i - 1);
                    if (sp > start && t.substring(sp, i).indexOf('\n') < 0 && allLatin(t, sp, i)) {
                        brk = sp + 1;
                    }
                }
                lines.addElement(t.substring(start, brk));
                start = brk;
                i = brk;
                lineW = 0;
                continue;
            }
            lineW += cw;
            i++;
        }
        // The remainder is always added, so empty text yields one empty line and the result is
        // never empty.
        lines.addElement(t.substring(start));
        return lines;
    }

    private static boolean allLatin(String t, int from, int to) {
        for (int i = from; i < to; i++) {
            if (t.charAt(i) >= 128) {
                return false;
            }
        }
        return true;
    }

    Size calcContentSize(int widthHint) {
        FontManager f = getStyle().getFont();
        int w = widthHint;
        if (w < 0) {
            // With no hint, text wraps at the display width less 16 (at least one "W") and the
            // widest line is reported, so short text gets a narrow size. With a hint, the full
            // hint width is reported.
            w = Math.max(f.stringWidth("W"), AppManager.getInstance().getDisplayWidth() - 16);
            Vector v = lines(w);
            int max = 0;
            for (int i = 0; i < v.size(); i++) {
                max = Math.max(max, f.stringWidth((String) v.elementAt(i)));
            }
            return new Size(max, Math.max(1, v.size()) * f.getHeight());
        }
        return new Size(w, Math.max(1, lines(w).size()) * f.getHeight());
    }

    private int visibleLines() {
        // This counts whole lines that fit the inner height, at least 1; the font-height floor of
        // 1 avoids dividing by zero.
        return Math.max(1, innerH() / Math.max(1, getStyle().getFont().getHeight()));
    }

    boolean handlesKey(int ga, int keyCode) {
        // FIRE is always claimed. UP and DOWN are claimed only while there is more text that way.
        if (ga == Canvas.FIRE) {
            return true;
        }
        if (ga == Canvas.UP) {
            return scrollLine > 0;
        }
        if (ga == Canvas.DOWN) {
            // Scrolling down stops once the last line is visible: 10 lines with 4 visible allow
            // scrollLine up to 6.
            return scrollLine + visibleLines() < lines(innerW()).size();
        }
        return false;
    }

    public void keyPressed(int keyCode) {
        int ga = gameAction(keyCode);
        if (ga == Canvas.UP && scrollLine > 0) {
            scrollLine--;
        } else if (ga == Canvas.DOWN && scrollLine + visibleLines() < lines(innerW()).size()) {
            scrollLine++;
        } else if (ga == Canvas.FIRE && enabled) {
            fireAction(listeners, this);
            if (editable) {
                edit();
            }
        }
        repaint();
    }

    /** Edits the text in an lcdui TextBox; the toolkit canvas comes back afterwards. */
    public void edit() {
        AppManager am = AppManager.getInstance();
        if (am.getDisplay() == null) {
            return;
        }
        StyleManager sm = StyleManager.getInstance();
        // Capacity is at least 1000 and never below the current length, so the existing text
        // always fits.
        TextBox box = new TextBox(hint != null ? hint : "", text, Math.max(1000, text.length()),
                javax.microedition.lcdui.TextField.ANY);
        Command ok = new Command(sm.localize("ok", "\u786e\u5b9a"), Command.OK, 1);
        box.addCommand(ok);
        box.addCommand(new Command(sm.localize("cancel", "\u53d6\u6d88"), Command.CANCEL, 1));
        box.setCommandListener(new Editor(this, box, ok));
        am.getDisplay().setCurrent(box);
    }

    public void paintContent(GraphicsContext gc) {
        Graphics g = gc.getGraphics();
        Style s = paintStyle();
        FontManager f = s.getFont();
        int ix = innerX();
        int iy = innerY();
        int iw = innerW();
        Vector v = lines(iw);
        // Grey marks empty text, which is the hint, and a disabled field.
        g.setColor(text.length() == 0 ? 0x808080 : (enabled ? s.fgColor : 0x808080));
        int fh = f.getHeight();
        int vis = visibleLines();
        // The clamp keeps scrollLine valid after the text or width changed since the last paint.
        scrollLine = Math.max(0, Math.min(scrollLine, v.size() - vis));
        // One line past the visible count is drawn so a partly visible last line still shows.
        for (int i = scrollLine; i < v.size() && i < scrollLine + vis + 1; i++) {
            String line = (String) v.elementAt(i);
            int lx = ix;
            int lw = f.stringWidth(line);
            if (s.align == Style.CENTER && lw < iw) {
                lx += (iw - lw) / 2;
            } else if (s.align == Style.RIGHT && lw < iw) {
                lx += iw - lw;
            }
            drawText(g, f, line, lx, iy + (i - scrollLine) * fh, iw, singleLine);
        }
    }

    /** Takes the TextBox result back into the field. */
    private static final class Editor implements CommandListener {
        private final TextField field;
        private final TextBox box;
        private final Command ok;

        Editor(TextField field, TextBox box, Command ok) {
            this.field = field;
            this.box = box;
            this.ok = ok;
        }

        public void commandAction(Command c, Displayable d) {
            // Only OK stores the edited text; any other command leaves the field unchanged, and
            // both return to the canvas.
            if (c == ok) {
                synchronized (AppManager.LOCK) {
                    field.setText(box.getString());
                }
            }
            AppManager.getInstance().showCanvas();
        }
    }
}
