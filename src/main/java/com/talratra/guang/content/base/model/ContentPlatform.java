package com.talratra.guang.content.base.model;

/**
 * 支持的媒体
 *
 */
public @interface ContentPlatform {

    /**
     * 穿山甲
     */
    String CSJ = "CSJ";

    /**
     * 百度
     */
    String BAIDU = "baidu";

    /**
     * 快手
     */
    String KUAISHOU = "kuaishou";

    /**
     * 聚享玩
     */
    String JUXIANGWAN = "juxiangwan";

    /**
     * 小满
     */
    String XIAOMAN = "xiaoman";

}
