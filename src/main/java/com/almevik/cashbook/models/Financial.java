/*
 * Holds one income or expense record: its database id, name, amount, type and date, with a
 * one-line text form built from them.
 */
package com.almevik.cashbook.models;

import com.almevik.cashbook2.utils.MoneyFormater;

public class Financial {

    private long id;
    private String name;
    private double money;
    /**
     * toString compares this with FinancialTotal.INCOME, and any other value is shown as an
     * expense.
     */
    private int type;
    // yyyy-MM-dd, as stored in the database
    private String date;

    /**
     * Uses empty strings rather than null, so getName, getDate and toString never return null for
     * a record made this way. The id, money and type stay 0.
     */
    public Financial() {
        this.name = "";
        this.date = "";
    }

    public Financial(long id, String name, double money, int type, String date) {
        this.id = id;
        this.name = name;
        this.money = money;
        this.type = type;
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // For example, an income named Salary on 2026-03-01 gives "2026-03-01 Salary +" followed
        // by MoneyFormater's form of the amount.
        String sign = type == FinancialTotal.INCOME ? "+" : "-";
        return date + " " + name + " " + sign + MoneyFormater.getInstance().format(money);
    }
}
