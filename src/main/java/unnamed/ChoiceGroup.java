/*
 * A drop-down choice built on ListBase: it paints the current selection with a small down-pointing
 * triangle at the right, and on FIRE copies its items into a new ListBase inside a modal Dialogs
 * pop-up. The inner Choose class is both the pop-up's select command and the list's action
 * listener. Choosing by either path writes the list's index back to this ChoiceGroup and disposes
 * the dialog. A plain Button, localised under the key "cancel", is added beside it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** Drop-down choice (LWUIT ComboBox): shows the selected option; FIRE opens a pop-up list to choose from. */
public class ChoiceGroup extends ListBase {

    public ChoiceGroup(String[] options) {
        super(options);
        // A null or empty option array leaves nothing selected; paintContent then draws a null
        // item as empty text.
        if (options != null && options.length > 0) {
            setSelectedIndex(0);
        }
    }

    public String getTypeName() {
        return "ComboBox";
    }

    /**
     * Width is the widest item text plus one font height (room for the arrow) plus 4, and height
     * is one line. For example, items 40 and 60 px wide with a 12 px font give 60+12+4 = 76 by 12.
     */
    Size calcContentSize(int widthHint) {
        FontManager f = getStyle().getFont();
        int w = 0;
        for (int i = 0; i < getItemCount(); i++) {
            Object o = getModel().get(i);
            w = Math.max(w, f.stringWidth(o == null ? "" : o.toString()));
        }
        return new Size(w + f.getHeight() + 4, f.getHeight());
    }

    int[] focusRect() {
        return new int[] {0, 0, width, height};
    }

    /**
     * Only FIRE is reported as handled; every other key is left to the caller.
     */
    boolean handlesKey(int ga, int keyCode) {
        return ga == Canvas.FIRE;
    }

    public void keyPressed(int keyCode) {
        // A disabled or empty choice ignores FIRE, so no empty pop-up is opened.
        if (isFire(keyCode) && enabled && getItemCount() > 0) {
            openPopup();
        }
    }

    /** Shows the options in a modal pop-up list; choosing one selects it. */
    private void openPopup() {
        Object[] items = new Object[getItemCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = getModel().get(i);
        }
        Dialogs d = new Dialogs();
        ListBase list = new ListBase(items);
        // A selected index of -1 (nothing selected) is clamped to 0, so the pop-up starts on the
        // first item.
        list.setSelectedIndex(Math.max(0, getSelectedIndex()));
        d.setContent(list);
        StyleManager sm = StyleManager.getInstance();
        Choose choose = new Choose(sm.localize("select", "\u9009\u62e9"), this, list, d);
        // The same Choose instance is added as listener and as command, so both paths share one
        // select-and-dispose step.
        list.addActionListener(choose);
        d.addCommand(choose);
        d.addCommand(new Button(sm.localize("cancel", "\u53d6\u6d88")));
        list.requestFocus();
        d.show();
    }

    public void paintContent(GraphicsContext gc) {
        Graphics g = gc.getGraphics();
        Style s = paintStyle();
        FontManager f = s.getFont();
        int ix = innerX();
        int iy = innerY();
        int iw = innerW();
        int ih = innerH();
        int fh = f.getHeight();
        Object o = getSelectedItem();
        g.setColor(enabled ? s.fgColor : 0x808080);
        // Text is centred vertically, and its width is cut by one font height so it stops before
        // the arrow.
        drawText(g, f, o == null ? "" : o.toString(), ix, iy + (ih - fh) / 2, iw - fh, true);
        // The arrow sits in the last fh pixels: ax is fh/2+2 left of the inner right edge, ay is
        // fh/6 above the middle, and half is at least 2. With fh = 12 and ih = 20: half = 3 and ay
        // = iy+8, so the triangle spans ax-3 to ax+3 and points down to iy+11.
        int ax = ix + iw - fh / 2 - 2;
        int ay = iy + ih / 2 - fh / 6;
        int half = Math.max(2, fh / 4);
        g.fillTriangle(ax - half, ay, ax + half, ay, ax, ay + half);
    }

    /** The pop-up's select command and list action. */
    private static final class Choose extends Button implements ActionListener {
        private final ChoiceGroup choice;
        private final ListBase list;
        private final Dialogs dialog;

        Choose(String label, ChoiceGroup choice, ListBase list, Dialogs dialog) {
            super(label);
            this.choice = choice;
            this.list = list;
            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent event) {
            // With no selection in the pop-up (-1), the choice keeps its value, but the dialog is
            // still disposed.
            if (list.getSelectedIndex() >= 0) {
                choice.setSelectedIndex(list.getSelectedIndex());
            }
            dialog.dispose();
        }
    }
}
