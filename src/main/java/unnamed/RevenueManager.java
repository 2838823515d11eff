package unnamed;

import java.math.BigDecimal;

/** What the shown ads earned in this process: the sum of their eCPMs per thousand. */
public class RevenueManager {
    private static final RevenueManager INSTANCE = new RevenueManager();
    private BigDecimal revenue = BigDecimal.ZERO;

    public static RevenueManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addEcpm(double ecpm) {
        revenue = revenue.add(BigDecimal.valueOf(ecpm).divide(BigDecimal.valueOf(1000)));
    }

    public synchronized BigDecimal getRevenue() {
        return revenue;
    }
}
