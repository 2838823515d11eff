/*
 * Holds one bid record: the slot, request and bid ids, a priority, a price, a map of prices by
 * key, the source callback and a type flag. After construction the record is read only through
 * getters, and its fields are set only by Builder.build, which copies each builder field across.
 * The public no-arg constructor leaves every field at its default. Static helpers turn a type
 * value into a label and test whether it marks the realtime bid type.
 */
package unnamed;

import java.util.Map;

public class BidInfo {

    private String slotId;
    private String requestId;
    private String bidId;
    private int priority;
    private Double bidPrice;
    private Map<String, Double> priceMap;
    private AdConfigCallback bidSource;

    public BidInfo() {
    }

    public Double getBidPrice() {
        return bidPrice;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * This is true only for the realtime type with a non-empty map. For example, type 2 with a
     * full map gives false here, and hasNoPrices also gives false, so both checks are false for
     * any type that is not realtime.
     */
    public boolean hasPrices() {
        return isRealtimeBid() && getPriceMap() != null && getPriceMap().size() != 0;
    }

    public int getPriority() {
        return priority;
    }

    public Map<String, Double> getPriceMap() {
        return priceMap;
    }

    public AdConfigCallback getBidSource() {
        return bidSource;
    }


    public int getType() {
        return type;
    }

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_REALTIME_BID = 1;
    public static final int TYPE_NON_BID = 2;
    public static final int TYPE_NO_ALGORITHM = 3;

    /**
     * 标志，目前： 0：未知
     * 1: 走了实时 Bid 算法；
     * 2: 算法非 Bid；
     * 3: 不走算法
     */
    private int type;


    /**
     * This is true only when the type is realtime and the map is null or empty, so hasPrices and
     * hasNoPrices are never both true.
     */
    public boolean hasNoPrices() {
        return isRealtimeBid() && (getPriceMap() == null || getPriceMap().size() == 0);
    }

    public String getSlotId() {
        return slotId;
    }

    public String getBidId() {
        return bidId;
    }

    /**
     * The literal 1 equals TYPE_REALTIME_BID, so this agrees with isRealtimeType(type).
     */
    public boolean isRealtimeBid() {
        return type == 1;
    }

    /**
     * Values outside 0 to 3 match no case and return the empty string; for example,
     * describeType(5) gives "".
     */
    public static String describeType(int type) {
        String ret = "";

        switch (type) {
            case TYPE_UNKNOWN:
                ret = "未知";
                break;

            case TYPE_REALTIME_BID:
                ret = "实时Bid算法";
                break;

            case TYPE_NON_BID:
                ret = "算法非Bid";
                break;

            case TYPE_NO_ALGORITHM:
                ret = "不走算法";
                break;
        }

        return ret;
    }

    public static boolean isRealtimeType(int type) {
        return type == TYPE_REALTIME_BID;
    }

    public static final class Builder {
        private String bidId;
        private int priority;
        private Double bidPrice;
        private Map<String, Double> priceMap;
        private String slotId;
        private String requestId;
        private AdConfigCallback bidSource;
        private int type;

        /**
         * The constructor is private, so builders come only from newBuilder().
         */
        private Builder() {
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setBidId(String bidId) {
            this.bidId = bidId;
            return this;
        }

        public Builder setBidPrice(Double bidPrice) {
            this.bidPrice = bidPrice;
            return this;
        }

        public Builder setPriceMap(Map<String, Double> priceMap) {
            this.priceMap = priceMap;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setBidSource(AdConfigCallback bidSource) {
            this.bidSource = bidSource;
            return this;
        }

        /**
         * Unset fields keep their defaults: type 0 means TYPE_UNKNOWN, priority is 0, and object
         * fields are null. The same priceMap object is stored, so later changes to it show through
         * getPriceMap.
         */
        public BidInfo build() {
            BidInfo bidInfo = new BidInfo();
            bidInfo.bidSource = bidSource;
            bidInfo.bidId = bidId;
            bidInfo.bidPrice = bidPrice;
            bidInfo.priceMap = priceMap;
            bidInfo.priority = priority;
            bidInfo.requestId = requestId;
            bidInfo.slotId = slotId;
            bidInfo.type = type;

            return bidInfo;
        }
    }





    public static Builder newBuilder() {
        return new Builder();
    }
}
