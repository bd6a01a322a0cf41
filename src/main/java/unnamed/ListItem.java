/*
 * Wraps one Icon for a gallery cell; it is set only in the constructor.
 */
package unnamed;

public final class ListItem {
    private Icon data;

    public ListItem(Icon data) {
        this.data = data;
    }

    public final Icon getData() {
        return this.data;
    }
}
