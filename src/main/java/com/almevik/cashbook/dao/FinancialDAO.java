/*
 * Keeps cash-book entries (name, amount, type flag, date) in one SQLite table and answers list,
 * delete and sum queries over them. Callers get the single shared instance from getInstance and
 * must call openDatabase before any other method, because every query goes through the mDatabase
 * handle that openDatabase sets and closeDatabase releases. Sums treat type 1 as income and type 0
 * as expense, and group rows by day, by week, by month ("%Y-%m") or by year ("%Y"). Each
 * Recent*Total method first lists distinct period keys, then runs the matching income and expense
 * sum once per key, so each key costs two extra queries. Period keys and dates are concatenated
 * into the SQL text, so they must already be in the form SQLite's date functions produce.
 */
package com.almevik.cashbook.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.almevik.cashbook.models.Financial;
import com.almevik.cashbook.models.FinancialTotal;
import com.almevik.cashbook.models.TabEnum;
import com.almevik.cashbook2.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FinancialDAO {

	/**
	 * Process-wide instance created on the first getInstance call and reused after that.
	 */
	private static FinancialDAO sInstance;
	/**
	 * Replaced on every getInstance call, so the helper built by the next openDatabase uses the
	 * most recent context.
	 */
	private Context mContext;
	private FinancialHelper mHelper;
	/**
	 * Stays null until openDatabase runs; every insert, update, delete and query dereferences it.
	 */
	private SQLiteDatabase mDatabase;

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "ALMEVIK_FINALCIAL_MANAGER_DB";
	private static final String TABLE_FINANCIAL = "financials";
	private static final String COLUMN_ID = "financial_id";
	private static final String COLUMN_NAME = "financial_name";
	private static final String COLUMN_MONEY = "finalcial_money";
	private static final String COLUMN_TYPE = "financial_type";
	private static final String COLUMN_DATE = "finalcial_date";
	/**
	 * The date column defaults to CURRENT_DATE only when an insert leaves it out; addNewFinancial
	 * always supplies it, so the caller's value is stored.
	 */
	private static final String DATABASE_CREATE = "create table " + TABLE_FINANCIAL + "(" + COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_NAME + " TEXT," + COLUMN_MONEY + " REAL," + COLUMN_TYPE
			+ " INTEGER," + COLUMN_DATE + " DATETIME DEFAULT CURRENT_DATE" + ");";

	/**
	 * Synchronized, so concurrent first calls still create only one instance; later calls swap in
	 * the new context but keep any open database handle.
	 */
	public static synchronized FinancialDAO getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new FinancialDAO(context);
		} else {
			sInstance.mContext = context;
		}
		return sInstance;
	}

	public SQLiteDatabase getDatabase() {
		return mDatabase;
	}

	private FinancialDAO(Context context) {
		this.mContext = context;
	}

	/**
	 * Builds a new helper on each call but reopens only when no handle exists or the old one was
	 * closed, so repeated calls keep the current connection; returns this so calls can be chained.
	 */
	public FinancialDAO openDatabase() {
		// Open database connection
		mHelper = new FinancialHelper(mContext);
		if (mDatabase == null || !mDatabase.isOpen()) {
			mDatabase = mHelper.getWritableDatabase();
		}
		return this;
	}

	/**
	 * Must follow openDatabase: mDatabase and mHelper are both null before it. The helper is
	 * closed even when the database was already closed.
	 */
	public void closeDatabase() {
		if (mDatabase.isOpen()) {
			mDatabase.close();
		}
		mHelper.close();
	}

	/**
	 * Inner class, so it can use the schema constants; SQLiteOpenHelper calls onCreate when the
	 * database file is first created and onUpgrade when DATABASE_VERSION rises.
	 */
	private class FinancialHelper extends SQLiteOpenHelper {

		public FinancialHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Steps through each version above the old one in order, so an upgrade from 1 to 3
			// visits 2 and then 3.
			for (int currentUpgrade = oldVersion + 1; currentUpgrade <= newVersion; currentUpgrade++) {
				switch (currentUpgrade) {
				default:
					break;
				}
			}
		}

	}

	/*******
	 * INSERT AND UPDATE *
	 *******************************************/
	public long addNewFinancial(Financial financial) {
		// The id column is left out, so AUTOINCREMENT assigns it; insert returns the new row id,
		// or -1 when the insert fails.
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME, financial.getName());
		values.put(COLUMN_MONEY, financial.getMoney());
		values.put(COLUMN_TYPE, financial.getType());
		values.put(COLUMN_DATE, financial.getDate());

		return mDatabase.insert(TABLE_FINANCIAL, null, values);
	}

	public long updateFinancial(Financial financial) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME, financial.getName());
		values.put(COLUMN_MONEY, financial.getMoney());
		values.put(COLUMN_TYPE, financial.getType());
		values.put(COLUMN_DATE, financial.getDate());
		// Matches the row by id and rewrites all four data columns; the result is the number of
		// rows changed, 0 when no row has that id.
		return mDatabase.update(TABLE_FINANCIAL, values, COLUMN_ID + "=" + financial.getId(), null);
	}

	/*******
	 * DELETE *
	 **********************************************/

	public boolean deleteFinancial(Financial financial) {
		// True only when at least one row with the entry's id was removed.
		return mDatabase.delete(TABLE_FINANCIAL, COLUMN_ID + "=" + financial.getId(), null) > 0;
	}

	/**
	 * Deletes every row in the period a summary row stands for, picking the range by tab; DATE,
	 * WEEK and MONTH pass the summary's date through DateUtils first, while YEAR uses it unchanged
	 * as the "%Y" key.
	 */
	public boolean deleteGroup(FinancialTotal financialTotal, TabEnum tabEnum) {

		// Delete Group
		String where = "";

		String date;
		switch (tabEnum) {
		case DATE:
			date = DateUtils.dataDate(mContext, financialTotal.getDate());
			where += "date(" + COLUMN_DATE + ") = '" + date + "'";
			break;

		case WEEK:
			// Same range as getTotalIncomeByWeek: from the given day through six days after the
			// Sunday on or after it, so a Sunday key covers Sunday to the next Saturday.
			date = DateUtils.dataDate(mContext, financialTotal.getDate());
			where += "date(" + COLUMN_DATE + ") <= date('" + date + "', 'weekday 0', '+6 days') and date(" + COLUMN_DATE
					+ ") >= date('" + date + "')";
			break;

		case MONTH:
			date = DateUtils.dataMonth(mContext, financialTotal.getDate());
			where += "strftime('%Y-%m'," + COLUMN_DATE + ") = '" + date + "'";
			break;

		case YEAR:
			where += "strftime('%Y'," + COLUMN_DATE + ") = '" + financialTotal.getDate() + "'";
			break;

		default:
			break;
		}
		// Delete financial from database
		if (where.length() != 0) {
			Log.d("where", where);
			return mDatabase.delete(TABLE_FINANCIAL, where, null) > 0;
		}
		return false;
	}

	/*******
	 * GET *
	 * 
	 ***********************************************/
	public List<Financial> getRecentFinancialActivities() {
		List<Financial> lstFinancial = new ArrayList<Financial>();
		// Newest 100 entries; date() drops any time part so ordering is by day, and id DESC puts
		// later inserts first within a day.
		String selectQuery = "Select " + COLUMN_ID + "," + COLUMN_NAME + "," + COLUMN_MONEY + "," + COLUMN_TYPE + ","
				+ COLUMN_DATE + " from " + TABLE_FINANCIAL + " order by date(" + COLUMN_DATE + ") DESC," + COLUMN_ID
				+ " DESC Limit 100";
		Cursor c = mDatabase.rawQuery(selectQuery, null);
		// On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped and
		// an empty list is returned.
		c.moveToFirst();
		while (c.isAfterLast() == false) {
			// Column indexes follow the select order: id, name, money, type, date.
			Financial financial = new Financial(c.getLong(0), c.getString(1), c.getDouble(2), c.getInt(3),
					c.getString(4));
			lstFinancial.add(financial);
			c.moveToNext();
		}
		c.close();
		return lstFinancial;
	}

	public List<Financial> getAllFinancialActivities() {
		List<Financial> lstFinancial = new ArrayList<Financial>();
		String selectQuery = "Select " + COLUMN_ID + "," + COLUMN_NAME + "," + COLUMN_MONEY + "," + COLUMN_TYPE + ","
				+ COLUMN_DATE + " from " + TABLE_FINANCIAL + " order by date(" + COLUMN_DATE + ") DESC," + COLUMN_ID
				+ " DESC";
		Cursor c = mDatabase.rawQuery(selectQuery, null);
		c.moveToFirst();
		while (c.isAfterLast() == false) {
			Financial financial = new Financial(c.getLong(0), c.getString(1), c.getDouble(2), c.getInt(3),
					c.getString(4));
			lstFinancial.add(financial);
			c.moveToNext();
		}
		c.close();
		return lstFinancial;
	}

	public List<Financial> getFinancialActivitiesByDate(String date) {
		List<Financial> lstFinancial = new ArrayList<Financial>();
		// Compares the raw column to the argument, not date() of it, so only rows whose stored
		// text equals the argument exactly are returned.
		String selectQuery = "Select " + COLUMN_ID + "," + COLUMN_NAME + "," + COLUMN_MONEY + "," + COLUMN_TYPE + ","
				+ COLUMN_DATE + " from " + TABLE_FINANCIAL + " where " + COLUMN_DATE + " = '" + date + "'"
				+ " order by " + COLUMN_ID + " desc";
		Cursor c = mDatabase.rawQuery(selectQuery, null);
		c.moveToFirst();
		while (c.isAfterLast() == false) {
			Financial financial = new Financial(c.getLong(0), c.getString(1), c.getDouble(2), c.getInt(3),
					c.getString(4));
			lstFinancial.add(financial);
			c.moveToNext();
		}
		c.close();
		return lstFinancial;
	}

	/**
	 * GET FINANCIAL ACTIVITIES BY WEEK
	 */
	public List<Financial> getFinancialActivitiesByWeek() {
		List<Financial> lstFinancial = new ArrayList<Financial>();
		// date('now','weekday 0','-7 days') moves to the Sunday on or after today and steps back a
		// week, so on a Wednesday the range starts three days earlier and on a Sunday it starts
		// seven days earlier. There is no upper bound. 'now' is evaluated in UTC.
		String selectQuery = "Select " + COLUMN_ID + "," + COLUMN_NAME + "," + COLUMN_MONEY + "," + COLUMN_TYPE + ","
				+ COLUMN_DATE + " from " + TABLE_FINANCIAL + " where date(" + COLUMN_DATE
				+ ") >= date('now', 'weekday 0', '-7 days') order by date(" + COLUMN_DATE + ") DESC," + COLUMN_ID
				+ " DESC";
		Cursor c = mDatabase.rawQuery(selectQuery, null);
		c.moveToFirst();
		while (c.isAfterLast() == false) {
			Financial financial = new Financial(c.getLong(0), c.getString(1), c.getDouble(2), c.getInt(3),
					c.getString(4));
			lstFinancial.add(financial);
			c.moveToNext();
		}
		c.close();
		return lstFinancial;
	}

	public List<Financial> getFinancialActivitiesByMonth(String month) {
		List<Financial> lstFinancial = new ArrayList<Financial>();
		// The month argument must match strftime('%Y-%m') output, a four-digit year, a dash and a
		// two-digit month.
		String selectQuery = "Select " + COLUMN_ID + "," + COLUMN_NAME + "," + COLUMN_MONEY + "," + COLUMN_TYPE + ","
				+ COLUMN_DATE + " from " + TABLE_FINANCIAL + " where strftime('%Y-%m', " + COLUMN_DATE + ") = '" + month
				+ "'" + " order by date(" + COLUMN_DATE + ") DESC," + COLUMN_ID + " DESC";
		Cursor c = mDatabase.rawQuery(selectQuery, null);
		c.moveToFirst();
		while (c.isAfterLast() == false) {
			Financial financial = new Financial(c.getLong(0), c.getString(1), c.getDouble(2), c.getInt(3),
					c.getString(4));
			lstFinancial.add(financial);
			c.moveToNext();
		}
		c.close();
		return lstFinancial;
	}

	/**
	 * GET FINANCIAL ACTIVITIES BY YEAR
	 */
	public List<Financial> getFinancialActivitiesByYear(String year) {
		List<Financial> lstFinancial = new ArrayList<Financial>();
		// The year argument must match strftime('%Y') output, a four-digit year.
		String selectQuery = "Select " + COLUMN_ID + "," + COLUMN_NAME + "," + COLUMN_MONEY + "," + COLUMN_TYPE + ","
				+ COLUMN_DATE + " from " + TABLE_FINANCIAL + " where strftime('%Y', " + COLUMN_DATE + ") = '" + year
				+ "'" + " order by date(" + COLUMN_DATE + ") DESC," + COLUMN_ID + " DESC";
		Cursor c = mDatabase.rawQuery(selectQuery, null);
		c.moveToFirst();
		while (c.isAfterLast() == false) {
			Financial financial = new Financial(c.getLong(0), c.getString(1), c.getDouble(2), c.getInt(3),
					c.getString(4));
			lstFinancial.add(financial);
			c.moveToNext();
		}
		c.close();
		return lstFinancial;
	}

	public double getTotalIncome() {
		// An aggregate without GROUP BY always returns exactly one row, so the count check passes
		// even when no row matches and SUM yields NULL; the ORDER BY has no effect on a single
		// row.
		String selectQuery = "Select sum(" + COLUMN_MONEY + ") from " + TABLE_FINANCIAL + " where " + COLUMN_TYPE
				+ " = 1" + " order by " + COLUMN_ID + " desc";
		double total = 0;
		Cursor c = mDatabase.rawQuery(selectQuery, null);
		if (c.getCount() == 1) {
			c.moveToFirst();
			total = c.getDouble(0);
		}
		c.close();
		return total;
	}

	public double getTotalExpense() {
		// Mirrors getTotalIncome for type 0 rows.
		String selectQuery = "Select sum(" + COLUMN_MONEY + ") from " + TABLE_FINANCIAL + " where " + COLUMN_TYPE
				+ " = 0" + " order by " + COLUMN_ID + " desc";
		double total = 0;
		Cursor c = mDatabase.rawQuery(selectQuery, null);
		if (c.getCount() == 1) {
			c.moveToFirst();
			total = c.getDouble(0);
		}
		c.close();
		return total;
	}

	public double getTotal() {
		// Net balance from two separate queries, e.g. income 500 and expense 120 give 380.
		return getTotalIncome() - getTotalExpense();
	}

	public List<FinancialTotal> getRecentDaysTotal() {
		List<FinancialTotal> lstFinancialTotals = new ArrayList<FinancialTotal>();
		// Up to 30 distinct days, newest first; each is then summed with two exact-match day
		// queries, so 30 days cost 60 extra queries.
		String selectQuery = "Select distinct date(" + COLUMN_DATE + ") from " + TABLE_FINANCIAL + " order by date("
				+ COLUMN_DATE + ") DESC" + " LIMIT 30";
		Cursor cur = mDatabase.rawQuery(selectQuery, null);
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			String date = cur.getString(0);
			FinancialTotal total = new FinancialTotal();
			total.setDate(date);
			total.setTotalIncome(getTotalIncomeByDate(date));
			total.setTotalExpense(getTotalExpenseByDate(date));
			lstFinancialTotals.add(total);
			cur.moveToNext();
		}
		cur.close();
		return lstFinancialTotals;
	}

	/**
	 * 
	 * GET RECENT WEEKS TOTAL
	 */
	@SuppressLint("SimpleDateFormat")
	public List<FinancialTotal> getRecentWeeksTotal() {
		List<FinancialTotal> lstFinancialTotals = new ArrayList<FinancialTotal>();
		// Each row maps to the Sunday that starts its week. '-6 day' steps back into the week
		// before and 'weekday 0' moves forward to the next Sunday, so a Wednesday maps to the
		// Sunday three days before it and a Sunday to itself. These keys are what
		// getTotalIncomeByWeek and getTotalExpenseByWeek expect.
		String selectQuery = "Select distinct date(" + COLUMN_DATE + ",'-6 day','weekday 0') from " + TABLE_FINANCIAL
				+ " order by date(" + COLUMN_DATE + ") DESC" + " LIMIT 30";
		// Each Sunday key is passed to the week sums, which cover that Sunday through the
		// following Saturday; LIMIT 30 caps the list at 30 weeks.
		Cursor cur = mDatabase.rawQuery(selectQuery, null);
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			String date = cur.getString(0);
			FinancialTotal total = new FinancialTotal();
			total.setDate(date);
			total.setTotalIncome(getTotalIncomeByWeek(date));
			total.setTotalExpense(getTotalExpenseByWeek(date));
			lstFinancialTotals.add(total);
			cur.moveToNext();
		}
		cur.close();
		return lstFinancialTotals;
	}

	/**
	 * 
	 * GET TOTAL INCOME BY WEEK
	 */
	public double getTotalIncomeByWeek(String sundayDate) {
		String selectQuery = "Select sum( " + COLUMN_MONEY + ") from " + TABLE_FINANCIAL + " where date(" + COLUMN_DATE
				+ ") <= date('" + sundayDate + "', 'weekday 0', '+6 days') and date(" + COLUMN_DATE + ") >= date('"
				+ sundayDate + "') and " + COLUMN_TYPE + " = 1" + " order by date(" + COLUMN_DATE + ") DESC,"
				+ COLUMN_ID + " DESC";
		double total = 0;
		Cursor cur = mDatabase.rawQuery(selectQuery, null);
		// The aggregate always yields one row, so this check passes even when no row falls in the
		// week.
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			total = cur.getDouble(0);
		}
		cur.close();
		return total;
	}

	/**
	 * 
	 * GET TOTAT EXPENSE BY WEEK
	 */
	public double getTotalExpenseByWeek(String sundayDate) {
		// Mirrors getTotalIncomeByWeek for type 0 rows over the same window.
		String selectQuery = "Select sum( " + COLUMN_MONEY + ") from " + TABLE_FINANCIAL + " where date(" + COLUMN_DATE
				+ ") <= date('" + sundayDate + "', 'weekday 0', '+6 days') and date(" + COLUMN_DATE + ") >= date('"
				+ sundayDate + "') and " + COLUMN_TYPE + " = 0" + " order by date(" + COLUMN_DATE + ") DESC,"
				+ COLUMN_ID + " DESC";
		double total = 0;
		Cursor cur = mDatabase.rawQuery(selectQuery, null);
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			total = cur.getDouble(0);
		}
		cur.close();
		return total;
	}

	public List<FinancialTotal> getRecentMonthsTotal() {
		List<FinancialTotal> lstFinancialTotals = new ArrayList<FinancialTotal>();
		// Keys are "%Y-%m" strings, up to 30 distinct months, each summed by getTotalIncomeByMonth
		// and getTotalExpenseByMonth.
		String selectQuery = "Select distinct strftime('%Y-%m', " + COLUMN_DATE + ") from " + TABLE_FINANCIAL
				+ " order by date(" + COLUMN_DATE + ") DESC" + " LIMIT 30";
		Cursor cur = mDatabase.rawQuery(selectQuery, null);
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			String date = cur.getString(0);
			FinancialTotal total = new FinancialTotal();
			total.setDate(date);
			total.setTotalIncome(getTotalIncomeByMonth(date));
			total.setTotalExpense(getTotalExpenseByMonth(date));
			lstFinancialTotals.add(total);
			cur.moveToNext();
		}
		cur.close();
		return lstFinancialTotals;
	}

	/**
	 * 
	 * GET RECENT YEAR TOTAL
	 */
	public List<FinancialTotal> getRecentYearsTotal() {
		List<FinancialTotal> lstFinancialTotals = new ArrayList<FinancialTotal>();
		// Keys are four-digit years, up to 30, each summed by the year methods.
		String selectQuery = "Select distinct strftime('%Y', " + COLUMN_DATE + ") from " + TABLE_FINANCIAL
				+ " order by date(" + COLUMN_DATE + ") DESC" + " LIMIT 30";
		Cursor cur = mDatabase.rawQuery(selectQuery, null);
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			String date = cur.getString(0);
			FinancialTotal total = new FinancialTotal();
			total.setDate(date);
			total.setTotalIncome(getTotalIncomeByYear(date));
			total.setTotalExpense(getTotalExpenseByYear(date));
			lstFinancialTotals.add(total);
			cur.moveToNext();
		}
		cur.close();
		return lstFinancialTotals;
	}

	/**
	 * 
	 * GET TOTAL INCOME BY DATE
	 */
	public double getTotalIncomeByDate(String date) {
		// Exact text match on the stored date; keys from getRecentDaysTotal and getMonthTotalData
		// come from date() of the column, so they match rows whose stored value has no time part.
		String selectQuery = "Select sum(" + COLUMN_MONEY + ") from " + TABLE_FINANCIAL + " where " + COLUMN_DATE
				+ " = '" + date + "'" + " and " + COLUMN_TYPE + " = 1" + " order by " + COLUMN_ID + " desc";
		double total = 0;
		Cursor cursor = mDatabase.rawQuery(selectQuery, null);
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			total = cursor.getDouble(0);
		}
		cursor.close();
		return total;
	}

	/**
	 * 
	 * GET TOTAL EXPENSE BY DATE
	 */
	public double getTotalExpenseByDate(String date) {
		// Mirrors getTotalIncomeByDate for type 0 rows.
		String selectQuery = "Select sum(" + COLUMN_MONEY + ") from " + TABLE_FINANCIAL + " where " + COLUMN_DATE
				+ " = '" + date + "'" + " and " + COLUMN_TYPE + " = 0" + " order by " + COLUMN_ID + " desc";
		double total = 0;
		Cursor cursor = mDatabase.rawQuery(selectQuery, null);
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			total = cursor.getDouble(0);
		}
		cursor.close();
		return total;
	}

	/**
	 * 
	 * GET TOTAL INCOME BY MONTH
	 */
	public double getTotalIncomeByMonth(String month) {
		// Groups by strftime('%Y-%m') of the stored date, so any day of the month matches the
		// month key.
		String selectQuery = "Select sum(" + COLUMN_MONEY + ") from " + TABLE_FINANCIAL + " where strftime('%Y-%m', "
				+ COLUMN_DATE + ") = '" + month + "'" + " and " + COLUMN_TYPE + " = 1" + " order by " + COLUMN_ID
				+ " desc";
		double total = 0;
		Cursor cursor = mDatabase.rawQuery(selectQuery, null);
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			total = cursor.getDouble(0);
		}
		cursor.close();
		return total;
	}

	/**
	 * 
	 * GET TOTAL EXPENSE BY MONTH
	 */
	public double getTotalExpenseByMonth(String month) {
		// Mirrors getTotalIncomeByMonth for type 0 rows.
		String selectQuery = "Select sum(" + COLUMN_MONEY + ") from " + TABLE_FINANCIAL + " where strftime('%Y-%m', "
				+ COLUMN_DATE + ") = '" + month + "'" + " and " + COLUMN_TYPE + " = 0" + " order by " + COLUMN_ID
				+ " desc";
		double total = 0;
		Cursor cursor = mDatabase.rawQuery(selectQuery, null);
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			total = cursor.getDouble(0);
		}
		cursor.close();
		return total;
	}

	/**
	 * 
	 * GET TOTAL INCOME BY YEAR
	 */
	public double getTotalIncomeByYear(String year) {
		// Groups by strftime('%Y') of the stored date.
		String selectQuery = "Select sum(" + COLUMN_MONEY + ") from " + TABLE_FINANCIAL + " where strftime('%Y', "
				+ COLUMN_DATE + ") = '" + year + "'" + " and " + COLUMN_TYPE + " = 1" + " order by " + COLUMN_ID
				+ " desc";
		double total = 0;
		Cursor cursor = mDatabase.rawQuery(selectQuery, null);
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			total = cursor.getDouble(0);
		}
		cursor.close();
		return total;
	}

	/**
	 * 
	 * GET TOTAL EXPENSE BY YEAR
	 */
	public double getTotalExpenseByYear(String year) {
		// Mirrors getTotalIncomeByYear for type 0 rows.
		String selectQuery = "Select sum(" + COLUMN_MONEY + ") from " + TABLE_FINANCIAL + " where strftime('%Y', "
				+ COLUMN_DATE + ") = '" + year + "'" + " and " + COLUMN_TYPE + " = 0" + " order by " + COLUMN_ID
				+ " desc";
		double total = 0;
		Cursor cursor = mDatabase.rawQuery(selectQuery, null);
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			total = cursor.getDouble(0);
		}
		cursor.close();
		return total;
	}

	/**
	 * Running balance up to and including the given entry: all rows on earlier days plus rows on
	 * the same day with an id no greater than its id. Example: earlier days net 200, and the same
	 * day holds id 4 income 100, id 7 expense 30 and id 9 income 50; for id 7 the result is 200 +
	 * 100 - 30 = 270. The entry's date is compared with date() output, so it must use the same
	 * year-month-day text form.
	 */
	public double getTotalMoneyByFinancial(Financial financial) {

		String earlierQuery = "Select " + COLUMN_ID + "," + COLUMN_NAME + "," + COLUMN_MONEY + "," + COLUMN_TYPE + ","
				+ COLUMN_DATE + " from " + TABLE_FINANCIAL + " where date(" + COLUMN_DATE + ") < '" + financial.getDate()
				+ "'";

		String equalQuery = "Select " + COLUMN_ID + "," + COLUMN_NAME + "," + COLUMN_MONEY + "," + COLUMN_TYPE + ","
				+ COLUMN_DATE + " from " + TABLE_FINANCIAL + " where date(" + COLUMN_DATE + ") = '" + financial.getDate()
				+ "'" + " and " + COLUMN_ID + " <= " + financial.getId();
		// The two branches use < and = on the day, so they never share a row and union all counts
		// no row twice. The derived table keeps the column names, so the outer filter on the type
		// column still works.
		String unionQuery = "(" + earlierQuery + " union all " + equalQuery + ")";
		String sumQueryIncome = "Select sum(" + COLUMN_MONEY + ") from " + unionQuery + " where " + COLUMN_TYPE
				+ " = 1";
		String sumQueryExpense = "Select sum(" + COLUMN_MONEY + ") from " + unionQuery + " where " + COLUMN_TYPE
				+ " = 0";
		double totalIncome = 0;
		double totalExpense = 0;
		// Income and expense each get their own aggregate query over the same union; each returns
		// one row.
		Cursor cur = mDatabase.rawQuery(sumQueryIncome, null);
		if (cur.getCount() == 1) {
			cur.moveToFirst();
			totalIncome = cur.getDouble(0);
		}
		cur.close();
		cur = mDatabase.rawQuery(sumQueryExpense, null);
		if (cur.getCount() == 1) {
			cur.moveToFirst();
			totalExpense = cur.getDouble(0);
		}
		cur.close();
		return totalIncome - totalExpense;
	}

	public List<FinancialTotal> getMonthTotalData(String month) {
		// Lists each day of the month that has entries; there is no ORDER BY, so callers must not
		// rely on the day order. There is no LIMIT either.
		String selectQuery = "select distinct date(" + COLUMN_DATE + ") from " + TABLE_FINANCIAL
				+ " where strftime('%Y-%m', " + COLUMN_DATE + ") = '" + month + "'";
		Cursor cur = mDatabase.rawQuery(selectQuery, null);
		cur.moveToFirst();

		List<FinancialTotal> lstFinancialTotals = new ArrayList<FinancialTotal>();

		while (cur.isAfterLast() == false) {
			String date = cur.getString(0);
			FinancialTotal total = new FinancialTotal();
			total.setDate(date);
			total.setTotalIncome(getTotalIncomeByDate(date));
			total.setTotalExpense(getTotalExpenseByDate(date));
			lstFinancialTotals.add(total);
			cur.moveToNext();
		}
		cur.close();
		return lstFinancialTotals;
	}

	/**
	 * Same week window as getTotalIncomeByWeek, listing the entries newest day first and later ids
	 * first within a day.
	 */
	public List<Financial> getFinancialActivitiesByWeek(String sundayDate) {
		List<Financial> lstFinancial = new ArrayList<Financial>();
		String selectQuery = "Select " + COLUMN_ID + "," + COLUMN_NAME + "," + COLUMN_MONEY + "," + COLUMN_TYPE + ","
				+ COLUMN_DATE + " from " + TABLE_FINANCIAL + " where date(" + COLUMN_DATE + ") <= date('" + sundayDate
				+ "', 'weekday 0', '+6 days') and date(" + COLUMN_DATE + ") >= date('" + sundayDate + "')"
				+ " order by date(" + COLUMN_DATE + ") DESC," + COLUMN_ID + " DESC";

		Cursor c = mDatabase.rawQuery(selectQuery, null);
		c.moveToFirst();
		while (c.isAfterLast() == false) {
			Financial financial = new Financial(c.getLong(0), c.getString(1), c.getDouble(2), c.getInt(3),
					c.getString(4));
			lstFinancial.add(financial);
			c.moveToNext();
		}
		c.close();
		return lstFinancial;
	}

	/**
	 * Matches names containing the text (any % or _ in it also acts as a wildcard). A type below 2
	 * filters on that exact type, and 2 or more means any type; a positive amount must match
	 * exactly, and 0 or less means any amount. Example: ("tea", 0, 2) filters by name only, while
	 * ("tea", 5.0, 0) also needs money 5.0 and type 0.
	 */
	public List<Financial> searchDayData(String expenseName, double expenseMoney, int expenseType) {
		List<Financial> lstFinancial = new ArrayList<Financial>();

		String searchMoneyAndType = "";

		if (expenseType < 2) {
			if (expenseMoney > 0) {
				// The amount is quoted as text such as '5.0', and SQLite's REAL column affinity
				// turns it back into a number before comparing.
				searchMoneyAndType = "and " + COLUMN_MONEY + " = '" + expenseMoney + "' and " + COLUMN_TYPE + "='"
						+ expenseType + "'";
			} else {
				searchMoneyAndType = "and " + COLUMN_TYPE + " = '" + expenseType + "'";
			}
		} else {
			if (expenseMoney > 0) {
				searchMoneyAndType = "and " + COLUMN_MONEY + " = '" + expenseMoney + "'";
			}
		}
		// The search text is passed as a bound argument
		String selectQuery = "Select " + COLUMN_ID + "," + COLUMN_NAME + "," + COLUMN_MONEY + "," + COLUMN_TYPE + ","
				+ COLUMN_DATE + " from " + TABLE_FINANCIAL + " where " + COLUMN_NAME + " like ? "
				+ searchMoneyAndType;

		Cursor c = mDatabase.rawQuery(selectQuery, new String[] { "%" + expenseName + "%" });
		c.moveToFirst();
		while (c.isAfterLast() == false) {
			Financial financial = new Financial(c.getLong(0), c.getString(1), c.getDouble(2), c.getInt(3),
					c.getString(4));
			lstFinancial.add(financial);
			c.moveToNext();
		}
		c.close();
		return lstFinancial;
	}

	/**
	 * Formats the calendar day as yyyy-MM-dd in the default time zone and returns true when at
	 * least one row's stored date equals that text exactly.
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean checkNewInsertInDate(Calendar calendarCurrent) {
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");

		String now = formatDate.format(calendarCurrent.getTime());

		String selectQuery = "select distinct date(" + COLUMN_DATE + ") from " + TABLE_FINANCIAL + " where "
				+ COLUMN_DATE + " = '" + now + "'";

		Cursor cursor = mDatabase.rawQuery(selectQuery, null);
		boolean found = cursor.getCount() > 0;
		cursor.close();
		return found;
	}

}
