/*
 * Robolectric tests of the day, week, month and year tabs, whose expandable list has one group per
 * period with its record count and totals. Five records spread over two years give known groupings
 * to check. Further tests delete a period and leave the screen while tabs are still loading.
 */
package com.almevik.cashbook2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PeriodsTest {

    private static CashBookApp appWithRecords() {
        CashBookApp app = new CashBookApp();
        // 01/03/2026 is a Sunday and 07/03 a Saturday, so weeks starting on Sunday put Rent,
        // Salary and Food in one week.
        app.add("Rent", "", "500", "01/03/2026"); // a Sunday
        app.add("Salary", "2000", "", "04/03/2026");
        app.add("Food", "", "50", "07/03/2026"); // a Saturday
        app.add("Bonus", "100", "", "09/03/2026");
        app.add("Party", "", "80", "31/12/2025");
        return app;
    }

    private static ExpandableListView periods(CashBookApp app) {
        return (ExpandableListView) app.manager(R.id.expend_financial_list);
    }

    /** date, number of records, income, expense and total of a period row */
    private static String group(CashBookApp app, int position) {
        ExpandableListView list = periods(app);
        View row = list.getExpandableListAdapter().getGroupView(position, false, null, list);
        return app.text(row.findViewById(R.id.data_date)) + " " + app.text(row.findViewById(R.id.data_name)) + " "
                + app.text(row.findViewById(R.id.data_income)) + " " + app.text(row.findViewById(R.id.data_expense))
                + " " + app.text(row.findViewById(R.id.data_total));
    }

    @Test
    public void periodTabsListOneRowPerPeriodThatOpensToItsRecords() {
        CashBookApp app = appWithRecords();

        app.click(app.manager(R.id.date_tab));
        assertEquals(View.VISIBLE, periods(app).getVisibility());
        assertEquals(5, periods(app).getExpandableListAdapter().getGroupCount());
        // Five distinct days give five groups, newest first, so the first group is 09/03 with
        // Bonus alone.
        assertEquals("09/03/2026 1 100 0 100", group(app, 0));

        app.click(app.manager(R.id.week_tab));
        assertEquals(3, periods(app).getExpandableListAdapter().getGroupCount());
        assertEquals("08/03/2026 1 100 0 100", group(app, 0));
        // The week of 01/03 has 3 records: income 2,000, expense 500 + 50 = 550, total 1,450.
        assertEquals("01/03/2026 3 2,000 550 1,450", group(app, 1));
        // 31/12/2025 falls in the week that starts on Sunday 28/12/2025.
        assertEquals("28/12/2025 1 0 80 -80", group(app, 2));

        app.click(app.manager(R.id.month_tab));
        assertEquals(2, periods(app).getExpandableListAdapter().getGroupCount());
        assertEquals("03/2026 4 2,100 550 1,550", group(app, 0));

        app.click(app.manager(R.id.year_tab));
        assertEquals("2026 4 2,100 550 1,550", group(app, 0));
        assertEquals("2025 1 0 80 -80", group(app, 1));
        // All five records together: income 2,100, expense 550 + 80 = 630, total 1,470.
        assertEquals("5 2,100 630 1,470", app.footer());

        ExpandableListView list = periods(app);
        // With no group open, flat position 1 is the second group's header (2025), so the click
        // expands that group.
        list.performItemClick(null, 1, 1);
        assertTrue(list.isGroupExpanded(1));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        View child = adapter.getChildView(1, 0, true, null, list);
        assertEquals("Party", app.text(child.findViewById(R.id.data_name)));
        assertEquals("80", app.text(child.findViewById(R.id.data_expense)));
    }

    @Test
    public void deleteButtonOfAChosenPeriodRemovesAllItsRecordsOnceConfirmed() {
        CashBookApp app = appWithRecords();
        app.click(app.manager(R.id.week_tab));

        ExpandableListView list = periods(app);
        View row = list.getExpandableListAdapter().getGroupView(1, false, null, list);
        // Presses the row's edit button and then its delete button, as a user would.
        app.click(row.findViewById(R.id.edit_button));
        app.click(row.findViewById(R.id.delete_button));
        CashBookApp.confirm();

        // Only the week of 01/03 goes, with its three records, and the home list then shows the
        // two that remain.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("08/03/2026 1 100 0 100", group(app, 0));
        assertEquals("28/12/2025 1 0 80 -80", group(app, 1));
        app.click(app.manager(R.id.home_tab));
        assertEquals(2, app.rows());
    }

    @Test
    public void leavingWhileAPeriodTabOrItsRecordsLoadDropsTheResults() {
        CashBookApp app = appWithRecords();
        List<Runnable> pending = new ArrayList<>();
        // Tasks are now queued instead of run, so the test decides when each one finishes.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        app.click(app.manager(R.id.week_tab));
        pending.remove(0).run(); // the tab's totals; its records are left loading
        CashBookApp.idle();
        app.click(app.manager(R.id.month_tab));
        // Two tasks are waiting at this point, and the week's records load is one of them.
        assertEquals(2, pending.size());

        // The activity is destroyed before the queued tasks finish. The test checks only that
        // delivering their results afterwards does not throw.
        app.controller.pause().stop().destroy();
        pending.forEach(Runnable::run);
        CashBookApp.idle();
    }
}
