/*
 * Holds the user configuration response that fastjson fills from JSON: each @JSONField maps a JSON
 * key onto a public field, and nested static classes model the balance, membership, drama, ad,
 * withdrawal and statistics sections. Fastjson builds each object through its no-argument
 * constructor and then sets the keys it finds, so a missing key leaves the field at its Java
 * default or at its initializer, such as the empty lists, dramaSourceType 1 and viewOrder -1.
 * Sections declared without an initializer stay null when absent. Besides a toString on
 * BalanceRatioConfig, only MemberGoods adds logic, choosing among the pay types listed in
 * payTypes.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户配置响应数据
 */
public class UserConfigResponse{
    /**
     * Each key is computed by StringDecoder.decode while the class is initialized, so if that call
     * throws, the first use of UserConfigResponse fails with ExceptionInInitializerError rather
     * than at the point where a key is read.
     */
    public static final String NAME_KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String NAME_KEY_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String NAME_KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 余额信息
     */
    public static class BalanceInfo{
        // 用户提现信息
        @JSONField(name = "userWithdrawInfo")
        public WithdrawConfig userWithdrawInfo;
        // 提现比例配置
        @JSONField(name = "withdrawBalanceRatioConfigs")
        public List<BalanceRatioConfig> withdrawBalanceRatioConfigs;
        // 总余额
        @JSONField(name = "totalBalance")
        public double totalBalance;
        // 用户余额
        @JSONField(name = "balance")
        public double balance;
        // 最低提现金额
        @JSONField(name = "withdrawMinMoney")
        public double withdrawMinMoney;
        // 广告次数
        @JSONField(name = "adTimes")
        public int adTimes;
        // 返现比例
        @JSONField(name = "cashbackRate")
        public double cashbackRate;
        // 添加次数
        @JSONField(name = "addTimes")
        public int addTimes;
        // 广告次数与红包比例配置
        @JSONField(name = "adTimesRedpackRateReverses")
        public List<RedpackRateReverse> adTimesRedpackRateReverses;
        // 余额版本
        @JSONField(name = "balanceVersion")
        public int balanceVersion;
        // 过期时间
        @JSONField(name = "expireTime")
        public long expireTime;
        // 展示用余额
        @JSONField(name = "showBalance")
        public String showBalance;
        // 生效时间
        @JSONField(name = "effectTime")
        public long effectTime;

        /**
         * 提现比例配置
         */
        public static class BalanceRatioConfig{
            // 返现比例
            @JSONField(name = "cashbackRatio")
            public double cashbackRatio;
            // 结束等级
            @JSONField(name = "endLv")
            public long endLv;
            // 配置ID
            @JSONField(name = "configId")
            public int configId;
            /**
             * Held as an int rather than a boolean; toString prints it between withdrawRatio and
             * cashbackRatio.
             */
            @JSONField(name = "noWithdrawAllUpgrade")
            public int noWithdrawAllUpgrade;
            // 提现比例
            @JSONField(name = "withdrawRatio")
            public double withdrawRatio;
            // 起始等级
            @JSONField(name = "startLv")
            public long startLv;

            /**
             * Builds a one-line text of the level range, both ratios, noWithdrawAllUpgrade and
             * configId.
             */
            @Override
            public String toString(){
                // Each label piece comes from StringDecoder.decode on every call rather than from
                // a cached constant, so the decoding repeats per call; fields appear in the order
                // startLv, endLv, withdrawRatio, noWithdrawAllUpgrade, cashbackRatio, configId,
                // and the text closes with a literal brace.
                return StringDecoder.decode(new byte[]{}, new byte[]{}) + startLv + StringDecoder.decode(new byte[]{}, new byte[]{}) + endLv + StringDecoder.decode(new byte[]{}, new byte[]{}) + withdrawRatio + StringDecoder.decode(new byte[]{}, new byte[]{}) + noWithdrawAllUpgrade + StringDecoder.decode(new byte[]{}, new byte[]{}) + cashbackRatio + StringDecoder.decode(new byte[]{}, new byte[]{}) + configId + "}";
            }
        }

        /**
         * 广告次数对应的红包比例
         */
        public static class RedpackRateReverse{
            // 红包比例
            @JSONField(name = "redpackRate")
            public long redpackRate;
            // 广告次数
            @JSONField(name = "adTimes")
            public long adTimes;
        }

