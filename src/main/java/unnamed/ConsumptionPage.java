/*
 * Shows the user's consumption screen: product rows with subscribe or unsubscribe buttons, then a
 * read-only text field. The constructor sets up an empty page and starts a LoadThread, which runs
 * loadProducts off the caller's thread. loadProducts queries subscription status and builds one
 * row per product. Each row's button gets either an UnsubscribeListener or a PurchaseListener.
 * Those listeners call the static unsubscribe and purchase methods. These send the request, show
 * the result, and on success construct a fresh ConsumptionPage, which loads itself again.
 */
package unnamed;

import java.util.Date;

public final class ConsumptionPage extends Screen {
   public ConsumptionPage() {
      this.setTitle("我的消费");
      this.getStyle().setBgColor(3947580);
      GridLayout layout = new GridLayout(2);
      this.setLayout(layout);
      Button emptyButton = new Button("");
      this.addCommand(emptyButton);
      BackButton backButton = new BackButton(this, "后退");
      this.addCommand(backButton);
      // Refreshed while still empty so the page appears at once; loadProducts refreshes again
      // after adding its rows.
      this.refresh();
      Thread loadThread = new LoadThread(this);
      loadThread.start();
   }

   /**
    * Literal, left-to-right, non-overlapping replacement; shown callers always pass a non-empty
    * target. Example: source a\nb with a literal backslash (length 4) and target \n (length 2). At
    * index 1 the match appends "a" plus a newline, sets index to 2 and start to 3. The loop then
    * ends, and the tail "b" is appended.
    */
   private static String replaceAll(String source, String target, String replacement) {
      int sourceLength = source.length();
      int targetLength = target.length();
      // A source shorter than the target cannot contain it, so it is returned as is.
      if(sourceLength < targetLength) {
         return source;
      } else {
         StringBuffer result = new StringBuffer();
         int start = 0;
         int index = 0;

         while(index + targetLength <= sourceLength) {
            String part = source.substring(index, index + targetLength);
            if(part.equals(target)) {
               result.append(source.substring(start, index));
               result.append(replacement);
               // Index moves to the match's last character so the ++index below lands just past
               // it; start marks where unmatched text resumes.
               index = index + targetLength - 1;
               start = index + 1;
            }

            ++index;
         }

         // append whatever follows the last match
         if(start < sourceLength) {
            result.append(source.substring(start, sourceLength));
         }

         return result.toString();
      }
   }

   /**
    * Runs on LoadThread. A null or empty response shows a dialog, adds no rows and skips the
    * refresh.
    */
   static void loadProducts(ConsumptionPage page) {
      String response = HttpClient.request((new StringBuffer()).append(ApiConfig.baseUrl).append(ApiConfig.querySubscriptionStatusAction).toString(), false);
      if(response != null && !response.equals("")) {
         TextField productText = new TextField();

         try {
            JsonObject json = new JsonObject(response);
            String text = json.getString("product_text");
            // Asterisks and spaces are stripped, and each two-character backslash-n sequence
            // becomes a real line break.
            text = replaceAll(text, "*", "");
            text = replaceAll(text, " ", "");
            text = replaceAll(text, "\\n", "\n");
            productText.setText(text);
            // Shifting left by 4 multiplies by 16; a unit size of 10 gives a height of 160.
            productText.setHeight(ScreenMetrics.getInstance().unitSize() << 4);
            productText.setEditable(false);
            JsonArray list = json.getJsonArray("list");
            int count = list.length();
            ProductInfo[] products = new ProductInfo[count];

            for(int i = 0; i < count; ++i) {
               JsonObject item = list.getJsonObject(i);
               products[i] = new ProductInfo(page);
               products[i].productId = item.getString("productId");
               products[i].name = item.getString("name");
               products[i].isSubscribe = item.getString("isSubscribe");
               products[i].productType = item.getString("product_type");
               item.getString("isUnsubscribe");
               products[i].canClick = item.getString("can_click");
               products[i].buttonText = item.getString("button_text");
               String productId = products[i].productId;
               String productType = products[i].productType;
               // Each row is a BorderLayout panel with the product name on the west and its button
               // on the east.
               Panel row = new Panel();
               row.setLayout(new BorderLayout());
               Label nameLabel = new Label(products[i].name);
               ActionButton actionButton = new ActionButton("我要办理");
               row.addComponent("West", nameLabel);
               row.addComponent("East", actionButton);
               // isSubscribe "1" makes the button unsubscribe; any other value makes it purchase.
               // can_click "2" disables the button, and button_text then replaces the placeholder
               // label.
               if(products[i].isSubscribe.equals("1")) {
                  actionButton.addActionListener(new UnsubscribeListener(page, productId, productType));
               } else {
                  actionButton.addActionListener(new PurchaseListener(page, productId, productType));
               }

               if(products[i].canClick.equals("2")) {
                  actionButton.setEnabled(false);
               }

               actionButton.setText(products[i].buttonText);
               page.addComponent(row);
            }

            // The text field is added only after every row has parsed.
            page.addComponent(productText);
         } catch (JsonException e) {
            // On a JsonException, rows already added stay and the text field is left out; the page
            // is still refreshed.
            ;
         }

         page.refresh();
      } else {
         Dialogs.show("提示", "服务端返回数据为空", "", "确定");
      }
   }

