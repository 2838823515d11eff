/*
 * Copies navigation arguments into a CSJDramaPlayFragment's fields when ARouter injects it. Each
 * value is read from the fragment's arguments Bundle, and the field's current value is the default
 * when a key is absent.
 */
package com.syvetor.drama.play.csj

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecoder

// ARouter finds this injector by the "$$ARouter$$Autowired" suffix on the target class name
class `CSJDramaPlayFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast and the !! calls throw if target is null or not a CSJDramaPlayFragment, or if
        // the fragment has no arguments Bundle.
        val substitute = target as CSJDramaPlayFragment?
        substitute!!.dramaId = substitute.arguments!!.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.dramaId)
        substitute.moduleName = substitute.arguments!!.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.moduleName)
        // Bundle.getInt returns the default, which is the current moduleOrder, when the key is
        // missing or holds a non-int value.
        substitute.moduleOrder = substitute.arguments!!.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.moduleOrder)
        substitute.searchKeywords = substitute.arguments!!.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.searchKeywords)
        substitute.continueEntrance = substitute.arguments!!.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.continueEntrance)
    }
}
