package com.almevik.cashbook2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.almevik.cashbook.dao.FinancialDAO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.function.Predicate;

/**
 * Starts MainActivity as the launcher does and works its screens as a user would.
 */
public class CashBookApp {

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public CashBookApp() {
        // AsyncTask work runs at once; its results reach the screen when the main looper idles
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the database stays open in FinancialDAO's instance from the test before
        FinancialDAO database = FinancialDAO.getInstance(RuntimeEnvironment.getApplication());
        if (database.getDatabase() != null) {
            database.closeDatabase();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Runs what the main looper has to do, a screen frame included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public Fragment page(int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /** A view of the manager page (page 1), or of the settings page (page 0). */
    public View manager(int id) {
        return page(1).getView().findViewById(id);
    }

    public View settings(int id) {
        return page(0).getView().findViewById(id);
    }

    public void click(View view) {
        view.performClick();
        idle();
    }

    public void type(int id, String text) {
        ((TextView) manager(id)).setText(text);
        idle();
    }

    /** Adds a record through the input row; date is in display_date_format. */
    public void add(String name, String income, String expense, String date) {
        type(R.id.datepicker, date);
        type(R.id.financial_name_text, name);
        type(R.id.financial_income_text, income);
        type(R.id.financial_expense_text, expense);
        click(manager(R.id.add_button));
    }

    public String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The row of the record list at that position, as its adapter binds it. */
    public View row(int position) {
        ListView list = (ListView) manager(R.id.financial_list);
        return list.getAdapter().getView(position, null, list);
    }

    public int rows() {
        ListAdapter adapter = ((ListView) manager(R.id.financial_list)).getAdapter();
        return adapter.getCount();
    }

    public String footer() {
        return text(manager(R.id.total_financial_act)) + " " + text(manager(R.id.total_financial_income_text)) + " "
                + text(manager(R.id.total_financial_expense_text)) + " " + text(manager(R.id.total_financial_text));
    }

    /** The intent inside the share chooser that was started last. */
    public Intent shared() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The first view below root, itself included, of that type that passes the test. */
    public static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses the positive button of the alert dialog on screen. */
    public static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