        /**
         * 用户提现信息
         */
        public static class WithdrawConfig{
            /**
             * Same key as BalanceInfo.balanceVersion but parsed from the nested userWithdrawInfo
             * object, so the two values are set independently and can differ.
             */
            @JSONField(name = "balanceVersion")
            public int balanceVersion;
            // 达到最低提现的次数
            @JSONField(name = "reachMinWithdrawTimes")
            public int reachMinWithdrawTimes;
            // 今日提现金额
            @JSONField(name = "todayWithdrawMoney")
            public int todayWithdrawMoney;
            // 配置ID
            @JSONField(name = "configId")
            public int configId;
            // 今日提现金额上限
            @JSONField(name = "todayWithdrawMoneyLimit")
            public int todayWithdrawMoneyLimit;
            // 返现比例
            @JSONField(name = "cashbackRatio")
            public double cashbackRatio;
            // 提现次数
            @JSONField(name = "withdrawTimes")
            public int withdrawTimes;
            // 提现比例
            @JSONField(name = "withdrawRatio")
            public double withdrawRatio;
            // 今日提现次数
            @JSONField(name = "todayWithdrawTimes")
            public int todayWithdrawTimes;
            // 配置版本号
            @JSONField(name = "configVersion")
            public int configVersion;
            // 提现金额
            @JSONField(name = "withdrawMoney")
            public int withdrawMoney;
        }
    }

    /**
     * 会员信息
     */
    public static class MemberInfo{
        // 会员商品配置
        @JSONField(name = "memberGoodsConfigs")
        public List<MemberGoods> memberGoodsConfigs;
        // 用户会员信息
        @JSONField(name = "userMemberInfo")
        public UserMemberInfo userMemberInfo;
        // 轮播剧集列表
        @JSONField(name = "carouselDramas")
        public List<UserConfigResponse.ConfigInfo.RecommendDrama> carouselDramas;

        /**
         * 会员商品配置
         */
        public static class MemberGoods{
            /**
             * DEFAULT_PAY_TYPE, LIMIT_TEN and LIMIT_TWENTY are compile-time constants, so other
             * classes get their values inlined and must be recompiled if these change.
             */
            public static final int DEFAULT_PAY_TYPE = 1;
            public static final int LIMIT_TEN = 10;
            public static final int LIMIT_TWENTY = 20;
            /**
             * The PAY_TYPE values are static but not final, so they are shared by every
             * MemberGoods and reassigning one changes what supportsPayTypeOne and
             * supportsPayTypeTwo match for all instances; the helpers compare them with == against
             * list entries, not as bit flags.
             */
            public static int PAY_TYPE_ONE = 1;
            public static int PAY_TYPE_TWO = 2;
            public static int PAY_TYPE_FOUR = 4;
            public static int PAY_TYPE_EIGHT = 8;
            @JSONField(name = "firstDeductionType")
            public int firstDeductionType;
            /**
             * sdkVersionShow, remark and the other String fields remain null when their keys are
             * absent.
             */
            @JSONField(name = "sdkVersionShow")
            public String sdkVersionShow;
            // 展示商品名称
            @JSONField(name = "showCommodityName")
            public String showCommodityName;
            @JSONField(name = "remark")
            public String remark;
            // 商品副标题
            @JSONField(name = "subDesc")
            public String subDesc;
            /**
             * A single pay type parsed separately from defaultPayType and payTypes; resolvePayType
             * and the support checks read only those two, never this field, and the loop variables
             * in the checks shadow it.
             */
            @JSONField(name = "payType")
            public int payType;
            // 上架状态
            @JSONField(name = "shelveStatus")
            public String shelveStatus;
            // 产品ID
            @JSONField(name = "prdId")
            public String prdId;
            // 商品图标
            @JSONField(name = "icon")
            public String icon;
            // 商品属性
            @JSONField(name = "commodityProperty")
            public String commodityProperty;
            // 商户主体名字
            @JSONField(name = "merchantSubjectName")
            public String merchantSubjectName;
            // 商品状态
            @JSONField(name = "status")
            public String status;
            // 产品名字
            @JSONField(name = "prdName")
            public String prdName;
            // 提示
            @JSONField(name = "tips")
            public String tips;
            // 默认支付方式
            @JSONField(name = "defaultPayType")
            public int defaultPayType;
            // 单价
            @JSONField(name = "unitPrice")
            public String unitPrice;
            /**
             * firstPeriod and firstPeriodType, like firstDeductionType and firstDeductionTime, are
             * plain ints this class stores without interpreting.
             */
            @JSONField(name = "firstPeriod")
            public int firstPeriod;
            // 首次扣款时间
            @JSONField(name = "firstDeductionTime")
            public int firstDeductionTime;
            // 会员时效
            @JSONField(name = "timeliness")
            public String timeliness;
            // 首期价格
            @JSONField(name = "firstPrice")
            public String firstPrice;
            // 支持的支付方式
            @JSONField(name = "payTypes")
            public List<Integer> payTypes;
            /**
             * A long, matching UserMemberInfo.expireTime; nothing in this class compares it with
             * the current time.
             */
            @JSONField(name = "expireTime")
            public long expireTime;
            /**
             * Like unitPrice and firstPrice, the original price is held as a String, so any
             * arithmetic on prices needs a parse step by the caller.
             */
            @JSONField(name = "originalPrice")
            public String originalPrice;
            // 商品名称
            @JSONField(name = "commodityName")
            public String commodityName;
            @JSONField(name = "firstPeriodType")
            public int firstPeriodType;
            // 商品ID
            @JSONField(name = "commodityId")
            public String commodityId;
            /**
             * memberDay and memberType share names with UserMemberInfo fields but belong to this
             * goods entry; they are parsed from a different object and are not linked.
             */
            @JSONField(name = "memberDay")
            public int memberDay;
            // 商户号
            @JSONField(name = "mchid")
            public String mchid;
            @JSONField(name = "memberType")
            public int memberType;

