/*
 * Builds one BookCanvas in the constructor and publishes itself in GlobalState.midlet; startApp
 * shows that same canvas, so resuming after a pause reuses it instead of creating another.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
    private static GameMIDlet instance;
    private static BookCanvas gameScreen;

    public GameMIDlet() {
        instance = this;
        GlobalState.midlet = this;
        gameScreen = new BookCanvas();
    }

    public void startApp() {
        instance = this;
        Display.getDisplay(instance).setCurrent(gameScreen);
    }

    public void pauseApp() {
    }

    public final void destroyApp(boolean isUnconditional) {
    }
}
