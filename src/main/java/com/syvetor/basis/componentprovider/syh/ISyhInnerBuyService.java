package com.syvetor.basis.componentprovider.syh;

import android.app.Activity;

import androidx.annotation.IntDef;

import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ResultCallback7;

/**
 * The syh SDK's in-app purchase service: orders a commodity and pays it in the chosen way; the order's answer comes
 * to the order callback, a failure or cancel to the error callback.
 */
public interface ISyhInnerBuyService {

    /** How an order is paid: 1 WeChat, 2 Alipay. */
    @IntDef({1, 2})
    @Retention(RetentionPolicy.SOURCE)
    @interface PayMode {
    }

    /**
     * payMode must be 1 or 2, per PayMode; with SOURCE retention only lint checks it, nothing at
     * run time.
     */
    void pay(Activity activity, PayParams payParams, @PayMode int payMode,
             ResultCallback7<JSONObject> orderCallback, ResultCallback7<JSONObject> errorCallback);

    /** What is ordered: the commodity and how many. */
    class PayParams {

        public void setCommodityId(String commodityId) {
        }

        public void setQuantity(int quantity) {
        }
    }
}