            /**
             * 是否支持支付方式 PAY_TYPE_ONE
             */
            public boolean supportsPayTypeOne(){
                // A missing or empty payTypes list means no pay type is supported, so false is
                // returned before looping.
                if(payTypes == null || payTypes.isEmpty()){
                    return false;
                }
                for(Integer payType : payTypes){
                    // The null check is needed because the list holds Integer objects and
                    // comparing with an int unboxes the entry, which would throw
                    // NullPointerException for a null array element; the loop variable shadows the
                    // payType field.
                    if(payType != null && payType == PAY_TYPE_ONE){
                        return true;
                    }
                }
                // Reached when the list has entries but none equals PAY_TYPE_ONE, including a list
                // holding only nulls.
                return false;
            }

            // 默认支付方式可用时返回它，否则返回第一个支付方式，没有则返回0
            public int resolvePayType(){
                // Keeps defaultPayType only when it is positive and listed; contains boxes the int
                // and matches by equals. Example: defaultPayType 2 with payTypes [1, 4] falls
                // through and returns 1, while defaultPayType 4 with the same list returns 4.
                if(defaultPayType > 0 && payTypes != null && payTypes.contains(defaultPayType)){
                    return defaultPayType;
                }
                if(payTypes != null && !payTypes.isEmpty()){
                    // Falls back to the first listed pay type, so the server's list order decides
                    // the choice when the default is unusable.
                    return payTypes.get(0);
                }
                // Reached only when payTypes is null or empty; a positive default is never
                // returned unless it is in the list.
                return 0;
            }

            /**
             * 是否支持支付方式 PAY_TYPE_TWO
             */
            public boolean supportsPayTypeTwo(){
                // Same guard and scan as supportsPayTypeOne, matching PAY_TYPE_TWO instead; an
                // empty list again yields false.
                if(payTypes == null || payTypes.isEmpty()){
                    return false;
                }
                for(Integer payType : payTypes){
                    // Null entries are skipped before unboxing, for the same reason as in
                    // supportsPayTypeOne.
                    if(payType != null && payType == PAY_TYPE_TWO){
                        return true;
                    }
                }
                // Reached when the list has entries but none equals PAY_TYPE_TWO, including a list
                // holding only nulls.
                return false;
            }
        }

        /**
         * 用户会员信息
         */
        public static class UserMemberInfo{
            // 预下单ID
            @JSONField(name = "preOrderId")
            public String preOrderId;
            // 会员天数
            @JSONField(name = "memberDay")
            public int memberDay;
            // 开始时间
            @JSONField(name = "startTime")
            public long startTime;
            // 支付次数
            @JSONField(name = "payTimes")
            public int payTimes;
            // 会员类型
            @JSONField(name = "memberType")
            public int memberType;
            // 会员到期时间
            @JSONField(name = "expireTime")
            public long expireTime;

            // 会员状态：20 为有效，0 为已失效，其余按到期时间判断
            @JSONField(name = "state")
            public int state;
        }
    }

    /**
     * 配置信息
     */
    public static class ConfigInfo{
        // 最高余额奖励
        @JSONField(name = "maxBalanceAward")
        public String maxBalanceAward;

