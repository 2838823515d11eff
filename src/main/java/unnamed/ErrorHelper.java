/*
 * Converts low-level exceptions into YGServerError instances with fixed negative codes and short
 * messages. It also turns Volley errors into ones carrying localized display text, and picks the
 * base host from the configured environment.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.content.base.ContentBaseModule;
import com.talratra.guang.content.base.R;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.concurrent.CancellationException;

import org.json.JSONException;

/**
 * @description: 网络工具
 */
public final class ErrorHelper {
    private static final int CONTENT_UNSPECIFIED_ERROR = -11110001;
    private static final int CONTENT_JSON_ERROR = -11110002;
    private static final int CONTENT_NET_CONNECT_FAILURE = -11110003;
    private static final int CONTENT_NET_CONNECT_TIMEOUT = -11110004;
    private static final int CONTENT_NET_CONNECT_ERROR = -11110005;

    /**
     * Throws even when reached through reflection, so no instance can exist.
     */
    private ErrorHelper() {
        // Utility class should not be instantiated
        throw new RuntimeException(ErrorHelper.class.getSimpleName() + " should not be instantiated");
    }

    @Nullable
    public static VolleyError fromException(Exception ex) {
        // An existing YGServerError is returned unchanged; any other input, including null, falls
        // through the checks to the unspecified-error branch.
        if (ex instanceof YGServerError) {
            return (VolleyError) ex;
        } else if (ex instanceof JSONException) {
            YGServerError serverError = new YGServerError();
            serverError.setErrorCode(CONTENT_JSON_ERROR);
            serverError.setMessage("解析错误");
            return serverError;
        } else if (ex instanceof ConnectException) {
            YGServerError serverError = new YGServerError();
            serverError.setErrorCode(CONTENT_NET_CONNECT_FAILURE);
            serverError.setMessage("连接失败");
            return serverError;
        } else if (ex instanceof SocketTimeoutException) {
            YGServerError serverError = new YGServerError();
            serverError.setErrorCode(CONTENT_NET_CONNECT_TIMEOUT);
            serverError.setMessage("连接超时");
            return serverError;
        } else if (ex instanceof CancellationException) {
            // 请求被取消, 视为没有发生
            return null;
        } else if (ex instanceof UnknownHostException || ex instanceof UnknownServiceException || ex instanceof SocketException) {
            // Host lookup, unknown-service and remaining socket failures all share one code.
            YGServerError serverError = new YGServerError();
            serverError.setErrorCode(CONTENT_NET_CONNECT_ERROR);
            serverError.setMessage("网络错误");
            return serverError;
        } else {
            YGServerError serverError = new YGServerError();
            serverError.setErrorCode(CONTENT_UNSPECIFIED_ERROR);
            serverError.setMessage("系统错误");
            return serverError;
        }
    }

    public static String getBaseUrl() {
        // Looks up AppConfig2 on every call rather than keeping it.
        final AppConfig2 appConfig = ServiceLocator.getService(AppConfig2.class);
        // 环境为 0 时使用测试地址
        return appConfig.getEnvironment() == 0 ? "https://commerce-test.example/"
                : "https://common.example/";
    }

    public static String getBaseUrlFallback() {
        // Chooses between the same two hosts by the same environment test as getBaseUrl, so both
        // return the same string for any environment.
        final AppConfig2 appConfig = ServiceLocator.getService(AppConfig2.class);
        return appConfig.getEnvironment() == 0 ? "https://commerce-test.example/"
                : "https://common.example/";
    }

    @NonNull
    public static VolleyError toDisplayError(VolleyError error) {
        // The application context is fetched first, even when the error is returned unchanged.
        Context applicationContent = ModuleRegistry.getModule(ContentBaseModule.class).getApplicationContent();
        if (error == null) {
            error = new VolleyError(applicationContent.getString(R.string.content_sdk_error_message));
        } else if (error instanceof NoConnectionError) {
            error = new VolleyError(applicationContent.getString(R.string.content_sdk_error_message_no_network));
        } else if (error instanceof NetworkError) {
            error = new VolleyError(applicationContent.getString(R.string.content_sdk_error_message_network_error));
        }
        // Errors of other types are returned as passed in, so the result is never null.
        return error;
    }
}
