/*
 * Keeps one shared instance that loads the current user's info, either from a JSON-keyed MMKV
 * store or from the account service, and runs the login flow. fetchUserInfo with onlyLocal reads
 * and parses the cached JSON. On a cache miss, or when remote data is asked for, it calls the
 * account service with a UserInfoCallback, which saves the result to the store before passing it
 * to the caller. login checks a permission, authorizes, and logs in through the account service.
 * It then calls fetchUserInfo(false, ...), so fresh data is fetched and cached. Failures show a
 * toast.
 */
package com.syvetor.drama.datacenter

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import org.json.JSONObject
import unnamed.AppHelper
import unnamed.JsonMmkvStore
import unnamed.MessagePresenter
import unnamed.ResultCallback
import unnamed.StringDecoder
import unnamed.UpdateInfo
import unnamed.UserInfo2
import unnamed.UserInfoListener

class UserCenter {
    companion object {
        private val ENCODED_TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private const val CACHE_DURATION_MS = 10 * 60 * 1000L
        private const val MIN_TIME = Long.MIN_VALUE
        private const val MAX_TIME = Long.MAX_VALUE
        private const val REQUEST_TIMEOUT_MS = 30_000L
        const val TYPE_LOCAL = 1
        const val TYPE_REMOTE = 2

        /**
         * Kotlin's default lazy is synchronized, so only one UserCenter is built on the first
         * getInstance call, even when several threads call it.
         */
        private val dataCenter: UserCenter by lazy {
            UserCenter()
        }

        fun getInstance(): UserCenter {
            return dataCenter
        }
    }

    /**
     * Bridges the account service listener to a plain nullable lambda, and writes each non-null
     * result into the local store.
     */
    class UserInfoCallback(private val callback: ((UserInfo2?) -> Unit)?) : UserInfoListener {
        override fun onSuccess(data: UserInfo2?) {
            // A null result is neither stored nor passed on, so the caller's callback never runs
            // in that case.
            if (data == null) return
            // The store entry is described by a JSON object: the first field identifies the entry
            // and the second carries the user data.
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // The user is serialized with fastjson and then re-parsed into an org.json JSONObject,
            // because the store entry is an org.json object.
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), JSONObject(JSON.toJSONString(data)))
            JsonMmkvStore.save(jsonObject)
            // The save happens before the callback, so a later local fetch from inside the
            // callback already finds the data.
            callback?.invoke(data)
        }

        override fun onError(error: String?) {

        }

    }

    fun fetchUserInfo(onlyLocal: Boolean, callback: ((UserInfo2?) -> Unit)?) {
        if (onlyLocal) {
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val jsonStr = JsonMmkvStore.load(jsonObject)
            // A null or empty stored string falls through to the service request, instead of
            // handing null to the caller.
            if (!TextUtils.isEmpty(jsonStr)) {
                val userInfo = JSON.parseObject(jsonStr, UserInfo2::class.java)
                callback?.invoke(userInfo)
                return
            }
        }
        // This is reached when onlyLocal is false or nothing was cached. onlyLocal is forwarded
        // unchanged, so after a local miss the service still receives true.
        ComponentManager.getInstance().getAccountService().requestUserInfo(
            UserInfoCallback(callback), onlyLocal
        )
    }

    fun login(callback: ((UserInfo2?) -> Unit)?) {
        // Without the permission, only a toast is shown and the callback is never invoked.
        if (!AppHelper.hasPermission(AppHelper.getApplication())) {
            MessagePresenter.showToast(
                AppHelper.getApplication(),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            return
        }

        ComponentManager.getInstance().getAccountService().authorize(
            AppHelper.getApplication(),
            object : ResultCallback {
                override fun onSuccess(response: UpdateInfo?) {
                    // A null authorization result only shows a toast and leaves the callback
                    // uncalled. The Volley error branch below does the same.
                    if(response == null){
                        MessagePresenter.showToast(
                            AppHelper.getApplication(),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }else{
                        val iAccountService = ComponentManager.getInstance().getAccountService()
                        // The success lambda ignores the returned JSONObject and fetches remote
                        // user info. UserInfoCallback caches that info and delivers it to the
                        // caller.
                        iAccountService.login(
                            response,
                            { obj: JSONObject? ->
                                fetchUserInfo(false, callback)
                            },
                            { _: VolleyError? ->
                                MessagePresenter.showToast(
                                    AppHelper.getApplication(),
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                )
                            })
                    }
                }

                override fun onCancel() {
                    MessagePresenter.showToast(
                        AppHelper.getApplication(),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    // Cancel and authorization error both report null to the caller after the
                    // toast.
                    callback?.invoke(null)
                }

                override fun onError(error: String?) {
                    MessagePresenter.showToast(
                        AppHelper.getApplication(),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    callback?.invoke(null)
                }
            }
        )
    }
}
