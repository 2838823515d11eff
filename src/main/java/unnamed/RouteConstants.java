/*
 * Holds string constants for page routing: the keys open_from and back_route, plus nested value
 * groups. OpenFromValues lists the values that mark where a page was opened from, and PushOrigin
 * holds the single value for launches from a push.
 */
package unnamed;

/**
 * @description 页面路由常量
 */
public interface RouteConstants {

    /**
     * 启动来源的键
     */
    String openFrom = "open_from";
    /**
     * 页面返回路由键
     */
    String backRoute = "back_route";


    /**
     * 页面打开来源的常量值，可用来区分各种不同的页面启动来源
     */
    interface OpenFromValues {
        /**
         * Each value must be matched exactly as written, since spelling styles differ between
         * entries, some snake_case and some camelCase.
         */
        String external = "external";
        String launchMain = "launch_main";
        String wheel = "wheel";
        String signFuli = "sign_fuli";
        String withdraw = "withdraw";
        String scenesdkSign = "scenesdk_sign";
        String exchange = "exchange";
        String bqgame = "bqgame";
        String novel = "novel";
        String tuia = "tuia";
        String idiomAnswer = "idiom_answer";
        String webview = "webview";
        String miniprogram = "miniprogram";
        String video = "video";
        String luckReversal = "luckReversal";
        String shareMiniprogram = "share_miniprogram";
        String generalDialog = "generalDialog";
        String qzxSignInDialog = "qzxSignInDialog";
        String zjtxNewUserDialog = "zjtxNewUserDialog";
        String jddFirstDialog = "jddFirstDialog";
        String wall = "wall";
        String news = "news";
        String csjGame = "csj_game";
        String pipiGame = "pipi_game";
        String ownerJumpProtocol = "ownerJumpProtocol";
        String commonadDownload = "commonad_download";
        String mustangDownload = "mustang_download";
    }

    /**
     * 页面推送来源的常量值，用来区分是否是通过推送来源启动的页面
     */
    interface PushOrigin {
        String pushSource = "push";
    }
}
