/*
 * Opens policy, agreement, settings and feedback web pages through LaunchRouter.openRoute. Each
 * method builds a URL, mostly under ApiHelper.getCommerceBaseUrl(), with product ID and channel
 * read from the AppConfig2 instance that ServiceLocator supplies. It wraps the URL in a webview
 * route JSON string and hands that string to the router. openAppSettings instead opens the system
 * app details screen.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

/**
 * 政策与协议网页导航类
 * 负责打开各类政策文档和协议网页
 */
public class PolicyWebNavigator {

    /**
     * 打开隐私政策页面
     */
    public static void showPrivacyPolicy(Context act) {
        AppConfig2 appConfig = ServiceLocator.get(AppConfig2.class);
        String productId = appConfig.getProductId();
        String channel = appConfig.getChannel();
        String privacyUrl = appConfig.getPrivacyPolicyUrl();
        // type=1 is used for the privacy page. The other methods use 2 for the user agreement, 3
        // for the SDK list, 4 for the personal info list and 5 for the permission list.
        String defaultUrl = ApiHelper.getCommerceBaseUrl() + "scenead-frontend/agreement?type=1&prdId=" + productId + "&channel=" + channel;

        // A configured URL takes precedence. The built default is used only when
        // getPrivacyPolicyUrl() returns null or empty, since TextUtils.isEmpty treats both alike.
        String url = TextUtils.isEmpty(privacyUrl) ? defaultUrl : privacyUrl;
        // LaunchRouter interprets this JSON: type webview with param.htmlUrl carries the page
        // address, and withHead and title go along with it.
        String json = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + url + "\",\"withHead\":true,\"title\":隐私政策}}";
        LaunchRouter.openRoute(act, json);
    }

    /**
     * 打开用户协议页面
     */
    public static void showUserAgreement(Context act) {
        AppConfig2 appConfig = ServiceLocator.get(AppConfig2.class);
        String productId = appConfig.getProductId();
        String channel = appConfig.getChannel();
        String agreementUrl = appConfig.getUserAgreementUrl();
        String defaultUrl = ApiHelper.getCommerceBaseUrl() + "scenead-frontend/agreement?type=2&prdId=" + productId + "&channel=" + channel;

        // Same fallback as the privacy page, using getUserAgreementUrl() and type=2.
        String url = TextUtils.isEmpty(agreementUrl) ? defaultUrl : agreementUrl;
        String json = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + url + "\",\"withHead\":true,\"title\":用户协议}}";
        LaunchRouter.openRoute(act, json);
    }

    /**
     * 打开隐私设置页面
     */
    public static void showPrivacySettings(Context act) {
        // No product or channel parameters are added for this page.
        String url = ApiHelper.getCommerceBaseUrl() + "scenead-frontend/entry-set";
        String json = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + url + "\",\"withHead\":true,\"title\":隐私设置}}";
        LaunchRouter.openRoute(act, json);
    }

    /**
     * 打开通知消息页面
     */
    public static void showNotifyMessages(Context context) {
        AppConfig2 appConfig = ServiceLocator.get(AppConfig2.class);
        String productId = appConfig.getProductId();
        String deviceId = "";
        // A null or empty device ID leaves deviceId as the empty string, so the URL still carries
        // the deviceId parameter.
        if (!TextUtils.isEmpty(appConfig.getDeviceId())) {
            try {
                deviceId = DeviceIdEncoder.encode(appConfig.getDeviceId());
            } catch (Exception e) {
                // Encoding failures are rethrown unchecked, so this method throws instead of
                // opening the page.
                throw new RuntimeException(e);
            }
        }
        String url = ApiHelper.getCommerceBaseUrl() + "scenead-frontend/notifyMsg-page?prdId=" + productId + "&deviceId=" + deviceId;
        // This route carries only htmlUrl, without withHead or title.
        String json = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + url + "\"}}";
        LaunchRouter.openRoute(context, json);
    }

    /**
     * 打开第三方SDK列表页面
     */
    public static void showThirdPartySdkList(Context context) {
        AppConfig2 appConfig = ServiceLocator.get(AppConfig2.class);
        String productId = appConfig.getProductId();
        String channel = appConfig.getChannel();
        String url = ApiHelper.getCommerceBaseUrl() + "scenead-frontend/agreement?type=3&prdId=" + productId + "&channel=" + channel;
        String json = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + url + "\",\"withHead\":true,\"title\":第三方SDK列表}}";
        LaunchRouter.openRoute(context, json);
    }

    /**
     * 打开应用详情设置
     */
    public static void openAppSettings() {
        // Uses utilcode's AppUtils to open the system details screen for this app, so no Context
        // parameter is needed.
        AppUtils.launchAppDetailsSettings();
    }

    /**
     * 打开意见反馈页面
     */
    public static void showFeedback(Context context) {
        String url = ApiHelper.getCommerceBaseUrl() + "scenead-frontend/user/feedback";
        String json = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + url + "\",\"withHead\":true,\"title\":意见反馈}}";
        LaunchRouter.openRoute(context, json);
    }

    /**
     * 打开权限列表页面
     */
    public static void showPermissionList(Context context) {
        AppConfig2 appConfig = ServiceLocator.get(AppConfig2.class);
        String productId = appConfig.getProductId();
        String channel = appConfig.getChannel();
        // The permission list uses type=5, while the personal info list below uses type=4.
        String url = ApiHelper.getCommerceBaseUrl() + "scenead-frontend/agreement?type=5&prdId=" + productId + "&channel=" + channel;
        String json = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + url + "\",\"withHead\":true,\"title\":权限列表}}";
        LaunchRouter.openRoute(context, json);
    }

    /**
     * 打开个人信息收集清单
     */
    public static void showPersonalInfoList(Context context) {
        AppConfig2 appConfig = ServiceLocator.get(AppConfig2.class);
        String productId = appConfig.getProductId();
        String channel = appConfig.getChannel();
        String url = ApiHelper.getCommerceBaseUrl() + "scenead-frontend/agreement?type=4&prdId=" + productId + "&channel=" + channel;
        String json = "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"" + url + "\",\"withHead\":true,\"title\":个人信息收集清单}}";
        LaunchRouter.openRoute(context, json);
    }
}
