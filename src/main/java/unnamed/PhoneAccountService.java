/*
 * Sends two phone-account requests, sendVerifyCode and registerPhone. Each one builds a JSON body
 * from its arguments and runs it through RequestBuilder, using the application from SceneAdSdk
 * rather than the constructor's context. Results go straight to the caller's listeners. getFunName
 * and getHost override BaseApiService, and each endpoint path is passed through getUrl.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneAccountService extends BaseApiService {

    public PhoneAccountService(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return "commerce_account_service";
    }

    @Override
    public String getHost() {
        return ApiHelper.getCommonBaseUrl();
    }

    public void registerPhone(String phoneNumber, String verifyCode,
                              RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) {
        String url = getUrl("/api/phoneAccount/register");
        JSONObject requestBody = new JSONObject();
        try {
            // The body carries the number under mobileNum and the code under code, both sent as
            // given without checks.
            requestBody.put("mobileNum", phoneNumber);
            requestBody.put("code", verifyCode);

            RequestBuilder.newBuilder(SceneAdSdk.getApplication())
                    .setUrl(url)
                    .setRequestParams(requestBody)
                    .setSuccessListener(successListener)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .setRetryPolicy(new RequestListener2(
                            15000,
                            1,
                            1.0f))
                    .build()
                    .execute();
        } catch (JSONException e) {
            // A JSONException thrown anywhere in the try block is wrapped in a VolleyError for
            // errorListener. With a null errorListener it is dropped.
            if (errorListener != null) {
                errorListener.onError(new VolleyError(e));
            }
        }
    }

    public void sendVerifyCode(String phoneNumber, RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) {
        String url = getUrl("/api/phoneAccount/sendCode");
        JSONObject requestBody = new JSONObject();
        try {
            // Only the number is sent here. Nothing in this class ties a code from this call to a
            // later registerPhone call.
            requestBody.put("mobileNum", phoneNumber);

            RequestBuilder.newBuilder(SceneAdSdk.getApplication())
                    .setUrl(url)
                    .setRequestParams(requestBody)
                    .setSuccessListener(successListener)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .setRetryPolicy(new RequestListener2(
                            15000,
                            1,
                            1.0f))
                    .build()
                    .execute();
        } catch (JSONException e) {
            // Reports the same way as registerPhone: the exception is wrapped when a listener
            // exists and dropped otherwise.
            if (errorListener != null) {
                errorListener.onError(new VolleyError(e));
            }
        }
    }
}
