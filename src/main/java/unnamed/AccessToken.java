package unnamed;

/** A login token of the SDK's user and when it expires. */
public class AccessToken {
    private final String token;
    /**
     * Both values are fixed once built; a new token needs a new instance.
     */
    private final long expire;

    public AccessToken(String token, long expire) {
        this.token = token;
        this.expire = expire;
    }

    public String getToken() {
        return token;
    }

    public long getExpire() {
        return expire;
    }
}
