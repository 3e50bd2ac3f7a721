/*
 * Writes a list of Financial entries to an .xls file on external storage using JXL, and reads such
 * a sheet back. Export puts bold headers in row 0 and then one row per item: date, name, and the
 * amount formatted by MoneyFormater in column 2 for income or column 3 otherwise. readExcel walks
 * the same layout from row 1 and picks the type by which money column holds text. Both directions
 * use the same MoneyFormater, so amounts can be read back from the text they were written as.
 */
package com.almevik.cashbook2.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.almevik.cashbook.models.Financial;
import com.almevik.cashbook.models.FinancialTotal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.UnderlineStyle;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelHelper {
	private Context mContext;

	public ExcelHelper(Context context) {
		mContext = context;
	}

	public String exportToExcel(List<Financial> financials) throws IOException,
			WriteException {
		File sdCard = Environment.getExternalStorageDirectory();
		// The folder is a fixed CashBook directory under the external storage root, created with
		// any missing parents.
		File directory = new File(sdCard.getAbsolutePath() + "/CashBook");
		if (!directory.isDirectory()) {
			directory.mkdirs();
		}
		// create a standard java.io.File object for the Workbook to use:
		File wbfile = new File(directory, "cashbook.xls");
		WorkbookSettings wbSettings = new WorkbookSettings();

		wbSettings.setLocale(new Locale("en", "EN"));

		// Each export targets the same cashbook.xls path in that folder.
		WritableWorkbook workbook = Workbook.createWorkbook(wbfile, wbSettings);

		// create an Excel sheet
		WritableSheet excelSheet = workbook.createSheet("My Financials", 0);
		createHeaders(excelSheet);
		createContents(excelSheet, financials);
		// Cells are only written to the file by write, which must come before close.
		workbook.write();
		workbook.close();
		// Asks the media scanner to index the new file so it becomes visible to other apps; no
		// MIME types or callback are passed.
		MediaScannerConnection.scanFile(mContext, new String[] { wbfile.getAbsolutePath() }, null, null);
		return wbfile.getAbsolutePath();
	}

	/**
	 * Header columns 0–3 must stay in step with the column indexes used in createContents and
	 * readExcel.
	 */
	private void createHeaders(WritableSheet sheet) throws WriteException {
		WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10,
				WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE);
		WritableCellFormat timesBoldFormat = new WritableCellFormat(
				times10ptBold);
		timesBoldFormat.setWrap(true);
		Label cellDate = new Label(0, 0, "Date", timesBoldFormat);
		sheet.addCell(cellDate);
		Label cellName = new Label(1, 0, "Name", timesBoldFormat);
		sheet.addCell(cellName);
		Label cellIncome = new Label(2, 0, "Income", timesBoldFormat);
		sheet.addCell(cellIncome);
		Label cellExpense = new Label(3, 0, "Expense", timesBoldFormat);
		sheet.addCell(cellExpense);
	}

	private void createContents(WritableSheet sheet, List<Financial> financials)
			throws WriteException {
		WritableFont times10pt = new WritableFont(WritableFont.TIMES, 10);
		WritableCellFormat timesFormat = new WritableCellFormat(times10pt);
		timesFormat.setWrap(true);
		// Data starts at row 1 because row 0 holds the headers.
		int row = 1;
		for (Financial item : financials) {
			Label cellDate = new Label(0, row, item.getDate(), timesFormat);
			sheet.addCell(cellDate);
			Label cellName = new Label(1, row, item.getName(), timesFormat);
			sheet.addCell(cellName);
			// Any type other than INCOME is written to the Expense column, and the other money
			// cell stays empty.
			if (item.getType() == FinancialTotal.INCOME) {
				Label cellIncome = new Label(2, row, MoneyFormater
						.getInstance().format(item.getMoney()), timesFormat);
				sheet.addCell(cellIncome);
			} else {
				Label cellExpense = new Label(3, row, MoneyFormater
						.getInstance().format(item.getMoney()), timesFormat);
				sheet.addCell(cellExpense);
			}
			row++;
		}

	}

	public void readExcel(String fileName) throws IOException {
		File inputWorkbook = new File(fileName);
		List<Financial> financials = new ArrayList<Financial>();
		Workbook w = null;
		try {
			w = Workbook.getWorkbook(inputWorkbook);
			// Get the first sheet
			Sheet sheet = w.getSheet(0);

			// Row 0 holds the headers; getCell takes (column, row).
			for (int j = 1; j < sheet.getRows(); j++) {
				Financial financial = new Financial();
				financial.setDate(sheet.getCell(0, j).getContents());
				financial.setName(sheet.getCell(1, j).getContents());
				// Income is checked first, so a row with both money cells filled is read as
				// income.
				if (!sheet.getCell(2, j).getContents().isEmpty()) {
					financial.setType(FinancialTotal.INCOME);
					financial.setMoney(MoneyFormater.getInstance().toMoney(
							sheet.getCell(2, j).getContents()));
				} else if (!sheet.getCell(3, j).getContents().isEmpty()) {
					financial.setType(FinancialTotal.EXPENSE);
					financial.setMoney(MoneyFormater.getInstance().toMoney(
							sheet.getCell(3, j).getContents()));
				} else {
					// A row with both money cells empty becomes an expense of 0.0.
					financial.setType(FinancialTotal.EXPENSE);
					financial.setMoney(0.0);
				}
				financials.add(financial);

			}

		} catch (BiffException e) {
			e.printStackTrace();
		} finally {
			// The workbook is closed in finally whether or not reading completed.
			if (w != null) {
				w.close();
			}
		}

	}
}
