/*
 * Background loader for ConsumptionPage: shows a loading screen, then runs loadProducts off the
 * caller's thread.
 */
package unnamed;

final class LoadThread extends Thread {
   private final ConsumptionPage page;

   LoadThread(ConsumptionPage page) {
      this.page = page;
   }

   public final void run() {
      LoadingScreen loading = new LoadingScreen();
      loading.show();
      ConsumptionPage.loadProducts(this.page);
   }
}
