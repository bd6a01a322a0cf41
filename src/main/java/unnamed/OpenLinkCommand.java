/*
 * Button that opens the owner's trimmed load URL via platformRequest, then ends the application.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

final class OpenLinkCommand extends Button {
   private final GameLoop owner;

   OpenLinkCommand(GameLoop owner, String label) {
      super(label);
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      // A ConnectionNotFoundException is dropped, so the application exits whether or not the
      // request was accepted.
      try {
         GameLoop.setLoadUrl(this.owner, GameLoop.getLoadUrl(this.owner).trim());
         ((MIDlet)ApiConfig.cartoonApp).platformRequest(GameLoop.getLoadUrl(this.owner));
      } catch (ConnectionNotFoundException e) {
      }

      ((MIDlet)ApiConfig.cartoonApp).notifyDestroyed();
   }
}
