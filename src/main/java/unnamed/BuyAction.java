/*
 * Listener bound to one product id; when the buy button fires, it asks the detail page to order
 * that product.
 */
package unnamed;

final class BuyAction implements ActionListener {
    private final String productId;
    private final OpusDetailPage page;

    BuyAction(OpusDetailPage page, String productId) {
        this.page = page;
        this.productId = productId;
    }

    public final void actionPerformed(ActionEvent event) {
        OpusDetailPage.buyOpus(this.page, this.productId);
    }
}