        /**
         * Kept as a String like maxBalanceAward and minEcpm, whereas episodeBalanceAward is a
         * double, so these values need parsing before any arithmetic.
         */
        @JSONField(name = "balanceBase")
        public String balanceBase;

        /**
         * Has no initializer, so it stays null when the response omits the key, unlike
         * dramaTypeConfigs and recommendDramaConfigs below, which start as empty lists; check for
         * null before reading delay.
         */
        @JSONField(name = "unlockShowConfig")
        public UnlockShowConfig unlockShowConfig;

        /**
         * 解锁页广告的展示配置，delay 为展示前等待的秒数
         */
        public static class UnlockShowConfig{
            /**
             * A double, so fractional waits such as 1.5 seconds come through unrounded.
             */
            @JSONField(name = "delay")
            public double delay;
        }
        // 解锁剧集配置
        @JSONField(name = "unlockEpisodeConfigInfo")
        public UnlockEpisodeConfig unlockEpisodeConfigInfo;
        // 全局广告奖励票数
        @JSONField(name = "globalAdAwardTicket")
        public int globalAdAwardTicket;
        // 等级配置
        @JSONField(name = "lvConfigs")
        public List<LevelConfig> lvConfigs;
        // 广告最小ecpm
        @JSONField(name = "minEcpm")
        public String minEcpm;
        // 单集余额奖励
        @JSONField(name = "episodeBalanceAward")
        public double episodeBalanceAward;
        // 看完剧集的比例
        @JSONField(name = "viewFinishEpisodeRatio")
        public double viewFinishEpisodeRatio;
        // 剧集类型配置
        @JSONField(name = "dramaTypeConfigs")
        public List<DramaTypeConfig> dramaTypeConfigs = new ArrayList<>();
        // 推荐剧集配置
        @JSONField(name = "recommendDramaConfigs")
        public List<RecommendDrama> recommendDramaConfigs = new ArrayList<>();

        /**
         * 剧集类型配置
         */
        public static class DramaTypeConfig{
            // 类型名称
            @JSONField(name = "typeName")
            public String typeName;
            // 类型
            @JSONField(name = "type")
            public int type;
            // 排序
            @JSONField(name = "ord")
            public int ord;
            // 特殊位置配置
            @JSONField(name = "specialIdxConfigs")
            public List<SpecialIdxConfig> specialIdxConfigs = new ArrayList<>();
            // 排除的ID
            @JSONField(name = "excludeIds")
            public List<String> excludeIds = new ArrayList<>();

            /**
             * 特殊位置配置
             */
            public static class SpecialIdxConfig{
                // 位置
                @JSONField(name = "idx")
                public int idx;
                // 热度
                @JSONField(name = "heatNum")
                public long heatNum;
                // 热度类型
                @JSONField(name = "heatType")
                public int heatType;
                /**
                 * Kept as a String here, whereas SpecialUnlockConfig.id is a long, so the
                 * same-named key maps to different Java types in the two configs.
                 */
                @JSONField(name = "id")
                public String id;
            }
        }

        /**
         * 解锁剧集配置信息
         */
        public static class UnlockEpisodeConfig{
            // 全局解锁集数
            @JSONField(name = "globalUnlockEpisode")
            public int globalUnlockEpisode;
            // 特殊解锁配置
            @JSONField(name = "specialUnlockConfigs")
            public List<SpecialUnlockConfig> specialUnlockConfigs = new ArrayList<>();

            /**
             * 特殊解锁配置
             */
            public static class SpecialUnlockConfig{
                /**
                 * Parsed as a long, unlike the String id in SpecialIdxConfig, so matching the two
                 * needs a conversion.
                 */
                @JSONField(name = "id")
                public long id;
                // 位置
                @JSONField(name = "idx")
                public int idx;
                // 热度类型
                @JSONField(name = "heatType")
                public int heatType;
            }
        }

        /**
         * 等级配置信息
         */
        public static class LevelConfig{
            // 起始经验
            @JSONField(name = "startExp")
            public long startExp;
            // 等级
            @JSONField(name = "lv")
            public int lv;
            // 结束经验
            @JSONField(name = "endExp")
            public long endExp;
        }

