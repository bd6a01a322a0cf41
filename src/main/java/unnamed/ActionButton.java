/*
 * A focusable Label that, when FIRE is pressed while it is enabled, notifies the ActionListeners
 * registered through addActionListener, with the button itself as the event source.
 */
package unnamed;

import java.util.Vector;

/** Clickable label (LWUIT Button): focusable; FIRE fires an ActionEvent with the button as source. */
public class ActionButton extends Label {
    private Vector listeners;

    public ActionButton() {
        setFocusable(true);
    }

    public ActionButton(String text) {
        super(text);
        setFocusable(true);
    }

    public ActionButton(Icon icon) {
        super(icon);
        setFocusable(true);
    }

    public String getTypeName() {
        return "Button";
    }

    public void addActionListener(ActionListener l) {
        listeners = addTo(listeners, l);
    }

    /**
     * FIRE is the only game action this button claims as its own key.
     */
    boolean handlesKey(int gameAction, int keyCode) {
        return gameAction == javax.microedition.lcdui.Canvas.FIRE;
    }

    /**
     * Any key other than FIRE, or any key on a disabled button, does nothing here.
     */
    public void keyPressed(int keyCode) {
        if (isFire(keyCode) && enabled) {
            fireAction(listeners, this);
        }
    }

}
