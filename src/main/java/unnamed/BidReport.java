/*
 * An immutable record of why a bid lost, holding a reason, a numeric code and a message. All three
 * are set once in the constructor and only read through getters.
 */
package unnamed;

/** Why a bid was lost. */
public class BidReport {
    public static class Entry {
        private final String reason;
        private final int code;
        private final String message;

        public Entry(String reason, int code, String message) {
            this.reason = reason;
            this.code = code;
            this.message = message;
        }

        public String getReason() {
            return reason;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
