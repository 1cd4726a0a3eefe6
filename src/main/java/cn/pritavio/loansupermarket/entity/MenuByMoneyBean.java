/*
 * Defines a fixed set of five money-range filter options, each with a label, an optional minimum
 * and maximum as strings, and a mutable selection flag. The list and its flags are static, so
 * every caller of initMenuBeans works on the same instances and sees the same selection.
 */
package cn.pritavio.loansupermarket.entity;

import java.util.Arrays;
import java.util.List;

/**
 * 产品页金额筛选菜单，列表与选中状态全局共用
 */
public class MenuByMoneyBean {
    /**
     * Arrays.asList makes a fixed-size list, so options cannot be added or removed at run time. A
     * null bound leaves that side open; for example the first option has both bounds null, and the
     * last has only a minimum of 10000.
     */
    private static final List<MenuByMoneyBean> MENU = Arrays.asList(
            new MenuByMoneyBean("不限", null, null),
            new MenuByMoneyBean("2000以下", "0", "2000"),
            new MenuByMoneyBean("2000-5000", "2000", "5000"),
            new MenuByMoneyBean("5000-10000", "5000", "10000"),
            new MenuByMoneyBean("1万以上", "10000", null));

    private final String label;
    private final String moneyMin;
    private final String moneyMax;
    private boolean select;

    private MenuByMoneyBean(String label, String moneyMin, String moneyMax) {
        this.label = label;
        this.moneyMin = moneyMin;
        this.moneyMax = moneyMax;
    }

    /**
     * Returns the shared list itself rather than a copy, so setSelect on any element changes it
     * for every caller.
     */
    public static List<MenuByMoneyBean> initMenuBeans() {
        return MENU;
    }

    /**
     * Clears the flag on all five options. Call this before marking a new choice if only one
     * option should appear selected.
     */
    public static void initSelect() {
        for (MenuByMoneyBean bean : MENU) {
            bean.select = false;
        }
    }

    public String getLabel() {
        return label;
    }

    public String getMoneyMin() {
        return moneyMin;
    }

    public String getMoneyMax() {
        return moneyMax;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
