/*
 * Plain holder for one comic product's id, name and type, filled field by field by ComicOrderPage.
 */
package unnamed;

public final class ComicProductInfo {
   public String productId;
   public String name;
   public String productType;

   public ComicProductInfo(ComicOrderPage page) {
   }
}
