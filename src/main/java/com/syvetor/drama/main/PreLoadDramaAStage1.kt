/*
 * Requests three ad placements from ACompareLoadCenter when the red-pocket check returns true,
 * each tied to the activity given at construction. A false result loads nothing, and nextStep is
 * never read.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.drama.a.ACompareLoadCenter

import unnamed.StringDecoder

/**
 * 预加载广告位
 */
class PreLoadDramaAStage1(private val activity: Activity): ((Boolean, Int) -> Unit) {

    override fun invoke(result: Boolean, nextStep: Int) {
        if (result) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // The three requests are issued one after another through the shared
            // ACompareLoadCenter.instance, which every stage uses. A failure in one is not checked
            // here before the next is issued.
            ACompareLoadCenter.instance.loadPlacement(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                activity
            )
            ACompareLoadCenter.instance.loadPlacement(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                activity
            )
            ACompareLoadCenter.instance.loadPlacement(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                activity
            )
        }
    }
}
