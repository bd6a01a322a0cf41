/*
 * Cancel button added to the exit dialog; its handler runs no code.
 */
package unnamed;

final class CancelCommand extends Button {
    CancelCommand(OpusDetailPage page, String label) {
        super(label);
    }

    public final void actionPerformed(ActionEvent event) {
    }
}
