/*
 * Button handler for rows whose isSubscribe is "1". On click it calls ConsumptionPage.unsubscribe
 * directly with the stored product id and type, so the request runs on the thread that delivers
 * the event.
 */
package unnamed;

final class UnsubscribeListener implements ActionListener {
   private final String productId;
   private final String productType;
   private final ConsumptionPage page;

   UnsubscribeListener(ConsumptionPage page, String productId, String productType) {
      this.page = page;
      this.productId = productId;
      this.productType = productType;
   }

   public final void actionPerformed(ActionEvent event) {
      ConsumptionPage.unsubscribe(this.page, this.productId, this.productType);
   }
}
