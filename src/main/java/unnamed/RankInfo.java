/*
 * Ranking data bound from the JSON keys recentTimes and beyondPercent. toString joins both values
 * between fixed text.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 排行信息
 **/
public class RankInfo {
    @JSONField(name = "recentTimes")
    public int recentTimes;
    @JSONField(name = "beyondPercent")
    public String beyondPercent;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + recentTimes + StringDecoder.decode(new byte[]{}, new byte[]{}) + beyondPercent + "'}";
    }
}
