/*
 * Copies a string argument into DramaInnerBuyFragment.activityPageEntry under a StringDecoder key,
 * keeping the current value as the default when the key is absent.
 */
package com.syvetor.drama.innerbuy

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import unnamed.StringDecoder

// Injects the @Autowired arguments of DramaInnerBuyFragment

class `DramaInnerBuyFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as DramaInnerBuyFragment
    // getArguments() is asserted non-null, so the fragment must carry an arguments bundle.
    substitute.activityPageEntry = substitute.getArguments()!!.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.activityPageEntry)
  }
}
