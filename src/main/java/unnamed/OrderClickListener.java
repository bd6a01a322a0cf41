/*
 * Click handler for one comic product button. It keeps the page, product id and product type. On
 * click it starts an OrderConfirmThread, so the confirmation dialog and the order request run off
 * the event thread. The static getters give that thread access to the stored values.
 */
package unnamed;

final class OrderClickListener implements ActionListener {
   private final String productId;
   private final String productType;
   private final ComicOrderPage order;

   OrderClickListener(ComicOrderPage order, String productId, String productType) {
      this.order = order;
      this.productId = productId;
      this.productType = productType;
   }

   /**
    * A new thread is started on every click, so repeated clicks each run their own confirmation
    * and order.
    */
   public final void actionPerformed(ActionEvent event) {
      OrderConfirmThread confirmThread = new OrderConfirmThread(this);
      confirmThread.start();
   }

   static String getProductId(OrderClickListener listener) {
      return listener.productId;
   }

   static String getProductType(OrderClickListener listener) {
      return listener.productType;
   }

   static ComicOrderPage getOrder(OrderClickListener listener) {
      return listener.order;
   }
}
