package com.syvetor.drama.home

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.datacenter.DataCenter
import org.json.JSONObject
import unnamed.AppHelper
import unnamed.DramaListCallback as HomeView
import unnamed.JsonMmkvStore
import unnamed.LifecycleCallback
import unnamed.ResultCallback
import unnamed.StringDecoder
import unnamed.ToastMaker
import unnamed.UpdateInfo
import unnamed.UserInfo2
import unnamed.UserInfoCallback

class DramaHomePresenter : LifecycleCallback {
    var view: HomeView? = null
    private var isBound = false

    override fun resume() {}

    override fun pause() {}

    /**
     * 请求用户等级
     */
    fun checkAndRefreshUserLevel() {
        DataCenter.getInstance().getUserMode {
            if (DataCenter.getInstance().containsMarker(it)) {
                DataCenter.getInstance().requestUserLevel { _, userLevel ->
                    view?.userLevelCallback(userLevel)
                }
            }
        }
    }

    /**
     * 请求用户余额
     */
    fun requestBalanceInfo() {
        DataCenter.getInstance().getBalanceInfo { bInfo ->
            view?.balanceInfoCallback(bInfo)
        }
    }

    fun requestDramaListHistory() {
        DataCenter.getInstance().loadDramaListHistory {
            view?.dramaListHistoryCallback(it)
        }
    }

    fun requestAllDramaListByHeatType() {
        DataCenter.getInstance().requestAllDramaListByHeatType {
            view?.allDramaListByHeatTypeCallback(it)
        }
    }

    fun requestUserMode() {
        DataCenter.getInstance().getUserMode {
            view?.userModeCallback(it)
        }
    }

    /**
     * 绑定账号
     */
    fun requestBind() {
        // 如果已经绑定了，就不再绑定了
        if (isBound) return

        val mContext = AppHelper.getApplication()
        if (!AppHelper.hasPermission(mContext)) {
            ToastMaker.show(mContext, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        ComponentManager.getInsUser().getUserService().authorize(
            mContext,
            object : ResultCallback {
                override fun onSuccess(updateInfo: UpdateInfo?) {
                    if (updateInfo == null) {
                        ToastMaker.show(mContext, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        return
                    }
                    fetchBindInfo(mContext, updateInfo)
                }

                override fun onCancel() {
                    ToastMaker.show(mContext, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                override fun onError(msg: String?) {
                    ToastMaker.show(mContext, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            })
    }

    /**
     * 获取绑定信息
     */
    private fun fetchBindInfo(mContext: Context, updateInfo: UpdateInfo) {
        ComponentManager.getInsUser().getUserService()
            .bind(updateInfo, { loadBindInfo(false) }, { error -> showBindError(mContext, error) })
    }

    fun loadBindInfo(fromCache: Boolean) {
        if (fromCache) {
            val jsonObject = JSONObject()
            jsonObject.put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            val value = JsonMmkvStore.load(jsonObject)
            if (!TextUtils.isEmpty(value)) {
                val mUserInfo2 = JSON.parseObject(value, UserInfo2::class.java)
                if (mUserInfo2 != null) {
                    applyBindInfo(mUserInfo2)
                    return
                }
            }
        }
        ComponentManager.getInsUser().getUserService().requestUserInfo(object :
            UserInfoCallback {
            override fun onSuccess(userInfo: UserInfo2?) {
                if (userInfo == null) {
                    return
                }
                val jsonObject = JSONObject()
                jsonObject.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                jsonObject.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    JSONObject(JSON.toJSONString(userInfo))
                )
                JsonMmkvStore.save(jsonObject)
                applyBindInfo(userInfo)
            }

            override fun onError(msg: String?) {}
        }, fromCache)
    }

    private fun applyBindInfo(userInfo: UserInfo2) {
        val unionId = userInfo.unionId
        if (unionId.isNullOrEmpty()) {
            if (isBound) {
                isBound = false
            }
            view?.userBindInfoCallback("")
            return
        }
        if (isBound) return
        isBound = true
        val wxImgUrl = userInfo.wxImgUrl
        view?.userBindInfoCallback(if (wxImgUrl.isNullOrEmpty()) userInfo.headImgUrl else wxImgUrl)
    }

    private fun showBindError(mContext: Context, error: VolleyError) {
        ToastMaker.show(mContext, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun destroy() {
        view = null
    }
}
