/*
 * Holder for one consumption-page product row: id, name, type, subscription and click flags, and
 * button text, all strings taken from JSON.
 */
package unnamed;

public final class ProductInfo {
   public String productId;
   public String name;
   public String isSubscribe;
   public String productType;
   public String canClick;
   public String buttonText;

   public ProductInfo(ConsumptionPage page) {
   }
}
