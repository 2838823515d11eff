/*
 * Binds an ad response through fastjson: a token plus impression entries, each holding one
 * position id.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdResponse {
    @JSONField(name = "sdkToken")
    public String sdkToken;

    @JSONField(name = "adImpInfo")
    public List<AdImpInfo> adImpInfos;

    public static class AdImpInfo {
        @JSONField(name = "posId")
        public String posId;
    }
}
