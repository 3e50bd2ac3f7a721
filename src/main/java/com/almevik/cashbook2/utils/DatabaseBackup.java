package com.almevik.cashbook2.utils;

import android.content.Context;
import android.os.Environment;

import com.almevik.cashbook.dao.FinancialDAO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the database file to a backup in the CashBook folder of external storage, and back.
 * The screens keep FinancialDAO's database open, so it is closed around each copy to have the
 * whole database in its file.
 */
public class DatabaseBackup {

	public static String backUpDatabase(Context context, String dbName) {
		File directory = new File(Environment.getExternalStorageDirectory(), "CashBook");
		directory.mkdirs();
		File backup = new File(directory, dbName + ".bak");
		copyClosed(context, context.getDatabasePath(dbName), backup);
		return backup.getAbsolutePath();
	}

	public static boolean importDatabase(Context context, String path, String dbName) {
		return copyClosed(context, new File(path), context.getDatabasePath(dbName));
	}

	private static boolean copyClosed(Context context, File source, File target) {
		FinancialDAO database = FinancialDAO.getInstance(context.getApplicationContext());
		database.closeDatabase();
		try {
			copy(source, target);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			database.openDatabase();
		}
	}

	private static void copy(File source, File target) throws IOException {
		InputStream in = new FileInputStream(source);
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
