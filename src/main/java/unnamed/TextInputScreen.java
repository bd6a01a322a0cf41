/*
 * Shows a one-shot text box and records the answer: OK stores the typed text and Cancel stores an
 * empty string. Either command then sets BookCanvas.inputState to 12 and returns the display to
 * GlobalState.altCanvas. getText() returns the result.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class TextInputScreen implements CommandListener {

    private Command okCommand = new Command("确定", Command.OK, 1);
    private Command cancelCommand = new Command("取消",Command.CANCEL, 1);
    private InputTextBox inputBox;
    private String text;

    /**
     * Input is capped at 11 characters with no constraint, and the box is shown as soon as the
     * object is built.
     */
    public TextInputScreen(String title, String text) {
        this.text = text;
        inputBox = new InputTextBox(this, title, text, 11, javax.microedition.lcdui.TextField.ANY);
        inputBox.setCommandListener(this);
        inputBox.setString(text);
        Display.getDisplay(GlobalState.midlet).setCurrent(inputBox);
    }

    public final void commandAction(Command cmd, Displayable disp)
    {
        if(cmd == okCommand)
        {
            text = inputBox.getString();
        }
        if(cmd == cancelCommand)
        {
            text = "";
        }
        BookCanvas.inputState = 12;
        Display.getDisplay(GlobalState.midlet).setCurrent(GlobalState.altCanvas);
    }

    public final String getText() {
        return text;
    }

    /**
     * Read by InputTextBox's constructor; field initializers run before this constructor's body,
     * so both commands already exist.
     */
    static Command getOkCommand(TextInputScreen textInputScreen) {
        return textInputScreen.okCommand;
    }

    static Command getCancelCommand(TextInputScreen textInputScreen) {
        return textInputScreen.cancelCommand;
    }
}
