/*
 * Robolectric test of the calendar tab. It checks the month totals, one day's cell, the previous
 * month, and that tapping a day returns to the list on that date.
 */
package com.almevik.cashbook2;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.roomorama.caldroid.CaldroidGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Test
    public void calendarTabShowsEachDaysTotalsAndATappedDayGoesToTheList() {
        CashBookApp app = new CashBookApp();
        DateTime today = DateTime.today(TimeZone.getDefault());
        // Day 10 exists in every month. The record dated one month back falls outside the shown
        // month.
        DateTime day = new DateTime(today.getYear(), today.getMonth(), 10, 0, 0, 0, 0);
        DateTime lastMonth = day.minus(0, 1, 0, 0, 0, 0, 0, DateTime.DayOverflow.LastDay);
        app.add("Salary", "300", "", day.format("DD/MM/YYYY"));
        app.add("Market", "", "45.5", day.format("DD/MM/YYYY"));
        app.add("Old", "", "7", lastMonth.format("DD/MM/YYYY"));

        app.click(app.manager(R.id.calendar_tab));
        assertEquals(1, ((ViewPager) app.manager(R.id.pager)).getCurrentItem());
        assertEquals("300", app.text(app.manager(R.id.text_income)));
        assertEquals("45.5", app.text(app.manager(R.id.text_expence)));
        // Counts the shown month only: 300 minus 45.5 gives 254.5, and last month's 7 is left out.
        assertEquals("254.5", app.text(app.manager(R.id.text_total)));

        // Caldroid also keeps grids for neighbouring months. Index 15 sits in the grid's third
        // week, which always falls inside the grid's own month, so this picks the current month's
        // grid.
        GridView grid = CashBookApp.find(app.manager(R.id.calendar), GridView.class,
                g -> g.getAdapter() instanceof CaldroidGridAdapter && ((CaldroidGridAdapter) g.getAdapter())
                        .getDatetimeList().get(15).getMonth().equals(day.getMonth()));
        int position = ((CaldroidGridAdapter) grid.getAdapter()).getDatetimeList().indexOf(day);
        // A null convertView makes the adapter inflate a fresh cell.
        View cell = grid.getAdapter().getView(position, null, grid);
        assertEquals("10", app.text(cell.findViewById(R.id.calendar_date_text)));
        assertEquals("300", app.text(cell.findViewById(R.id.calendar_first_text)));
        assertEquals("45.5", app.text(cell.findViewById(R.id.calendar_second_text)));

        app.click(app.manager(R.id.calendar_left_arrow));
        // The left arrow moves to last month, which holds only the expense of 7.
        assertEquals("0", app.text(app.manager(R.id.text_income)));
        assertEquals("7", app.text(app.manager(R.id.text_expence)));
        app.click(app.manager(R.id.calendar_right_arrow));

        // Tapping the day switches the manager's inner pager back to the list page, with the date
        // picker set to that day.
        grid.performItemClick(null, position, position);
        CashBookApp.idle();
        assertEquals(0, ((ViewPager) app.manager(R.id.pager)).getCurrentItem());
        assertEquals(day.format("DD/MM/YYYY"), app.text(app.manager(R.id.datepicker)));
        assertEquals(3, app.rows());
    }
}
