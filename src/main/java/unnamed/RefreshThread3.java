/*
 * Runs the owner's login on a separate thread.
 */
package unnamed;

final class RefreshThread3 extends Thread {
   private final GameLoop owner;

   RefreshThread3(GameLoop owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.login();
   }
}
