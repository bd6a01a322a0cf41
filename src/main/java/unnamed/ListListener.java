package unnamed;

/** List cell renderer (LWUIT ListCellRenderer): gives the component that paints one row of a ListBase. */
public interface ListListener {
    CellRenderer renderItem(ListBase list, Object value, int index, boolean selected);

    CellRenderer getFocusComponent();
}
