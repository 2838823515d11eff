/*
 * Carries an integer error code and a message, built directly or from a Volley error.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;

public class ApiError {
    private int errorCode;
    private String message;

    public ApiError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public static ApiError fromVolleyError(VolleyError e) {
        // Only YGServerError keeps its server code; any other error, or null, gives -1 and an
        // empty message.
        if (e instanceof YGServerError) {
            return new ApiError(((YGServerError) e).getErrorCode(), e.getMessage());
        }
        return new ApiError(-1, "");
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorCode2() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }
}
