/*
 * Fills a DramaInnerBuyFragmentB's activityPageEntry and isNewUser from its arguments bundle,
 * passing each field's current value as the default, so a missing key leaves that field unchanged.
 */
package com.syvetor.drama.innerbuy

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecoder

// ARouter resolves this injector by the "$$ARouter$$Autowired" suffix of the target's class name
class `DramaInnerBuyFragmentB$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws ClassCastException for any target that is not a DramaInnerBuyFragmentB.
        val substitute = target as DramaInnerBuyFragmentB
        // getArguments()!! throws if the fragment has no arguments bundle; both bundle keys come
        // from StringDecoder.decode.
        substitute.activityPageEntry = substitute.getArguments()!!
            .getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.activityPageEntry)
        substitute.isNewUser = substitute.getArguments()!!
            .getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.isNewUser)
    }
}
