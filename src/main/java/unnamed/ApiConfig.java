/*
 * Holds the program's shared settings as mutable static fields: build identification, screen and
 * font size, the running application and screen manager, timing defaults, the server address and
 * action names, and the user's profile strings. Request addresses are built by joining baseUrl,
 * one action name and query parameters, as CartoonHomePage does. None of the fields is final, so
 * any class can change a value and every later reader sees the change.
 */
package unnamed;

import com.brinofen.cartoon.CartoonV2;

public final class ApiConfig {
    public static boolean debugMode = false;

    public static String version = "2.2.0";
    public static String buildNumber = "12112171";
    public static String appName = "CartoonKjavaRMS";

    public static ContentApi loginState;
    public static long serverTimeOffset;
    public static String clientInfo;
    public static ScreenManager screenManager;
    /**
     * Read when sizing the "more" buttons in CartoonHomePage, whose padding is two thirds of this
     * value; left at its default of 0 it gives zero padding.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int fontSize = 0;
    public static CartoonV2 cartoonApp;

    public static int autoPlaySeconds = 3;
    public static int backlightSeconds = 6;

    // API基础地址
    public static String baseUrl = "http://wap.comic.example/ClientKJAVA/android.action?action=";

    // API接口名称
    public static String userLoginAction = "user_login";  // 用户登录
    /**
     * Each action value is appended directly after the action= parameter at the end of baseUrl, so
     * any further parameters must start with &. The string is sent exactly as written, spelling
     * included.
     */
    public static String hotKeyQueryAction = "hot_key_query";  // 热门关键字查询
    public static String contentSearchAction = "content_search";  // 内容搜索
    public static String nodeQueryAction = "node_query";  // 节点查询
    public static String secondNodeQueryAction = "second_node_query";  // 二级节点查询
    /**
     * Used both for the unpaged addresses behind the "more" buttons and, with cur_page and
     * page_size added, for the three-item previews on the home and ranking tabs.
     */
    public static String opusListQueryAction = "query_opusList";  // 作品列表查询
    /**
     * ThemeClickListener appends theme_id and chann_id to this action.
     */
    public static String categoryContentAction = "catagory_queryContent";  // 分类内容查询
    public static String pageQueryAction = "page_query";  // 分页查询
    public static String opusDetailQueryAction = "opus_queryDetail";  // 作品详情查询
    public static String nextInfoQueryAction = "query_next_info";  // 下一信息查询
    public static String addMarkAction = "add_mark";  // 添加书签
    public static String userMarkQueryAction = "user_queryMark";  // 用户书签查询
    public static String markDetailQueryAction = "query_mark_detail";  // 书签详情查询
    public static String favorSubmitAction = "favor_submit";  // 收藏提交
    public static String subscribeSubmitAction = "subscribe_submit";  // 订阅提交
    public static String commentSubmitAction = "comment_submit";  // 评论提交
    public static String opusCommentsQueryAction = "opus_queryComments";  // 作品评论查询
    public static String cancelOpusFavorAction = "concel_opus_favor";  // 取消作品收藏
    public static String cancelFavorAction = "concel_favor";  // 取消收藏
    public static String cancelMarkAction = "concel_mark";  // 取消书签
    public static String cancelSubscribeAction = "cancel_subscribe";  // 取消订阅
    public static String cancelOpusSubscribeAction = "cancel_opus_subscribe";  // 取消作品订阅
    public static String updateRecentWatchAction = "update_recentWatch";  // 更新最近观看
    public static String queryRecentWatchAction = "query_recentWatch";  // 查询最近观看
    public static String userUpdateInfoAction = "user_updateInfo";  // 更新用户信息
    public static String userFavorQueryAction = "user_queryFavor";  // 用户收藏查询
    public static String userSubscriptionQueryAction = "user_querySubscription";  // 用户订阅查询
    public static String authContentAction = "auth_content";  // 内容鉴权
    public static String subscribeProductAction = "subscribe_product";  // 订阅产品
    public static String querySubscriptionStatusAction = "query_subscription_status";  // 查询订阅状态
    public static String unSubscribeProductAction = "unSubscribe_product";  // 取消订阅产品

    /**
     * The profile and download strings start as empty strings rather than null.
     */
    public static String downloadPath = "";
    public static PlayCallback downloadCallback;
    public static String nickName = "";
    public static String sex = "";
    public static String birthYear = "";
    public static String birthMonth = "";
    public static String signature = "";
}
