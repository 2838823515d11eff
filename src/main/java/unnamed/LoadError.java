/*
 * Holds configuration read by fastjson. Each field is bound to a JSON key by @JSONField, so Java
 * names can differ from keys; for example, keepAliveEnabled reads openKeepAlive and pageUrl reads
 * pageUrlArraignmentHead.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class LoadError {
    @JSONField(name = "openOuterAd")
    public boolean openOuterAd;
    /**
     * Stays -1 when the key is absent. Absent keys leave the other fields at false, 0 or null.
     */
    @JSONField(name = "backAdInterval")
    public int backAdInterval = -1;
    @JSONField(name = "mainScreenSwitch")
    public boolean mainScreenSwitch;
    @JSONField(name = "openKeepAlive")
    public boolean keepAliveEnabled;
    @JSONField(name = "callbackPopIntervalSec")
    public int callbackPopIntervalSec;
    @JSONField(name = "isCloseAd")
    public boolean closeAd;
    @JSONField(name = "isDelayLoad")
    public boolean delayLoad;
    @JSONField(name = "pageUrlArraignmentHead")
    public String pageUrl;
    @JSONField(name = "gamePageUrl")
    public String gamePageUrl;

}
