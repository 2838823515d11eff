package unnamed;

/** A finished bidding round. */
public class BidData {
    /** Who bid and who won, at what price, and why the loser lost. */
    public static class Result {
        public String bidSourceId;
        public String winSourceId;
        public double bidEcpm;
        public double winEcpm;
        public Object extraInfo;
        /**
         * The lost bid's reason, code and message; extraInfo is passed through untyped.
         */
        public BidReport.Entry report;
    }
}
