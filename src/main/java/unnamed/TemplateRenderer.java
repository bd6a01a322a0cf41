package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Template list renderer (LWUIT GenericListCellRenderer): the item is a Hashtable; each Label or TextField
 * of the template with a name shows the item's value under that name, or nothing when the item has none.
 * The first template paints the selected row.
 */
public class TemplateRenderer implements ListListener {
    private final Panel selected;
    private final Panel unselected;
    private final Label focus = new Label();

    public TemplateRenderer(Panel selected, Panel unselected) {
        this.selected = selected;
        // A null unselected template means one template paints every row.
        this.unselected = unselected != null ? unselected : selected;
        focus.setUIID("ListRendererFocus");
        focus.setFocused(true);
    }

    public CellRenderer renderItem(ListBase list, Object value, int index, boolean isSelected) {
        // The same Panel is returned for every row and rebound on each call, so it must be used
        // before the next call.
        Panel t = isSelected ? selected : unselected;
        // A value that is not a Hashtable leaves the template as the last row bound it.
        if (value instanceof Hashtable) {
            bind(t, (Hashtable) value);
        }
        return t;
    }

    public CellRenderer getFocusComponent() {
        return focus;
    }

    private static void bind(CellRenderer c, Hashtable data) {
        String name = c.getName();
        // A missing key gives empty text, so no value from an earlier row shows through.
        Object v = name == null ? null : data.get(name);
        if (name != null && c instanceof Label) {
            ((Label) c).setText(v == null ? "" : v.toString());
        } else if (name != null && c instanceof TextField) {
            ((TextField) c).setText(v == null ? "" : v.toString());
        }
        // Named or not, a panel's children are bound too.
        if (c instanceof Panel) {
            Vector children = ((Panel) c).children;
            for (int i = 0; i < children.size(); i++) {
                bind((CellRenderer) children.elementAt(i), data);
            }
        }
    }
}
