/*
 * Background thread that sends the tracker's recent-watch value once.
 */
package unnamed;

final class SubmitThread extends Thread {
   private final PageTracker tracker;

   SubmitThread(PageTracker tracker) {
      this.tracker = tracker;
   }

   public final void run() {
      PageTracker.sendValue(this.tracker);
   }
}
