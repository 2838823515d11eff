/*
 * Holds push and scene identifiers for several providers. They are set once through the Builder
 * and read through getters that pass each stored value to AppKeyManager. The object has no setters
 * and a private constructor, so build is the only way to create one, and builder changes after
 * build do not reach objects already built.
 */
package unnamed;

public final class PushTrackingParams {

    private String xiaomanPushId;
    private String xiaomanPushToken;

    private String xiaomanSceneToken;
    private String xiaomanSceneId;

    private String csjPushToken;
    private String csjPushId;
    private String csjPushAlias;

    private String juxiangwanPushId;

    private PushTrackingParams() {

    }

    public static Builder newBuilder(){
        return new Builder();
    }

    /**
     * Every field starts null, so an unset value reaches AppKeyManager as null.
     */
    public static class Builder {
        private String xiaomanPushId;
        private String xiaomanPushToken;

        private String xiaomanSceneToken;
        private String xiaomanSceneId;

        private String csjPushToken;
        private String csjPushId;
        private String csjPushAlias;

        private String juxiangwanPushId;

        private Builder(){}

        public Builder withXiaomanPushId(String xiaomanPushId){
            this.xiaomanPushId = xiaomanPushId;
            return this;
        }

        public Builder withXiaomanPushToken(String xiaomanPushToken){
            this.xiaomanPushToken = xiaomanPushToken;
            return this;
        }

        public Builder withXiaomanSceneToken(String xiaomanSceneToken){
            this.xiaomanSceneToken = xiaomanSceneToken;
            return this;
        }

        public Builder withXiaomanSceneId(String xiaomanSceneId){
            this.xiaomanSceneId = xiaomanSceneId;
            return this;
        }

        public Builder withCsjPushToken(String csjPushToken){
            this.csjPushToken = csjPushToken;
            return this;
        }

        public Builder withCsjPushId(String csjPushId){
            this.csjPushId = csjPushId;
            return this;
        }

        public Builder withJuxiangwanPushId(String juxiangwanPushId){
            this.juxiangwanPushId = juxiangwanPushId;
            return this;
        }

        public Builder withCsjPushAlias(String csjPushAlias){
            this.csjPushAlias = csjPushAlias;
            return this;
        }

        /**
         * Copies each builder field into a new instance, so one builder can produce several
         * independent objects.
         */
        public PushTrackingParams build(){
            PushTrackingParams result = new PushTrackingParams();

            result.xiaomanPushId = this.xiaomanPushId;
            result.xiaomanPushToken = this.xiaomanPushToken;

            result.xiaomanSceneToken = this.xiaomanSceneToken;
            result.xiaomanSceneId = this.xiaomanSceneId;

            result.csjPushToken = this.csjPushToken;
            result.csjPushId = this.csjPushId;
            result.csjPushAlias = this.csjPushAlias;

            result.juxiangwanPushId = this.juxiangwanPushId;

            return result;
        }
    }

    /**
     * Getters do not return the stored field directly: each passes a provider name, a PUSH or
     * SCENE kind and the field to one AppKeyManager lookup, and returns that lookup's result.
     */
    public String getXiaomanPushToken(){
        return AppKeyManager.getInstance().getAppSecret("xiaoman", "PUSH", xiaomanPushToken);
    }

    /**
     * The lookup method follows each getter's code, not its field name: this token goes through
     * getAppPartner, while getXiaomanPushToken uses getAppSecret.
     */
    public String getCsjPushToken() {
        return AppKeyManager.getInstance().getAppPartner("CSJ", "PUSH", csjPushToken);
    }

    public String getCsjPushAlias() {
        return AppKeyManager.getInstance().getAppSecret("CSJ", "PUSH", csjPushAlias);
    }

    /**
     * Here a scene token uses getAppKey, and the scene id below uses getAppSecret.
     */
    public String getXiaomanSceneToken(){
        return AppKeyManager.getInstance().getAppKey("xiaoman", "SCENE", xiaomanSceneToken);
    }

    /**
     * Push ids for xiaoman and juxiangwan both go through getAppKey.
     */
    public String getXiaomanPushId(){
        return AppKeyManager.getInstance().getAppKey("xiaoman", "PUSH", xiaomanPushId);
    }

    public String getJuxiangwanPushId(){
        return AppKeyManager.getInstance().getAppKey("juxiangwan", "PUSH", juxiangwanPushId);
    }

    public String getCsjPushId(){
        // Only this getter uses getAppId.
        return AppKeyManager.getInstance().getAppId("CSJ", "PUSH", csjPushId);
    }

    public String getXiaomanSceneId(){
        return AppKeyManager.getInstance().getAppSecret("xiaoman", "SCENE", xiaomanSceneId);
    }
}
