/*
 * A parameter provider tagged "Net" that writes an "access" entry into a JSON params object. The
 * value is computed by t4.illIIl from the stored context.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.bdtracker.t4;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成当前网络信息
 **/
public class NetInfoParam extends BaseParamProvider {
    public final Context context;

    public NetInfoParam(Context context) {
        super(true, true);
        this.context = context;
    }

    @Override
    public String getTag() {
        return "Net";
    }

    /**
     * Lint's missing-permission warning is suppressed for this call. The method always reports
     * success.
     */
    @SuppressLint("MissingPermission")
    @Override
    public boolean fillParams(JSONObject params) throws JSONException {
        JsonParamWriter.put(params, "access", t4.illIIl(context, true));
        return true;
    }
}
