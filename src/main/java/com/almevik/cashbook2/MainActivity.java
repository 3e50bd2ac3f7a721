/*
 * Hosts a two-page pager (settings and manager), a four-box PIN lock screen over it, and an
 * interstitial ad. onCreate opens the shared DAO, builds the pager, sets up the lock, and loads an
 * ad when the network is up. onResume reopens the database, and onPause and onDestroy close it.
 * Leaving through pause or back schedules a reminder notification at 20:00 on the first day, from
 * tomorrow on, for which database.checkNewInsertInDate returns false. Fragments use the
 * package-private database field and call refreshManager, setPagerSwipeable and showAds.
 */
package com.almevik.cashbook2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.almevik.cashbook.customview.CustomSwipeableViewPager;
import com.almevik.cashbook.customview.PasswordText;
import com.almevik.cashbook.dao.FinancialDAO;
import com.almevik.cashbook2.utils.CashBookNotificationReceiver;
import com.almevik.cashbook2.utils.ConnectionDetector;
import com.almevik.cashbook2.utils.Encryptor;
import com.almevik.cashbook2.utils.KeyboardUtils;
import com.almevik.cashbook2.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends FragmentActivity {

    /**
     * Request code that onActivityResult answers by showing an ad, whatever the result code.
     */
    public static int MAIL_REQUEST = 0;
    /**
     * Preference key for the stored MD5 value of the PIN. An empty value means no lock screen is
     * shown.
     */
    private static String USER_PREFERENCE = "user_password";

    FinancialDAO database;
    private CustomSwipeableViewPager mPager;
    private View mPasswordView;
    private PageAdapter mPageAdapter;
    private InterstitialAd mInterstitialAd;
    boolean isEditMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        database = FinancialDAO.getInstance(getApplicationContext());
        // Opened here and again in onResume, and closed in onPause and onDestroy. CalendarFragment
        // checks isOpen before it queries.
        database.openDatabase();
        setViewPager();
        setPassword();
        setAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(database != null)
            database.openDatabase();
    }

    @Override
    protected void onPause() {
    	if(database != null){
            // Scheduled before closing, because dateforNotification queries the database.
            CashBookNotificationReceiver.scheduleNotification(this,
                    dateforNotification());
            database.closeDatabase();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
    	if(database != null)
            database.closeDatabase();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    	closeApp();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(requestCode == MAIL_REQUEST){
			showAds();
		}else
			super.onActivityResult(requestCode, resultCode, intent);
	}
    
    private void setViewPager(){
    	mPager = (CustomSwipeableViewPager) findViewById(R.id.pager);
        mPageAdapter = new PageAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPageAdapter);
        mPager.setSwipeable(true);
    }
    
    public void refreshManager(){
    	// Position 1 is ManagerFragment in getItem. The lookup is null when that page is not
    	// instantiated, so the refresh is skipped.
    	ManagerFragment manager = (ManagerFragment) mPageAdapter.getRegisteredFragment(1);
        if (manager != null) {
        	manager.refresh();
        }
    }
    
    public void setPagerSwipeable(boolean swipeable){
    	mPager.setSwipeable(swipeable);
    }

    private class PageAdapter extends FragmentPagerAdapter {

        /**
         * Live fragments by position: filled in instantiateItem and removed in destroyItem.
         */
        SparseArray<Fragment> registeredFragments = new SparseArray<>();

        public PageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 returns null. getCount keeps the pager to those two.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = SettingFragment.getInstance();
                    break;
                case 1:
                    fragment = ManagerFragment.getInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment restored by the FragmentManager without calling getItem.
            // Registering here covers both cases.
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
        
    public void changeView(View view){
    	// Only next_arrow is handled, and it moves to the manager page.
    	switch(view.getId()){
        case R.id.next_arrow:
        	mPager.setCurrentItem(1);
        break;
        }
    }

    private class PasswordWatcher implements TextWatcher {

        /**
         * The boxes in entry order. setFocus relies on this order to focus the first empty box.
         */
        private List<PasswordText> mTexts = new ArrayList<>();

        public void add(PasswordText view){
            mTexts.add(view);
            refreshPasswordView();
        }

        public void clear(){
            mTexts.clear();
            refreshPasswordView();
        }

        private void setFocus(){
            for (PasswordText text : mTexts) {
                if(text.getText().length()==0){
                    text.requestFocus();
                    break;
                }
            }
        }

        /**
         * Empty boxes get password_selector and filled boxes get password_fill. Padding is saved
         * and reapplied because setting a background drawable can replace the view's padding.
         */
        private void refreshPasswordView(){
            for (PasswordText text : mTexts) {
                if(text.getText().length()==0){
                    int paddingTop = text.getPaddingTop();
                    int paddingLeft = text.getPaddingLeft();
                    int paddingBottom = text.getPaddingBottom();
                    int paddingRight = text.getPaddingRight();
                    text.setBackgroundResource(R.drawable.password_selector);
                    text.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                } else {
                    int paddingTop = text.getPaddingTop();
                    int paddingLeft = text.getPaddingLeft();
                    int paddingBottom = text.getPaddingBottom();
                    int paddingRight = text.getPaddingRight();
                    text.setBackgroundResource(R.drawable.password_fill);
                    text.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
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
            // Re-read on every change. The four boxes are concatenated, so digits 1, 2, 3 and 4
            // give "1234", and the MD5 of that is compared with the stored value.
            String password = PrefsUtil.getFromPrefs(MainActivity.this, USER_PREFERENCE, "");

            PasswordText text1 = (PasswordText) mPasswordView.findViewById(R.id.password_text1);
            PasswordText text2 = (PasswordText) mPasswordView.findViewById(R.id.password_text2);
            PasswordText text3 = (PasswordText) mPasswordView.findViewById(R.id.password_text3);
            PasswordText text4 = (PasswordText) mPasswordView.findViewById(R.id.password_text4);

            String input=text1.getText().toString() + text2.getText().toString() + text3.getText().toString() + text4.getText().toString();
            // On a match the keyboard is hidden, the pager is revealed and the lock is hidden.
            // Each clear below fires this method again for the shortened input.
            if(password.equals(Encryptor.encryptMD5(input))){
                KeyboardUtils.hideKeyboard(MainActivity.this);
                mPager.setVisibility(View.VISIBLE);
                mPasswordView.setVisibility(View.INVISIBLE);
                text1.getText().clear();
                text2.getText().clear();
                text3.getText().clear();
                text4.getText().clear();
                refreshPasswordView();
            }else{
                // A mismatch, including input that is not yet complete, moves focus to the first
                // empty box.
                setFocus();
                refreshPasswordView();
            }

        }
    }

    @SuppressLint("Recycle")
    private void setPassword(){

        // One watcher is shared by all four boxes, so any keystroke triggers the same check.
        PasswordWatcher pWatcher = new PasswordWatcher();

        mPasswordView = findViewById(R.id.password);

        PasswordText text1 = (PasswordText) mPasswordView.findViewById(R.id.password_text1);
        text1.getText().clear();
        PasswordText text2 = (PasswordText) mPasswordView.findViewById(R.id.password_text2);
        text2.getText().clear();
        PasswordText text3 = (PasswordText) mPasswordView.findViewById(R.id.password_text3);
        text3.getText().clear();
        PasswordText text4 = (PasswordText) mPasswordView.findViewById(R.id.password_text4);
        text4.getText().clear();

        // Each add refreshes the backgrounds for the boxes added so far.
        pWatcher.clear();
        pWatcher.add(text1);
        pWatcher.add(text2);
        pWatcher.add(text3);
        pWatcher.add(text4);

        text1.addTextChangedListener(pWatcher);
        text2.addTextChangedListener(pWatcher);
        text3.addTextChangedListener(pWatcher);
        text4.addTextChangedListener(pWatcher);

        text4.setPrev(text3);
        text3.setPrev(text2);
        text2.setPrev(text1);
        text1.setPrev(text1);

        String password = PrefsUtil.getFromPrefs(this, USER_PREFERENCE, "");

        // The lock is shown only when a PIN is stored. In this mode the close and clear buttons
        // are hidden.
        if(password.length()>0)
        {
            mPasswordView.findViewById(R.id.password_close_button).setVisibility(View.INVISIBLE);
            mPasswordView.findViewById(R.id.password_clear_button).setVisibility(View.INVISIBLE);
            mPager.setVisibility(View.INVISIBLE);
            mPasswordView.setVisibility(View.VISIBLE);
            text1.requestFocus();
            // Auto popup keyboard after a short delay
            text1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPasswordView.findViewById(R.id.password_text1).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                    mPasswordView.findViewById(R.id.password_text1).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.showSoftInput(mPasswordView.findViewById(R.id.password_text1), InputMethodManager.SHOW_IMPLICIT);
                }
            }, 1500);
        }

    }

    private void setAd(){
    	// The ad is created only if the network is available here. Otherwise mInterstitialAd stays
    	// null and showAds does nothing.
    	if(ConnectionDetector.isNetworkAvailable(this)){
    		mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
			requestAds();
    	}    	
    }
        
    private void requestAds() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}
	
	public void showAds(){
		// Shows only an ad that has loaded. Closing it requests the next ad, so a later call can
		// show again.
		if(mInterstitialAd != null && mInterstitialAd.isLoaded()){
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					requestAds();
				}
			});
			mInterstitialAd.show();
    	}
	}
	
    private void closeApp(){
    	CashBookNotificationReceiver.scheduleNotification(this,
                dateforNotification());
    	// Calls super directly, because calling onBackPressed would re-enter closeApp.
    	super.onBackPressed();
    }

    private long dateforNotification(){
        // Builds tomorrow at 20:00:00, then moves forward a day at a time while
        // checkNewInsertInDate returns true. If it is true for tomorrow only, the result is the
        // day after at 20:00.
        Calendar firingCal = Calendar.getInstance();
        firingCal.set(Calendar.HOUR_OF_DAY, 20); // At the hour you wanna fire
        firingCal.set(Calendar.MINUTE, 0); // You wanna fire at this
        firingCal.set(Calendar.SECOND, 0); // The particular second
        firingCal.add(Calendar.DAY_OF_MONTH, 1);
        while(database.checkNewInsertInDate(firingCal)){
            firingCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return firingCal.getTimeInMillis();
    }

}
