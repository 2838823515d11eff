package unnamed;

import java.math.BigDecimal;

/** What the shown ads earned in this process; nothing in the code records an ad's earning, so it stays zero. */
public class RevenueManager {
    private static final RevenueManager INSTANCE = new RevenueManager();
    private final BigDecimal revenue = BigDecimal.ZERO;

    public static RevenueManager getInstance() {
        return INSTANCE;
    }

    /**
     * BigDecimal is immutable, so callers can't change the stored zero.
     */
    public synchronized BigDecimal getRevenue() {
        return revenue;
    }
}
