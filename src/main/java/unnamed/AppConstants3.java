/*
 * Holds constants shared across the program. They cover query-parameter names and their values for
 * styling a page's back button, bar and status bar, relative page and API paths, bundle keys,
 * Android package names, a URL scheme, host names and version parameter names. Every member is
 * static and every member but nativeAppHost is final, so that one field alone can be reassigned at
 * runtime, and every reader then sees the new value.
 */
package unnamed;

/**
 * 常量类
 */
public class AppConstants3 {
    public static final String blankValue1 = "";

    public static final String blankValue2 = "";

    public static final String emptyValue = "";

    /**
     * The value constants that follow (backArrowValue, the corner values, the colour names) are
     * not tied to any parameter name here, so the caller decides which key each value is sent
     * under.
     */
    public static final String backButtonIconParam = "back_button_icon";

    public static final String backButtonColorParam = "back_button_color";

    public static final String backArrowValue = "back_arrow";

    public static final String downArrowValue = "down_arrow";

    public static final String closeValue = "close";

    public static final String backButtonPositionParam = "back_button_position";

    public static final String topLeftValue = "top_left";

    public static final String topRightValue = "top_right";

    public static final String bottomLeftValue = "bottom_left";

    public static final String bottomRightValue = "bottom_right";

    /**
     * hideBackButtonParam and hideBackBtnParam are distinct keys ("hide_back_button" versus
     * "hide_back_btn"), so a lookup under one never matches a value stored under the other.
     */
    public static final String hideBackButtonParam = "hide_back_button";

    public static final String hideBarParam = "hide_bar";

    public static final String hideMoreParam = "hide_more";

    public static final String hideBackBtnParam = "hide_back_btn";

    public static final String blackColor = "black";

    public static final String whiteColor = "white";

    /**
     * The four status-bar keys are all different strings, so a value set under one is not found
     * under the others.
     */
    public static final String statusBarColorParam = "status_bar_color";

    public static final String statusBarTextColorParam = "status_bar_text_color";

    public static final String statusBarBackgroundParam = "status_bar_background";

    public static final String statusBarBgColorParam = "status_bar_bg_color";

    public static final String hideStatusBarParam = "hide_status_bar";

    public static final String pageKeepAliveParam = "page_keep_alive";

    /**
     * Unlike the snake_case keys around it, this key is camelCase, so it has to be matched exactly
     * as written.
     */
    public static final String disableHistoryParam = "disableHistory";

    /**
     * The paths carry no leading slash or host; a caller must join them to a base address itself.
     */
    public static final String taskPagePath = "page/task";

    public static final String questionsPagePath = "page/questions";

    public static final String taskMealPagePath = "page/task_meal";

    public static final String taskListPath = "task/list";

    public static final String taskInfoPath = "task/task_info";

    public static final String profitsPagePath = "page/profits";

    /**
     * These two are profitsPagePath with a query already appended, so any further parameter must
     * be joined with "&" and not "?", for example cashProfitsPagePath + "&a=1".
     */
    public static final String cashProfitsPagePath = "page/profits?record_active_type=cash";

    public static final String goldProfitsPagePath = "page/profits?record_active_type=gold";

    public static final String apprenticesPagePath = "page/apprentices";

    /**
     * Same value as apprenticesPagePath, so an equals test against either constant gives the same
     * answer.
     */
    public static final String apprenticesPathAlt = "page/apprentices";

    public static final String withdrawPagePath = "page/withdraw";

    public static final String feedbackPagePath = "page/feedback";

    public static final String invitationCodePagePath = "page/invitation_code";
    public static final String popUpTreasurePath = "pop_up/treasure";

    public static final String bundleUrlKey = "bundle_url";
    public static final String webviewTitleBundleKey = "bundle_user_webview_title";
    public static final String userInfoPath = "user/info";
    public static final String popupGetPath = "popup/get";
    public static final String popupMentorNotifyPath = "popup/mentor_notify";

    public static final String weixinAccessTokenPath = "take_cash/weixin_access_token";
    public static final String widgetEntryPath = "widget/entry";
    public static final String walletInnerInfoPath = "wallet/inner/info";

    public static final String getRewardParam = "get_reward";
    public static final String crossZoneZlinkParam = "crosszone_zlink";
    public static final String postInviteCodeParam = "post_invite_code";
    public static final String widgetKvsPath = "widget/kvs";
    public static final String destroyWalletAlertPath = "wallet/destroy/alert";
    public static final String reportCommonPath = "report/common";
    /**
     * The trailing slash lets an id be appended directly: taskDonePathPrefix + "42" gives
     * "task/done/42".
     */
    public static final String taskDonePathPrefix = "task/done/";
    public static final String excitationCallbackPath = "callback/excitation";
    public static final String withdrawResultPagePath = "page/withdraw_result";

    /**
     * Android application package names, in the form the package manager uses to identify an
     * installed app.
     */
    public static final String alipayPackageName = "com.eg.android.AlipayGphone";

    public static final String wechatPackageName = "com.tencent.mm";

    /**
     * Not final, so code anywhere can reassign this host at runtime; any string built from it
     * earlier keeps the old value.
     */
    public static String nativeAppHost = "http://nativeapp.toutiao.com";

    public static final String startRewardVideoParam = "start_reward_video";

    /**
     * Scheme only, with no "://" suffix, so it can be compared with a parsed Uri's scheme.
     */
    public static final String sslocalScheme = "sslocal";

    /**
     * All three polaris host constants hold the same string, so a host check against any one of
     * them gives the same result.
     */
    public static final String polarisHostPrimary = "polaris";

    public static final String polarisHostSecondary = "polaris";

    public static final String polarisHostTertiary = "polaris";

    public static final String urlParam = "url";

    public static final String codeParam = "code";

    public static final String intentParam = "intent";

    public static final String titleParam = "title";

    public static final String fallbackParam = "fallback";

    public static final String refererHeader = "Referer";

    /**
     * Parameter names for version information, paired as name/code for each component.
     */
    public static final String luckycatVersionNameParam = "luckycat_version_name";

    public static final String luckycatVersionCodeParam = "luckycat_version_code";

    public static final String luckycatTobVersionNameParam = "luckycat_tob_version_name";

    public static final String luckycatTobVersionCodeParam = "luckycat_tob_version_code";

    public static final String luckycatTobSsidParam = "luckycat_tob_ssid";

    public static final String hostVersionNameParam = "host_version_name";

    public static final String hostVersionCodeParam = "host_version_code";

    public static final int defaultFlag = 1;

    public static final String projectModeSetDidKey = "project_mode_set_did";

    public static final String browserFragmentTagKey = "browser_fragment_tag";
}
