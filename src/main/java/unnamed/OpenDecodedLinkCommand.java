/*
 * Button that opens the owner's load URL through the platform, after trimming it and passing it
 * through roundTripUtf, then ends the application.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

final class OpenDecodedLinkCommand extends Button {
   private final GameLoop owner;

   OpenDecodedLinkCommand(GameLoop owner, String label) {
      super(label);
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      try {
         // The trimmed value is written back, so later reads of the load URL also see it trimmed.
         GameLoop.setLoadUrl(this.owner, GameLoop.getLoadUrl(this.owner).trim());
         String url = RecordStoreUtil.roundTripUtf(GameLoop.getLoadUrl(this.owner));
         ((MIDlet)ApiConfig.cartoonApp).platformRequest(url);
      } catch (ConnectionNotFoundException e) {
      }

      ((MIDlet)ApiConfig.cartoonApp).notifyDestroyed();
   }
}
