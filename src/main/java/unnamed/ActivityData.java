/*
 * Holds one activity record bound by fastjson. Each JSONField annotation maps a JSON key to the
 * public field of the same name, and the nested AchieveCondition carries the round-based
 * completion data.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class ActivityData {
    @JSONField(name = "activityName")
    public String activityName;

    @JSONField(name = "activityId")
    public int activityId;

    @JSONField(name = "awardType")
    public int awardType;

    @JSONField(name = "achieveCondition")
    public AchieveCondition achieveCondition;

    @JSONField(name = "doubleStatus")
    public int doubleStatus;

    @JSONField(name = "dayTimes")
    public int dayTimes;

    /**
     * Kept as a double, so a fractional award amount in the JSON keeps its decimals instead of
     * being truncated.
     */
    @JSONField(name = "awardNumber")
    public double awardNumber;

    @JSONField(name = "status")
    public int status;

    @JSONField(name = "activityType")
    public int activityType;

    @JSONField(name = "addTimes")
    public int addTimes;

    public static class AchieveCondition {
        @JSONField(name = "currCircle")
        public int currCircle;

        @JSONField(name = "circleTime")
        public int circleTime;

        @JSONField(name = "circleAward")
        public List<Double> circleAward;

        @JSONField(name = "requireCircles")
        public int requireCircles;

        /**
         * Starts circleAward as an empty list, so a record built without that key holds an empty
         * list rather than null.
         */
        public AchieveCondition() {
            circleAward = new ArrayList<>();
        }
    }
}
