/*
 * Holds the constants shared between native code and web pages: four numeric status codes,
 * javascript: URLs used to call functions in a page, keys read from response JSON, and names of
 * launch parameters for a web page. The nested interfaces only group the constants and hold no
 * behaviour.
 */
package unnamed;

public interface JsBridgeConstants {
    interface StatusCodes {
        /**
         * These are plain codes 1 to 4, and no meaning is attached here, so compare against them
         * by constant name rather than by literal.
         */
        int codeOne = 1;
        int codeTwo = 2;
        int codeThree = 3;
        int codeFour = 4;
    }

    interface JsScriptNames {
        /**
         * This value ends at the function name, unlike the entries that end in (). Loading it as
         * it stands would not call the function, so the using code must add the call syntax.
         * onCloseAdScript has the same form.
         */
        String adViewListenerScript = "javascript:adViewListener";
        String sdkAdListenerScript = "javascript:sdkAdListener";
        // js用于强制刷新的方法
        String refreshScript = "javascript:refresh()";
        // js用于系统返回键被拦截的回调方法名
        String onBackPressedScript = "javascript:onBackPressed()";
        // js用于onResume回调方法名
        String onResumeScript = "javascript:onResume()";
        // js用于onPause回调方法名
        String onPauseScript = "javascript:onPause()";
        // js用于事件处理的回调方法名
        String handleEventScript = "javascript:handleEvent()";
        // js用于广告关闭的回调方法名
        String onCloseAdScript = "javascript:onCloseAd";
        // js用于通知网页消息的回调方法名
        String onNotifyWebMessageScript = "javascript:onNotifyWebMessage()";
        // 从h5获取数据的方法名
        String getDataFromH5Call = "getDataFromH5";
    }

    interface ResponseKeys {
        String adHeadKey = "adHead";
        /**
         * phead and adHead are separate keys, so a lookup must use the exact string.
         */
        String pheadKey = "phead";
        String dataKey = "data";
    }

    interface WebParamKeys {
        /**
         * Pages and callers match these parameter names as literal strings. Renaming a constant is
         * harmless, but changing a value breaks any code that still sends the old key.
         */
        String backIconLightParam = "backIconLight";
        String statusBarLightParam = "statusBarLight";
        String titleParam = "title";
        String showProgressBarParam = "showProgressBar";
        String htmlUrlParam = "htmlUrl";
        String isFullScreenParam = "isFullScreen";
        String usePostParam = "usePost";
        String postDataParam = "postData";
        String injectJsParam = "injectJS";
        String showToolbarParam = "showToolbar";
        String extraParamsKey = "extraParam";
        String backLaunchParamsKey = "backLaunchParams";
        String controlPageBackParam = "controlPageBack";
        String withHeadParam = "withHead";
        // 是否注入js接口
        String injectJavascriptInterfaceParam = "injectJavascriptInterface";
        String showTitleParam = "showTitle";
        String takeOverBackPressedParam = "takeOverBackPressed";
        // 是否在onResume和onPause时回调
        String callbackWhenResumAndPauseParam = "callbackWhenResumAndPause";
        String adIdParam = "adId";
        String whenLoginReloadPageParam = "whenLoginReloadPage";
        /**
         * This key is snake_case, unlike its camelCase neighbours. LaunchRouter.openRoute reads
         * the same start_from string from a route's param object.
         */
        String startFromParam = "start_from";
        String shareActionParam = "shareAction";
        String styleParam = "style";
        String actionbarColorParam = "actionbarColor";
        String actionbarTitleColorParam = "actionbarTitleColor";
    }
}