   /**
    * Product id and type go into the query string as given. Unlike purchase, the request carries
    * no timestamp.
    */
   static void unsubscribe(ConsumptionPage page, String productId, String productType) {
      String url = (new StringBuffer()).append(ApiConfig.baseUrl).append(ApiConfig.unSubscribeProductAction).append("&product_id=").append(productId)
            .append("&product_type=").append(productType).toString();
      String response = HttpClient.request(url, true);

      try {
         JsonObject json = new JsonObject(response);
         String code = json.getString("code");
         if(code.equals("0")) {
            Dialogs.show("执行结果", "恭喜您，退订成功", null, "确定");
            // On success a new ConsumptionPage is built, and its constructor refreshes it and
            // starts another loader; the current page is not changed.
            new ConsumptionPage();
         } else {
            Dialogs.show("执行结果", json.getString("msg"), null, "确定");
         }
      } catch (JsonException e) {
         return;
      }
   }

   /**
    * Uses the same six-field pipe layout as ComicOrderPage.order, but with a fixed site 506 and -1
    * for the last three fields. For example, product "P1" of type "3" gives "P1|506|3|-1|-1|-1".
    */
   static void purchase(ConsumptionPage page, String productId, String productType) {
      String orderInfo = (new StringBuffer()).append(productId).append("|506|").append(productType).append("|-1|-1|-1").toString();
      long time = (new Date()).getTime();
      long timestamp = time + ApiConfig.serverTimeOffset;
      String encrypted = null;

      // As in ComicOrderPage.order, a failure in signing or encryption is swallowed, leaving null
      // or only the signed text.
      try {
         encrypted = (new Signer()).sign(orderInfo);
         encrypted = CryptoUtil.encrypt(encrypted, String.valueOf(timestamp));
      } catch (Exception e) {
         ;
      }

      String encoded = UrlCodec.encode(encrypted);
      String url = (new StringBuffer()).append(ApiConfig.baseUrl).append(ApiConfig.subscribeProductAction).append("&order_msg=").append(encoded).toString();
      // The timestamp used for encryption is passed with the request as well.
      String response = HttpClient.request(url, true, timestamp);

      try {
         JsonObject json = new JsonObject(response);
         String code = json.getString("code");
         if(code.equals("0")) {
            Dialogs.show("订购结果", "恭喜您，订购成功", null, "确定");
            new ConsumptionPage();
         } else {
            Dialogs.show("订购结果", json.getString("msg"), null, "确定");
         }
      } catch (JsonException e) {
         return;
      }
   }
}
