/*
 * Builds a purchase screen for paid comic or animation content from a product JSON string, then
 * places the order once the user picks a product. The constructor turns the JSON into one button
 * per product. Each button gets an OrderClickListener holding that product's id and type, and the
 * listener's confirmation thread later calls the static order method. order joins the product with
 * the page's site, device, user and content type. It signs and encrypts that string using a
 * server-adjusted timestamp, sends it as the order_msg parameter, and reports the outcome in a
 * dialog.
 */
package unnamed;

import java.util.Date;

public final class ComicOrderPage extends Screen {
   private String comicType;
   private String userId;
   private String deviceId;
   private int siteId;
   private boolean isNotFirst;
   private OrderCallback callback;

   /**
    * Fields are stored before any parsing, so order can use them even when the JSON is bad. On a
    * JsonException the constructor returns early and keeps the header and whatever buttons were
    * already added.
    */
   public ComicOrderPage(String comicType, String userId, String deviceId, int siteId, String productJson, OrderCallback callback) {
      this.userId = userId;
      this.deviceId = deviceId;
      this.comicType = comicType;
      this.siteId = siteId;
      this.callback = callback;
      // Only type "2" gives the comic title; any other value gives the animation title.
      if(comicType.equals("2")) {
         this.setTitle("漫画订购");
      } else {
         this.setTitle("动画订购");
      }

      // An empty-labelled command is added before the back command, so the back command is the
      // second command added.
      Button emptyButton = new Button("");
      this.addCommand(emptyButton);
      ComicBackButton backButton = new ComicBackButton(this, "后退");
      this.addCommand(backButton);
      this.getStyle().setBgColor(3947580);
      GridLayout layout = new GridLayout(2);
      this.setLayout(layout);
      Label header = new Label("本话内容收费");
      header.getStyle().setBgColor(3947580);
      header.getStyle().setPadding(4);
      this.addComponent(header);

      try {
         // Expected shape: package_desc and repeat_tip strings, plus a list array whose items
         // carry productId, name, isSubscribe and product_type.
         JsonObject json = new JsonObject(productJson);
         String packageDesc = json.getString("package_desc");
         String repeatTip = json.getString("repeat_tip");
         JsonArray list = json.getJsonArray("list");
         int count = list.length();
         ComicProductInfo[] products = new ComicProductInfo[count];

         for(int i = 0; i < count; ++i) {
            JsonObject item = list.getJsonObject(i);
            products[i] = new ComicProductInfo(this);
            products[i].productId = item.getString("productId");
            products[i].name = item.getString("name");
            item.getString("isSubscribe");
            products[i].productType = item.getString("product_type");
            String productId = products[i].productId;
            String productType = products[i].productType;
            // Each pass overwrites this page field, so after the loop it is true only when the
            // list holds two or more products. It stays false for one product and keeps its
            // default for an empty list. Every button later reads this single final value, not its
            // own index.
            if(i == 0) {
               this.isNotFirst = false;
            } else {
               this.isNotFirst = true;
            }

            // The id and type are copied into locals so the listener built below captures this
            // product's values.
            ActionButton orderButton = new ActionButton(products[i].name);
            orderButton.getStyle().setMargin(5, 5, 30, 30);
            orderButton.getSelectedStyle().setMargin(5, 5, 30, 30);
            orderButton.getStyle().setPadding(4);
            orderButton.getSelectedStyle().setPadding(4);
            this.addComponent(orderButton);
            orderButton.addActionListener(new OrderClickListener(this, productId, productType));
            // The package description follows the first product's button, so it sits between the
            // first and second buttons.
            if(i == 0) {
               Label descLabel = new Label(packageDesc);
               descLabel.getStyle().setBgColor(3947580);
               descLabel.getStyle().setPadding(4);
               this.addComponent(descLabel);
            }
         }

         // The repeat tip is always added last, after every product button.
         Label tipLabel = new Label(repeatTip);
         tipLabel.getStyle().setBgColor(3947580);
         tipLabel.getStyle().setPadding(4);
         this.addComponent(tipLabel);
      } catch (JsonException e) {
         return;
      }
   }

   /**
    * Static accessor used by ComicBackButton to reach the callback.
    */
   static OrderCallback getCallback(ComicOrderPage page) {
      return page.callback;
   }

   /**
    * Read by OrderConfirmThread; holds the value left by the constructor's loop.
    */
   static boolean isNotFirst(ComicOrderPage page) {
      return page.isNotFirst;
   }

   /**
    * Called from OrderConfirmThread, so the signing and the blocking request run off the event
    * thread.
    */
   static void order(ComicOrderPage page, String productId, String productType, boolean notFirst) {
      LoadingScreen loading = new LoadingScreen();
      loading.show();
      // productId|siteId|productType|deviceId|userId|comicType
      String orderInfo = (new StringBuffer()).append(productId).append("|").append(page.siteId).append("|").append(productType).append("|")
            .append(page.deviceId).append("|").append(page.userId).append("|").append(page.comicType).toString();
      // Local clock time plus ApiConfig.serverTimeOffset. For example, a local time of 1000 ms and
      // an offset of 250 give 1250, which is used both for encryption and in the request.
      long time = (new Date()).getTime();
      String encrypted = null;
      long timestamp = time + ApiConfig.serverTimeOffset;

      // The order string is signed first, then the signed text is encrypted with the timestamp
      // string. If either step throws, the exception is swallowed: encrypted stays null if signing
      // failed, or holds the signed text if encryption failed.
      try {
         encrypted = (new Signer()).sign(orderInfo);
         encrypted = CryptoUtil.encrypt(encrypted, String.valueOf(timestamp));
      } catch (Exception e) {
         ;
      }

      // Encoded before being appended as the order_msg query parameter.
      String encoded = UrlCodec.encode(encrypted);
      String url = (new StringBuffer()).append(ApiConfig.baseUrl).append(ApiConfig.subscribeProductAction).append("&order_msg=").append(encoded).toString();
      LoadingScreen requestLoading = new LoadingScreen();
      requestLoading.show();
      // The same timestamp used for encryption is passed along with the request; a null response
      // means no data came back.
      String response = HttpClient.request(url, true, timestamp);
      if(response == null) {
         Dialogs.show("提示", "返回数据出错", null, "确定");
      } else {
         try {
            JsonObject json = new JsonObject(response);
            String code = json.getString("code");
            // Only code "0" counts as success, and only then is callback.onSuccess called, after
            // the dialog. Any other code shows a failure dialog, and an unparsable body shows the
            // data-error dialog.
            if(code.equals("0")) {
               Dialogs.show("提示", "订购成功", null, "确定");
               page.callback.onSuccess();
            } else {
               Dialogs.show("提示", "订购失败", null, "确定");
            }
         } catch (JsonException e) {
            Dialogs.show("提示", "返回数据出错", null, "确定");
            return;
         }
      }
   }
}
