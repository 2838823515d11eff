/*
 * Copies a string extra from the launching intent into DramaInnerBuyActivity.activityPageEntry
 * when ARouter injects the activity, looking it up under a StringDecoder key.
 */
package com.syvetor.drama.innerbuy

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import unnamed.StringDecoder

// Injects the @Autowired extras of DramaInnerBuyActivity

class `DramaInnerBuyActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as DramaInnerBuyActivity
    // With no extras bundle, or no entry under that key, the field keeps its current value, which
    // is "" by default.
    substitute.activityPageEntry = if (substitute.getIntent().getExtras() == null) substitute.activityPageEntry else (substitute.getIntent().getExtras()!!.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), substitute.activityPageEntry))
  }
}
