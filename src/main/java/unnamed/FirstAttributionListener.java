/*
 * Parses a successful first-attribution response into a bean with code 200 and logs the request. A
 * non-empty PackageHelper answer then marks the bean natural. With a custom controller, the
 * verdict comes back through FirstAttributionCallback; without one, the bean is applied at once
 * with no logical-nature flag.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

class FirstAttributionListener implements RequestCallbacks.SuccessListener<JSONObject> {
    final AttributionManager manager;

    FirstAttributionListener(AttributionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(JSONObject response) {
        YgLog.debug("ygsdk_USER", "首次归因接口成功 " + response);
        AttributionBean bean = ResponseParser2.parseDeviceActivate(response);
        bean.code = 200;
        manager.logAttributionRequest("首次归因", bean.channel, bean.nature, bean.attributionType,bean.attributionSuccess);
        PackageHelper.getInstance().query(SceneAdSdk.getApplication().getApplicationContext(),s -> {
            if (!TextUtils.isEmpty(s)) {
                bean.nature = true;
            }
            if (SceneAdSdk.getConfig().getCustomAttributionController() != null) {
                SceneAdSdk.getConfig().getCustomAttributionController().execute(bean, new FirstAttributionCallback(this, bean));
            } else {
                manager.applyAttributionBeanResult(bean, null);
            }
        });
    }
}
