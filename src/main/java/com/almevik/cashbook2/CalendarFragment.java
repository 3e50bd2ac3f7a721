/*
 * Shows a Caldroid month calendar together with the month's income, expense and net totals.
 * onCreateView takes the DAO from the hosting MainActivity, finds the three text views, and calls
 * setCalendar, which installs the calendar fragment and a listener. Each month change, and the
 * creation of the calendar view, calls reloadCalendar. That reloads the totals for curDate into
 * the calendar's extra data and the text views. curDate and the calendar state are saved to the
 * Bundle and restored from it.
 */
package com.almevik.cashbook2;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almevik.cashbook.customview.CaldroidCustomFragment;
import com.almevik.cashbook.dao.FinancialDAO;
import com.almevik.cashbook.models.FinancialTotal;
import com.almevik.cashbook2.utils.MoneyFormater;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarFragment extends Fragment {

    /**
     * Key for the date-to-total map that reloadData puts into the calendar's extra data.
     */
    public static final String EXTRA_DATA = "caldroid_data";
    private static final String CURRENT_DATE = "current";
    MoneyFormater formater;
    FinancialDAO database;
    private CaldroidFragment mCaldroidFragment;
    private TextView mMonthExpenseText;
    private TextView mMonthIncomeText;
    private TextView mMonthSum;
    /**
     * Any day in the displayed month. Only its year and month matter, because reloadData formats
     * it as yyyy-MM.
     */
    private Date curDate = new Date();

    public static CalendarFragment getInstance() {
        return new CalendarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.design_caldroid_fragment, container, false);

        if (savedInstanceState != null) {
            // Restores the month saved in onSaveInstanceState, so the totals match the restored
            // calendar month.
            curDate = (Date) savedInstanceState.get(CURRENT_DATE);
        }

        // The cast requires the host to be MainActivity, and the package-private database field is
        // shared with it.
        database = ((MainActivity) getActivity()).database;
        formater = MoneyFormater.getInstance();
        mMonthIncomeText = (TextView) rootView.findViewById(R.id.text_income);
        mMonthExpenseText = (TextView) rootView.findViewById(R.id.text_expence);
        mMonthSum = (TextView) rootView.findViewById(R.id.text_total);
        // Runs after the text views are found, because listener callbacks reach reloadData, which
        // writes to them.
        setCalendar(savedInstanceState);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(CURRENT_DATE, curDate);
        if (mCaldroidFragment != null) {
            // This key must match the one passed to restoreStatesFromKey in setCalendar.
            mCaldroidFragment.saveStatesToKey(outState,
                    "CALDROID_SAVED_STATE");
        }
    }

    /**
     * Skips the reload while the DAO has not been assigned.
     */
    public void reloadCalendar()
    {
        if(database!=null)
            reloadData(curDate);
    }

    private void setCalendar(Bundle savedInstanceState) {
        // Setup caldroid fragment
        mCaldroidFragment = new CaldroidCustomFragment();

        // After recreation the calendar restores its own state. Otherwise it starts on the current
        // month from fresh arguments.
        if (savedInstanceState != null) {
            mCaldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        }
        else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based while Caldroid's MONTH argument is one-based, so March
            // is 2 here and is passed as 3.
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, false);

            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);

            mCaldroidFragment.setArguments(args);
        }

        FragmentTransaction t = getFragmentManager().beginTransaction();
        t.replace(R.id.calendar, mCaldroidFragment);
        t.commit();

        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {

                ((ManagerFragment)getParentFragment()).setDatepicker(date);

            }

            @Override
            public void onChangeMonth(int month, int year) {
                Calendar calendar = Calendar.getInstance();
                // The day is set to 1 before the month. Otherwise a current day of 31 with month
                // set to February would roll over into March.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // Converts Caldroid's one-based month back to Calendar's zero-based month, so
                // onChangeMonth(3, year) sets 2.
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.YEAR, year);

                curDate = calendar.getTime();


                reloadCalendar();
            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }

            @Override
            public void onCaldroidViewCreated() {

                // First load, once the calendar view exists.
                reloadCalendar();
            }

        };

        // Setup Caldroid
        mCaldroidFragment.setCaldroidListener(listener);

    }

    @SuppressLint("SimpleDateFormat")
    public void reloadData(Date date)
    {
        // A date in March becomes "yyyy-03", which selects the month's rows.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        List<FinancialTotal> totalList = new ArrayList<>();
        // When the database is closed, for example between onPause and onResume, the list stays
        // empty and all three totals show zero.
        if(database.getDatabase().isOpen())
            totalList  = database.getMonthTotalData(formatter.format(date));

        // The map belongs to the calendar fragment. Putting under EXTRA_DATA replaces the previous
        // month's map.
        Map<String, Object> extraData = mCaldroidFragment.getExtraData();

        Map<String, FinancialTotal> map = new HashMap<>();

        // Keyed by each total's date string. If two entries share a date, the last one wins.
        for(FinancialTotal total :totalList)
            map.put(total.getDate(),total);

        extraData.put(EXTRA_DATA, map);

        // For example, incomes of 100 and 50 and one expense of 30 give income 150, expense 30 and
        // a sum of 120.
        double monthIncome = 0;
        double monthExpense = 0;

        for(FinancialTotal daytotal: totalList){
            monthIncome += daytotal.getTotalIncome();
            monthExpense += daytotal.getTotalExpense();
        }

        mMonthIncomeText.setText(formater.format(monthIncome));
        mMonthExpenseText.setText(formater.format(monthExpense));
        mMonthSum.setText(formater.format(monthIncome - monthExpense));

        // Redraws the cells so they pick up the new extra data.
        mCaldroidFragment.refreshView();
    }

    /**
     * Splits the work of reloadData: the query and map building run in doInBackground, and the
     * sums and view updates run in onPostExecute.
     */
    private class CalendarAsyncTask extends AsyncTask<Date, Void, List<FinancialTotal>> {

        @SuppressLint("SimpleDateFormat")
        @Override
        protected List<FinancialTotal> doInBackground(Date... params) {
            Date date = params[0];
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
            List<FinancialTotal> totalList = new ArrayList<>();
            if(database.getDatabase().isOpen())
                totalList  = database.getMonthTotalData(formatter.format(date));

            Map<String, Object> extraData = mCaldroidFragment.getExtraData();

            Map<String, FinancialTotal> map = new HashMap<>();

            for(FinancialTotal total :totalList)
                map.put(total.getDate(),total);

            extraData.put(EXTRA_DATA, map);
            return totalList;
        }

        @Override
        protected void onPostExecute(List<FinancialTotal> totalList) {
            super.onPostExecute(totalList);

            double monthIncome = 0;
            double monthExpense = 0;

            for(FinancialTotal daytotal: totalList){
                monthIncome += daytotal.getTotalIncome();
                monthExpense += daytotal.getTotalExpense();
            }

            mMonthIncomeText.setText(formater.format(monthIncome));
            mMonthExpenseText.setText(formater.format(monthExpense));
            mMonthSum.setText(formater.format(monthIncome - monthExpense));
            mCaldroidFragment.refreshView();

        }
    }

}
