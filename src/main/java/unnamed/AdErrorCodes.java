/*
 * Holds fixed Chinese failure messages for ad loading, such as fill timeout or no ad rules, plus
 * numeric error codes.
 */
package unnamed;

public class AdErrorCodes {
    /**
     * The number in each constant's name is only an index and does not match any of the integer
     * codes below.
     */
    public static final String ERROR_MESSAGE_1 = "bid竞胜但低于门槛值";
    public static final String ERROR_MESSAGE_10 = "BID算法策略没有下发瀑布流配置";
    public static final String ERROR_MESSAGE_11 = "填充超时";
    public static final String ERROR_MESSAGE_12 = "S2S解析价格失败";
    public static final String ERROR_MESSAGE_13 = "该广告位已经过期了";
    public static final String ERROR_MESSAGE_14 = "广告引用已置空";
    public static final String ERROR_MESSAGE_15 = "该广告位已经展示过了";
    public static final String ERROR_MESSAGE_16 = "S2S获取价格超时";
    public static final String ERROR_MESSAGE_17 = "激励失败";
    public static final String ERROR_MESSAGE_18 = "S2S接口报错";
    public static final String ERROR_MESSAGE_2 = "所有广告源加载失败";
    public static final String ERROR_MESSAGE_3 = "BID算法策略获取瀑布流超时";
    public static final String ERROR_MESSAGE_4 = "token为空";
    public static final String ERROR_MESSAGE_5 = "广告源加载超时";
    public static final String ERROR_MESSAGE_6 = "没有广告规则配置";
    public static final String ERROR_MESSAGE_7 = "BID算法策略不能使用普通瀑布流组";
    public static final String ERROR_MESSAGE_8 = "广告容器为空";
    public static final String ERROR_MESSAGE_9 = "没有广告填充";
    /**
     * Holds -500, the only negative value among these codes.
     */
    public static final int ERROR_CODE_500 = -500;
    public static final int ERROR_CODE_503 = 503;
    public static final int ERROR_CODE_506 = 506;
    public static final int ERROR_CODE_507 = 507;
    public static final int ERROR_CODE_515 = 515;
    public static final int ERROR_CODE_701 = 701;
}
