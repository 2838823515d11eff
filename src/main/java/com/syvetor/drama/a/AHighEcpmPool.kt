/*
 * Keeps one lazily created pool of four AHighEcpmDramaA slots that all share one load callback.
 * That callback passes each loaded slot to every registered callback in the order they were added.
 * loadAll starts loading every slot. getValidCaches asks the cache provider for each slot's
 * entries and merges them into one sorted set.
 */
package com.syvetor.drama.a

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import unnamed.StringDecoder

class AHighEcpmPool private constructor() {

    private val dramaAs: MutableList<AHighEcpmDramaA> = ArrayList()
    private val callbacks: MutableList<(AHighEcpmDramaA) -> Unit> = mutableListOf()
    /**
     * Reads callbacks at the moment a load completes, so callbacks added after loadAll still
     * receive later loads.
     */
    private val onAdLoadedCallback: (AHighEcpmDramaA) -> Unit = { adLoader ->
        callbacks.forEach { it(adLoader) }
    }

    init {
        dramaAs += AHighEcpmDramaA(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ), onAdLoadedCallback)
        dramaAs += AHighEcpmDramaA(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ), onAdLoadedCallback)
        dramaAs += AHighEcpmDramaA(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
        ), onAdLoadedCallback)
        dramaAs += AHighEcpmDramaA(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
        ), onAdLoadedCallback)
    }

    fun loadAll() {
        dramaAs.forEach { it.loadAd() }
    }

    /**
     * List removal goes by equality, so the same lambda instance that was added must be passed in.
     */
    fun removeCallback(ka: (AHighEcpmDramaA) -> Unit) {
        callbacks.remove(ka)
    }

    fun addCallback(ka: (AHighEcpmDramaA) -> Unit) {
        callbacks += ka
    }

    fun getValidCaches(): Set<ValidCache> {
        // A sorted set needs ValidCache to be comparable, and entries that compare as equal
        // collapse into one.
        val cacheSet = sortedSetOf<ValidCache>()
        dramaAs.forEach { item ->
            val tryGet = ComponentManager.instance.getCacheProvider().getValidCaches(item.slotId, 6)
            if (tryGet.isNotEmpty()) {
                cacheSet += tryGet
            }
        }
        return cacheSet
    }

    companion object {
        /**
         * Created on the first access of instance; Kotlin's default lazy mode is synchronized, so
         * only one pool is built.
         */
        private val INSTANCE: AHighEcpmPool by lazy { AHighEcpmPool() }

        val instance: AHighEcpmPool
            get() = INSTANCE
    }

}
