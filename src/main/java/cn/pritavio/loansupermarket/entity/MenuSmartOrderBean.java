/*
 * Defines a fixed set of four sort options, each with two display strings, a sort value, and a
 * mutable selection flag. The list is static, so selection state is shared by every caller of
 * initBeans.
 */
package cn.pritavio.loansupermarket.entity;

import java.util.Arrays;
import java.util.List;

/**
 * 产品页排序菜单，value 为接口的 sort 参数
 */
public class MenuSmartOrderBean {
    /**
     * The first option has a null value, meaning no sort parameter is set; the other three carry
     * rate, money or speed. The list is fixed-size, so options cannot be added or removed.
     */
    private static final List<MenuSmartOrderBean> MENU = Arrays.asList(
            new MenuSmartOrderBean("智能排序", "综合推荐", null),
            new MenuSmartOrderBean("利率最低", "低息优先", "rate"),
            new MenuSmartOrderBean("额度最高", "大额优先", "money"),
            new MenuSmartOrderBean("放款最快", "极速到账", "speed"));

    private final String left;
    private final String right;
    private final String value;
    private boolean select;

    private MenuSmartOrderBean(String left, String right, String value) {
        this.left = left;
        this.right = right;
        this.value = value;
    }

    /**
     * Returns the shared list, not a copy, so selection changes made through it are seen
     * everywhere.
     */
    public static List<MenuSmartOrderBean> initBeans() {
        return MENU;
    }

    /**
     * Resets all four flags to false; call this before selecting a new option to keep a single
     * selection.
     */
    public static void initSelect() {
        for (MenuSmartOrderBean bean : MENU) {
            bean.select = false;
        }
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
