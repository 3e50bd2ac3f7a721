/*
 * Hosts a two-page pager (data table at position 0, calendar at position 1) under a row of period
 * tabs, an add/search mode toggle, and a settings dialog for a four-digit password, Excel export,
 * database backup, import and delete. A tab tap sets currentTab and calls changeTab, which starts
 * a TabAsyncTask: it queries the FinancialDAO off the main thread, then hands the list to the data
 * table fragment and restyles the tab buttons. currentTab and isEditMode are the shared state;
 * they are saved in onSaveInstanceState and restored in onCreateView. PageAdapter records which
 * page fragments currently exist, so changeMode, reloadCalendar and setDatepicker can reach them,
 * and it returns null for a page that has not been created. onCreateView must build the pager,
 * buttons and dialogs before it calls changeTab and changeMode, because both use those fields.
 */
package com.almevik.cashbook2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import ar.com.daidalos.afiledialog.FileChooserDialog;

import com.almevik.cashbook.customview.CustomSwipeableViewPager;
import com.almevik.cashbook.customview.PasswordText;
import com.almevik.cashbook.dao.FinancialDAO;
import com.almevik.cashbook.models.Financial;
import com.almevik.cashbook.models.FinancialTotal;
import com.almevik.cashbook.models.TabEnum;
import com.almevik.cashbook2.utils.DatabaseBackup;
import com.almevik.cashbook2.utils.Encryptor;
import com.almevik.cashbook2.utils.ExcelHelper;
import com.almevik.cashbook2.utils.KeyboardUtils;
import com.almevik.cashbook2.utils.PrefsUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jxl.write.WriteException;

public class ManagerFragment extends Fragment implements View.OnClickListener {

	/**
	 * Preferences key for the saved password value; a non-empty string means a password is set,
	 * and an empty string means none.
	 */
	private static String USER_PREFERENCE = "user_password";
	/**
	 * Bundle key for isEditMode across recreation.
	 */
	private static final String MODE = "mode_state";
	/**
	 * Bundle key for currentTab, stored as TabEnum.getValue() and read back with
	 * TabEnum.valueOf(int).
	 */
	private static final String TAB = "current_tab";
	/**
	 * Database name passed to DatabaseBackup for backup and import, and to Context.deleteDatabase
	 * for delete.
	 */
	private static final String DATABASE_NAME = "ALMEVIK_FINALCIAL_MANAGER_DB";

	private CustomSwipeableViewPager mPager;
	private PageAdapter mPageAdapter;
	private Button mHomeTab;
	private Button mDateTab;
	private Button mWeekTab;
	private Button mMonthTab;
	private Button mYearTab;
	private Button mCalendarTab;
	private Button mEdit;
	private Button mSearch;
	private Button mSettingButton;
	/**
	 * Built once in settingButton and reused; openSettingDialog inflates fresh content into it on
	 * every opening.
	 */
	private Dialog mSettingDialog;
	/**
	 * The setting view and the password view are in this fragment's own layout, and only their
	 * visibility is swapped between them.
	 */
	private View mSettingView;
	private View mPasswordView;
	private Dialog mExportDialog;
	/**
	 * One watcher shared by all four password boxes; openPasswordView re-registers it each time
	 * the view opens.
	 */
	private ChangePasswordWatcher mWatcher;

	/**
	 * Starts in edit mode, with the home tab selected, when there is no saved state.
	 */
	boolean isEditMode = true;
	TabEnum currentTab = TabEnum.HOME;
	List<Button> tabs;

	/**
	 * Taken from MainActivity in onCreateView, so this fragment and the activity use the same DAO.
	 */
	FinancialDAO database;

	/**
	 * Holds the chosen backup file between file selection and the confirm button; it is reset to
	 * null after each import attempt.
	 */
	private File importFile = null;

	public static ManagerFragment getInstance() {
		return new ManagerFragment();
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.design_manager_fragment, null);

