/*
 * A mutable holder for one reward's title, label, amount and money type. It does no validation:
 * until the setters are called, amount stays 0 and the other fields stay null.
 */
package unnamed;

import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;

public class RewardInfo {
    private String title;
    // 金额
    private int amount;
    // 金额类型
    private MoneyType moneyType;

    private String label;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public MoneyType getMoneyType() {
        return moneyType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getAmount() {
        return amount;
    }

    public void setMoneyType(MoneyType moneyType) {
        this.moneyType = moneyType;
    }

}
