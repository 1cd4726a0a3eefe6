/*
 * Collects one day's per-tag sums from BillDbHelper.dayInfo into parallel lists of tag names and
 * formatted amounts, and keeps a running total.
 */
package pritavio.loanmarket.trialmode.ui.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一天的汇总：合计金额，各标签及其金额(两个列表一一对应)
 */
public class DataInfo {
    private final String day;
    private double total;
    private final List<String> tags = new ArrayList<>();
    private final List<String> moneys = new ArrayList<>();

    public DataInfo(String day) {
        this.day = day;
    }

    public void addTag(String tag, double money) {
        tags.add(tag);
        moneys.add(AddBillBean.format(money));
        // Adding ("a", 1.5) then ("b", 2) gives tags [a, b], moneys ["1.50", "2.00"] and a total
        // of 3.5.
        total += money;
    }

    public String getDay() {
        return day;
    }

    public double getTotal() {
        return total;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getMoneys() {
        return moneys;
    }
}
