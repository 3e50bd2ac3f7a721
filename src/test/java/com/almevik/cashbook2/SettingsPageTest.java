/*
 * Exercises the settings page through CashBookApp: picking a profile image, showing it again after
 * a restart, switching its scale type, and exporting records as shared text. Both image tests go
 * through pick. pick checks that the user_image preference ends up pointing at a file inside the
 * app's imageDir folder.
 */
package com.almevik.cashbook2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    /** Writes a 30x20 red PNG to the app's cache. */
    private static File picture() throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap red = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** Picks uri as the profile image through the settings page and checks that a copy is stored. */
    private static void pick(CashBookApp app, Uri uri) {
        app.click(app.settings(R.id.img_picker));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.img_picker_button));
        // The picker must start an ACTION_PICK activity, whose result is then delivered with the
        // uri as its data.
        Intent pick = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(app.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        CashBookApp.idle();

        String stored = PreferenceManager.getDefaultSharedPreferences(app.activity).getString("user_image", "");
        // The stored path must lie under imageDir and exist, so the app keeps its own copy rather
        // than the source.
        assertTrue(stored.startsWith(app.activity.getDir("imageDir", 0).getPath()) && new File(stored).exists());
    }

    @Test
    public void pickedProfileImageIsStoredShownAfterARestartAndItsDisplayCanBeCropped() throws Exception {
        File picture = picture();
        Uri uri = Uri.parse("content://gallery/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][] { { picture.getPath() } });
        // The cursor answers a query on the content uri with the PNG's path in the DATA column.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, cursor);

        CashBookApp app = new CashBookApp();
        pick(app, uri);
        // Deleting the source before the restart shows that the 30x20 image comes from the stored
        // copy.
        picture.delete();
        CashBookApp restarted = new CashBookApp();
        ImageView image = (ImageView) restarted.settings(R.id.img_picker);
        assertEquals("30x20", image.getDrawable().getIntrinsicWidth() + "x" + image.getDrawable().getIntrinsicHeight());

        // Each option uses a fresh dialog opened by tapping the image. Crop gives CENTER_CROP, the
        // default ratio gives FIT_XY, and cancel closes it.
        restarted.click(image);
        restarted.click(ShadowDialog.getLatestDialog().findViewById(R.id.display_button));
        restarted.click(ShadowDialog.getLatestDialog().findViewById(R.id.crop_image_button));
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());
        restarted.click(image);
        restarted.click(ShadowDialog.getLatestDialog().findViewById(R.id.display_button));
        restarted.click(ShadowDialog.getLatestDialog().findViewById(R.id.default_image_ratio_button));
        assertEquals(ImageView.ScaleType.FIT_XY, image.getScaleType());
        restarted.click(image);
        restarted.click(ShadowDialog.getLatestDialog().findViewById(R.id.image_pickker_dialog_cancel_button));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anImageThatTheResolverGivesNoPathForIsReadThroughItsUri() throws Exception {
        CashBookApp app = new CashBookApp();
        // No cursor is set for this file uri, yet pick still requires a stored copy.
        pick(app, Uri.fromFile(picture()));
    }

    @Test
    public void exportAsTextSharesOneLinePerRecentRecord() {
        CashBookApp app = new CashBookApp();
        app.add("Salary", "1234.5", "", "01/03/2026");
        app.add("Rent", "", "300", "02/03/2026");

        app.click(app.settings(R.id.setting_button));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.setting_export_button));

        // Export lists records newest first, one line each: stored date, name, and the amount
        // marked + for income and - for expense.
        assertEquals("2026-03-02 Rent -300\n2026-03-01 Salary +1,234.5\n",
                app.shared().getStringExtra(Intent.EXTRA_TEXT));
    }
}