		// The int saved by onSaveInstanceState is turned back into a TabEnum, so the tab and mode
		// survive rotation.
		if (savedInstanceState != null) {
			currentTab = TabEnum.valueOf(savedInstanceState.getInt(TAB));
			isEditMode = savedInstanceState.getBoolean(MODE);
		}
		
		// Must be set before changeTab, because TabAsyncTask reads database in doInBackground.
		database = ((MainActivity)getActivity()).database;

		// Order matters: changeTab's post-execute step needs mPageAdapter, mPager and the tab
		// buttons, and changeMode needs mEdit and mSearch.
		setViewPager(root);
		setTabButton(root);
		settingButton(root);
		changeTab();
		changeMode();

		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean(MODE, isEditMode);
		outState.putInt(TAB, currentTab.getValue());
	}

	private void setViewPager(ViewGroup parent) {
		this.mPager = (CustomSwipeableViewPager) parent.findViewById(R.id.pager);
		// The child fragment manager makes the two pages nested fragments of this one.
		this.mPageAdapter = new PageAdapter(getChildFragmentManager());
		// NoPageTransformer cancels the slide, so setCurrentItem calls switch pages at once.
		this.mPager.setPageTransformer(false, new NoPageTransformer());
		this.mPager.setAdapter(this.mPageAdapter);
	}

	@Override
	public void onClick(View v) {
		// Tab ids set currentTab and then query through changeTab; the two mode ids set isEditMode
		// and then changeMode; the remaining ids belong to views in the settings, export and
		// password dialogs, which openSettingDialog, openExportDialog and openPasswordView bind to
		// this listener.
		switch (v.getId()) {
		case R.id.home_tab:
			currentTab = TabEnum.HOME;
			changeTab();
			break;
		case R.id.date_tab:
			currentTab = TabEnum.DATE;
			changeTab();
			break;
		case R.id.week_tab:
			currentTab = TabEnum.WEEK;
			changeTab();
			break;
		case R.id.month_tab:
			currentTab = TabEnum.MONTH;
			changeTab();
			break;
		case R.id.year_tab:
			currentTab = TabEnum.YEAR;
			changeTab();
			break;
		case R.id.calendar_tab:
			currentTab = TabEnum.CALENDAR;
			changeTab();
			break;
		case R.id.addnew_mode:
			isEditMode = true;
			changeMode();
			break;
		case R.id.search_mode:
			isEditMode = false;
			changeMode();
			break;
		case R.id.setting_button:
			openSettingDialog();
			break;
		case R.id.mail_export_button:
			exportExcel(true);
			break;
		case R.id.sd_export_button:
			exportExcel(false);
			break;
		case R.id.export_dialog_cancel_button:
			mExportDialog.dismiss();
			break;
		case R.id.password_close_button:
			// Closing the password view restores the setting view and turns swiping back on in the
			// activity, undoing openPasswordView.
			KeyboardUtils.hideKeyboard(getActivity());
			mSettingView.setVisibility(View.VISIBLE);
			mPasswordView.setVisibility(View.INVISIBLE);
			mSettingView.requestFocus();

			((MainActivity)getActivity()).setPagerSwipeable(true);
			break;
		case R.id.password_clear_button:
			clearPassword();
			break;
		case R.id.setting_password_button:
			openPasswordView();
			break;
		case R.id.setting_export_button:
			openExportDialog();
			break;
		case R.id.setting_backup_button:
			exportDatabaseBackUp();
			break;
		case R.id.setting_import_button:
			importDatabase();
			break;
		case R.id.setting_delete_button:
			deleteDatabase();
			break;
		case R.id.setting_dialog_cancel_button:
			mSettingDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * The tabs list is only walked by changeTabView, which matches buttons by view id, so its
	 * order is not used as an index.
	 */
	private void setTabButton(ViewGroup parent) {
		this.mHomeTab = (Button) parent.findViewById(R.id.home_tab);
		this.mDateTab = (Button) parent.findViewById(R.id.date_tab);
		this.mWeekTab = (Button) parent.findViewById(R.id.week_tab);
		this.mMonthTab = (Button) parent.findViewById(R.id.month_tab);
		this.mYearTab = (Button) parent.findViewById(R.id.year_tab);
		this.mCalendarTab = (Button) parent.findViewById(R.id.calendar_tab);
		
		this.tabs = new ArrayList<Button>();
		this.tabs.add(this.mHomeTab);
		this.tabs.add(this.mDateTab);
		this.tabs.add(this.mWeekTab);
		this.tabs.add(this.mMonthTab);
		this.tabs.add(this.mYearTab);
		this.tabs.add(this.mCalendarTab);

		this.mEdit = (Button) parent.findViewById(R.id.addnew_mode);
		this.mSearch = (Button) parent.findViewById(R.id.search_mode);

		this.mHomeTab.setOnClickListener(this);
		this.mDateTab.setOnClickListener(this);
		this.mWeekTab.setOnClickListener(this);
		this.mMonthTab.setOnClickListener(this);
		this.mYearTab.setOnClickListener(this);
		this.mCalendarTab.setOnClickListener(this);
		this.mEdit.setOnClickListener(this);
		this.mSearch.setOnClickListener(this);
	}

	/**
	 * Reruns the query for the current tab and reloads the calendar page if it exists.
	 */
	public void refresh() {
		changeTab();
		reloadCalendar();
	}

	/**
	 * Swaps the two mode button drawables and pushes the mode to the data table page; if page 0 is
	 * not yet registered, that page is not told here.
	 */
	private void changeMode() {
		if (isEditMode) {
			this.mEdit.setBackgroundResource(R.drawable.addnew_bt);
			this.mSearch.setBackgroundResource(R.drawable.search_bt_ac);
		} else {
			this.mEdit.setBackgroundResource(R.drawable.addnew_bt_ac);
			this.mSearch.setBackgroundResource(R.drawable.search_bt);
		}
		DatatableFragment fragment = (DatatableFragment) this.mPageAdapter.getRegisteredFragment(0);
		if (fragment != null) {
			fragment.changeMode(isEditMode);
		}
	}

	/**
	 * A new task is made on each call because an AsyncTask can run only once; the "" argument is
	 * not read by doInBackground.
	 */
	private void changeTab() {
		TabAsyncTask task = new TabAsyncTask();
		task.execute("");
	}

	/**
	 * The matched button gets tab_bt_bg and the active text color, and every other button gets
	 * tab_bt_ac_bg and the normal color; home and calendar then get their own drawables instead.
	 * For example, selecting the date tab leaves home with all_bt_ac and calendar with
	 * calendar_bt_ac.
	 */
	private void changeTabView(View view) {
		for (Button textView : this.tabs) {
			if (textView.getId() == view.getId()) {
				textView.setBackgroundResource(R.drawable.tab_bt_bg);
				textView.setTextColor(getActivity().getResources().getColor(R.color.tab_ac_textcolor));
				if (textView.getId() == R.id.home_tab) {
					textView.setBackgroundResource(R.drawable.all_bt);
				} else if (textView.getId() == R.id.calendar_tab) {
					textView.setBackgroundResource(R.drawable.calendar_bt);
				}
			} else {
				textView.setBackgroundResource(R.drawable.tab_bt_ac_bg);
				textView.setTextColor(getActivity().getResources().getColor(R.color.tab_textcolor));
				if (textView.getId() == R.id.home_tab) {
					textView.setBackgroundResource(R.drawable.all_bt_ac);
				} else if (textView.getId() == R.id.calendar_tab) {
					textView.setBackgroundResource(R.drawable.calendar_bt_ac);
				}
			}
		}
	}

	/**
	 * Only records the tab and restyles the buttons; unlike a tab tap, it runs no query and does
	 * not change the page.
	 */
	public void changeTabView(TabEnum tab) {
		this.currentTab = tab;
		switch (currentTab) {
		case HOME:
			changeTabView(this.mHomeTab);
			break;
		case DATE:
			changeTabView(this.mDateTab);
			break;
		case WEEK:
			changeTabView(this.mWeekTab);
			break;
		case MONTH:
			changeTabView(this.mMonthTab);
			break;
		case YEAR:
			changeTabView(this.mYearTab);
			break;
		case CALENDAR:
			changeTabView(this.mCalendarTab);
			break;
		default:
			break;
		}
	}
	
	public void reloadCalendar() {
		// The calendar is page 1; nothing happens while that page is not registered.
		CalendarFragment fragment = (CalendarFragment)this.mPageAdapter.getRegisteredFragment(1);
		if (fragment != null) {
			fragment.reloadCalendar();
		}
	}
	
	/**
	 * Jumps to page 0, loads day totals on the calling thread, and sets the date picker. It then
	 * marks HOME and calls changeTab, whose task later loads the recent activities into the same
	 * table.
	 */
	public void setDatepicker(Date date) {
		this.mPager.setCurrentItem(0, false);
		DatatableFragment fragment = (DatatableFragment)(this.mPageAdapter.getRegisteredFragment(this.mPager.getCurrentItem()));
		fragment.reloadDataByFilter(this.database.getRecentDaysTotal(), TabEnum.DATE);
		fragment.setDatepickerValue(date);
		currentTab = TabEnum.HOME;
		changeTabView(this.mHomeTab);
		changeTab();
	}
	
	/**
	 * requestWindowFeature is called here, before either dialog gets content, because Android
	 * requires that order before setContentView.
	 */
	private void settingButton(ViewGroup parent) {
		mSettingButton = (Button) parent.findViewById(R.id.setting_button);
		mSettingButton.setOnClickListener(this);
		mSettingDialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
		mSettingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		mSettingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mExportDialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
		mExportDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		mExportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSettingView = parent.findViewById(R.id.setting_view);
		mPasswordView = parent.findViewById(R.id.password);
		
		mWatcher = new ChangePasswordWatcher();
	}

	/**
	 * show() comes before setContentView and the listener binding; because the layout is inflated
	 * again each time, the listeners must be set again on every opening.
	 */
	@SuppressLint("InflateParams")
	private void openSettingDialog() {
		mSettingDialog.hide();
		mSettingDialog.show();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.design_setting_dialog, null);
		mSettingDialog.setContentView(view);
		Button passwordButton = (Button)mSettingDialog.findViewById(R.id.setting_password_button);
		passwordButton.setOnClickListener(this);
		// The label changes to "change password" only when a non-empty value is stored under
		// USER_PREFERENCE.
		if (PrefsUtil.getFromPrefs(getActivity(), USER_PREFERENCE, "").length() > 0)
			passwordButton.setText(getActivity().getResources().getString(R.string.change_password));
		mSettingDialog.findViewById(R.id.setting_export_button).setOnClickListener(this);
		mSettingDialog.findViewById(R.id.setting_backup_button).setOnClickListener(this);
		mSettingDialog.findViewById(R.id.setting_delete_button).setOnClickListener(this);
		mSettingDialog.findViewById(R.id.setting_dialog_cancel_button).setOnClickListener(this);
		mSettingDialog.findViewById(R.id.setting_import_button).setOnClickListener(this);
		
		mSettingDialog.show();
	}
	
	/**
	 * The settings dialog is dismissed and the password view replaces the setting view inside the
	 * fragment; swiping in the activity pager stays off until the close button turns it back on.
	 */
	private void openPasswordView() {
		mSettingDialog.hide();
		mSettingDialog.dismiss();
		
		mSettingView.setVisibility(View.INVISIBLE);
		mPasswordView.setVisibility(View.VISIBLE);
	
		mPasswordView.findViewById(R.id.password_close_button).setOnClickListener(this);
		mPasswordView.findViewById(R.id.password_clear_button).setOnClickListener(this);
		
		final PasswordText passText1 = (PasswordText)mPasswordView.findViewById(R.id.password_text1);
		PasswordText passText2 = (PasswordText)mPasswordView.findViewById(R.id.password_text2);
		PasswordText passText3 = (PasswordText)mPasswordView.findViewById(R.id.password_text3);
		PasswordText passText4 = (PasswordText)mPasswordView.findViewById(R.id.password_text4);
		
		// Each box is emptied, then the watcher is removed before being added, so repeated
		// openings leave exactly one registration per box.
		passText1.getText().clear();
		passText1.removeTextChangedListener(this.mWatcher);
		passText1.addTextChangedListener(this.mWatcher);
		passText2.getText().clear();
		passText2.removeTextChangedListener(this.mWatcher);
		passText2.addTextChangedListener(this.mWatcher);
		passText3.getText().clear();
		passText3.removeTextChangedListener(this.mWatcher);
		passText3.addTextChangedListener(this.mWatcher);
		passText4.getText().clear();
		passText4.removeTextChangedListener(this.mWatcher);
		passText4.addTextChangedListener(this.mWatcher);
		
		// The watcher's list is rebuilt in box order; each add refreshes the box backgrounds, so
		// all boxes show as empty.
		this.mWatcher.clear();
		this.mWatcher.add(passText1);
		this.mWatcher.add(passText2);
		this.mWatcher.add(passText3);
		this.mWatcher.add(passText4);
		
		// Links each box to the one before it, and the first box to itself.
		passText4.setPrev(passText3);
		passText3.setPrev(passText2);
		passText2.setPrev(passText1);
		passText1.setPrev(passText1);
		

		passText1.requestFocus();
		// The keyboard request is delayed 100 ms, after passText1 has taken focus.
		passText1.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mPasswordView.findViewById(R.id.password_text1), InputMethodManager.SHOW_IMPLICIT);
			}
			
		}, 100);
		
		((MainActivity)getActivity()).setPagerSwipeable(false);
	}
	
	/**
	 * afterTextChanged fires for whichever of the four boxes was edited; it either advances focus
	 * or, when four characters are present, asks to save.
	 */
	private class ChangePasswordWatcher implements TextWatcher {
		
		/**
		 * The order of this list decides which box setFocus picks.
		 */
		private List<PasswordText> mTexts;
		
		public ChangePasswordWatcher() {
			this.mTexts = new ArrayList<PasswordText>();
		}
		
		public void add(PasswordText text) {
			this.mTexts.add(text);
			this.refreshPasswordView();
		}
		
		public void clear() {
			this.mTexts.clear();
			this.refreshPasswordView();
		}
		
		/**
		 * Focuses the first empty box in list order; with boxes "1", "", "", "" focus goes to the
		 * second box.
		 */
		private void setFocus() {
			for (PasswordText text : this.mTexts) {
				if (text.getText().length() == 0) {
					text.requestFocus();
					break;
				}
			}
		}
		
		/**
		 * Empty boxes get password_selector and filled boxes get password_fill. Padding is read
		 * first and set again because setBackgroundResource can replace a view's padding with the
		 * drawable's padding.
		 */
		private void refreshPasswordView() {
			for (PasswordText text : this.mTexts) {
				if (text.getText().length() == 0) {
					int topPadding = text.getPaddingTop();
					int leftPadding = text.getPaddingLeft();
					int bottomPadding = text.getPaddingBottom();
					int rightPadding = text.getPaddingRight();
					
					text.setBackgroundResource(R.drawable.password_selector);
					text.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
				} else {
					int topPadding = text.getPaddingTop();
					int leftPadding = text.getPaddingLeft();
					int bottomPadding = text.getPaddingBottom();
					int rightPadding = text.getPaddingRight();
					
					text.setBackgroundResource(R.drawable.password_fill);
					text.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
				}
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The boxes are read by view id from mPasswordView, not from mTexts.
			PasswordText passText1 = (PasswordText)mPasswordView.findViewById(R.id.password_text1);
			PasswordText passText2 = (PasswordText)mPasswordView.findViewById(R.id.password_text2);
			PasswordText passText3 = (PasswordText)mPasswordView.findViewById(R.id.password_text3);
			PasswordText passText4 = (PasswordText)mPasswordView.findViewById(R.id.password_text4);
			String pass = passText1.getText().toString() + passText2.getText().toString() + passText3.getText().toString() + passText4.getText().toString();
			// Acts on the total length of the four boxes, so "1"+"2"+"3"+"4" triggers
			// changePassword, and anything shorter moves focus to the next empty box.
			if (pass.length() == 4) {
				this.refreshPasswordView();
				changePassword();
			} else {
				this.setFocus();
				this.refreshPasswordView();
			}
		}
		
	}
	
	/**
	 * The prompt text depends on whether a password is already saved, and the four digits are
	 * formatted into it for the user to confirm.
	 */
	private void changePassword() {
		PasswordText passText1 = (PasswordText)mPasswordView.findViewById(R.id.password_text1);
		PasswordText passText2 = (PasswordText)mPasswordView.findViewById(R.id.password_text2);
		PasswordText passText3 = (PasswordText)mPasswordView.findViewById(R.id.password_text3);
		PasswordText passText4 = (PasswordText)mPasswordView.findViewById(R.id.password_text4);
		final String pass = passText1.getText().toString() + passText2.getText().toString() + passText3.getText().toString() + passText4.getText().toString();
		int message = R.string.create_password_dialog_message;
		if (PrefsUtil.getFromPrefs(getActivity(), USER_PREFERENCE, "").length() > 0)
			message = R.string.change_password_dialog_message;

		new AlertDialog.Builder(getActivity()).setIcon(R.drawable.ic_launcher)
		.setMessage(getString(message, pass))
		.setPositiveButton(getString(R.string.change_password_dialog_yes_button), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				KeyboardUtils.hideKeyboard(getActivity());
				// The boxes are read again at confirmation time, not taken from the captured pass.
				PasswordText passText1 = (PasswordText)mPasswordView.findViewById(R.id.password_text1);
				PasswordText passText2 = (PasswordText)mPasswordView.findViewById(R.id.password_text2);
				PasswordText passText3 = (PasswordText)mPasswordView.findViewById(R.id.password_text3);
				PasswordText passText4 = (PasswordText)mPasswordView.findViewById(R.id.password_text4);
				String pass = passText1.getText().toString() + passText2.getText().toString() + passText3.getText().toString() + passText4.getText().toString();
				// The stored value is the output of Encryptor.encryptMD5, not the digits
				// themselves.
				String savedPass = Encryptor.encryptMD5(pass);
				PrefsUtil.saveToPrefs(getActivity(), USER_PREFERENCE, savedPass);
				
				showAds();
			}
			
		}).setNegativeButton(getString(R.string.change_password_dialog_no_button), null).show();
	}
	
	/**
	 * Stores an empty string, which openSettingDialog and changePassword treat as no password
	 * because its length is 0.
	 */
	private void clearPassword() {
		new AlertDialog.Builder(getActivity()).setIcon(R.drawable.ic_launcher)
		.setMessage(R.string.clear_password_dialog_message)
		.setPositiveButton(getString(R.string.change_password_dialog_yes_button), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				KeyboardUtils.hideKeyboard(getActivity());
				PrefsUtil.saveToPrefs(getActivity(), USER_PREFERENCE, "");
			}
			
		}).setNegativeButton(getString(R.string.change_password_dialog_no_button), null).show();
	}
	
	/**
	 * Replaces the settings dialog with the export dialog; as in openSettingDialog, the content is
	 * inflated and the listeners bound again on every opening.
	 */
	@SuppressLint("InflateParams")
	private void openExportDialog() {
		mSettingDialog.hide();
		mSettingDialog.dismiss();
		mExportDialog.hide();
		mExportDialog.show();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.design_export_dialog, null);
		mExportDialog.setContentView(view);
		mExportDialog.findViewById(R.id.mail_export_button).setOnClickListener(this);
		mExportDialog.findViewById(R.id.sd_export_button).setOnClickListener(this);
		mExportDialog.findViewById(R.id.export_dialog_cancel_button).setOnClickListener(this);
	}
	
	private void exportExcel(boolean mail) {
		mExportDialog.hide();
		mExportDialog.dismiss();
		
		try {
		
			ExcelHelper helper = new ExcelHelper(getActivity());
			String file = helper.exportToExcel(this.database.getAllFinancialActivities());
			if (mail) {
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + file));
				intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.export_data));
				getActivity().startActivityForResult(Intent.createChooser(intent, getString(R.string.export_data)), MainActivity.MAIL_REQUEST);
			} else {
				Toast.makeText(getActivity(), getString(R.string.export_success_message, file), Toast.LENGTH_SHORT).show();
			}
		} catch (WriteException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void exportDatabaseBackUp() {
		mSettingDialog.hide();
		mSettingDialog.dismiss();
		String backup = DatabaseBackup.backUpDatabase(getActivity(), DATABASE_NAME);
		
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + backup));
		intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.backup_data));
		getActivity().startActivityForResult(Intent.createChooser(intent, getString(R.string.action_backup_data)), MainActivity.MAIL_REQUEST);
	}
	
	private void importDatabase() {
		mSettingDialog.hide();
		mSettingDialog.dismiss();
		
		FileChooserDialog dialog = new FileChooserDialog(getActivity());
		// The regex ".*bak" limits selectable files to names ending in "bak", and
		// setShowOnlySelectable hides all other files.
		dialog.setFilter(".*bak");
		dialog.setShowOnlySelectable(true);
		dialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
			
			@Override
			public void onFileSelected(Dialog source, File file) {
				source.hide();
				source.dismiss();
				// Saved in a field so the nested confirm listener can read it.
				importFile = file;
				new AlertDialog.Builder(getActivity()).setIcon(R.drawable.ic_launcher)
				.setMessage(getString(R.string.import_dialog_message))
				.setPositiveButton(getString(R.string.import_dialog_yes_button), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (importFile != null) {
							// On success the activity's refreshManager runs, then showAds; on
							// failure nothing is shown. importFile is cleared either way.
							boolean result = DatabaseBackup.importDatabase(getActivity(), importFile.getAbsolutePath(), DATABASE_NAME);
							if (result) {
								((MainActivity)getActivity()).refreshManager();
								showAds();
							}
							importFile = null;
						}
					}
					
				}).setNegativeButton(getString(R.string.import_dialog_no_button), null).show();
			}
			
			@Override
			public void onFileSelected(Dialog source, File folder, String name) {
				source.hide();
				source.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * The DAO is closed before the file is deleted and opened again afterwards, whether or not the
	 * delete succeeded; only a successful delete refreshes the activity.
	 */
	private void deleteDatabase() {
		mSettingDialog.hide();
		mSettingDialog.dismiss();
		new AlertDialog.Builder(getActivity()).setIcon(R.drawable.ic_launcher)
		.setMessage(getString(R.string.delete_dialog_message))
		.setPositiveButton(getString(R.string.delete_dialog_yes_button), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				database.closeDatabase();
				boolean result = getActivity().deleteDatabase(DATABASE_NAME);
				database.openDatabase();
				if (result) {
					((MainActivity)getActivity()).refreshManager();
					showAds();
				}
			}
			
		}).setNegativeButton(getString(R.string.delete_dialog_no_button), null).show();
	}
	
	private void showAds() {
		((MainActivity)getActivity()).showAds();
	}
	
	/**
	 * Serves two pages. registeredFragments is filled in instantiateItem and emptied in
	 * destroyItem, so getRegisteredFragment returns null for a page that is not currently held.
	 */
	private class PageAdapter extends FragmentStatePagerAdapter {
		
		SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

		public PageAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 is the data table and position 1 the calendar; other positions return
			// null, which getCount's value of 2 never asks for.
			Fragment instance = null;
			switch (position) {
			case 0:
				instance = DatatableFragment.getInstance();
				break;
			case 1:
				instance = CalendarFragment.getInstance();
				break;
			default:
				break;
			}
			return instance;
		}

		@Override
		public int getCount() {
			return 2;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			registeredFragments.put(position, fragment);
			return fragment;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			registeredFragments.remove(position);
			super.destroyItem(container, position, object);
		}
		
		public Fragment getRegisteredFragment(int position) {
			return registeredFragments.get(position);
		}
	}
	
	// Offsets the page scroll against the swipe so pages switch without a slide animation
	private static class NoPageTransformer implements ViewPager.PageTransformer {

		@Override
		public void transformPage(View view, float position) {
			// Both branches set the scroll to width times position; with a width of 400, position
			// -0.25 gives -100 and 0.25 gives 100.
			if (position < 0) {
				view.setScrollX((int)(view.getWidth() * position));
			} else if (position > 0) {
				view.setScrollX(-(int)(view.getWidth() * -position));
			} else {
				view.setScrollX(0);
			}
		}
		
	}
	
	private class TabAsyncTask extends AsyncTask<String, Void, Object> {
		// The tab that was chosen when the task was made; a later tap starts its own task.
		private final TabEnum tab = currentTab;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before the query starts.
			KeyboardUtils.hideKeyboard(getActivity());
		}
		
		@Override
		protected Object doInBackground(String... params) {
			Object result = null;
			// When the database is closed, and for CALENDAR, the result stays null; the instanceof
			// checks in onPostExecute then skip loading, but the page switch and highlight still
			// run.
			if (database.getDatabase().isOpen()) {
				switch (tab) {
				case HOME:
					result = database.getRecentFinancialActivities();
					break;
				case DATE:
					result = database.getRecentDaysTotal();
					break;
				case WEEK:
					result = database.getRecentWeeksTotal();
					break;
				case MONTH:
					result = database.getRecentMonthsTotal();
					break;
				case YEAR:
					result = database.getRecentYearsTotal();
					break;
				default:
					break;
				}
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The fragment may have been detached while the query ran; getActivity() is then null,
			// so the UI is left alone.
			if (getActivity() == null) {
				return;
			}

			DatatableFragment fragment = (DatatableFragment) mPageAdapter.getRegisteredFragment(0);
			switch (tab) {
			case HOME:
				mPager.setCurrentItem(0, false);
				if (result instanceof List<?>) {
					List<?> list = (List<?>) result;
					// An empty list, or one whose first item is not a Financial, clears the table
					// with an empty list.
					if (list == null || list.size() <= 0 || (!(list.get(0) instanceof Financial)) || fragment == null) {
						if (fragment != null) fragment.reloadData(new ArrayList<Financial>());
						break;
					}
					fragment.reloadData((List<Financial>) result);
				}
				break;
			case DATE:
			case WEEK:
			case MONTH:
			case YEAR:
				mPager.setCurrentItem(0, false);
				if (result instanceof List<?>) {
					List<?> list = (List<?>) result;
					// Same check for totals; the tab is passed so the table knows which period the
					// rows cover.
					if (list == null || list.size() <= 0 || (!(list.get(0) instanceof FinancialTotal)) || fragment == null) {
						if (fragment != null) fragment.reloadDataByFilter(new ArrayList<FinancialTotal>(), tab);
						break;
					}
					fragment.reloadDataByFilter((List<FinancialTotal>)result, tab);
				}
				break;
			case CALENDAR:
				// The calendar page has no query; it only becomes the shown page.
				mPager.setCurrentItem(1, false);
				break;
			default:
				break;
			}
			
			// Highlighting runs after the data is loaded, so the selected button matches the tab
			// this task loaded.
			switch (tab) {
			case HOME:
				changeTabView(mHomeTab);
				break;
			case DATE:
				changeTabView(mDateTab);
				break;
			case WEEK:
				changeTabView(mWeekTab);
				break;
			case MONTH:
				changeTabView(mMonthTab);
				break;
			case YEAR:
				changeTabView(mYearTab);
				break;
			case CALENDAR:
				changeTabView(mCalendarTab);
				break;
			default:
				break;
			}
		}
	}
}