        /**
         * 推荐剧集信息
         */
        public static class RecommendDrama{
            // 剧集名称
            @JSONField(name = "dramaName")
            public String dramaName;
            // 剧集ID
            @JSONField(name = "id")
            public String dramaId;
            // 剧集热度
            @JSONField(name = "heatNum")
            public long heatNum;
            // 剧集封面URL
            @JSONField(name = "coverUrl")
            public String coverUrl;
            // 推荐语
            @JSONField(name = "recommendation")
            public String recommendation;
            /**
             * center is an int stored as given; RecommendDrama is also the element type of
             * MemberInfo.carouselDramas, so both lists share this shape, with dramaId read from
             * the JSON key id.
             */
            @JSONField(name = "center")
            public int center;
        }
    }

    /**
     * 用户统计数据
     */
    public static class UserStatistics{
        // 累计加票次数
        @JSONField(name = "totalAddTicketTimes")
        public int totalAddTicketTimes;
        // 今日加票次数
        @JSONField(name = "todayAddTicketTimes")
        public int todayAddTicketTimes;
        // 累计观看集数
        @JSONField(name = "totalViewEpisode")
        public int totalViewEpisode;
        // 今日观看集数
        @JSONField(name = "todayViewEpisode")
        public int todayViewEpisode;
        // 今日看完集数
        @JSONField(name = "todayFinishViewEpisode")
        public int todayFinishViewEpisode;
        // 数据时间
        @JSONField(name = "dataTime")
        public long dataTime;
        // 累计看完集数
        @JSONField(name = "totalFinishViewEpisode")
        public int totalFinishViewEpisode;
    }

    /**
     * 用户观看剧集详情
     */
    public static class ViewDramaDetail{
        // 最后观看的集数
        @JSONField(name = "lastViewNo")
        public int lastViewNo;
        // 最后观看时间
        @JSONField(name = "lastViewTime")
        public String lastViewTime;
        // 剧集ID
        @JSONField(name = "id")
        public String dramaId;
        /**
         * Starts at -1 so an absent key stays distinguishable from an explicit 0; the list fields
         * below likewise start empty rather than null.
         */
        @JSONField(name = "receiveFinishAwardNo")
        public int receiveFinishAwardNo = -1;
        // 已解锁的剧集
        @JSONField(name = "unLockEpisodes")
        public List<String> unLockEpisodes = new ArrayList<>();
        // 已看完的剧集
        @JSONField(name = "finishEpisodes")
        public List<String> finishEpisodes = new ArrayList<>();
        /**
         * Defaults to -1 like the top-level viewOrder, but each ViewDramaDetail carries its own
         * value parsed from its own JSON object.
         */
        @JSONField(name = "viewOrder")
        public int viewOrder = -1;
    }

    /**
     * 每日任务条目
     */
    public static class IntRange2{
        public int start;
        public int end;
    }

    /**
     * 广告配置信息
     */
    public static class AdConfig{
        // 插屏广告间隔,单位为秒
        @JSONField(name = "interactionAdIntervalSec")
        public double interactionAdIntervalSec;
        // 首个广告超时,单位为秒
        @JSONField(name = "firstAdTimeoutSec")
        public double firstAdTimeoutSec;
        // 插屏广告超时,单位为秒
        @JSONField(name = "interactionAdTimeoutSec")
        public double interactionAdTimeoutSec;
        // 自动播放剧集时间,单位为秒
        @JSONField(name = "autoPlayDramaSec")
        public double autoPlayDramaSec;
        // 红包自动打开时间,单位为秒
        @JSONField(name = "redPacketAutoOpenSec")
        public double redPacketAutoOpenSec;
        // 激励视频ecpm折扣
        @JSONField(name = "rewardVideoEcpmDiscount")
        public String rewardVideoEcpmDiscount;
        // 首个广告最小ecpm
        @JSONField(name = "firstAdMinEcpm")
        public double firstAdMinEcpm;
        // 第二个广告提示
        @JSONField(name = "secondAdToast")
        public String secondAdToast;
        // 自动重试剧集的间隔,单位为秒
        @JSONField(name = "autoRetryDramaIntervalSec")
        public double autoRetryDramaIntervalSec;
    }

