/*
 * After about three seconds, stops the owner's view and clears it, on its own thread.
 */
package unnamed;

final class PausedResetThread extends Thread {
   private final GameLoop owner;

   PausedResetThread(GameLoop owner) {
      this.owner = owner;
   }

   public final void run() {
      try {
         // An interrupt only shortens the wait; the view is stopped and cleared either way.
         Thread.sleep(3000L);
      } catch (InterruptedException e) {
         GameLoop.getView(this.owner).running = false;
         GameLoop.clearView(this.owner, (LoadingSplashCanvas)null);
      }

      GameLoop.getView(this.owner).running = false;
      GameLoop.clearView(this.owner, (LoadingSplashCanvas)null);
   }
}
