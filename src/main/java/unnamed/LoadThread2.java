/*
 * Runs the owner's waitUntilReady on a separate thread so the caller that starts it is not
 * blocked.
 */
package unnamed;

final class LoadThread2 extends Thread {
   private final GameLoop owner;

   LoadThread2(GameLoop owner) {
      this.owner = owner;
   }

   public final void run() {
      GameLoop.waitUntilReady(this.owner);
   }
}
