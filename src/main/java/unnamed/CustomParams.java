/*
 * Optional values the app sets through chained setters, each returning this instance, as in new
 * CustomParams().setParamOne(a).setDeviceId(id). A field that is never set stays null.
 */
package unnamed;

/** Extra values the app adds to the SDK's requests, and a device id that overrides the SDK's own. */
public class CustomParams {
    private String paramOne;
    private String paramTwo;
    private String paramThree;
    /**
     * Stays null unless setDeviceId was called; the getter returns it as stored, without checks.
     */
    private String deviceId;

    public CustomParams setParamOne(String paramOne) {
        this.paramOne = paramOne;
        return this;
    }

    public CustomParams setParamTwo(String paramTwo) {
        this.paramTwo = paramTwo;
        return this;
    }

    public CustomParams setParamThree(String paramThree) {
        this.paramThree = paramThree;
        return this;
    }

    public String getParamOne() {
        return paramOne;
    }

    public String getParamTwo() {
        return paramTwo;
    }

    public String getParamThree() {
        return paramThree;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public CustomParams setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }
}
