/*
 * Drives the settings screen: a profile image picker, one reusable Dialog whose content is swapped
 * between the settings menu, the image source menu and the display mode menu, a four-box password
 * entry view, and database export, backup, import and delete actions. All clicks from the fragment
 * layout and from each dialog layout go through onClick, which switches on the view id. A picked
 * image is decoded, turned upright when it is read by file path, and written as profile.jpg to a
 * private app directory. Its path and scale mode are kept in preferences so onCreateView can
 * restore them. Database actions use the activity's FinancialDAO, and MainActivity.refreshManager
 * runs after a successful import or delete.
 */
package com.almevik.cashbook2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import ar.com.daidalos.afiledialog.FileChooserDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.joooonho.SelectableRoundedImageView;
import com.almevik.cashbook.customview.PasswordText;
import com.almevik.cashbook.dao.FinancialDAO;
import com.almevik.cashbook.models.Financial;
import com.almevik.cashbook2.utils.DatabaseBackup;
import com.almevik.cashbook2.utils.Encryptor;
import com.almevik.cashbook2.utils.KeyboardUtils;
import com.almevik.cashbook2.utils.PrefsUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Both the fragment layout and every dialog content view are inflated with a null root, so the
 * lint warning for that is suppressed.
 */
@SuppressLint("InflateParams")
public class SettingFragment extends Fragment implements View.OnClickListener {
	private Button mSettingButton;
	
	private View mNext;
	
	/**
	 * One Dialog is reused for every menu; each open method replaces its content view and binds
	 * that layout's buttons to this fragment, so onClick must handle ids from all three dialog
	 * layouts.
	 */
	private Dialog mSettingDialog;
	
	/**
	 * These two views are shown in turn: openPasswordView hides the settings view and shows the
	 * password entry, and the password_close_button case reverses this.
	 */
	private View mPasswordView;
	private View mSettingView;
	
	private InterstitialAd mInterstitialAd;
	
	/**
	 * One watcher is shared by all four password boxes; it is created once in onCreateView and
	 * attached again each time the password view opens.
	 */
	private ChangePasswordWatcher mWatcher;
	
	// image picking
	private SelectableRoundedImageView mImgPicker;
	
	/**
	 * Absolute path of the saved profile image. It is loaded from preferences as an empty string
	 * when none was saved, and is replaced by the internal-storage copy after a pick.
	 */
	private String mImagePath;
	
	/**
	 * Holds DEFAULT_DISPLAY or CROP_DISPLAY; setImage maps the first to FIT_XY and any other value
	 * to CENTER_CROP.
	 */
	private String mScale;
	
	/**
	 * Database name passed to the backup, import and deletion calls below.
	 */
	private final static String DATABASE_NAME = "ALMEVIK_FINALCIAL_MANAGER_DB";
	
	/**
	 * Request code that onActivityResult matches to recognise the gallery pick started from
	 * onClick.
	 */
	private static int PICK_IMAGE_REQUEST = 1;
	
	private static String IMAGE_PREFERENCE = "user_image";
	
	private static String SCALE_PREFERENCE = "image_scale";

	private static String USER_PREFERENCE = "user_password";
	
	private static String DEFAULT_DISPLAY = "default";
	
	private static String CROP_DISPLAY = "crop";
	
	// Database
	private FinancialDAO database;
	
	/**
	 * Holds the file chosen in the file chooser until the confirmation dialog's positive button
	 * uses it; it is reset to null afterwards.
	 */
	private File importFile = null;
	
	/**
	 * Factory that returns a fresh instance with no arguments.
	 */
	public static SettingFragment getInstance() {
		return new SettingFragment();
	}
	
