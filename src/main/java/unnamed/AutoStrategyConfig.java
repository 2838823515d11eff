/*
 * Data holder for automatic strategy settings. Lombok @Data generates the getters, setters,
 * equals, hashCode and toString of each class. A config holds two lists of tables, and each table
 * has an ID, a URL, an ad position type and its strategy items. Each item pairs a bid price range
 * and a platform list with a list of ecpm intervals. Each interval gives a gap range, a
 * probability and an ordinate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AutoStrategyConfig {

    private ArrayList<AutoStrategyConfigTables> autoStrategies;

    private ArrayList<AutoStrategyConfigTables> autoV2Strategies;

    /**
     * A type constant for callers; nothing in this class reads it.
     */
    public static final int AUTO_STRATEGY_TYPE_A = 2;

    public static final int AUTO_STRATEGY_TYPE_B = 5;

    @Data
    public static final class AutoStrategyConfigTables {

        /**
         * 自动策略定义
         */
        private ArrayList<AutoStrategyConfigItem> adAutoStrategyTables;
        /**
         * 自动策略ID
         */
        private String autoStrategyId;
        /**
         * 广告位类型
         */
        private int adPositionType;

        private String url;

    }

    @Data
    public static final class AutoStrategyConfigItem {

        /**
         * 横坐标
         */
        private int abscissa;
        /**
         * 出价上限
         */
        private int bidPriceHigh;

        /**
         * 出价下限
         */
        private int bidPriceLow;

        /**
         * 自动策略的配置
         */
        private ArrayList<EcpmInterval> autoStrategyDetails;

        /**
         * 广告平台
         */
        private List<String> adPlatforms;

    }

    @Data
    public static class EcpmInterval {
        /**
         * 策略的 ecpm 间隔区间上限
         */
        private int ecpmGapHigh;

        /**
         * 策略的 ecpm 间隔区间下限
         */
        private int ecpmGapLow;

        /**
         * 概率
         */
        private double probability;

        /**
         * 纵坐标
         */
        private int ordinate;

    }
}
