/*
 * Robolectric tests of the data settings: spreadsheet export and mailing, database backup and
 * sharing, importing a picked backup, and deleting all records. Each test starts a fresh
 * CashBookApp and drives the dialogs through ShadowDialog. Results are read from toasts, the share
 * chooser, files on disk and the record list.
 */
package com.almevik.cashbook2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.almevik.cashbook2.utils.ExcelHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /** Presses a button of the manager's settings dialog. */
    private static void setting(CashBookApp app, int button) {
        // Opens the manager page's settings dialog first, so button must be an id within that
        // dialog.
        app.click(app.manager(R.id.setting_button));
        app.click(ShadowDialog.getLatestDialog().findViewById(button));
    }

    /** The file attached to the share chooser that was started last. */
    private static File sharedFile(CashBookApp app) {
        // The shared file arrives as a Uri in EXTRA_STREAM, and its path is the file on disk.
        return new File(((Uri) app.shared().getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    /** Taps the entry of that name in the file chooser on screen. */
    private static void pick(String name) {
        // Takes the first ListView in the dialog's window, whatever it lists.
        ListView list = CashBookApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class,
                l -> true);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(name)) {
                list.performItemClick(null, i, i);
                CashBookApp.idle();
                return;
            }
        }
        // Fails the test when no entry matches the name.
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void exportToSdCardWritesTheWorkbookAndMailAttachesIt() throws Exception {
        CashBookApp app = new CashBookApp();
        app.add("Salary", "1234.5", "", "01/03/2026");
        app.add("Rent", "", "300", "02/03/2026");

        setting(app, R.id.setting_export_button);
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.sd_export_button));
        // The toast names the written file after its fixed prefix.
        String path = ShadowToast.getTextOfLatestToast().replace("Exported to ", "");
        assertTrue(path.endsWith("CashBook/cashbook.xls"));
        Sheet sheet = Workbook.getWorkbook(new File(path)).getSheet(0);
        // One header row plus one row per record.
        assertEquals(3, sheet.getRows());
        assertEquals("Date Name Income Expense", sheet.getCell(0, 0).getContents() + " "
                + sheet.getCell(1, 0).getContents() + " " + sheet.getCell(2, 0).getContents() + " "
                + sheet.getCell(3, 0).getContents());
        // Row 1 is the later record, Rent on 02/03, with its date written as yyyy-MM-dd. Its
        // amount sits in the expense column, index 3.
        assertEquals("2026-03-02 Rent 300", sheet.getCell(0, 1).getContents() + " "
                + sheet.getCell(1, 1).getContents() + " " + sheet.getCell(3, 1).getContents());
        // Salary's income in row 2 keeps the thousands grouping, so 1234.5 is written as 1,234.5.
        assertEquals("1,234.5", sheet.getCell(2, 2).getContents());
        // Reading the written file back must not throw.
        new ExcelHelper(app.activity).readExcel(path);

        setting(app, R.id.setting_export_button);
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.mail_export_button));
        // Mail export shares the same file that the SD export wrote.
        assertEquals(path, sharedFile(app).getPath());
    }

    @Test
    public void backupWritesTheDatabaseToABakFileAndSharesIt() throws Exception {
        CashBookApp app = new CashBookApp();
        app.add("Kept", "10", "", "01/03/2026");
        setting(app, R.id.setting_backup_button);
        File backup = sharedFile(app);
        assertTrue(backup.getPath().endsWith("CashBook/" + backup.getName()) && backup.getName().endsWith(".bak"));
        byte[] header = new byte[15];
        try (FileInputStream in = new FileInputStream(backup)) {
            in.read(header);
        }
        // Every SQLite database file starts with these 15 ASCII bytes, so the backup is a byte
        // copy of the database.
        assertEquals("SQLite format 3", new String(header, "US-ASCII"));
    }

    @Test
    public void importingAPickedBackupReplacesTheRecords() {
        CashBookApp app = new CashBookApp();
        app.add("Kept", "10", "", "01/03/2026");
        setting(app, R.id.setting_backup_button);
        File backup = sharedFile(app);
        // This record is added after the backup, so the import must drop it.
        app.add("Later", "", "5", "02/03/2026");

        // Import is reached from the settings page's own dialog, not the manager's.
        app.click(app.settings(R.id.setting_button));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.setting_import_button));
        // Enters the CashBook folder in the chooser, then picks the backup inside it.
        pick("CashBook/");
        pick(backup.getName());
        CashBookApp.confirm();

        assertEquals(1, app.rows());
        assertEquals("Kept", app.text(app.row(0).findViewById(R.id.data_name)));
    }

    @Test
    public void deleteAllDataEmptiesTheListAndTheAppGoesOn() {
        CashBookApp app = new CashBookApp();
        app.add("Gone", "10", "", "01/03/2026");
        setting(app, R.id.setting_delete_button);
        CashBookApp.confirm();
        assertEquals(0, app.rows());

        app.add("New", "", "3", "02/03/2026");
        assertEquals(1, app.rows());
        // Count 1, income 0, expense 3 and total -3, so the totals start again from nothing after
        // the delete.
        assertEquals("1 0 3 -3", app.footer());
    }
}
