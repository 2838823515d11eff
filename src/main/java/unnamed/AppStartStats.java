/*
 * Fastjson-mapped app start statistics; each field binds to the JSON key in its annotation, not to
 * its Java name.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class AppStartStats {

    @JSONField(name = "insertTimeMiss")
    public long insertTimeMiss;

    @JSONField(name = "userTodayAppStartCount")
    public int todayAppStartCount;

    @JSONField(name = "userTotalAppStartCount")
    public int totalAppStartCount;
}
