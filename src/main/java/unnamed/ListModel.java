/*
 * Holds the items of one or more ListBase views together with a single selected index. Every
 * change to the model takes AppManager.LOCK and then asks for a screen repaint. A change of
 * selection is reported to each attached list.
 */
package unnamed;

import java.util.Vector;

/** List data (LWUIT DefaultListModel): the items and the selected index (-1 or -2 = nothing selected). */
public class ListModel {
    private final Vector items = new Vector();
    /**
     * The selection starts at 0, so a new model has its first item selected.
     */
    private int selected;
    /**
     * The lists that attach registered, each of which is told when the selection changes.
     */
    private final Vector lists = new Vector();

    public ListModel() {
    }

    public ListModel(Object[] data) {
        for (int i = 0; data != null && i < data.length; i++) {
            items.addElement(data[i]);
        }
    }

    public void addItem(Object item) {
        synchronized (AppManager.LOCK) {
            items.addElement(item);
        }
        AppManager.repaintScreen();
    }

    public void removeAll() {
        synchronized (AppManager.LOCK) {
            items.removeAllElements();
            // The selection is reset to 0 only when it was above 0, and the attached lists are
            // then notified. A negative selection stays as it was.
            if (selected > 0) {
                setSelectedIndex(0);
            }
        }
        AppManager.repaintScreen();
    }

    public Object get(int index) {
        synchronized (AppManager.LOCK) {
            // An index out of range returns null instead of throwing, so a selection of -1 gives a
            // null selected item.
            return index >= 0 && index < items.size() ? items.elementAt(index) : null;
        }
    }

    public int getSize() {
        return items.size();
    }

    public int getSelectedIndex() {
        return selected;
    }

    public void setSelectedIndex(int index) {
        int old;
        synchronized (AppManager.LOCK) {
            old = selected;
            selected = index;
            // Lists are notified only when the index actually changes. The notices are sent while
            // the lock is still held, and the repaint comes after the lock is released.
            if (old != index) {
                for (int i = 0; i < lists.size(); i++) {
                    ((ListBase) lists.elementAt(i)).selectionChanged(old, index);
                }
            }
        }
        AppManager.repaintScreen();
    }

    void attach(ListBase l) {
        // A list is stored only once, so attaching it twice still gives it a single notice per
        // change.
        if (!lists.contains(l)) {
            lists.addElement(l);
        }
    }

    void detach(ListBase l) {
        lists.removeElement(l);
    }
}