    /**
     * userGroupPlus and firstUnlockAwardStatus are ints left at 0 when their keys are missing.
     */
    @JSONField(name = "userGroupPlus")
    public int userGroupPlus;
    @JSONField(name = "firstUnlockAwardStatus")
    public int firstUnlockAwardStatus;
    // 提现引导
    @JSONField(name = "withdrawGuide")
    public int withdrawGuide;
    // 提现信息列表
    @JSONField(name = "withdrawInfos")
    public List<WithdrawInfo> withdrawInfos;
    @JSONField(name = "highEcpmComparePre")
    public RankInfo highEcpmComparePre;
    // 用户等级
    @JSONField(name = "userLevel")
    public int userLevel;
    // 广告配置
    @JSONField(name = "fastAdConfig")
    public AdConfig fastAdConfig;
    // 每日任务
    @JSONField(name = "everydayTasks")
    public List<IntRange2> everydayTasks;
    // 用户经验
    @JSONField(name = "userExp")
    public long userExp;
    @JSONField(name = "lotteryAndLevelWithdrawVersion")
    public int lotteryAndLevelWithdrawVersion;
    // 用户统计数据
    @JSONField(name = "userStatisticalData")
    public UserStatistics userStatistics;
    // 配置信息
    @JSONField(name = "configInfo")
    public ConfigInfo configInfo;
    // 用户创建时间
    @JSONField(name = "userCtime")
    public long userCtime;
    // 活动渠道
    @JSONField(name = "activityChannel")
    public int activityChannel;
    // 用户模式
    @JSONField(name = "userMode")
    public String userMode;
    // 累计观影券
    @JSONField(name = "totalMovieTicket")
    public int totalMovieTicket;
    // 会员信息
    @JSONField(name = "memberInfo")
    public MemberInfo memberInfo;
    // 是否新用户
    @JSONField(name = "newUser")
    public boolean newUser;
    // 当前时间
    @JSONField(name = "currTime")
    public long currTime;
    // 余额信息
    @JSONField(name = "balanceInfo")
    public BalanceInfo balanceInfo;
    // 当前观影券
    @JSONField(name = "currMovieTicket")
    public int currMovieTicket;
    /**
     * Has no initializer, so it is null when the key is absent.
     */
    @JSONField(name = "userInfo")
    public UserInfo2 userInfo;

    /**
     * Has no initializer, so it is null when the response omits extraInfo.
     */
    @JSONField(name = "extraInfo")
    public ExtraInfo extraInfo;

    /** Counts the server keeps for the user beside the balance and tickets. */
    public static class ExtraInfo {
        /**
         * The only field of ExtraInfo; an absent count key leaves 0.
         */
        @JSONField(name = "count")
        public int count;
    }

    /**
     * Null when the key is absent, like extraInfo.
     */
    @JSONField(name = "highEcpmInfo")
    public HighEcpmInfo highEcpmInfo;

    /** The high-eCPM reward the user was shown: its amount and label. */
    public static class HighEcpmInfo {
        /**
         * Held as an int, unlike WithdrawInfo.amount, which is a String.
         */
        @JSONField(name = "amount")
        public int amount;
        @JSONField(name = "label")
        public String label;
    }

    /**
     * No initializer, so null when absent, unlike viewDramaDetails below, which starts as an empty
     * list.
     */
    @JSONField(name = "highEcpmJudgeList")
    public List<RangeItem> highEcpmJudgeList;
    // 剧集来源类型
    @JSONField(name = "dramaSourceType")
    public int dramaSourceType = 1;

    // 用户观看剧集详情
    @JSONField(name = "viewDramaDetails")
    public List<ViewDramaDetail> viewDramaDetails = new ArrayList<>();

    /**
     * Top-level order value, separate from each ViewDramaDetail.viewOrder; like dramaSourceType
     * above, its initializer is kept only when the key is missing.
     */
    @JSONField(name = "viewOrder")
    public int viewOrder = -1; // 默认值-1

    /**
     * 提现信息
     */
    public static class WithdrawInfo{
        // 提现状态
        @JSONField(name = "withdrawStatus")
        public int withdrawStatus;
        // 金额
        @JSONField(name = "amount")
        public String amount;
        // 提现条件
        @JSONField(name = "withdrawConditions")
        public List<WithdrawCondition> withdrawConditions;
        // 提现ID
        @JSONField(name = "withdrawId")
        public String withdrawId;
        // 排序
        @JSONField(name = "ord")
        public int ord;
        // 类型
        @JSONField(name = "type")
        public int type;

        /**
         * 提现条件
         */
        public static class WithdrawCondition{
            // 目标数量
            @JSONField(name = "targetNum")
            public int targetNum;
            /**
             * An int, not a boolean, stored alongside targetNum and conditionType.
             */
            @JSONField(name = "lastShow")
            public int lastShow;
            // 条件类型
            @JSONField(name = "conditionType")
            public int conditionType;
        }
    }
}
