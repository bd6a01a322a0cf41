package unnamed;

import java.util.Hashtable;

/**
 * Joins a tab bar to the load methods of the comic page (CartoonHomePage) and the cartoon page
 * (HomeActivity): the first selection of one of their tabs, in the page or through the channel tab
 * of MainMenu (page null), loads that tab once, on its own thread.
 */
final class TabPageLoader implements SelectionListener {
    private static final Hashtable loaders = new Hashtable();
    private final Panel page;
    private final TabBar bar;
    private final boolean[] loaded = new boolean[3];

    TabPageLoader(Panel page, TabBar bar) {
        this.page = page;
        this.bar = bar;
        if (page != null) {
            loaders.put(page, this);
        }
        bar.addSelectionListener(this);
    }

    public final void selectionChanged(int oldIndex, int newIndex) {
        if (page == null) {
            TabPageLoader inner = (TabPageLoader) loaders.get(bar.getSelectedComponent());
            if (inner != null) {
                inner.selectionChanged(-1, inner.bar.getSelectedIndex());
            }
            return;
        }
        synchronized (this) {
            if (loaded[newIndex]) {
                return;
            }
            loaded[newIndex] = true;
        }
        new TabPageThread(page, newIndex).start();
    }
}
