/*
 * Converts date strings both ways between fixed storage patterns (yyyy-MM-dd for days, yyyy-MM for
 * months) and display patterns read from string resources. Each method parses with one pattern and
 * formats with the other. displayDate and dataDate are the inverse pair for days; displayMonth and
 * dataMonth are the pair for months. When parsing fails, each returns an empty string instead of
 * throwing.
 */
package com.almevik.cashbook2.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.almevik.cashbook2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	private static String DATABASE_DATEFORMAT = "yyyy-MM-dd";
	private static String DATABASE_MONTHFORMAT = "yyyy-MM";

	@SuppressLint("SimpleDateFormat")
	public static String displayDate(Context context, String date) {
		String displayDateFormat = context.getResources()
				.getString(R.string.display_date_format);
		// New formatters on each call mean no SimpleDateFormat instance is shared between calls or
		// threads.
		SimpleDateFormat displayFormat = new SimpleDateFormat(displayDateFormat);
		SimpleDateFormat databaseFormat = new SimpleDateFormat(
				DATABASE_DATEFORMAT);
		try {
			// SimpleDateFormat is lenient by default, so an out-of-range field rolls over into the
			// next unit rather than failing, and trailing text after a matched prefix is ignored.
			Date formattedDate = databaseFormat.parse(date);
			return displayFormat.format(formattedDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	@SuppressLint("SimpleDateFormat")
	public static String dataDate(Context context, String date) {
		String displayDateFormat = context.getResources()
				.getString(R.string.display_date_format);
		SimpleDateFormat displayFormat = new SimpleDateFormat(displayDateFormat);
		SimpleDateFormat databaseFormat = new SimpleDateFormat(
				DATABASE_DATEFORMAT);
		try {
			// The input must follow the resource display pattern, which is the reverse of
			// displayDate.
			Date formattedDate = displayFormat.parse(date);
			return databaseFormat.format(formattedDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String displayMonth(Context context, String date) {
		String displayDateFormat = context.getResources()
				.getString(R.string.display_month_format);
		SimpleDateFormat displayFormat = new SimpleDateFormat(displayDateFormat);
		SimpleDateFormat databaseFormat = new SimpleDateFormat(
				DATABASE_MONTHFORMAT);
		try {
			Date formattedDate = databaseFormat.parse(date);
			return displayFormat.format(formattedDate);
		} catch (ParseException e) {
			
		}
		// Reached when parsing fails; unlike the other three methods, this one prints no stack
		// trace before returning the empty string.
		return "";
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String dataMonth(Context context, String date) {
		String displayDateFormat = context.getResources()
				.getString(R.string.display_month_format);
		SimpleDateFormat displayFormat = new SimpleDateFormat(displayDateFormat);
		SimpleDateFormat databaseFormat = new SimpleDateFormat(
				DATABASE_MONTHFORMAT);
		try {
			Date formattedDate = displayFormat.parse(date);
			return databaseFormat.format(formattedDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}
}
