/*
 * Decides whether an ad placement may be shown, from a JSON array of rules held in MMKV. The rules
 * are read and parsed on the first query, or replaced at any time by updateRules, which also
 * writes the new text back in the background. Parsing keeps only rules that have a user group for
 * which CodeChecker.containsCurrentDigit returns true, keyed by placement. canShowAd then checks
 * the days since the user registered and the AppSettings counter against that rule's two limits.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdDisplayLimiter {
    private static final String TAG = StringDecoder.decode(new byte[]{},new byte[]{});
    /**
     * MMKV key under which the raw rule JSON is stored; getRules reads it and saveRules writes it.
     */
    private static final String STR_KEY = StringDecoder.decode(new byte[]{},new byte[]{});
    private static final String CLASS_TAG = StringDecoder.decode(new byte[]{},new byte[]{}) + AdDisplayLimiter.class.getSimpleName();

    /**
     * 广告规则
     */
    public static class AdRule{

        /**
         * 用户分组
         */
        @JSONField(name = "userGroup")
        public String userGroup;

        /**
         * 广告名称
         */
        @JSONField(name = "adPlacement")
        public String adPlacement;

        /**
         * 天数与次数：在注册后的天数内才可展示，次数为 -1 表示不限制
         */
        @JSONField(name = "dayAndTimes")
        public String dayAndTimes;

        /**
         * A null result makes parseRules skip the rule entirely, so a rule without userGroup is
         * never kept.
         */
        public String[] getUserGroups(){
            if(userGroup != null) {
                return userGroup.split(StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return null;
        }
    }

    /**
     * Null means not loaded yet. It stays null while the stored text fails to parse, so getRules
     * reads and parses again on each call until a parse succeeds.
     */
    private Map<String, AdRule> adRules = null;

    /**
     * INSTANCE is created when InstanceHolder is first initialised, which the JVM does only once.
     */
    public static final class InstanceHolder {
        private static final AdDisplayLimiter INSTANCE = new AdDisplayLimiter();

        private InstanceHolder() {
        }

        public static AdDisplayLimiter getInstance() {
            return INSTANCE;
        }
    }

    private final MMKV kvMems = MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{},new byte[]{}));

    private AdDisplayLimiter() {
    }

    public static AdDisplayLimiter getInstance() {
        return InstanceHolder.getInstance();
    }

    private Map<String, AdRule> getRules() {
        if (adRules == null) {
            String str = kvMems.decodeString(STR_KEY, "");
            parseRules(str);
        }
        return adRules;
    }

    /**
     * A later rule with the same adPlacement replaces an earlier one. A rule with several matching
     * groups is put more than once, with the same result. When parseArray throws or returns null,
     * adRules keeps its previous value. An exception after the new map is assigned leaves only the
     * entries added so far.
     */
    private void parseRules(String rules) {
        if(rules != null) {
            try {
                List<AdRule> rule3 = JSON.parseArray(rules, AdRule.class);
                if (rule3 != null) {
                    adRules = new HashMap<>();
                    for (AdRule rule4 : rule3) {
                        String[] userGroup = rule4.getUserGroups();
                        if(userGroup != null){
                            for(String group : userGroup){
                                if(CodeChecker.containsCurrentDigit(group)){
                                    adRules.put(rule4.adPlacement, rule4);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns false unless a rule exists for adid and both of its limits pass. Any exception in
     * the parsing or the checks also gives false.
     */
    public boolean canShowAd(String adid) {
        // 日志输出已移除，消息仍会拼接
        StringDecoder.decode(new byte[]{},new byte[]{});
        String message = adid + StringDecoder.decode(new byte[]{},new byte[]{});
        Map<String, AdRule> rules3 = getRules();
        if (rules3 == null) {
            message = adid + StringDecoder.decode(new byte[]{},new byte[]{});
            message = adid + StringDecoder.decode(new byte[]{},new byte[]{});
            StringDecoder.decode(new byte[]{},new byte[]{});
            return false;
        } else if (rules3.isEmpty()) {
            message = adid + StringDecoder.decode(new byte[]{},new byte[]{});
            message = adid + StringDecoder.decode(new byte[]{},new byte[]{});
            StringDecoder.decode(new byte[]{},new byte[]{});
            return false;
        } else {
            if (rules3.containsKey(adid)) {
                AdRule rule3 = rules3.get(adid);
                if (rule3 != null) {
                    message = adid + StringDecoder.decode(new byte[]{},new byte[]{});
                    String str = rule3.dayAndTimes;
                    try {
                        // dayAndTimes holds two integers: a day limit first, then a count limit. A
                        // null value, a missing second part or a non-numeric part throws, and the
                        // catch below returns false.
                        String[] split2 = str.split(StringDecoder.decode(new byte[]{},new byte[]{}));
                        int parseInt = Integer.parseInt(split2[0]);
                        int parseInt2 = Integer.parseInt(split2[1]);
                        message = adid + StringDecoder.decode(new byte[]{},new byte[]{}) + parseInt;
                        message = adid + StringDecoder.decode(new byte[]{},new byte[]{}) + parseInt2;
                        // With no user info the start time is now, so the elapsed days are
                        // whatever DateUtil.daysBetweenDates returns for two equal times.
                        UserInfo2 userInfo = ComponentManager.Companion.getInstance().getUserService().getUserInfo();
                        long currentTimeMillis = System.currentTimeMillis();
                        if (userInfo != null) {
                            currentTimeMillis = userInfo.registerTime;
                        }
                        long pastDaysFromCurrent = DateUtil.daysBetweenDates(currentTimeMillis, System.currentTimeMillis());
                        message = adid + StringDecoder.decode(new byte[]{},new byte[]{}) + pastDaysFromCurrent + StringDecoder.decode(new byte[]{},new byte[]{});
                        // Strictly less than the limit. For example, with "7" and "3" and 2 days
                        // since registration, 2 < 7 passes; at 7 days it fails.
                        if (pastDaysFromCurrent < parseInt) {
                            message = adid + StringDecoder.decode(new byte[]{},new byte[]{}) + pastDaysFromCurrent;
                            // A count limit of -1 skips the counter check, so any count is allowed
                            // within the day window.
                            if (parseInt2 == -1) {
                                message = adid + StringDecoder.decode(new byte[]{},new byte[]{}) + parseInt2;
                                message = adid + StringDecoder.decode(new byte[]{},new byte[]{});
                                StringDecoder.decode(new byte[]{},new byte[]{});
                                return true;
                            }
                            long counter = AppSettings.getCounter();
                            message = adid + StringDecoder.decode(new byte[]{},new byte[]{}) + counter + StringDecoder.decode(new byte[]{},new byte[]{});
                            // Inclusive comparison. With a limit of 3, a counter of 3 still
                            // returns true and 4 returns false.
                            if (counter <= parseInt2) {
                                message = adid + StringDecoder.decode(new byte[]{},new byte[]{}) + parseInt2;
                                message = adid + StringDecoder.decode(new byte[]{},new byte[]{});
                                StringDecoder.decode(new byte[]{},new byte[]{});
                                return true;
                            }
                            message = adid + StringDecoder.decode(new byte[]{},new byte[]{}) + pastDaysFromCurrent;
                            message = adid + StringDecoder.decode(new byte[]{},new byte[]{});
                            StringDecoder.decode(new byte[]{},new byte[]{});
                            return false;
                        }
                        message = adid + StringDecoder.decode(new byte[]{},new byte[]{}) + pastDaysFromCurrent;
                        message = adid + StringDecoder.decode(new byte[]{},new byte[]{});
                        StringDecoder.decode(new byte[]{},new byte[]{});
                        return false;
                    } catch (Exception e) {
                        message = adid + StringDecoder.decode(new byte[]{},new byte[]{}) + e.toString();
                        message = adid + StringDecoder.decode(new byte[]{},new byte[]{});
                        StringDecoder.decode(new byte[]{},new byte[]{});
                        return false;
                    }
                } else {
                    message = adid + StringDecoder.decode(new byte[]{},new byte[]{});
                    message = adid + StringDecoder.decode(new byte[]{},new byte[]{});
                    StringDecoder.decode(new byte[]{},new byte[]{});
                    return false;
                }
            } else {
                message = adid + StringDecoder.decode(new byte[]{},new byte[]{});
                message = adid + StringDecoder.decode(new byte[]{},new byte[]{});
                StringDecoder.decode(new byte[]{},new byte[]{});
                return false;
            }
        }
    }

    /**
     * Null or empty input is ignored. The in-memory rules change at once, and the text is written
     * on TaskExecutor afterwards. It is written even when parseRules keeps nothing from it.
     */
    public void updateRules(String str) {
        if(!TextUtils.isEmpty(str)) {
            parseRules(str);
            TaskExecutor.getInstance().execute(() -> saveRules(str));
        }
    }

    /**
     * Write failures are swallowed, so the stored copy may not match the rules in memory.
     */
    private void saveRules(String rules){
        try{
            kvMems.encode(STR_KEY, rules);
        }catch (Exception e){
        }
    }
}
