/*
 * Button handler for rows whose isSubscribe is not "1". On click it calls ConsumptionPage.purchase
 * directly with the stored id and type, so the request runs on the thread that delivers the event.
 */
package unnamed;

final class PurchaseListener implements ActionListener {
   private final String productId;
   private final String productType;
   private final ConsumptionPage page;

   PurchaseListener(ConsumptionPage page, String productId, String productType) {
      this.page = page;
      this.productId = productId;
      this.productType = productType;
   }

   public final void actionPerformed(ActionEvent event) {
      ConsumptionPage.purchase(this.page, this.productId, this.productType);
   }
}
