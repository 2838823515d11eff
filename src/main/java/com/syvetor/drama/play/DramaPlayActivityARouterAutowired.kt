/*
 * Copies launch parameters from the intent's extras into a DramaPlayActivity instance, one field
 * at a time. Each field is read with its current value as the default, so a missing extra leaves
 * whatever the activity already held. String fields check for a null extras Bundle first and keep
 * their value when there is none. Int fields use getIntExtra, which returns the default on its own
 * when the key or the extras are missing.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecoder

/**
 * Fills DramaPlayActivity's routed fields from the launching intent's extras.
 */
class `DramaPlayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    /**
     * The target must be a DramaPlayActivity; any other object makes the cast below throw
     * ClassCastException before any field is written.
     */
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DramaPlayActivity
        // With null extras the field is assigned its own value. Otherwise getString returns the
        // current dramaId when the decoded key has no mapping.
        substitute.dramaId = (if (substitute.intent.extras == null) substitute.dramaId else substitute.intent.extras!!.getString(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), substitute.dramaId
        ))
        // Unlike the string fields, no null check is needed here because getIntExtra falls back to
        // the current value of from.
        substitute.from = substitute.getIntent().getIntExtra(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), substitute.from
        )
        substitute.moduleName = (if (substitute.intent.extras == null) substitute.moduleName else substitute.intent.extras!!.getString(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), substitute.moduleName
        ))
        substitute.moduleOrder = substitute.getIntent().getIntExtra(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), substitute.moduleOrder
        )
        substitute.searchKeywords =
            (if (substitute.intent.extras == null) substitute.searchKeywords else substitute.intent.extras!!.getString(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), substitute.searchKeywords
            ))
        substitute.continueEntrance =
            (if (substitute.intent.extras == null) substitute.continueEntrance else substitute.intent.extras!!.getString(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), substitute.continueEntrance
            ))
        substitute.dramaSourceType = substitute.getIntent().getIntExtra(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), substitute.dramaSourceType
        )
    }

}