	/**
	 * Inflates the layout and takes the shared DAO from the host, which must therefore be a
	 * MainActivity. It restores the saved image path and scale, wires the clicks, and prepares the
	 * reusable dialog with a transparent background and no title.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.setting_fragment, null);
        
        database = ((MainActivity) getActivity()).database;
        
        // An empty default means no image was saved; in that case the setImage call below is
        // skipped and the layout's own image stays.
        mImagePath = PrefsUtil.getFromPrefs(getActivity(), IMAGE_PREFERENCE, "");
		mScale = PrefsUtil.getFromPrefs(getActivity(), SCALE_PREFERENCE, DEFAULT_DISPLAY);
        
        mImgPicker = (SelectableRoundedImageView) root.findViewById(R.id.img_picker);
        mImgPicker.setOnClickListener(this);
        if (!mImagePath.isEmpty()) {
        	setImage();
        }
		
		mSettingButton = (Button) root.findViewById(R.id.setting_button);
		mSettingButton.setOnClickListener(this);
		
		mNext = root.findViewById(R.id.next_arrow);
		mNext.setOnClickListener(this);
		
		// Init setting dialog
		mSettingDialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
		mSettingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// requestWindowFeature has to run before any content view is set, so it is called here,
		// before the open methods call setContentView.
		mSettingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		mSettingView = root.findViewById(R.id.setting_view);
		mPasswordView = root.findViewById(R.id.password);
		mWatcher = new ChangePasswordWatcher();

		return root;
	}
	
	/**
	 * A new interstitial is created and a load is started on every resume; the settings dialog's
	 * cancel button shows it later if loading has finished.
	 */
	@Override
	public void onResume() {
	    // Create the interstitial.
		mInterstitialAd = new InterstitialAd(getActivity());
	    mInterstitialAd.setAdUnitId(getActivity().getResources().getString(R.string.ad_unit_id));
	    
	    requestNewInterstitial();
		
		super.onResume();
	}
	
	/**
	 * Builds a request that marks the emulator as a test device and starts loading it into the
	 * current mInterstitialAd.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	        .build();

	    mInterstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Handles the gallery pick. It first tries to resolve the content Uri to a file path through
	 * the MediaStore DATA column. If that gives a path, the file is decoded directly on the main
	 * thread; otherwise the Uri is read through a file descriptor in a background task.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && null != data) {
        	Uri selectedImage = data.getData();

	        String[] filePathColumn = { MediaStore.Images.Media.DATA };
	        Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
	        String imagePath = null;
	        if (cursor != null) {
	        	int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
	        	// columnIndex is -1 when the provider does not expose the DATA column, and
	        	// moveToFirst fails on an empty result; either case leaves imagePath null.
	        	if (cursor.moveToFirst() && columnIndex >= 0) {
	        		imagePath = cursor.getString(columnIndex);
	        	}
	        	cursor.close();
	        }
	        
	        // A null or empty path falls back to decoding by Uri in ImageSavingAsyncTask.
	        if (imagePath != null && imagePath.length() > 0) {
	        	saveImage(imagePath);
	        } else {
	        	new ImageSavingAsyncTask().execute(selectedImage);
	        }
        }
	}

	/**
	 * Single dispatcher for the fragment's own views and for the buttons of whichever dialog
	 * content is set. Ids from a dialog layout only arrive after the matching open method has
	 * registered this fragment as their listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_button:
			openSettingDialog();
			break;
			
		case R.id.next_arrow:
			((MainActivity)getActivity()).changeView(mNext);
			break;
			
		case R.id.img_picker:
			openImageDialog();
			break;
			
		// Closes the image menu before starting the gallery picker; the result comes back in
		// onActivityResult under PICK_IMAGE_REQUEST.
		case R.id.img_picker_button:
			mSettingDialog.hide();
			mSettingDialog.dismiss();
			
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	        startActivityForResult(intent, PICK_IMAGE_REQUEST);
			break;
			
		case R.id.display_button:
			openDisplayDialog();
			break;
			
		// Changing the scale redraws the image with the new scale type and saves the choice, so
		// onCreateView restores it next time.
		case R.id.default_image_ratio_button:
			 if (mImagePath != null) {
				 mScale = DEFAULT_DISPLAY;
				 setImage();
				 PrefsUtil.saveToPrefs(getActivity(), SCALE_PREFERENCE, mScale);
			 }
			 
			 mSettingDialog.dismiss();
			 break;
			 
		case R.id.crop_image_button:
			 if (mImagePath != null) {
				 mScale = CROP_DISPLAY;
				 setImage();
				 PrefsUtil.saveToPrefs(getActivity(), SCALE_PREFERENCE, mScale);
			 }
			 
			 mSettingDialog.dismiss();
			 break;
			
		case R.id.image_pickker_dialog_cancel_button:
		case R.id.display_dialog_cancel_button:
			mSettingDialog.dismiss();
			break;
			
		// Calls requestNewInterstitial and then shows the ad only if one has finished loading;
		// otherwise the dialog just closes.
		case R.id.setting_dialog_cancel_button:
			
			requestNewInterstitial();
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
			
			mSettingDialog.dismiss();
			break;
			
		case R.id.setting_delete_button:
			deleteDatabase();
			break;
			
		case R.id.setting_import_button:
			importDatabase();
			break;
			
		case R.id.setting_backup_button:
			exportDatabaseBackUp();
			break;
			
		case R.id.setting_export_button:
			exportDatabase();
			break;
			
		case R.id.setting_password_button:
			openPasswordView();
			break;
			
		// Leaves the password view without saving, brings back the settings view and turns pager
		// swiping back on after openPasswordView turned it off.
		case R.id.password_close_button:
			KeyboardUtils.hideKeyboard(getActivity());
			mSettingView.setVisibility(View.VISIBLE);
			mPasswordView.setVisibility(View.INVISIBLE);
			
			mSettingView.requestFocus();

			((MainActivity)getActivity()).setPagerSwipeable(true);
			break;
		}
	}
	
	/**
	 * Swaps the shared dialog's content to the image source menu and binds its three buttons.
	 */
	private void openImageDialog() {
		mSettingDialog.hide();
		mSettingDialog.show();
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.image_picker_dialog, null);
		mSettingDialog.setContentView(view);
		
