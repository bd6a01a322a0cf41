/*
 * Background thread that sends one page-view mark for its tracker.
 */
package unnamed;

final class ReportThread extends Thread {
   private final PageTracker tracker;

   ReportThread(PageTracker tracker) {
      this.tracker = tracker;
   }

   public final void run() {
      PageTracker.sendPageView(this.tracker);
   }
}
