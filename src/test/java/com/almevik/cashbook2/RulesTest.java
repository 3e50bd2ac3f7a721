/*
 * Checks rules below the screen: FinancialDAO group deletion and search on records inserted
 * directly, an empty book on two tabs, DateUtils date conversions and MoneyFormater parsing.
 * databaseWith borrows the database of a fresh CashBookApp's activity. names turns a result list
 * into a space-separated string for comparison.
 */
package com.almevik.cashbook2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ExpandableListView;

import com.almevik.cashbook.dao.FinancialDAO;
import com.almevik.cashbook.models.Financial;
import com.almevik.cashbook.models.FinancialTotal;
import com.almevik.cashbook.models.TabEnum;
import com.almevik.cashbook2.utils.DateUtils;
import com.almevik.cashbook2.utils.MoneyFormater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Each row is name, amount, type and a stored yyyy-MM-dd date, with the id given as 0. The
     * casts need a Double amount and an Integer type, so 1.0 must be written, not 1.
     */
    private static FinancialDAO databaseWith(Object[]... records) {
        FinancialDAO database = new CashBookApp().activity.database;
        for (Object[] r : records) {
            database.addNewFinancial(new Financial(0, (String) r[0], (Double) r[1], (Integer) r[2], (String) r[3]));
        }
        return database;
    }

    private static String names(List<Financial> financials) {
        StringBuilder names = new StringBuilder();
        for (Financial financial : financials) {
            names.append(financial.getName()).append(' ');
        }
        // Trimming drops the trailing space, and an empty list gives "".
        return names.toString().trim();
    }

    @Test
    public void deletingADayMonthOrYearRemovesOnlyThatPeriod() {
        Context context = RuntimeEnvironment.getApplication();
        FinancialDAO database = databaseWith(new Object[] { "a", 1.0, 1, "2025-12-31" },
                new Object[] { "b", 2.0, 0, "2026-01-01" }, new Object[] { "c", 3.0, 1, "2026-01-31" },
                new Object[] { "d", 4.0, 0, "2026-02-01" }, new Object[] { "e", 5.0, 1, "2027-05-05" });

        // deleteGroup takes a group's displayed label, so the day and month labels come from
        // DateUtils. a and d sit just outside that January, so the day and then the month must
        // drop only c and then b, in a list kept newest first.
        database.deleteGroup(new FinancialTotal(0, 0, 0, DateUtils.displayDate(context, "2026-01-31")), TabEnum.DATE);
        assertEquals("e d b a", names(database.getAllFinancialActivities()));
        database.deleteGroup(new FinancialTotal(0, 0, 0, DateUtils.displayMonth(context, "2026-01")), TabEnum.MONTH);
        assertEquals("e d a", names(database.getAllFinancialActivities()));
        database.deleteGroup(new FinancialTotal(0, 0, 0, "2027"), TabEnum.YEAR);
        assertEquals("d a", names(database.getAllFinancialActivities()));
    }

    @Test
    public void searchFiltersByTypeWithoutAmountAndByAmountOfAnyType() {
        FinancialDAO database = databaseWith(new Object[] { "tea", 2.5, 0, "2026-03-01" },
                new Object[] { "tea sold", 2.5, 1, "2026-03-02" }, new Object[] { "Tea cup", 6.0, 1, "2026-03-03" });

        // Names match case-insensitively as substrings. With amount 0 only the given type is kept;
        // with 2.5 and type 2, both 2.5 records match whatever their type, and the 6.0 cup is left
        // out.
        assertEquals("tea sold Tea cup", names(database.searchDayData("tea", 0, 1)));
        assertEquals("tea", names(database.searchDayData("TEA", 0, 0)));
        assertEquals("tea tea sold", names(database.searchDayData("", 2.5, 2)));
        assertEquals("", names(database.searchDayData("coffee", 0, 2)));
    }

    @Test
    public void emptyCashBookListsNoRowsOnAnyTab() {
        CashBookApp app = new CashBookApp();
        assertEquals(0, app.rows());
        app.click(app.manager(R.id.month_tab));
        assertEquals(0, ((ExpandableListView) app.manager(R.id.expend_financial_list))
                .getExpandableListAdapter().getGroupCount());
        assertEquals("0 0 0 0", app.footer());
    }

    @Test
    public void displayDatesTurnBackIntoStoredDatesAndBadTextGivesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        // A stored date survives the trip through its display form, and "March", being no date,
        // gives "" in either direction.
        assertEquals("2026-03-09", DateUtils.dataDate(context, DateUtils.displayDate(context, "2026-03-09")));
        assertEquals("2025-12", DateUtils.dataMonth(context, DateUtils.displayMonth(context, "2025-12")));
        assertEquals("", DateUtils.displayDate(context, "March"));
        assertEquals("", DateUtils.dataMonth(context, "March"));
    }

    @Test
    public void moneyTextParsesGroupedAmountsAndBadTextAsZero() {
        assertEquals(1234.5, MoneyFormater.getInstance().toMoney("1,234.5"), 0);
        assertEquals(0, MoneyFormater.getInstance().toMoney("abc"), 0);
    }
}
