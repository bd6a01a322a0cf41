/*
 * Back command for the comic order page; activating it calls onBack on the OrderCallback stored in
 * that page.
 */
package unnamed;

final class ComicBackButton extends Button {
   private final ComicOrderPage page;

   ComicBackButton(ComicOrderPage page, String text) {
      super(text);
      this.page = page;
   }

   public final void actionPerformed(ActionEvent event) {
      ComicOrderPage.getCallback(this.page).onBack();
   }
}
