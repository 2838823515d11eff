package com.syvetor.drama.innerbuy

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.exception.HandlerException
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.NeedConfigSuccessCallback
import com.syvetor.main.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The membership purchase: the buy page that DramaMainFragment.goToInnerBuyPage lays over the main screen. Its route
 * there is a hidden path (ARouter.build("") throws), so the test creates the page and lays it there; the member config is the
 * index answer handed to DataCenter's response handler, as the request layer does. Choosing goods and paying stop at
 * hidden strings (the goods holders' colours, the protocol link's text), so the purchase is joined up to there.
 */
@RunWith(RobolectricTestRunner::class)
class InnerBuyTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Every goods entry has memberType 2; payTypes are listed as given, so goods("year", "99", 1,
     * 2) carries payTypes [1, 2].
     */
    private fun goods(id: String, price: String, vararg payTypes: Int) = JSONObject()
        .put("commodityId", id).put("commodityName", "VIP $id").put("unitPrice", price)
        .put("memberType", 2).put("payTypes", JSONArray(payTypes.toList()))

    private fun memberConfig(vararg goods: JSONObject) {
        val center = DataCenter.getInstance()
        // Only the member goods matter here; configInfo is empty and currTime is the present time.
        DataCenter.applyConfigResponse(-1L, center, NeedConfigSuccessCallback(center), true, JSONObject().put("",
            JSONObject().put("currTime", System.currentTimeMillis()).put("configInfo", JSONObject())
                .put("memberInfo", JSONObject().put("memberGoodsConfigs", JSONArray(goods.toList()))).toString()))
        // Lets work posted while handling the config run before the page opens.
        idle()
    }

    /**
     * Null until the page reports, so asserting false tells a close without purchase from no
     * report at all.
     */
    private var closedPurchased: Boolean? = null

    private fun openBuyPage(): DramaInnerBuyFragment {
        // MainActivity supplies the fra_container the page is laid into.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = DramaInnerBuyFragment()
        // Set before the page is added so a close during or after creation is captured.
        page.mInnerBuyCallback = object : AbDramaInnerBuyFragment.InnerBuyCallback {
            override fun onBuyStateChanged(fragment: Fragment, purchased: Boolean) {
                closedPurchased = purchased
            }
        }
        // The page's view ends by opening the customer-service sheet, whose web page is routed by a hidden path.
        assertThrows(HandlerException::class.java) {
            // The page stays added with its view created despite the throw; the tests read that
            // view afterwards.
            activity.supportFragmentManager.beginTransaction().add(R.id.fra_container, page).commitNow()
        }
        // The goods holders colour their prices with hidden strings (Color.parseColor("") throws): the goods list is
        // joined up to its first holder.
        assertThrows(StringIndexOutOfBoundsException::class.java) { idle() }
        return page
    }

    @Test
    fun buyPageTakesTheMemberGoods() {
        memberConfig(goods("week", "9.9", 2), goods("year", "99", 1, 2))
        val page = openBuyPage()

        // Both goods reach the adapter even though binding stopped at the first holder.
        assertEquals(2, page.requireView().findViewById<RecyclerView>(R.id.goods_recycler_view).adapter!!.itemCount)
    }

    @Test
    fun retentionOfferDoesNotOpenOutsideItsGroup() {
        memberConfig(goods("week", "9.9", 2))
        val page = openBuyPage()

        // Backing out with no purchase and outside the retention group must close the page
        // directly.
        page.onBackPressed()
        idle()

        // No retention dialog was made, and the callback reported the page closed unpurchased.
        assertNull(page.stayDialog)
        assertEquals(false, closedPurchased)
    }
}
