/*
 * Lazily creates one shared DecimalFormat with grouping and up to two decimals, used to turn
 * amounts into text and back; for example, 1234.5 becomes "1,234.5".
 */
package com.almevik.cashbook2.utils;

import java.text.DecimalFormat;
import java.text.ParseException;

public class MoneyFormater {
	private DecimalFormat numberFormat;
	private static MoneyFormater instance = null;

	private MoneyFormater() {
		numberFormat = new DecimalFormat("#,###.##");
	}

	public static MoneyFormater getInstance() {
		if (instance == null) {
			instance = new MoneyFormater();
		}
		return instance;
	}

	public String format(double money) {
		return numberFormat.format(money);
	}

	/**
	 * Text that cannot be parsed yields 0 after its stack trace is printed.
	 */
	public double toMoney(String string) {
		double money = 0;
		try {
			Number number = numberFormat.parse(string);
			money = number.doubleValue();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return money;
	}
}
