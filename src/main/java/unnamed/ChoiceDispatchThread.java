/*
 * Picks an upgrade prompt from the owner's update type after a short delay, on its own thread.
 */
package unnamed;

final class ChoiceDispatchThread extends Thread {
   private final GameLoop owner;

   ChoiceDispatchThread(GameLoop owner) {
      this.owner = owner;
   }

   public final void run() {
      try {
         // An interrupt only cuts the one-second wait short; the check below still runs.
         Thread.sleep(1000L);
      } catch (InterruptedException e) {
      }

      if (GameLoop.getUpdateType(this.owner).equals("1")) {
         GameLoop.showVersionUpgradeDialog(this.owner);
      } else if (GameLoop.getUpdateType(this.owner).equals("2")) {
         GameLoop.showForcedUpgradeDialog(this.owner);
      }
   }
}
