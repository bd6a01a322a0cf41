/*
 * After about five seconds, stops the owner's view and clears it, on its own thread.
 */
package unnamed;

final class LongPauseResetThread extends Thread {
   private final GameLoop owner;

   LongPauseResetThread(GameLoop owner) {
      this.owner = owner;
   }

   public final void run() {
      try {
         // An interrupt during the wait runs the same stop-and-clear early.
         Thread.sleep(5000L);
      } catch (InterruptedException e) {
         GameLoop.getView(this.owner).running = false;
         GameLoop.clearView(this.owner, (LoadingSplashCanvas)null);
      }

      GameLoop.getView(this.owner).running = false;
      GameLoop.clearView(this.owner, (LoadingSplashCanvas)null);
   }
}
