/*
 * Shows a short toast describing a failure and returns whether the exception was a Volley error.
 * For a Volley error the caller's message is replaced: the server error type gives its own
 * message, and each other type gets a fixed text from StringDecoder. A blank result falls back to
 * one more fixed text. The toast is shown directly on the main thread, or posted there from any
 * other thread.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.syvetor.basis.net.StarbabaServerError;

public class ErrorToast {

    public static boolean showErrorMessage(final Context context, Exception e, String message) {
        // With no context no toast can be made, so the method returns false at once.
        if (context == null) {
            return false;
        }
        boolean handled = false;
        // Only Volley errors replace the caller's message and set handled; any other exception
        // keeps the given message and returns false.
        if (e != null && e instanceof VolleyError) {
            handled = true;
            // Tested before the other types, so this error's own message is used instead of a
            // fixed text.
            if (e instanceof StarbabaServerError) {
                StarbabaServerError error = (StarbabaServerError) e;
                message = error.getMessage();
            } else if (e instanceof TimeoutError) {
                message = StringDecoder.decode(new byte[]{}, new byte[]{}) ;
            } else if (e instanceof ServerError) {
                message = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (e instanceof ParseError) {
                message = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (e instanceof NetworkError) {
                message = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (e instanceof AuthFailureError) {
                message = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                message = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        // Catches null or whitespace-only text, for example a server error that carries no
        // message, or a call from the helpers below, which pass null.
        if (message == null || TextUtils.isEmpty(message.trim())) {
            message = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Comparing the loopers shows whether the caller is on the main thread; on any other
        // thread the toast is handed to ThreadUtils2 to run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            MessagePresenter.makeToast(context, message, Toast.LENGTH_SHORT).show();
        } else {
            // A copy is needed because the anonymous Runnable can capture only effectively final
            // variables, and message is reassigned above.
            final String finalMessage = message;
            ThreadUtils2.runOnMainThreadSafe(new Runnable() {
                @Override
                public void run() {
                    if (null != context) {
                        MessagePresenter.makeToast(context, finalMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // True only for Volley errors, even though a toast is shown in every case where a context
        // was given.
        return handled;
    }

    public static boolean showErrorMessageForObject(final Context context, Object obj) {
        // Anything that is not an Exception, null included, is passed on as null, so the fallback
        // text is shown and false is returned.
        return showErrorMessage(context, (obj != null && obj instanceof Exception) ? (Exception) obj : null, null);
    }

    public static boolean showExceptionMessage(final Context context, Exception exception) {
        return showErrorMessage(context, exception, null);
    }
}
