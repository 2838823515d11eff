/*
 * Passes each request on unchanged. Unless a header on the request holds the text of
 * CacheType.NORMAL's ordinal, it returns a rebuilt copy of the response instead of the original.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ren.yale.android.cachewebviewlib.CacheType;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheType = request.header(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // The header is read before proceeding, but the request is sent in either case.
        Response originalResponse = chain.proceed(request);
        if (TextUtils.isEmpty(cacheType) ||
                !cacheType.equals(CacheType.NORMAL.ordinal() + "")) {
            return originalResponse.newBuilder().build();
        }
        return originalResponse;
    }
}
