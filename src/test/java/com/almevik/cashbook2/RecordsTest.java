/*
 * Runs the cash book's main screen under Robolectric through the CashBookApp helper. It checks
 * that records added, edited, deleted, searched and sorted show up in the rows and in the footer
 * totals, and that the date picker and name suggestions fill the entry fields. Each test builds
 * its own CashBookApp and enters records with add. It then reads views back through row, manager
 * and text, while footer gives all totals as one space-separated string.
 */
package com.almevik.cashbook2;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;

import com.roomorama.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Test
    public void addedRecordsShowWithRunningBalanceAndTotals() {
        CashBookApp app = new CashBookApp();
        app.add("Salary", "1234.5", "", "01/03/2026");
        app.add("Rent", "", "200", "02/03/2026");

        assertEquals(2, app.rows());
        // Rows are expected newest first, so row 0 is Rent. Each row's total is the balance after
        // that record: 1,234.5 - 200 = 1,034.5 for Rent, and 1,234.5 for the older Salary row.
        View newest = app.row(0);
        assertEquals("Rent", app.text(newest.findViewById(R.id.data_name)));
        assertEquals("02/03/2026", app.text(newest.findViewById(R.id.data_date)));
        assertEquals("200", app.text(newest.findViewById(R.id.data_expense)));
        assertEquals("1,034.5", app.text(newest.findViewById(R.id.data_total)));
        assertEquals("1,234.5", app.text(app.row(1).findViewById(R.id.data_total)));
        // The footer reads as record count, income sum, expense sum and balance. Amounts of 1,000
        // or more carry a grouping comma.
        assertEquals("2 1,234.5 200 1,034.5", app.footer());
    }

    @Test
    public void editButtonOfARowFillsTheFieldsAndEditSavesTheChange() {
        CashBookApp app = new CashBookApp();
        app.add("Taxi", "", "15", "05/03/2026");

        app.click(app.row(0).findViewById(R.id.edit_button));
        assertEquals("Taxi", app.text(app.manager(R.id.financial_name_text)));
        assertEquals("15", app.text(app.manager(R.id.financial_expense_text)));
        assertEquals("05/03/2026", app.text(app.manager(R.id.datepicker)));
        assertEquals(View.VISIBLE, app.manager(R.id.edit_button).getVisibility());

        app.type(R.id.financial_name_text, "Bus");
        app.type(R.id.financial_expense_text, "3.5");
        app.type(R.id.datepicker, "06/03/2026");
        // The manager's edit button saves over the chosen record instead of adding one. The count
        // stays 1, and the footer becomes 0 in, 3.5 out, balance -3.5.
        app.click(app.manager(R.id.edit_button));

        assertEquals(1, app.rows());
        assertEquals("Bus", app.text(app.row(0).findViewById(R.id.data_name)));
        assertEquals("06/03/2026", app.text(app.row(0).findViewById(R.id.data_date)));
        assertEquals("1 0 3.5 -3.5", app.footer());
    }

    @Test
    public void deleteButtonOfAChosenRowRemovesItOnceConfirmed() {
        CashBookApp app = new CashBookApp();
        app.add("Lunch", "", "12", "05/03/2026");
        app.add("Gift", "50", "", "05/03/2026");

        // Both records share a date, and Gift, added later, is expected at row 0, so row 1 is
        // Lunch.
        View row = app.row(1);
        app.click(row.findViewById(R.id.edit_button));
        app.click(row.findViewById(R.id.delete_button));
        // The row is chosen through its edit button before delete. The count is checked only after
        // confirm() answers the prompt.
        CashBookApp.confirm();

        assertEquals(1, app.rows());
        assertEquals("Gift", app.text(app.row(0).findViewById(R.id.data_name)));
        assertEquals("1 50 0 50", app.footer());
    }

    @Test
    public void searchModeListsTheMatchesByNameAndAmount() {
        CashBookApp app = new CashBookApp();
        app.add("Coffee", "", "4", "01/03/2026");
        app.add("coffee beans", "", "20", "02/03/2026");
        app.add("Coffee refund", "4", "", "03/03/2026");
        // Search mode makes the search button visible, and the name and expense fields then serve
        // as its criteria.
        app.click(app.manager(R.id.search_mode));
        assertEquals(View.VISIBLE, app.manager(R.id.search_button).getVisibility());

        // The name matches as a substring whatever its case, so "offee" finds all three records: 4
        // in, 4 + 20 = 24 out, balance -20.
        app.type(R.id.financial_name_text, "offee");
        app.click(app.manager(R.id.search_button));
        assertEquals("3 4 24 -20", app.footer());

        // With 4 in the expense field, Coffee refund, whose 4 is income, drops out.
        app.type(R.id.financial_expense_text, "4");
        app.click(app.manager(R.id.search_button));
        assertEquals(1, app.rows());
        assertEquals("Coffee", app.text(app.row(0).findViewById(R.id.data_name)));
        assertEquals("1 0 4 -4", app.footer());
    }

    @Test
    public void sortArrowReversesTheListAndEachRowKeepsItsBalance() {
        CashBookApp app = new CashBookApp();
        app.add("Salary", "100", "", "01/03/2026");
        app.add("Food", "", "30", "02/03/2026");

        // After the sort arrow, the oldest record comes first, but each total still holds the
        // balance after that record: 100, then 100 - 30 = 70.
        app.click(app.manager(R.id.sort_date));

        assertEquals("Salary", app.text(app.row(0).findViewById(R.id.data_name)));
        assertEquals("100", app.text(app.row(0).findViewById(R.id.data_total)));
        assertEquals("Food", app.text(app.row(1).findViewById(R.id.data_name)));
        assertEquals("70", app.text(app.row(1).findViewById(R.id.data_total)));
    }

    @Test
    public void dateFieldOpensTheDatePickerAndThePickedDayBecomesTheRecordDate() {
        CashBookApp app = new CashBookApp();
        app.click(app.manager(R.id.datepicker));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());

        Calendar today = Calendar.getInstance();
        // Calendar months count from 0 and date4j months from 1, hence the +1.
        DateTime day = new DateTime(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, 15, 0, 0, 0, 0);
        // The picker's window is searched for the grid whose Caldroid adapter lists that day. The
        // click goes to the day's index in that same list.
        GridView grid = CashBookApp.find(picker.getWindow().getDecorView(), GridView.class,
                g -> g.getAdapter() instanceof CaldroidGridAdapter
                        && ((CaldroidGridAdapter) g.getAdapter()).getDatetimeList().contains(day));
        int position = ((CaldroidGridAdapter) grid.getAdapter()).getDatetimeList().indexOf(day);
        grid.performItemClick(null, position, position);
        CashBookApp.idle();

        // Formatting the day's milliseconds in the default time zone, which SimpleDateFormat also
        // uses, gives back the same calendar day.
        String picked = new SimpleDateFormat("dd/MM/yyyy").format(day.getMilliseconds(TimeZone.getDefault()));
        assertEquals(picked, app.text(app.manager(R.id.datepicker)));
        assertTrue(!picker.isShowing());
        app.type(R.id.financial_name_text, "Book");
        app.type(R.id.financial_expense_text, "9");
        app.click(app.manager(R.id.add_button));
        assertEquals(picked, app.text(app.row(0).findViewById(R.id.data_date)));
    }

    @Test
    public void typingANameSuggestsEarlierNamesAndPickingOneFillsItsAmount() throws Exception {
        CashBookApp app = new CashBookApp();
        app.add("Water bill", "", "25", "01/03/2026");
        app.add("Wages", "900", "", "02/03/2026");
        app.add("Wine", "", "12", "03/03/2026");
        app.add("Wifi", "", "30", "04/03/2026");

        AutoCompleteTextView name = (AutoCompleteTextView) app.manager(R.id.financial_name_text);
        name.requestFocus();
        app.type(R.id.financial_name_text, "w");
        // An AutoCompleteTextView filters on a worker thread, so the count is polled up to 200
        // times, 10 ms apart, until it reaches 3.
        for (int i = 0; i < 200 && name.getAdapter().getCount() != 3; i++) {
            Thread.sleep(10);
            CashBookApp.idle();
        }
        assertEquals(3, name.getAdapter().getCount());

        name.showDropDown();
        CashBookApp.idle();
        // Completing with position 2 is expected to give Wages, and to fill its earlier income of
        // 900.
        name.setListSelection(2);
        name.performCompletion();
        CashBookApp.idle();
        assertEquals("Wages", app.text(name));
        assertEquals("900", app.text(app.manager(R.id.financial_income_text)));
    }
}
