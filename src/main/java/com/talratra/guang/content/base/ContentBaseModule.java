/*
 * Identifies the base content module by returning fixed constants: CODE_NAME from codeName and
 * MODULE_CODE 3001 from getCode.
 */
package com.talratra.guang.content.base;

import unnamed.AbstractContentModule;
import unnamed.ContentModule;

/**
 * 基础内容模块，提供模块代码名称与模块代码
 */
public final class ContentBaseModule extends AbstractContentModule implements ContentModule {

    /**
     * 内容默认模块代码名称
     */
    public static final String CODE_NAME = "3.0.0.1.1.syvetor";

    /**
     * 模块代码
     */
    public static final int MODULE_CODE = 3001;

    @Override
    public String codeName() {
        return CODE_NAME;
    }

    @Override
    public int getCode() {
        return MODULE_CODE;
    }

}
