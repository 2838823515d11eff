package com.talratra.guang.content.base.model;

/**
 * 支持的媒体类型
 *
 */
public @interface ContentPlatformType {

    /**
     * 内容类型
     */
    String CONTENT = "PUSH";

    /**
     * 场景类型
     */
    String SCENE = "SCENE";

}
