/*
 * TextBox that starts empty, then applies size, text and constraints, and carries the owning
 * TextInputScreen's OK and Cancel commands.
 */
package unnamed;

import javax.microedition.lcdui.TextBox;

final class InputTextBox
        extends TextBox
{

    public InputTextBox(TextInputScreen textInputScreen, String title, String text, int maxSize, int constraints)
    {
        super(title, "", maxSize, constraints);
        setMaxSize(maxSize);
        setString(text);
        setConstraints(constraints);
        addCommand(TextInputScreen.getOkCommand(textInputScreen));
        addCommand(TextInputScreen.getCancelCommand(textInputScreen));
    }
}
