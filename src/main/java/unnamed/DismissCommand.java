/*
 * Labelled button whose press does nothing; the owner argument is not kept.
 */
package unnamed;

final class DismissCommand extends Button {
   DismissCommand(GameLoop owner, String label) {
      super(label);
   }

   public final void actionPerformed(ActionEvent event) {
   }
}
