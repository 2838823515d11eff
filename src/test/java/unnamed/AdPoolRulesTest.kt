/*
 * Checks, under Robolectric with the test application, how cached ad loaders are ranked, taken and
 * dropped. The loader helper builds each loader from a position config item through
 * AdVersionLoader and marks it loaded, so the loaders differ only in ecpm, cache minutes and
 * priority. The tests put these loaders into AdCacheManager's normal and high-ecpm pools, or hand
 * them to a waterfall layer, and assert which loader comes back. Every test uses its own pool keys
 * or position ids.
 */
package unnamed

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import com.talratra.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the ad pools rest on: which cached ad a position gets, and which cached ads are dropped. */
@RunWith(RobolectricTestRunner::class)
class AdPoolRulesTest {

    private val app = RuntimeEnvironment.getApplication()

    /** A loaded Pangle full-screen loader of one code id, priced at ecpm, usable for minutes in a pool. */
    private fun loader(codeId: String, ecpm: Double, minutes: Int = 30, priority: Int = 0): AdLoader {
        val item = PositionConfigBean.PositionConfigItem().apply {
            adPlatform = "CSJ"
            positionId = codeId
            adType = AdVersionLoader.TYPE_FULL_VIDEO
            this.ecpm = ecpm
            cacheMinutes = minutes
            this.priority = priority
        }
        val loader = AdVersionLoader.getInstance().createLoader(app, item, null, AdConfig2(), "pos")!!
        // Every loader from this helper starts marked loaded, and the last test turns one back to
        // unfilled through loadSuccess.
        loader.markLoaded()
        return loader
    }

    @Test
    fun aPoolGivesItsBestAdFirstAndDropsExpiredAndShownAds() {
        val pool = AdCacheManager.normalPool()
        val cheap = loader("cheap", 10.0)
        val dear = loader("dear", 20.0)
        pool.putLoader("best", cheap)
        pool.putLoader("best", dear)
        // Dear (20) went in after cheap (10) yet is peeked first, so the pool ranks by ecpm, not
        // by insertion order.
        assertSame(dear, pool.peekLoader("best"))
        assertSame(dear, pool.chooseDefaultLoader("best"))
        // chooseDefaultLoader took dear out of the pool, so cheap is now at the top.
        assertSame(cheap, pool.peekLoader("best"))

        // With zero cache minutes the ad is stale once it is in the pool, so even at ecpm 50 it is
        // neither peeked nor counted.
        pool.putLoader("expired", loader("old", 50.0, minutes = 0))
        assertNull(pool.peekLoader("expired"))
        assertEquals(0, pool.getLoaderCount("expired", false))

        val shown = loader("shown", 30.0)
        pool.putLoader("shown", shown)
        shown.notifyShown()
        // Being shown after it was pooled is enough to hide it from peek.
        assertNull(pool.peekLoader("shown"))
    }

    @Test
    fun anAdDeletedFromThePoolLeavesItBesideAnAdOfTheSameEcpm() {
        val pool = AdCacheManager.normalPool()
        val first = loader("first", 10.0)
        val second = loader("second", 10.0)
        pool.putLoader("same", first)
        pool.putLoader("same", second)
        // Both loaders share ecpm 10, and the delete removes only the one passed, not every loader
        // of that price.
        pool.deleteLoader("same", first)
        assertEquals(1, pool.getLoaderCount("same", false))
        assertSame(second, pool.peekLoader("same"))
    }

    @Test
    fun aCachedAdIsTakenBeforeANewLoadAndTheHigherEcpmWins() {
        val config = PositionConfigBean().apply { adPositionType = 0 }
        AdConfigCache.saveHighEcpmPositionConfig(HighEcpmPositionConfigBean().apply {
            poolConfigs = listOf(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem().apply { adPositionType = 0 })
        })
        val worker = AdPool(app, AdRequest2("pos1"))
        val high = loader("high", 8.0)
        val normal = loader("normal", 12.0)
        AdCacheManager.highEcpmPool().addLoader(worker.highEcpmPoolKey, high)
        AdCacheManager.normalPool().putLoader(worker.positionKey, normal)

        val taken = AdPool.loadFromPools(worker, config)
        // The normal pool's 12 beats the high-ecpm pool's 8, and the losing loader keeps its own
        // price as originEcpm and the winner's as winnerEcpm.
        assertSame(normal, taken)
        assertTrue(taken.isCache)
        assertEquals(8.0, high.priceInfo.originEcpm, 0.0)
        assertEquals(12.0, high.priceInfo.winnerEcpm, 0.0)

        AdCacheManager.normalPool().deleteLoader(worker.positionKey, normal)
        AdCacheManager.highEcpmPool().deleteLoader(worker.highEcpmPoolKey, high)
        assertNull(AdPool.loadFromPools(worker, config))
    }

    @Test
    fun aWaterfallLayerPicksItsFilledLoaderWithTheHighestEcpm() {
        val worker = AdPool(app, AdRequest2("pos2"))
        val layer = CascadeAdLoaderGroup(AdGroupConfig().apply {
            setWorker(worker)
            setPositionId("pos2")
        })
        val low = loader("low", 5.0)
        val high = loader("high", 9.0)
        val unfilled = loader("unfilled", 40.0).apply { loadSuccess = false }
        // unfilled has the highest ecpm (40) but loadSuccess is false, so it is skipped and high
        // at 9 wins over low at 5.
        assertSame(high, layer.findBestLoader(listOf(low, unfilled, high)))
        assertTrue(layer.compareAdLoaders(high, low) > 0)
    }
}
