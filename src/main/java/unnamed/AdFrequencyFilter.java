/*
 * Cuts requests for CSJ ad slots that CSJ has flagged for fill limiting. recordResult puts a slot
 * on a blacklist when CSJ reports code 20001 with exactly the note text, and takes it off on any
 * other result. shouldFilter then skips requests for blacklisted slots at random, at the
 * configured percentage, but only for listed user groups, and only when there are no cached ads
 * and no prefetch. Until setConfig supplies a non-empty group list, both methods return at once.
 * The blacklist lasts until the day of month changes.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class AdFrequencyFilter implements AdFilterStrategy {
    private final int filterCode = 20001;
    private final String note = "该代码位请求量过大且消耗过低，因此填充率控制在10%以内，该策略每日生效，如果当天该代码位的消耗上涨或请求量小于5000，则次日不会命中该策略";
    private int lastDay = -1;
    private boolean enabled; // 策略是否启用
    private int filterPercent;
    private List<String> filterGroupIds;
    private Set<String> blacklistedIds = new HashSet<>();
    private static final String TAG = "AdFrequency2";

    public AdFrequencyFilter() {
        this.enabled = false;
    }

    /**
     * The first call only records the current day. After that, any change in day of month empties
     * the blacklist, so an entry lasts at most until the next day is seen.
     */
    private void resetIfNewDay() {
        int now = Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        if (lastDay == -1) {
            lastDay = now;
        } else if (lastDay != now) {
            blacklistedIds.clear();
            lastDay = now;
        }
    }

    /**
     * CSJ 返回 20001 且为限填充提示时加入黑名单，否则移出黑名单
     */
    @Override
    public void recordResult(String slotId, String groupId, String platform, int showSize, String message) {

        if (!enabled) return;

        if (!"CSJ".equals(platform)) return;

        resetIfNewDay();

        // Any other code or message for the same slot takes it off the blacklist.
        if (showSize == filterCode && note.equals(message)) {
            if (blacklistedIds.add(toGroupId(slotId))) {
                StrategyLogger.getInstance().log(TAG, "限填充，加入黑名单，" + groupId + "   " + slotId);
            }
        } else {
            if (blacklistedIds.remove(toGroupId(slotId))) {
                StrategyLogger.getInstance().log(TAG, "限填充，离开黑名单，" + groupId + "   " + slotId + showSize + "  " + message);
            }
        }
    }

    /**
     * 设置过滤概率（百分比）和过滤人群id列表
     */
    public void setConfig(int scoreGap, List<String> creatorName) {
        this.filterPercent = scoreGap;
        this.filterGroupIds = creatorName;
        // A null or empty group list turns the strategy off, so recordResult and shouldFilter both
        // return early.
        this.enabled = filterGroupIds != null && filterGroupIds.size() > 0;
        String groupIds = filterGroupIds != null ? filterGroupIds.toString() : "空";
        StrategyLogger.getInstance().log(TAG, "策略2(20001无填充)：拿到配置" + scoreGap + "%跳过，过滤人群id：" + groupIds + "，" + (enabled ? "开启" : "关闭") + "策略过滤");
    }

    /**
     * 在黑名单中时按概率过滤，返回 5 表示过滤，0 表示放行
     */
    @Override
    public int shouldFilter(String slotId, String platform, String groupId, boolean hasAds, boolean prefetch) {
        if (!enabled) return 0;

        if (!"CSJ".equals(platform)) return 0;

        if (hasAds || prefetch || TextUtils.isEmpty(groupId)) return 0;

        // 匹配过滤人群
        if (filterGroupIds == null || !filterGroupIds.contains(groupId)) return 0;

        resetIfNewDay();

        if (blacklistedIds.contains(toGroupId(slotId))) {
            // nextInt(100) yields 0 to 99. With filterPercent 10, the values 0 to 9 filter, a 10%
            // chance. A value of 0 never filters, and 100 or more always does.
            boolean shouldFilter = new Random().nextInt(100) < filterPercent;
            if (shouldFilter) {
                StrategyLogger.getInstance().log(TAG, "限填充，上次在黑名单，命中过滤，" + slotId);
                return 5;
            }
            StrategyLogger.getInstance().log(TAG, "限填充，上次在黑名单，没有命中过滤，" + slotId);
        }
        return 0;
    }

    private String toGroupId(String slotId) {
        return slotId;
    }

    @Override
    public void onAdError(String slotId, String platform, String groupId) {// nothing
    }
}
