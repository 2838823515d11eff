/*
 * Volley's DefaultRetryPolicy as it stands; each retry adds timeout times multiplier, so 2500 ms
 * at 1.0 becomes 5000.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

/**
 * 请求的超时与重试策略（超时毫秒、重试次数、退避乘数）
 */
public class RequestListener2 extends DefaultRetryPolicy {

    public RequestListener2(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
