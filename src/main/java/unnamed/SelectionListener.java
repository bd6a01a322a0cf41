package unnamed;

/** Toolkit SelectionListener (LWUIT SelectionListener): the selected index of a list or tab bar changed. */
public interface SelectionListener {
    void selectionChanged(int oldIndex, int newIndex);
}
