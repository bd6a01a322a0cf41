package unnamed;

/** Soft-key / menu command (LWUIT Command); not a component. Subclasses override actionPerformed. */
public class Button {
    private String label;
    private boolean enabled = true;

    public Button(String label) {
        this.label = label == null ? "" : label;
    }

    public String getLabel() {
        return label;
    }

    public String getText() {
        return label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        AppManager.repaintScreen();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** A blank command ("") shows no label and does nothing. */
    boolean isBlank() {
        return label.trim().length() == 0;
    }

    public void actionPerformed(ActionEvent event) {
    }

    public String toString() {
        return label;
    }
}
