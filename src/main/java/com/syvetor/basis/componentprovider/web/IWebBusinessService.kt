package com.syvetor.basis.componentprovider.web

import com.alibaba.android.arouter.facade.template.IProvider
import unnamed.JsBridgeModule

/** The web module's provider (DramaWebBusinessService): hands out the JS bridge module for the app's web views. */
interface IWebBusinessService : IProvider {

    /**
     * Non-null return, so callers use the module without a null check.
     */
    fun createWebInterface(): JsBridgeModule
}
