/*
 * Hooks a ComicOrderPage owner supplies: onSuccess after a successful order, onBack from the back
 * command.
 */
package unnamed;

public interface OrderCallback {
   void onSuccess();

   void onBack();
}
