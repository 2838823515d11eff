/*
 * Starts an Alipay authorization and reports the outcome to a listener. AccountApi.fetchHistory
 * supplies a JSON response. The callback reads a Base64 field from a nested object and decodes it
 * through Base64 and then ByteTransformer into a UTF-8 auth-info string, which it hands to the
 * Alipay SDK's AuthTask. The returned map is wrapped in AuthResult, and its status and code pick
 * one of the listener's success, cancel or error callbacks.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class AlipayAuthHelper {

    private static final String UNUSED_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String SUCCESS_STATUS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CANCEL_STATUS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String ERROR_STATUS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String UNUSED_FIELD = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String SUCCESS_CODE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String FAILURE_CODE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String UNUSED_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Each notify helper does nothing when listener is null, so callers may pass null and the flow
     * still runs.
     */
    private static void notifySuccess(AlipayAuthListener listener, AlipayAuthBean bean) {
        if (listener != null) {
            listener.onSuccess(bean);
        }
    }

    private static void notifyError(AlipayAuthListener listener, String message) {
        if (listener != null) {
            listener.onError(message);
        }
    }

    private static void notifyCancel(AlipayAuthListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * The try block wraps only the fetchHistory call, so it covers code in the callback only if
     * the callback runs during that call. Request failures arrive through the second lambda,
     * carrying the error's own message.
     */
    public static void authenticate(Activity activity, AlipayAuthListener listener) {
        try {
            AccountApi.getInstance().fetchHistory(result -> {
                JSONObject jsonObject = result.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A missing or non-object nested field ends the flow with an error before any
                // decoding.
                if (jsonObject == null) {
                    notifyError(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }

                String paramsBase64 = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (TextUtils.isEmpty(paramsBase64)) {
                    notifyError(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }

                // Order matters: Base64 is undone first, ByteTransformer is applied to the raw
                // bytes, and only the result is read as UTF-8.
                byte[] decodedParams = ByteTransformer.decode(Base64.decode(paramsBase64, Base64.DEFAULT));
                String authInfo = new String(decodedParams, StandardCharsets.UTF_8);

                // authV2 runs the SDK flow synchronously, blocking this thread until it returns
                // the result map.
                Map<String, String> resultMap = new AuthTask(activity).authV2(authInfo, true);
                AuthResult authResult = new AuthResult(resultMap, true);

                String resultStatus = authResult.getResultStatus();

                // Success needs both the status and the code to match. A matching status with any
                // other code falls through to the checks below, and even a full match reports an
                // error when the auth code or user id is empty.
                if (TextUtils.equals(resultStatus, SUCCESS_STATUS) && TextUtils.equals(authResult.getResultCode(), SUCCESS_CODE)) {
                    if (!TextUtils.isEmpty(authResult.getAuthCode()) && !TextUtils.isEmpty(authResult.getUserId())) {
                        notifySuccess(listener, new AlipayAuthBean(authResult.getAuthCode(), authResult.getUserId()));
                    } else {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        notifyError(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                } else if (TextUtils.equals(resultStatus, CANCEL_STATUS)) {
                    notifyCancel(listener);
                } else if (TextUtils.equals(resultStatus, ERROR_STATUS)) {
                    notifyError(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (TextUtils.equals(authResult.getResultCode(), FAILURE_CODE)) {
                    notifyError(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    notifyError(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }, error -> notifyError(listener, error.getMessage()));
        } catch (Exception e) {
            // The exception is printed and turned into an error callback with a fixed message.
            e.printStackTrace();
            notifyError(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
