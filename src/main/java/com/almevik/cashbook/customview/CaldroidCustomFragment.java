/*
 * Draws each day cell of a Caldroid month grid with its day number and, when a total exists for
 * that day, its income and expense. Caldroid asks getNewDatesGridAdapter for one adapter per
 * month. That adapter reads the shared extraData map on every getView, so new totals show once the
 * grid is redrawn. Days outside the grid's month are drawn faded.
 */
package com.almevik.cashbook.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almevik.cashbook.models.FinancialTotal;
import com.almevik.cashbook2.CalendarFragment;
import com.almevik.cashbook2.R;
import com.almevik.cashbook2.utils.MoneyFormater;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import java.util.Map;

import hirondelle.date4j.DateTime;

/**
 * The month calendar of CalendarFragment: each day shows its income and expense from the
 * Map<String, FinancialTotal> that CalendarFragment puts under its EXTRA_DATA key in the extra data,
 * keyed by yyyy-MM-dd.
 */
public class CaldroidCustomFragment extends CaldroidFragment {

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        // getActivity() is the context used to inflate cells. The Caldroid data and extra data go
        // to the superclass, whose extraData, datetimeList and month fields getView reads.
        return new CustomGridAdapter(getActivity(), month, year, getCaldroidData(), extraData);
    }

    private static class CustomGridAdapter extends CaldroidGridAdapter {

        public CustomGridAdapter(Context context, int month, int year, Map<String, Object> caldroidData,
                Map<String, Object> extraData) {
            super(context, month, year, caldroidData, extraData);
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = convertView;
            // Reuses a recycled cell when the grid offers one. Both amount texts are reset below,
            // so a reused cell never keeps another day's amounts.
            if (cell == null) {
                cell = LayoutInflater.from(context).inflate(R.layout.design_custom_cell, parent, false);
            }
            TextView dateText = (TextView) cell.findViewById(R.id.calendar_date_text);
            TextView incomeText = (TextView) cell.findViewById(R.id.calendar_first_text);
            TextView expenseText = (TextView) cell.findViewById(R.id.calendar_second_text);

            // The grid position maps to a date through the superclass's datetimeList. That list
            // also holds the leading and trailing days of the neighbouring months.
            DateTime dateTime = datetimeList.get(position);
            dateText.setText(String.valueOf(dateTime.getDay()));
            incomeText.setText("");
            expenseText.setText("");

            Map<String, FinancialTotal> totals = (Map<String, FinancialTotal>) extraData.get(CalendarFragment.EXTRA_DATA);
            // The date4j pattern YYYY-MM-DD gives keys like 2026-03-10, matching the map's keys. A
            // missing map or a day with no entry leaves both amount lines blank.
            FinancialTotal total = totals != null ? totals.get(dateTime.format("YYYY-MM-DD")) : null;
            if (total != null) {
                incomeText.setText(MoneyFormater.getInstance().format(total.getTotalIncome()));
                expenseText.setText(MoneyFormater.getInstance().format(total.getTotalExpense()));
            }

            // days of the months before and after are dimmed
            cell.setAlpha(dateTime.getMonth() == month ? 1f : 0.4f);
            return cell;
        }
    }
}
