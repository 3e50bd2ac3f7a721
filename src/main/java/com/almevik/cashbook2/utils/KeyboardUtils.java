/*
 * Hides the soft keyboard in response to user input. An instance bound to one Activity serves as
 * both a click and a touch listener. Clicks on ViewGroups and touches on ListView or
 * ExpandableListView hide the keyboard. The static helpers can also be called directly.
 */
package com.almevik.cashbook2.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ListView;

public class KeyboardUtils implements View.OnClickListener, View.OnTouchListener{
    private Activity mActivity;
    
    
    public KeyboardUtils(Activity activity) {
        mActivity = activity;
    }

    public void onClick(View view) {
        // Clicks on views that are not ViewGroups are ignored.
        if (view instanceof ViewGroup) {
            hideKeyboard(mActivity);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        if (view instanceof ListView
                || view instanceof ExpandableListView) {
            hideKeyboard(mActivity);
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles item
        // taps.
        return false;
    }

    public static void hideKeyboard(Activity activity) {
        // The token comes from the currently focused view; with nothing focused, nothing is done.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Takes the window token from the given root instead, so it works without a focused view.
     */
    public static void hideKeyboard(View root, Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
    }
}
