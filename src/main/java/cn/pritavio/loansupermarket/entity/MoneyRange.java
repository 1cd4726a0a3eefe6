/*
 * Mutable pair of minimum and maximum amounts stored as strings. The setters do no checks, so
 * either value may be null and the minimum is not forced below the maximum.
 */
package cn.pritavio.loansupermarket.entity;

/**
 * 金额筛选范围
 */
public class MoneyRange {
    private String moneyMin;
    private String moneyMax;

    public String getMoneyMin() {
        return moneyMin;
    }

    public void setMoneyMin(String moneyMin) {
        this.moneyMin = moneyMin;
    }

    public String getMoneyMax() {
        return moneyMax;
    }

    public void setMoneyMax(String moneyMax) {
        this.moneyMax = moneyMax;
    }
}
