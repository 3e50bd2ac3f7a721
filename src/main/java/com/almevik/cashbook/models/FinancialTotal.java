/*
 * Holds one aggregated result: an item count, summed income and expense, and a date string.
 * CalendarFragment keys its per-day map by that date string and adds up income and expense across
 * the list returned for a month.
 */
package com.almevik.cashbook.models;

public class FinancialTotal {

    /**
     * Count of items, read and written through getTotalItems and setTotalItems.
     */
    private int total;
    private double income;
    private double expense;
    private String date;

    /**
     * Integer codes for the two entry kinds, 0 for expense and 1 for income.
     */
    public static final int EXPENSE = 0;
    public static final int INCOME = 1;

    public FinancialTotal() {
        this.total=0;
        this.income=0;
        this.expense=0;
        this.date= "";
    }

    public FinancialTotal(int total, double income, double expense, String date) {
        this.total=total;
        this.income=income;
        this.expense=expense;
        this.date=date;
    }

    public int getTotalItems() {
        return total;
    }

    public void setTotalItems(int total) {
        this.total = total;
    }

    public double getTotalIncome() {
        return income;
    }

    public void setTotalIncome(double income) {
        this.income = income;
    }

    public double getTotalExpense() {
        return expense;
    }

    public void setTotalExpense(double expense) {
        this.expense = expense;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
