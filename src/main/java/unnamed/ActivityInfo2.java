/*
 * Plain data holder that fastjson fills from an activity record; each public field is bound to a
 * JSON key by its @JSONField name, and the nested AchieveCondition carries circle progress.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class ActivityInfo2 {

    @JSONField(name = "addTimes")
    public int addTimes;
    @JSONField(name = "dayTimes")
    public int dayTimes;
    @JSONField(name = "activityType")
    public int activityType;
    @JSONField(name = "achieveCondition")
    public AchieveCondition achieveCondition;
    @JSONField(name = "activityName")
    public String activityName;
    @JSONField(name = "activityId")
    public int activityId;
    @JSONField(name = "status")
    public int status;

    public static class AchieveCondition {

        @JSONField(name = "requireCircles")
        public int requiredCircles;
        @JSONField(name = "currCircle")
        public int currentCircle;
        @JSONField(name = "circleTime")
        public int circleTime;
    }
}
