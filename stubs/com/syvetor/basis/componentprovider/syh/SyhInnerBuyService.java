// Stand-in for the syh SDK's in-app purchase service (a billing service, not rebuilt): it places no order and takes
// no payment, so every payment answers unpaid, through the error callback on the main thread, as the SDK answers a
// failed payment. The membership the app checks afterwards stays as the server gives it.
package com.syvetor.basis.componentprovider.syh;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import unnamed.ResultCallback7;

public class SyhInnerBuyService implements ISyhInnerBuyService {

    @Override
    public void pay(Activity activity, PayParams payParams, int payMode,
                    ResultCallback7<JSONObject> orderCallback, ResultCallback7<JSONObject> errorCallback) {
        new Handler(Looper.getMainLooper()).post(() -> errorCallback.onResult(null));
    }
}