		mSettingDialog.findViewById(R.id.img_picker_button).setOnClickListener(this);
		mSettingDialog.findViewById(R.id.display_button).setOnClickListener(this);
		mSettingDialog.findViewById(R.id.image_pickker_dialog_cancel_button).setOnClickListener(this);
		
		mSettingDialog.show();
	}
	
	/**
	 * Reached from the image menu's display_button; it replaces that menu with the scale options
	 * in the same dialog.
	 */
	private void openDisplayDialog() {
		mSettingDialog.hide();
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.image_display_dialog, null);
		mSettingDialog.setContentView(view);
		
		mSettingDialog.findViewById(R.id.default_image_ratio_button).setOnClickListener(this);
		mSettingDialog.findViewById(R.id.crop_image_button).setOnClickListener(this);
		mSettingDialog.findViewById(R.id.display_dialog_cancel_button).setOnClickListener(this);
		
		mSettingDialog.show();
	}
	
	/**
	 * Shows the main settings menu. The password button's label switches to the change-password
	 * text when a non-empty password is already stored.
	 */
	private void openSettingDialog() {
		mSettingDialog.hide();
		mSettingDialog.show();
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.design_setting_dialog, null);
		mSettingDialog.setContentView(view);
		
		Button passwordButton = (Button) mSettingDialog.findViewById(R.id.setting_password_button);
		passwordButton.setOnClickListener(this);
		String password = PrefsUtil.getFromPrefs(getActivity(), USER_PREFERENCE, "");
		if (password.length() > 0) {
			passwordButton.setText(getActivity().getResources().getString(R.string.change_password));
		}
		
		mSettingDialog.findViewById(R.id.setting_export_button).setOnClickListener(this);
		mSettingDialog.findViewById(R.id.setting_backup_button).setOnClickListener(this);
		mSettingDialog.findViewById(R.id.setting_delete_button).setOnClickListener(this);
		mSettingDialog.findViewById(R.id.setting_dialog_cancel_button).setOnClickListener(this);
		mSettingDialog.findViewById(R.id.setting_import_button).setOnClickListener(this);
		
		mSettingDialog.show();
	}
	
	/**
	 * Switches from the settings view to four single-character boxes, clears them and wires each
	 * one to mWatcher. Removing the watcher before adding it stops repeated openings from
	 * attaching it twice, which would run afterTextChanged twice per keystroke.
	 */
	private void openPasswordView() {
		mSettingDialog.hide();
		mSettingDialog.dismiss();

		mSettingView.setVisibility(View.INVISIBLE);
		mPasswordView.setVisibility(View.VISIBLE);
		mPasswordView.findViewById(R.id.password_close_button).setOnClickListener(this);
		
		final PasswordText passText1 = (PasswordText) mPasswordView.findViewById(R.id.password_text1);
		final PasswordText passText2 = (PasswordText) mPasswordView.findViewById(R.id.password_text2);
		final PasswordText passText3 = (PasswordText) mPasswordView.findViewById(R.id.password_text3);
		final PasswordText passText4 = (PasswordText) mPasswordView.findViewById(R.id.password_text4);

		passText1.getText().clear();
		passText1.removeTextChangedListener(mWatcher);
		passText1.addTextChangedListener(mWatcher);
		
		passText2.getText().clear();
		passText2.removeTextChangedListener(mWatcher);
		passText2.addTextChangedListener(mWatcher);
		
		passText3.getText().clear();
		passText3.removeTextChangedListener(mWatcher);
		passText3.addTextChangedListener(mWatcher);
		
		passText4.getText().clear();
		passText4.removeTextChangedListener(mWatcher);
		passText4.addTextChangedListener(mWatcher);

		// The watcher's list is rebuilt in box order because setFocus walks it front to back to
		// find the first empty box.
		mWatcher.clear();
		mWatcher.add(passText1);
		mWatcher.add(passText2);
		mWatcher.add(passText3);
		mWatcher.add(passText4);
		
		// Each box is linked to the one before it; passText1 points to itself because no box comes
		// before it.
		passText4.setPrev(passText3);
		passText3.setPrev(passText2);
		passText2.setPrev(passText1);
		passText1.setPrev(passText1);
		
		passText1.requestFocus();
		// The soft keyboard is requested after a 100 ms delay rather than at once, following the
		// requestFocus above; the box is looked up again inside the Runnable.
		passText1.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mPasswordView.findViewById(R.id.password_text1), InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);
		
		((MainActivity)getActivity()).setPagerSwipeable(false);
	}
	
	// Show the saved image with the chosen scale type
	private void setImage() {
		// Any scale other than DEFAULT_DISPLAY, including CROP_DISPLAY, uses CENTER_CROP.
		if (DEFAULT_DISPLAY.equals(mScale)) {
			mImgPicker.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			mImgPicker.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		
		// decodeFile returns null when the path is empty or the file is missing or cannot be
		// decoded, and the no_image drawable is shown instead.
		Bitmap bitmap = BitmapFactory.decodeFile(mImagePath);
		if (bitmap != null) {
			try {
				ExifInterface exif = new ExifInterface(mImagePath);
				// A missing orientation tag defaults to normal and leaves the matrix as identity.
				// If reading EXIF throws, the unrotated bitmap is still shown.
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				Matrix matrix = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90);
                }
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                }
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                }
                // For a 4000x3000 bitmap tagged ROTATE_90, the filtered copy comes out 3000x4000.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix, true);
                
			} catch (IOException e) {
				e.printStackTrace();
			}
			mImgPicker.setImageBitmap(bitmap);
		} else {
			mImgPicker.setImageResource(R.drawable.no_image);
		}
	}
	
	/**
	 * The watcher calls this once the four boxes hold four characters. It shows those characters
	 * in a confirmation dialog, with create or change wording depending on whether a password is
	 * already stored.
	 */
	private void changePassword() {
		PasswordText passText1 = (PasswordText) mPasswordView.findViewById(R.id.password_text1);
		PasswordText passText2 = (PasswordText) mPasswordView.findViewById(R.id.password_text2);
		PasswordText passText3 = (PasswordText) mPasswordView.findViewById(R.id.password_text3);
		PasswordText passText4 = (PasswordText) mPasswordView.findViewById(R.id.password_text4);
		
		final String pass = passText1.getText().toString() + passText2.getText().toString() + passText3.getText().toString() + passText4.getText().toString();
		
		int message = R.string.create_password_dialog_message;
		String password = PrefsUtil.getFromPrefs(getActivity(), USER_PREFERENCE, "");
		if (password.length() > 0) {
			message = R.string.change_password_dialog_message;
		}
		
		new AlertDialog.Builder(getActivity())
		.setIcon(R.drawable.ic_launcher)
		.setMessage(getString(message, pass))
		.setPositiveButton(getString(R.string.change_password_dialog_yes_button), new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) { 
		        KeyboardUtils.hideKeyboard(getActivity());
		        PasswordText passText1 = (PasswordText) mPasswordView.findViewById(R.id.password_text1);
				PasswordText passText2 = (PasswordText) mPasswordView.findViewById(R.id.password_text2);
				PasswordText passText3 = (PasswordText) mPasswordView.findViewById(R.id.password_text3);
				PasswordText passText4 = (PasswordText) mPasswordView.findViewById(R.id.password_text4);
		        
				// The boxes are read again when the positive button is pressed, and the combined
				// string goes through Encryptor.encryptMD5 before it is stored under
				// USER_PREFERENCE. The negative button stores nothing and leaves the boxes filled.
				String pass = passText1.getText().toString() + passText2.getText().toString() + passText3.getText().toString() + passText4.getText().toString();
				String savedPass = Encryptor.encryptMD5(pass);
		        PrefsUtil.saveToPrefs(getActivity(), USER_PREFERENCE, savedPass);
		    }
		})
		.setNegativeButton(getString(R.string.change_password_dialog_no_button), null)
		.show();
	}
	
	/**
	 * Builds a plain-text body with one line per record from getRecentFinancialActivities, using
	 * each record's toString, and offers it through a chooser to apps that accept ACTION_SEND.
	 */
	private void exportDatabase() {
		mSettingDialog.hide();
		mSettingDialog.dismiss();
		
        String message = "";
        for (Financial financial : database.getRecentFinancialActivities()) {
			// Each record adds one line ending in a newline, so an empty list sends an empty body.
			message = message + financial.toString() + "\n";
		}
        
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, message);
		getActivity().startActivity(Intent.createChooser(intent, getString(R.string.export_data)));
	}
	
	private void exportDatabaseBackUp() {
		mSettingDialog.hide();
		mSettingDialog.dismiss();
		
        String backup = DatabaseBackup.backUpDatabase(getActivity(), DATABASE_NAME);
        
        Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+backup));
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.backup_data));
		getActivity().startActivity(Intent.createChooser(intent, getString(R.string.action_backup_data)));
	}
	
	/**
	 * Opens a file chooser that shows only selectable entries. Picking a file asks for
	 * confirmation before the path is handed to DatabaseBackup.importDatabase.
	 */
	private void importDatabase() {
		mSettingDialog.hide();
		mSettingDialog.dismiss();
		
		FileChooserDialog dialog = new FileChooserDialog(getActivity());

		// The pattern matches any name ending in bak, such as cash.bak.
		dialog.setFilter(".*bak");
		dialog.setShowOnlySelectable(true);
        dialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
			
			@Override
			public void onFileSelected(Dialog source, File file) {
				source.hide();
				source.dismiss();
				
				importFile = file;
				
				new AlertDialog.Builder(getActivity())
				.setIcon(R.drawable.ic_launcher)
				.setMessage(getString(R.string.import_dialog_message))
				.setPositiveButton(getString(R.string.import_dialog_yes_button), new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) { 
				        // On success the activity reloads through refreshManager; importFile is
				        // cleared either way, so a later confirmation cannot reuse it.
				        if (importFile != null) {
				        	boolean result = DatabaseBackup.importDatabase(getActivity(), importFile.getAbsolutePath(), DATABASE_NAME);
				        	if (result) {
								((MainActivity)getActivity()).refreshManager();
							}
				        	importFile = null;
				        }
				    }
				})
				.setNegativeButton(getString(R.string.import_dialog_no_button), null)
				.show();
			}
			
			// The folder-and-name variant only closes the chooser; no import happens through it.
			@Override
			public void onFileSelected(Dialog source, File folder, String name) {
				source.hide();
				source.dismiss();
			}
		});
        dialog.show();
	}
	
	/**
	 * After confirmation, the DAO connection is closed before Context.deleteDatabase removes the
	 * database, then reopened so the DAO has a database again. The manager view is refreshed only
	 * when the deletion reports success.
	 */
	private void deleteDatabase() {
		mSettingDialog.hide();
		mSettingDialog.dismiss();
		
		new AlertDialog.Builder(getActivity())
		.setIcon(R.drawable.ic_launcher)
		.setMessage(getString(R.string.delete_dialog_message))
		.setPositiveButton(getString(R.string.delete_dialog_yes_button), new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) { 
		        database.closeDatabase();
		        boolean result = getActivity().deleteDatabase(DATABASE_NAME);
		        database.openDatabase();
		        
		        if (result) {
					((MainActivity)getActivity()).refreshManager();
				}
		    }
		})
		.setNegativeButton(getString(R.string.delete_dialog_no_button), null)
		.show();
	}
	
	/**
	 * Used for picks that resolved to a file path: it decodes the full file, applies EXIF
	 * rotation, copies the result into internal storage and points mImagePath at the copy. If
	 * decoding fails, mImagePath keeps its old value, so the previous image, or no_image, is shown
	 * again and saved again.
	 */
	private void saveImage(String imagePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		if (bitmap != null) {
			try {
				ExifInterface exif = new ExifInterface(imagePath);
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				Matrix matrix = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90);
                }
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                }
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                }
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
              
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			mImagePath = saveToInternalStorage(bitmap);
		} 
		
		setImage();
		
		// Dismisses the dialog only if it is still showing; the gallery flow already dismissed it
		// in onClick.
		if (mSettingDialog.isShowing()) {
        	mSettingDialog.dismiss();
        }
		
		PrefsUtil.saveToPrefs(getActivity(), IMAGE_PREFERENCE, mImagePath);
		PrefsUtil.saveToPrefs(getActivity(), SCALE_PREFERENCE, mScale);
	}
	
	/**
	 * Writes the bitmap as a lossless PNG, for which the quality value 100 is ignored, under the
	 * fixed name profile.jpg, overwriting any earlier pick. The path is returned even when writing
	 * failed.
	 */
	private String saveToInternalStorage(Bitmap bitmapImage){
        ContextWrapper cw = new ContextWrapper(getActivity());
        // Private app directory "app_imageDir", created if missing
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        final String fileName = "profile.jpg";
        
        File mypath=new File(directory,fileName);

        FileOutputStream fos = null;
        try {           

            fos = new FileOutputStream(mypath);

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return directory.getAbsolutePath()+"/"+fileName;
    }
	
	/**
	 * Watches all four boxes. After any edit it joins their text; at exactly four characters it
	 * opens the confirmation, otherwise it moves focus to the first empty box in list order.
	 */
	private class ChangePasswordWatcher implements TextWatcher
    {
        private List<PasswordText> mTexts = new ArrayList<PasswordText>();

        public void add(PasswordText text)
        {
            mTexts.add(text);
        }
        
        public void clear()
        {
            mTexts.clear();
        }

        /**
         * Walks the boxes in the order they were added and focuses the first empty one; if none is
         * empty, focus stays where it is.
         */
        private void setFocus()
        {
            for (PasswordText t : mTexts)
            {
                if (t.getText().length() == 0)
                {
                    t.requestFocus();
                    break;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        	// do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	// do nothing
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
        	PasswordText passText1 = (PasswordText) mPasswordView.findViewById(R.id.password_text1);
			PasswordText passText2 = (PasswordText) mPasswordView.findViewById(R.id.password_text2);
			PasswordText passText3 = (PasswordText) mPasswordView.findViewById(R.id.password_text3);
			PasswordText passText4 = (PasswordText) mPasswordView.findViewById(R.id.password_text4);
			
        	String pass = passText1.getText().toString() + passText2.getText().toString() + passText3.getText().toString() + passText4.getText().toString();
        	// Example: with boxes holding 1, 2, 3 and nothing, pass is 123 (length 3), so focus
        	// moves to box four; typing 4 makes the length 4 and calls changePassword. Deleting a
        	// character also lands here and focuses the first empty box.
        	if (pass.length() == 4) {
        		changePassword();
        	} else {
        		setFocus();
        	}
        }
    }
	
	// Async Task for Image Saving
	private class ImageSavingAsyncTask extends AsyncTask<Uri, Void, Bitmap> {

		/**
		 * Runs off the main thread. It reads the Uri through a read-only file descriptor, first
		 * decoding only the image bounds, then decoding the pixels with a power-of-two sample
		 * size. It returns null if the Uri cannot be opened.
		 */
		@Override
		protected Bitmap doInBackground(Uri... params) {
			ParcelFileDescriptor parcelFileDescriptor = null;

			try {
			   parcelFileDescriptor =
				   getActivity().getContentResolver().openFileDescriptor(params[0], "r");
			   FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
			   
			   //Decode image size
			   BitmapFactory.Options o = new BitmapFactory.Options();
			   o.inJustDecodeBounds = true;

			   BitmapFactory.decodeFileDescriptor(fileDescriptor, null, o);

			   // Both dimensions are halved until each is below 1024, and scale doubles each time.
			   // Example: 4000x3000 becomes 2000x1500, then 1000x750, giving scale 4 and a bitmap
			   // near 1000x750, while 800x600 keeps scale 1. If the bounds cannot be read, both
			   // values are -1, the loop exits at once and scale stays 1.
			   int width_tmp = o.outWidth;
			   int height_tmp = o.outHeight;
			   int scale = 1;

			   while (true) {
			       if (width_tmp < 1024 && height_tmp < 1024) {
			           break;
			       }
			       width_tmp /= 2;
			       height_tmp /= 2;
			       scale*=2;
			   }

			   //decode with inSampleSize
			   BitmapFactory.Options o2 = new BitmapFactory.Options();
			   o2.inSampleSize = scale;
			   // The same descriptor is decoded a second time; the finally block closes it after
			   // the return value has been computed.
			   return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, o2);
			} catch (FileNotFoundException e) {
			   e.printStackTrace();
			 } finally {
			    try {
			        if (parcelFileDescriptor != null) {
			        	parcelFileDescriptor.close();
			        }
			    } catch (IOException e) {
			        e.printStackTrace();
			    }
			 }

			return null;
		}

		/**
		 * Back on the main thread, a decoded bitmap is saved and shown as in saveImage, without
		 * EXIF rotation; a null result leaves the current image and preferences untouched.
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			
			if (result != null) {
				mImagePath = saveToInternalStorage(result);
				
				setImage();
				
				if (mSettingDialog.isShowing()) {
		        	mSettingDialog.dismiss();
		        }
				
				PrefsUtil.saveToPrefs(getActivity(), IMAGE_PREFERENCE, mImagePath);
				PrefsUtil.saveToPrefs(getActivity(), SCALE_PREFERENCE, mScale);
			} 
		}
	}
}
