/*
 * Base page-position record with opus, content and page numbers; report and submit do nothing here
 * and are overridden by PageTracker.
 */
package unnamed;

public class PageRecord {
   public int opusId;
   public int contentId;
   public int pageNumber;

   public void report() {
   }

   public void submit() {
   }
}
