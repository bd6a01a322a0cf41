/*
 * Sends page-position records to the server on background threads: submit always sends the
 * recent-watch value, and report sends a page mark only when online.
 */
package unnamed;

public final class PageTracker extends PageRecord {
   public final void submit() {
      (new SubmitThread(this)).start();
   }

   public final void report() {
      if (GlobalState.online) {
         (new ReportThread(this)).start();
      }
   }

   static void sendValue(PageTracker tracker) {
      // 1 when online, 2 otherwise
      int mode;
      if (GlobalState.online) {
         mode = 1;
      } else {
         mode = 2;
      }

      // Example: opusId 7, contentId 3, pageNumber 12 while online gives "&value=2,7,3,12,0,1,1"
      // after the base URL and action.
      HttpClient.request((new StringBuffer()).append(ApiConfig.baseUrl).append(ApiConfig.updateRecentWatchAction).append("&value=2,").append(tracker.opusId).append(",").append(tracker.contentId).append(",").append(tracker.pageNumber).append(",0,").append(mode).append(",1").toString(), true);
   }

   static void sendPageView(PageTracker tracker) {
      // The query carries opus_id, content_id, a fixed chann_id of 2 and the page number.
      HttpClient.request((new StringBuffer()).append(ApiConfig.baseUrl).append(ApiConfig.addMarkAction).append("&opus_id=").append(tracker.opusId).append("&content_id=").append(tracker.contentId).append("&chann_id=2&page=").append(tracker.pageNumber).toString(), true);
   }
}
