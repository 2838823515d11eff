/*
 * Plain data holder that fastjson maps to and from the JSON keys firstDay, lastLetter and
 * firstTime.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class UsageRecord {
    @JSONField(name = "firstDay")
    public Integer firstDay;

    @JSONField(name = "lastLetter")
    public String lastLetter;

    @JSONField(name = "firstTime")
    public Integer firstTime;
}
