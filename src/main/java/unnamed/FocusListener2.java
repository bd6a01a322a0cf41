package unnamed;

/** Toolkit focus listener (LWUIT FocusListener): a list gains or loses key focus. */
public interface FocusListener2 {
    void focusGained(CellRenderer component);

    void focusLost(CellRenderer component);
}
