package unnamed;

import javax.microedition.lcdui.TextBox;

final class InputTextBox
        extends TextBox
{

    public InputTextBox(TextInputScreen textInputScreen, String title, String text, int maxSize, int constraints)
    {
        super(title, "", 11, 0);
        setMaxSize(11);
        setString(text);
        setConstraints(0);
        addCommand(TextInputScreen.getOkCommand(textInputScreen));
        addCommand(TextInputScreen.getCancelCommand(textInputScreen));
    }
}
