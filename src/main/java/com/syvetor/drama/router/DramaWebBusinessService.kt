/*
 * Registers at the router's web business path and returns a new DramaWebInterface as the JS bridge
 * module on each call; init does nothing.
 */
package com.syvetor.drama.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.basis.componentprovider.web.IWebBusinessService
import com.syvetor.drama.web.DramaWebInterface
import unnamed.JsBridgeModule

@Route(path = "/web_business/service/main")
class DramaWebBusinessService : IWebBusinessService {

    override fun init(context: Context?) {

    }
    override fun createWebInterface(): JsBridgeModule {
        return DramaWebInterface()
    }

}
