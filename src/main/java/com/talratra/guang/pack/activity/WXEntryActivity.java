package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.ServiceLocator;
import unnamed.WeChatService;

/** WeChat's entry: receives WeChat's reply to a sign-in or payment and hands it to the WeChat service. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** Which group of sign-in listeners the pending request came from (set when it is sent). */
    public static int tempFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity only relays WeChat's reply to this handler and closes at once, so it never
        // stays on screen.
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reply that arrives while this activity still exists comes here and is handled the same
        // way as in onCreate.
        WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WeChatService service = ServiceLocator.getService(WeChatService.class);
        if (service != null) {
            // tempFrom is static and read only now, so it must be set before the request goes out;
            // a later request overwrites it.
            service.onWxResponse(tempFrom, resp);
        }
    }
}
