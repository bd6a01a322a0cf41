package unnamed;

/** Toolkit ActionEvent (LWUIT ActionEvent): carries the source of an action. */
public class ActionEvent {
    /**
     * Set once at construction and never changed.
     */
    private final Object source;

    public ActionEvent(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
