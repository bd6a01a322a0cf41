package unnamed;

/** Toolkit ActionListener (LWUIT ActionListener): FIRE on a button, list or text field, or a chosen command. */
public interface ActionListener {
    /**
     * Called once for each FIRE or chosen command; the source tells which one.
     */
    void actionPerformed(ActionEvent event);
}
