/*
 * Pairs a price info's token with its creation time in milliseconds. create returns null for a
 * null source or an empty token, so every instance holds a non-empty token. The token is read from
 * the source once, at construction time.
 */
package unnamed;

import android.text.TextUtils;

public class TimedToken {
    private final long createdAt;
    private final String token;
    public final AdPriceInfo source;
    private TimedToken(AdPriceInfo source,long createdAt){
        this.createdAt = createdAt;
        token = source.getToken();
        this.source = source;
    }
    public static TimedToken create(AdPriceInfo source){
        if(source == null)
            return null;
        if(TextUtils.isEmpty(source.getToken()))
            return null;
        return new TimedToken(source,System.currentTimeMillis());
    }
    public long getCreatedAt() {
        return createdAt;
    }
    public String getToken() {
        return token;
    }
}
