/*
 * A plain data holder whose public fields are read directly: coins, cash, balances, counters and
 * the user's state after the award.
 */
package unnamed;

/**
 * 领取奖励（新人红包、看剧奖励）接口返回的奖励
 */
public class AwardBean {
    public double totalCoin;
    public double totalCash;
    public int awardTimes;
    public int maxTimes;
    public double awardCoin;
    public int stage;
    public String awardCoinText;
    public String awardCode;
    public DramaEpisodeInfo dramaItem;
    public String title;
    public String subTitle;
    public int type;
    public double amount;
    public double totalAmount;
    public double withdrawAmount;
    public String extra;
    public int status;
    // the user's state after the award (the play page copies it into its UserProfile)
    public String uid;
    public String token;
    public long awardExp;
    public long userExp;
    public int userLevel;
    public double awardBalance;
    public double balance;
    public double totalBalance;
    public DramaEpisodeInfo statusInfo;
    public int taskCount;

    /**
     * Both getPrice and getAwardPrice return awardCoin, not totalCoin or amount.
     */
    public double getPrice() {
        return awardCoin;
    }

    public double getAwardPrice() {
        return awardCoin;
    }
}
