/*
 * fastjson fills both lists from the annotated keys; a missing key leaves its list null.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 搜索页推荐的两组短剧 id
 */
public class DramaIds {
    @JSONField(name = "firstIds")
    public List<String> firstIds;
    @JSONField(name = "secondIds")
    public List<String> secondIds;
}
