/*
 * Describes one bill. It is Serializable so a whole bill can travel in a fragment's arguments. id
 * 0 marks a bill not yet stored; BillDbHelper sets the row id on insert. day groups bills by date,
 * and time orders them.
 */
package pritavio.loanmarket.trialmode.ui.domain;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 账单：金额、标签、所属日期(yyyy-MM-dd)与记账时间
 */
public class AddBillBean implements Serializable {
    private long id;
    private double money;
    private String tag;
    private String day;
    private long time;

    public AddBillBean() {
    }

    public AddBillBean(double money, String tag, String day) {
        this.money = money;
        this.tag = tag;
        this.day = day;
        // A new bill is stamped with the current time, which sets its place in the newest-first
        // list.
        this.time = System.currentTimeMillis();
    }

    public static String today() {
        // Uses the device's current date in the same yyyy-MM-dd form as the day column.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String format(double money) {
        // Two decimals with a dot separator: 12.5 gives "12.50" and 3 gives "3.00".
        return String.format(Locale.US, "%.2f", money);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
