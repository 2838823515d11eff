package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 高价广告判断的一档：当前值落在 [min, max] 内时用 value 作比较的倍率
 */
public class RangeItem {
    /**
     * The annotations fix the JSON names, so renaming a field doesn't break parsing.
     */
    @JSONField(name = "min")
    public long min;
    @JSONField(name = "max")
    public long max;
    @JSONField(name = "value")
    public String value;
}
