/*
 * Copies the four Autowired values of KSDramaPlayFragment from its arguments Bundle, and each
 * field keeps its current value when its key is absent.
 */
package com.syvetor.drama.play.ks

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecoder

class `KSDramaPlayFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The target must be a KSDramaPlayFragment with non-null arguments; a null target or null
        // arguments throws.
        val substitute = target as KSDramaPlayFragment?
        substitute!!.moduleName = substitute.getArguments()!!
            .getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.moduleName)
        // The integer is read with getInt, using the current moduleOrder as its default.
        substitute.moduleOrder = substitute.getArguments()!!
            .getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.moduleOrder)
        substitute.searchKeywords = substitute.getArguments()!!
            .getString(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                substitute.searchKeywords
            )
        substitute.continueEntrance = substitute.getArguments()!!
            .getString(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                substitute.continueEntrance
            )
    }
}
