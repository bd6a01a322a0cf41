/*
 * Asks the user to confirm a comic order, then passes the listener's page, product id, product
 * type and the page's isNotFirst value to ComicOrderPage.order.
 */
package unnamed;

final class OrderConfirmThread extends Thread {
   private final OrderClickListener listener;

   OrderConfirmThread(OrderClickListener listener) {
      this.listener = listener;
   }

   public final void run() {
      // The order goes ahead only when Dialogs.show returns false, given "取消" and "确定" as the two
      // button labels.
      boolean confirmed = !Dialogs.show("提示", "确定订购？", "取消", "确定");
      if(confirmed) {
         ComicOrderPage page = OrderClickListener.getOrder(this.listener);
         String productId = OrderClickListener.getProductId(this.listener);
         String productType = OrderClickListener.getProductType(this.listener);
         // Same field as page above, so both references are the same object.
         ComicOrderPage samePage = OrderClickListener.getOrder(this.listener);
         boolean notFirst = ComicOrderPage.isNotFirst(samePage);
         ComicOrderPage.order(page, productId, productType, notFirst);
      }

   }
}
