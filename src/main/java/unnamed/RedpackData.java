/*
 * Fastjson binding whose two fields are filled from the progressRedpack and radarRedpack JSON
 * keys.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class RedpackData {
    @JSONField(name = "progressRedpack")
    public ActivityData progressRedpack;
    @JSONField(name = "radarRedpack")
    public ActivityInfo2 radarRedpack;
}
