/*
 * Robolectric tests of the PIN: a saved PIN hiding the pages until it is typed, and the pager's
 * page order and swipe lock during PIN entry. They also cover creating, changing and clearing the
 * PIN through the settings dialog. The PIN is stored hashed by Encryptor.encryptMD5 in the
 * user_password preference, which these tests write and read directly.
 */
package com.almevik.cashbook2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.almevik.cashbook2.utils.Encryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PinTest {

    /**
     * The four digit boxes, in the order the PIN is typed.
     */
    private static final int[] DIGITS = { R.id.password_text1, R.id.password_text2, R.id.password_text3,
            R.id.password_text4 };

    private static void savePin(String pin) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_password", Encryptor.encryptMD5(pin)).commit();
    }

    private static String savedPin() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("user_password", null);
    }

    /**
     * Puts one character in each box, then idles once, so the app has reacted to the filled boxes
     * before the test checks.
     */
    private static void typePin(View pinView, String pin) {
        for (int i = 0; i < 4; i++) {
            ((TextView) pinView.findViewById(DIGITS[i])).setText(pin.substring(i, i + 1));
        }
        CashBookApp.idle();
    }

    /**
     * Drags across the pager's vertical middle: one down event, ten moves 10 ms apart, then an up
     * event at 110 ms.
     */
    private static void swipe(View pager, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Each step covers a tenth of the distance. For example, going from 20 to 460, step 5
            // reaches 20 + 440 * 5 / 10 = 240.
            float x = fromX + (toX - fromX) * step / 10;
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, toX, y, 0));
        CashBookApp.idle();
    }

    @Test
    public void savedPinLocksThePagesUntilTheRightDigitsAreTyped() {
        // The PIN is saved before the app starts, so MainActivity opens locked.
        savePin("1234");
        CashBookApp app = new CashBookApp();
        View pager = app.activity.findViewById(R.id.pager);
        // The PIN view is the pager's next sibling within their shared parent.
        View pinView = ((ViewGroup) pager.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, pinView.getVisibility());
        assertEquals(View.INVISIBLE, pager.getVisibility());

        // One wrong digit keeps the pages hidden.
        typePin(pinView, "1235");
        assertEquals(View.INVISIBLE, pager.getVisibility());

        typePin(pinView, "1234");
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.INVISIBLE, pinView.getVisibility());
    }

    @Test
    public void pagerHoldsSettingsThenManagerAndStopsSwipingWhileAPinIsTyped() {
        CashBookApp app = new CashBookApp();
        ViewPager pager = (ViewPager) app.activity.findViewById(R.id.pager);
        assertTrue(app.page(0) instanceof SettingFragment);
        assertTrue(app.page(1) instanceof ManagerFragment);
        // The settings page comes first, and the pager opens on it.
        assertEquals(0, pager.getCurrentItem());

        app.click(app.settings(R.id.next_arrow));
        assertEquals(1, pager.getCurrentItem());
        // A left-to-right drag goes back to the previous page, 0.
        swipe(pager, 20, pager.getWidth() - 20);
        assertEquals(0, pager.getCurrentItem());

        app.click(app.settings(R.id.setting_button));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.setting_password_button));
        assertEquals(View.VISIBLE, app.settings(R.id.password).getVisibility());
        // With the PIN boxes showing, a right-to-left drag that would reach page 1 leaves the
        // pager on 0.
        swipe(pager, pager.getWidth() - 20, 20);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void settingsDialogCreatesAndChangesThePinOnceConfirmed() {
        CashBookApp app = new CashBookApp();
        app.click(app.settings(R.id.setting_button));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.setting_password_button));
        typePin(app.settings(R.id.password), "4321");
        // Entering four digits brings up a confirmation that names the PIN.
        assertEquals("Use 4321 as your PIN?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        CashBookApp.confirm();
        // The PIN is stored only after the dialog is confirmed.
        assertEquals("d93591bdf7860e1e4ee2fca799911215", savedPin());

        app.click(app.settings(R.id.setting_button));
        Button pinButton = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.setting_password_button);
        // Once a PIN exists, the same button offers to change it.
        assertEquals("Change PIN", pinButton.getText().toString());
        app.click(pinButton);
        typePin(app.settings(R.id.password), "8765");
        assertEquals("Change your PIN to 8765?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        CashBookApp.confirm();
        assertEquals("f38fef4c0e4988792723c29a0bd3ca98", savedPin());
    }

    @Test
    public void clearButtonOfThePinViewRemovesThePinOnceConfirmed() {
        CashBookApp app = new CashBookApp();
        // The PIN is saved after launch, so the app starts unlocked and the PIN view opens with a
        // PIN to clear.
        savePin("1234");
        app.click(app.manager(R.id.setting_button));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.setting_password_button));
        app.click(app.manager(R.id.password_clear_button));
        CashBookApp.confirm();
        // The preference is emptied rather than removed, since a removed key would read back as
        // null here.
        assertEquals("", savedPin());
    }
}
