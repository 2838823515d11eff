/*
 * Holds one user's account and progress state as public fields. These include daily tasks,
 * unlocked episodes, viewing details, statistics, balances, movie tickets, level and experience,
 * together with fields for a success dialog's award. Fields with an explicit @JSONField bind to
 * that key; the rest bind by their field names.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class UserProfile {
    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 用户唯一ID
    public String uid;
    // token
    public String token;
    public DramaEpisodeInfo statusInfo;
    // 当天任务
    @JSONField(name = "everydayTasks")
    public List<UserConfigResponse.IntRange2> everydayTasks;

    /**
     * The Java name differs from the JSON key currUnlockEpisodes, so only the annotation binds
     * this field.
     */
    @JSONField(name = "currUnlockEpisodes")
    public List<Integer> unlockedEpisodes;
    @JSONField(name = "viewDramaDetails")
    public List<UserConfigResponse.ViewDramaDetail> viewDramaDetails;
    @JSONField(name = "userStatisticalData")
    public UserConfigResponse.UserStatistics userStatisticalData;
    //总余额
    @JSONField(name = "totalBalance")
    public double totalBalance;
    //余额
    @JSONField(name = "balance")
    public double balance;
    @JSONField(name = "awardBalance")
    public double awardBalance;
    //等级
    @JSONField(name = "userLevel")
    public int userLevel;
    @JSONField(name = "adTimes")
    public int adTimes;
    /**
     * addTimes and adTimes above are separate keys, each bound as written.
     */
    @JSONField(name = "addTimes")
    public int addTimes;
    @JSONField(name = "totalMovieTicket")
    public int totalMovieTicket;

    @JSONField(name = "awardMovieTicket")
    public int awardMovieTicket;

    @JSONField(name = "currMovieTicket")
    public int currMovieTicket;

    @JSONField(name = "userExp")
    public long userExp;
    @JSONField(name = "awardExp")
    public long awardExp;
    public int taskCount;
    public boolean vip;

    public String userNickname;
    public boolean isNew;

    public boolean active;
    // the award is the one for finishing the drama
    public boolean isOver;
    public boolean signedIn;

    /**
     * Starts false on every new instance.
     */
    public boolean dirty = false;

    // the award a success dialog shows
    public String title;
    public String subTitle;
    /**
     * Amounts use double like the balances above, so sums can show binary rounding; for example,
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double coin;
    public double totalCoin;
    public int type;
    public double amount;
    public double totalAmount;
    public double withdrawAmount;
    public String extra;
    public int status;


}
