/*
 * Runs a screen for entering, listing, editing, deleting and searching money transactions, shown
 * either as a flat list of recent rows or as expandable day, week, month or year groups.
 * onCreateView wires the date label, the name, income and expense inputs, the buttons, the footer
 * and both lists, and a shared onClick sends taps to add, edit, search, sort or the calendar
 * picker. After each successful database change the view reloads through reloadData or
 * reloadDataByFilter, recomputes the footer and, when nested, asks the ManagerFragment parent to
 * refresh its calendar and tabs. The shared fields mode, isEdit, isSort and filter, plus the
 * chosen row or group, decide which buttons show and how rows render; resetToDefault and
 * changeMode clear them. Group children load in a background task whose result replaces the
 * expandable adapter's data on the UI thread.
 */
package com.almevik.cashbook2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.almevik.cashbook.customview.DataRowButton;
import com.almevik.cashbook.dao.FinancialDAO;
import com.almevik.cashbook.models.Financial;
import com.almevik.cashbook.models.FinancialTotal;
import com.almevik.cashbook.models.TabEnum;
import com.almevik.cashbook2.utils.DateUtils;
import com.almevik.cashbook2.utils.KeyboardUtils;
import com.almevik.cashbook2.utils.MoneyFormater;
import com.almevik.cashbook2.utils.NumberTextWatcher;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The fragment registers itself as the click listener for its buttons, the sort header, the date
 * label and the name field, and as a text watcher on the name field.
 */
@SuppressLint("SimpleDateFormat")
public class DatatableFragment extends Fragment implements TextWatcher, OnClickListener {
    /**
     * Bundle keys for the three flags that survive recreation: onSaveInstanceState writes them and
     * onCreateView reads them back before any view is built.
     */
    private static final String MODE = "mode_state";
    private static final String FILTER = "filter_state";
    private static final String SORT = "sort_state";
    /**
     * Taken from MainActivity in onCreateView, so it must exist by then; setInputTextViews queries
     * it during the same call.
     */
    FinancialDAO database;

    // mode false => default calendar mode
    boolean mode = true;
    // isEdit indicate the data row is on edit mode or not
    boolean isEdit = false;
    /**
     * True means both lists show their data reversed from the order the database returned. It is
     * toggled by the sort header and reapplied whenever new flat or group data arrives.
     */
    boolean isSort = false;
    /**
     * HOME selects the flat list. DATE, WEEK, MONTH and YEAR select the expandable list, and
     * ChildDataAsyncTask and deleteGroup read this field to choose their queries.
     */
    TabEnum filter = TabEnum.HOME;

    private AutoCompleteTextView mNameText;
    private EditText mIncomeText;
    private EditText mExpenseText;
    private TextView mDatepicker;
    private TextView mAddButton;
    private TextView mEditButton;
    private TextView mSearchButton;

    private ListView mListView;
    private ExpandableListView mExpandListView;
    private DataAdapter mDataAdapter;
    private FilterDataAdapter mFilterDataAdapter;
    /**
     * Stays null when the database is closed during setup, in which case the name field has no
     * suggestions until updateDictionarySuggestion runs after an add.
     */
    private ArrayAdapter<Financial> adapterTextView;

    private TextView mNumberOfFinancialText;
    private TextView mTotalIncomeText;
    private TextView mTotalExpenseText;
    private TextView mTotalMoneyText;
    MoneyFormater formater;

    private CaldroidFragment mDialogCaldroidFragment;

    /**
     * The flat-list row being edited. getView compares its id to decide which row shows the delete
     * button. It is set by editMode and cleared by resetToDefault and changeMode.
     */
    private Financial mCurrentChosen;
    /**
     * The group whose delete button is showing in the expandable list, matched to rows by date
     * string. deleteGroup passes it to the database.
     */
    private FinancialTotal mTotalChosen;

    // Google Admob
    private InterstitialAd mInterstitialAd;

    /**
     * Returns a new fragment on each call; its state comes only from the saved bundle, if any.
     */
    public static DatatableFragment getInstance() {
        return new DatatableFragment();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // FILTER holds the int from TabEnum.getValue, so it is converted back with the int-taking
        // valueOf used here.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getBoolean(MODE);
            filter = TabEnum.valueOf(savedInstanceState.getInt(FILTER));
            isSort = savedInstanceState.getBoolean(SORT);
        }

        formater = MoneyFormater.getInstance();
        // The cast requires the host activity to be MainActivity; any other host fails here with a
        // ClassCastException.
        database = ((MainActivity) getActivity()).database;
        // The returned root is attached by the fragment framework, so no parent is passed to the
        // inflater.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.design_datatable_fragment, null);

        // init date picker
        setDatepicker(root);

        // init input text view
        setInputTextViews(root);

        // init control button
        setButtons(root);

        // init summary information on footer of list
        setFooter(root);

        // init list view
        setListView(root);

        // add touch listener to hide keyboard
        root.setOnClickListener(new KeyboardUtils(getActivity()));
        // Lists start empty; they are filled later by calls to reloadData or reloadDataByFilter.
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // FILTER is stored as an int through getValue and is decoded by the matching valueOf in
        // onCreateView.
        outState.putBoolean(MODE, mode);
        outState.putInt(FILTER, filter.getValue());
        outState.putBoolean(SORT, isSort);
    }

    /**
     * These three TextWatcher callbacks fire for the name field, which registers the fragment, but
     * they do nothing. The amount fields use their own NumberTextWatcher instead.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // R.id.edit_button here is the button found in setButtons. Row edit buttons inside list
        // rows share that id but have their own listeners, so they never reach this switch.
        switch (v.getId()) {
            case R.id.add_button:
                // add new data to database, and update to list view, clear input text views
                doAddNew();
                break;
            case R.id.edit_button:
                // edit the data which is chose on list view
                if (isEdit)
                    edit();
                break;
            case R.id.search_button:
                // search data in the database
                // this is date search on calendar mode
                search();
                break;
            // Tapping the name field empties both amount fields, so a suggestion picked next fills
            // a single amount.
            case R.id.financial_name_text:
                mIncomeText.setText("");
                mExpenseText.setText("");
                break;
            case R.id.sort_date:
                // sort reverses the current lists in place, so two taps bring back the original
                // order. The down arrow marks the reversed state.
                isSort = !isSort;
                if (isSort) {
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                } else {
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                }
                sort();
                break;
            case R.id.datepicker:
                // open caldroid date picker
                openDatePicker();
                break;
            default:
                break;
        }
    }

    /**
     * init list view control for data list view and filter list view
     */
    private void setListView(ViewGroup parent) {
        // init expand list view control which use on filter mode
        mExpandListView = (ExpandableListView) parent.findViewById(R.id.expend_financial_list);
        // Starts with no groups; reloadDataByFilter supplies data later.
        mFilterDataAdapter = new FilterDataAdapter(getActivity());
        mExpandListView.setAdapter(mFilterDataAdapter);

        // init simple list view control which use on default calendar mode
        mListView = (ListView) parent.findViewById(R.id.financial_list);
        // Single choice lets the list mark one row at a time.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mDataAdapter = new DataAdapter(getActivity());
        mListView.setAdapter(mDataAdapter);
        // Both lists get a KeyboardUtils touch listener, the same kind of listener the root gets
        // for clicks.
        mListView.setOnTouchListener(new KeyboardUtils(getActivity()));

        mExpandListView.setOnTouchListener(new KeyboardUtils(getActivity()));
    }

    /**
     * set current date on date picker
     */
    private void setDatepicker(ViewGroup parent) {
        mDatepicker = (TextView) parent.findViewById(R.id.datepicker);
        // The label text is later passed to DateUtils.dataDate in addNew and edit, so every writer
        // of the label uses this same resource pattern.
        final SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.display_date_format));
        mDatepicker.setText(formatter.format(new Date()));
        mDatepicker.setOnClickListener(this);
    }

    /**
     * Init 3 input text views which store new data information
     * Include name, income and expense amount
     */
    private void setInputTextViews(ViewGroup parent) {
        TextView sort = (TextView) parent.findViewById(R.id.sort_date);
        // Starts with the up arrow; the sort case in onClick swaps it for the down arrow when
        // isSort turns true.
        sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
        sort.setOnClickListener(this);

        mNameText = (AutoCompleteTextView) parent.findViewById(R.id.financial_name_text);
        mIncomeText = (EditText) parent.findViewById(R.id.financial_income_text);
        mExpenseText = (EditText) parent.findViewById(R.id.financial_expense_text);

        // The cast requires getRecentFinancialActivities to return an ArrayList at runtime. The
        // adapter clones that list, so it must not be null.
        if (database.getDatabase().isOpen()) {
            adapterTextView = new SuggestionAdapter(getActivity(), R.layout.sugestion_layout,
                    (ArrayList<Financial>) database.getRecentFinancialActivities());
        }
        mNameText.addTextChangedListener(this);
        // Suggestions appear after one typed character.
        mNameText.setThreshold(1);
        mNameText.setAdapter(adapterTextView);

        mNameText.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int i, long l) {
                // The picked item comes from the adapter's current filtered list. Its money goes
                // into the field matching its type, and the other amount field is left as it is.
                Financial selectFinancial = ((SuggestionAdapter) av.getAdapter()).getItem(i);
                mNameText.setText(selectFinancial.getName());
                if (selectFinancial.getType() == FinancialTotal.INCOME) {
                    mIncomeText.setText(formater.format(selectFinancial.getMoney()));
                } else {
                    mExpenseText.setText(formater.format(selectFinancial.getMoney()));
                }
            }
        });
        mNameText.setOnClickListener(this);
        // All three input fields share this handler. Both amounts are cleared whenever any of them
        // gains or loses focus, so moving between fields discards a typed amount.
        mNameText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mIncomeText.setText("");
                mExpenseText.setText("");
                if (!hasFocus)
                    KeyboardUtils.hideKeyboard(view, getActivity());
            }
        });
        mIncomeText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mIncomeText.setText("");
                mExpenseText.setText("");
                if (!hasFocus)
                    KeyboardUtils.hideKeyboard(view, getActivity());
            }
        });
        mIncomeText.addTextChangedListener(new NumberTextWatcher(mIncomeText));
        mExpenseText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mIncomeText.setText("");
                mExpenseText.setText("");
                if (!hasFocus)
                    KeyboardUtils.hideKeyboard(view, getActivity());
            }
        });
        mExpenseText.addTextChangedListener(new NumberTextWatcher(mExpenseText));

        // Keeps the keyboard closed when the screen first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Init 3 control buttons: add new data, edit data, search data
     */
    private void setButtons(ViewGroup parent) {
        // The three buttons are TextViews, and all their clicks go to onClick.
        mAddButton = (TextView) parent.findViewById(R.id.add_button);
        mAddButton.setOnClickListener(this);

        mEditButton = (TextView) parent.findViewById(R.id.edit_button);
        mEditButton.setOnClickListener(this);

        mSearchButton = (TextView) parent.findViewById(R.id.search_button);
        mSearchButton.setOnClickListener(this);
    }

    /**
     * Footer display total transaction, total income and total expense
     */
    private void setFooter(ViewGroup parent) {
        mNumberOfFinancialText = (TextView) parent.findViewById(R.id.total_financial_act);
        mTotalIncomeText = (TextView) parent.findViewById(R.id.total_financial_income_text);
        mTotalExpenseText = (TextView) parent.findViewById(R.id.total_financial_expense_text);
        mTotalMoneyText = (TextView) parent.findViewById(R.id.total_financial_text);
    }

    /**
     * update total transaction, income, expense information on footer of data list view
     */
    private void updateFooter() {
        // In HOME the footer is computed from the flat list. Types other than INCOME and EXPENSE
        // are counted but added to neither sum. Example: income 100, expense 30 and income 20 give
        // 3 rows, income 120, expense 30 and total 90.
        if (this.filter == TabEnum.HOME) {
            mNumberOfFinancialText.setText(String.valueOf(mDataAdapter.getCount()));
            double totalIncome = 0;
            double totalExpense = 0;
            for (Financial fnc : mDataAdapter.getFinancials()) {
                if (fnc.getType() == FinancialTotal.INCOME) {
                    totalIncome += fnc.getMoney();
                } else if (fnc.getType() == FinancialTotal.EXPENSE) {
                    totalExpense += fnc.getMoney();
                }
            }
            mTotalIncomeText.setText(formater.format(totalIncome));
            mTotalExpenseText.setText(formater.format(totalExpense));
            mTotalMoneyText.setText(formater.format(totalIncome - totalExpense));
        } else {
            // In filter mode the count comes from loaded child lists, and groups whose children
            // are not loaded count as zero. The sums come from each group's own totals, not from
            // the children.
            int numberFinancials = 0;
            double totalIncome = 0;
            double totalExpense = 0;
            for (int i = 0; i < mFilterDataAdapter.getGroupCount(); i++) {
                numberFinancials += mFilterDataAdapter.getChildrenCount(i);
                totalIncome += mFilterDataAdapter.getGroups().get(i).getTotalIncome();
                totalExpense += mFilterDataAdapter.getGroups().get(i).getTotalExpense();
            }
            mNumberOfFinancialText.setText(String.valueOf(numberFinancials));
            mTotalIncomeText.setText(formater.format(totalIncome));
            mTotalExpenseText.setText(formater.format(totalExpense));
            mTotalMoneyText.setText(formater.format(totalIncome - totalExpense));
        }
    }

    /**
     * Same math as the HOME branch of updateFooter, but over the list passed in, which search also
     * hands to reloadData.
     */
    private void updateSearchFooter(List<Financial> results) {
        mNumberOfFinancialText.setText(String.valueOf(results.size()));
        double totalIncome = 0;
        double totalExpense = 0;
        for (Financial fnc : results) {
            if (fnc.getType() == FinancialTotal.INCOME) {
                totalIncome += fnc.getMoney();
            } else if (fnc.getType() == FinancialTotal.EXPENSE) {
                totalExpense += fnc.getMoney();
            }
        }
        mTotalIncomeText.setText(formater.format(totalIncome));
        mTotalExpenseText.setText(formater.format(totalExpense));
        mTotalMoneyText.setText(formater.format(totalIncome - totalExpense));
    }

    /**
     * Open date picker and set date to datepicker
     */
    private void openDatePicker() {
        // The calendar starts at today. The Caldroid instance is built for the current month, and
        // the bundle set next carries the month and year parsed from the label.
        final Calendar calendar = Calendar.getInstance();
        Bundle bundle = null;
        final SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.display_date_format));

        mDialogCaldroidFragment = CaldroidFragment.newInstance(null, calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR));

        bundle = new Bundle();

        try {
            calendar.setTime(formatter.parse(mDatepicker.getText().toString()));
            // Calendar months are zero-based, hence the plus one. A label in March gives MONTH 2,
            // so 3 is stored.
            bundle.putInt(CaldroidFragment.MONTH, calendar.get(Calendar.MONTH) + 1);
            bundle.putInt(CaldroidFragment.YEAR, calendar.get(Calendar.YEAR));
        } catch (ParseException e) {
            // When the label does not parse, the bundle gets no month or year and calendar stays
            // at today, so the blue highlight below also lands on today.
            e.printStackTrace();
        }
        bundle.putBoolean(CaldroidFragment.SQUARE_TEXT_VIEW_CELL, false);
        mDialogCaldroidFragment.setArguments(bundle);

        if (mDialogCaldroidFragment != null) {
            // Today gets its own cell drawable, and the date read from the label gets a blue
            // background.
            mDialogCaldroidFragment.setBackgroundDrawableForDate(getResources().getDrawable(R.drawable.design_current_date_caldroid_cell),
                    Calendar.getInstance().getTime());
            mDialogCaldroidFragment.setBackgroundDrawableForDate(getResources().getDrawable(R.color.blue), calendar.getTime());
        }

        final CaldroidListener listener = new CaldroidListener() {
            @Override
            public void onSelectDate(Date date, View view) {
                // The chosen date lives only in the label text. addNew and edit read it back from
                // there, so nothing else needs updating.
                SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.display_date_format));
                mDatepicker.setText(formatter.format(date));
                mDialogCaldroidFragment.dismiss();
            }
        };

        mDialogCaldroidFragment.setCaldroidListener(listener);
        // No tag is given, so the dialog cannot be looked up later by tag.
        mDialogCaldroidFragment.show(getFragmentManager(), null);
    }

    /**
     * True is entry mode and shows only the add button; false is search mode and shows only the
     * search button. The edit button reappears only through editMode.
     */
    public void changeMode(boolean newmode) {
        // mode false => default calendar mode
        this.mode = newmode;
        if (mode) {
            mAddButton.setVisibility(View.VISIBLE);
            mEditButton.setVisibility(View.INVISIBLE);
            mSearchButton.setVisibility(View.INVISIBLE);
        } else {
            mAddButton.setVisibility(View.INVISIBLE);
            mEditButton.setVisibility(View.INVISIBLE);
            mSearchButton.setVisibility(View.VISIBLE);
        }
        // This runs before isEdit is reset, so in search mode the inputs are kept unless a row was
        // being edited. That lets search criteria survive a reload.
        clearInputs();
        isEdit = false;
        mCurrentChosen = null;
        mTotalChosen = null;
        mDataAdapter.notifyDataSetChanged();
        mFilterDataAdapter.notifyDataSetChanged();
    }

    /**
     * Public so callers outside this fragment can move the label to a date, using the same display
     * pattern as the other writers.
     */
    public void setDatepickerValue(Date newdate) {
        final SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.display_date_format));
        mDatepicker.setText(formatter.format(newdate));
    }

    private void clearInputs() {
        // Inputs are cleared only in entry mode or while editing. In search mode the typed
        // criteria stay after results load.
        if (mode || isEdit) {
            mNameText.setText("");
            mIncomeText.setText("");
            mExpenseText.setText("");
        }
    }

    private void resetToDefault() {
        isEdit = false;
        mCurrentChosen = null;
        mTotalChosen = null;
        // Calling changeMode with the current mode restores the button visibility and clears the
        // selection.
        changeMode(mode);
        clearInputs();
    }

    private void doAddNew() {
        // A fresh ad request is made on every add. mInterstitialAd is created in onResume, so this
        // needs onResume to have run.
        requestNewInterstitial();
        // show the interstitial ad on every fifth added item
        if ((mDataAdapter.getCount() % 5 == 4) && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        addNew();
    }

    /**
     * Add new data to database and update view
     */
    private void addNew() {
        KeyboardUtils.hideKeyboard(getActivity());
        Financial financial = new Financial();
        financial.setName(mNameText.getText().toString());

        String date = DateUtils.dataDate(getActivity(), mDatepicker.getText().toString());
        financial.setDate(date);
        // Income wins when both fields hold text. When neither does, money and type keep
        // Financial's defaults, and an empty name is stored as is.
        if (mIncomeText.getText().toString().length() > 0) {
            financial.setMoney(formater.toMoney(mIncomeText.getText().toString()));
            financial.setType(FinancialTotal.INCOME);
        } else if (mExpenseText.getText().toString().length() > 0) {
            financial.setMoney(formater.toMoney(mExpenseText.getText().toString()));
            financial.setType(FinancialTotal.EXPENSE);
        }
        // add new data to database
        if (database.addNewFinancial(financial) != 0) {
            // update data to list view
            reloadData(database.getRecentFinancialActivities());
            updateFooter();

            // When nested, the parent must be a ManagerFragment or the cast fails.
            if (getParentFragment() != null) {
                // reload calendar UI on manager fragment
                ((ManagerFragment) getParentFragment()).reloadCalendar();
                // reload tab view on manager fragment
                ((ManagerFragment) getParentFragment()).changeTabView(this.filter);
            }
        }
        // Runs whether or not the insert succeeded, so the inputs are cleared either way. The
        // suggestion list is rebuilt so a new name can be suggested at once.
        resetToDefault();
        updateDictionarySuggestion();
    }

    /**
     * Save edit data to database and update view
     */
    private void edit() {
        KeyboardUtils.hideKeyboard(getActivity());
        // Inputs are copied into the chosen object by the same rules as addNew, with income first,
        // and the object is then written back. A result above zero counts as success.
        if (mCurrentChosen != null) {
            // set value for chosen data
            mCurrentChosen.setName(mNameText.getText().toString());

            String date = DateUtils.dataDate(getActivity(), mDatepicker.getText().toString());
            mCurrentChosen.setDate(date);
            if (mIncomeText.getText().toString().length() > 0) {
                mCurrentChosen.setMoney(formater.toMoney(mIncomeText.getText().toString()));
                mCurrentChosen.setType(FinancialTotal.INCOME);
            } else if (mExpenseText.getText().toString().length() > 0) {
                mCurrentChosen.setMoney(formater.toMoney(mExpenseText.getText().toString()));
                mCurrentChosen.setType(FinancialTotal.EXPENSE);
            }

            // update chosen data
            if (database.updateFinancial(mCurrentChosen) > 0) {
                // update data to list view
                reloadData(database.getRecentFinancialActivities());
                updateFooter();

                if (getParentFragment() != null) {
                    // reload calendar UI on manager fragment
                    ((ManagerFragment) getParentFragment()).reloadCalendar();
                    // reload tab view on manager fragment
                    ((ManagerFragment) getParentFragment()).changeTabView(this.filter);
                }
            }
        }
        // The selection and inputs are reset whether or not the update succeeded.
        resetToDefault();
    }

    /**
     * Delete data from database and update view
     */
    private void delete() {
        // Nothing changes until the user confirms. mCurrentChosen is read at confirm time, and the
        // no button only closes the dialog.
        new AlertDialog.Builder(getActivity()).setIcon(R.drawable.ic_launcher)
                .setMessage(getString(R.string.delete_dialog_message))
                .setPositiveButton(getString(R.string.delete_dialog_yes_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (mCurrentChosen != null) {
                                    // delete chosen data from database
                                    if (database.deleteFinancial(mCurrentChosen)) {
                                        // reset data to update view
                                        reloadData(database.getRecentFinancialActivities());
                                        updateFooter();

                                        if (getParentFragment() != null) {
                                            // reload calendar UI on manager fragment
                                            ((ManagerFragment) getParentFragment()).reloadCalendar();
                                            // reload tab view on manager fragment
                                            ((ManagerFragment) getParentFragment()).changeTabView(filter);
                                        }
                                    }
                                }
                                // end delete process reset all to default
                                resetToDefault();
                            }
                        }).setNegativeButton(getString(R.string.delete_dialog_no_button), null).show();
    }

    /**
     * Deletes the whole period in mTotalChosen for the current filter, then reloads that filter's
     * group totals. updateFooter runs here on the current adapter data and again in
     * ChildDataAsyncTask once children load.
     */
    private void deleteGroup() {
        new AlertDialog.Builder(getActivity()).setIcon(R.drawable.ic_launcher)
                .setMessage(getString(R.string.delete_dialog_message))
                .setPositiveButton(getString(R.string.delete_dialog_yes_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // In HOME or any other value outside the four cases, the list is
                                // not reloaded after the delete.
                                if (database.deleteGroup(mTotalChosen, filter)) {
                                    switch (filter) {
                                        case DATE:
                                            reloadDataByFilter(database.getRecentDaysTotal(), filter);
                                            break;
                                        case WEEK:
                                            reloadDataByFilter(database.getRecentWeeksTotal(), filter);
                                            break;
                                        case MONTH:
                                            reloadDataByFilter(database.getRecentMonthsTotal(), filter);
                                            break;
                                        case YEAR:
                                            reloadDataByFilter(database.getRecentYearsTotal(), filter);
                                            break;
                                        default:
                                            break;
                                    }

                                    updateFooter();

                                    if (getParentFragment() != null) {
                                        // reload calendar UI on manager fragment
                                        ((ManagerFragment) getParentFragment()).reloadCalendar();
                                        // reload tab view on manager fragment
                                        ((ManagerFragment) getParentFragment()).changeTabView(filter);
                                    }
                                }
                                // end delete process reset all to default
                                resetToDefault();
                            }
                        }).setNegativeButton(getString(R.string.delete_dialog_no_button), null).show();
    }

    /**
     * Fills the inputs from a row, converting its stored date back to display text. Only one
     * amount field is written, so callers reset the inputs first, as the row click does.
     */
    private void editMode(Financial financial) {
        // put chosen data to edit mode
        mCurrentChosen = financial;

        mDatepicker.setText(DateUtils.displayDate(getActivity(), mCurrentChosen.getDate()));
        mNameText.setText(mCurrentChosen.getName());
        if (mCurrentChosen.getType() == FinancialTotal.INCOME) {
            mIncomeText.setText(formater.format(mCurrentChosen.getMoney()));
        } else if (mCurrentChosen.getType() == FinancialTotal.EXPENSE) {
            mExpenseText.setText(formater.format(mCurrentChosen.getMoney()));
        }
        // view change of edit mode
        mAddButton.setVisibility(View.INVISIBLE);
        mEditButton.setVisibility(View.VISIBLE);
        mSearchButton.setVisibility(View.INVISIBLE);
        // set enable of edit mode
        isEdit = true;
    }

    private void search() {
        KeyboardUtils.hideKeyboard(getActivity());
        // Empty fields are passed through as criteria. Income is checked before expense, and when
        // neither has text the type stays 2 and the number 0.
        String searchName = mNameText.getText().toString();
        String searchIncome = mIncomeText.getText().toString();
        String searchExpense = mExpenseText.getText().toString();
        double searchNumber = 0;
        int searchType = 2;
        if (searchIncome.length() != 0) {
            searchType = FinancialTotal.INCOME;
            searchNumber = formater.toMoney(searchIncome);
        } else if (searchExpense.length() != 0) {
            searchType = FinancialTotal.EXPENSE;
            searchNumber = formater.toMoney(searchExpense);
        }
        List<Financial> results = database.searchDayData(searchName, searchNumber, searchType);
        // reloadData keeps the inputs in search mode, since clearInputs skips them while mode is
        // false and nothing is being edited.
        reloadData(results);
        updateSearchFooter(results);
    }

    private void sort() {
        // Both adapters are reversed, whichever list is visible, so they stay in step with isSort.
        mDataAdapter.sort();
        mFilterDataAdapter.sort();
    }

    protected void updateDictionarySuggestion() {
        // A new adapter is built from a fresh query each time so recently added names can be
        // suggested. The same ArrayList cast rule applies as in setInputTextViews.
        adapterTextView = new SuggestionAdapter(getActivity(), R.layout.sugestion_layout,
                (ArrayList<Financial>) database.getRecentFinancialActivities());
        mNameText.setAdapter(adapterTextView);
    }

    /**
     * reset data to data list view
     */
    public void reloadData(List<Financial> recentTransactions) {
        // Any selection is cleared before the data changes. Setting filter to HOME makes
        // updateFooter read the flat list.
        resetToDefault();
        this.filter = TabEnum.HOME;
        // setFinancials reverses the new list when isSort is set, so the displayed order matches
        // the arrow.
        mDataAdapter.setFinancials(recentTransactions);

        mExpandListView.setVisibility(View.INVISIBLE);
        mListView.setVisibility(View.VISIBLE);

        updateFooter();
    }

    /**
     * reset data to day/week/month/year filter list view
     */
    public void reloadDataByFilter(List<FinancialTotal> groupDatas, TabEnum filter) {
        resetToDefault();
        // The filter must be set before setData, because the background task reads this field to
        // choose its child query.
        this.filter = filter;
        mFilterDataAdapter.setData(groupDatas);

        // This count is from the groups shown before the reload, since new groups arrive only in
        // onPostExecute. The footer is updated there too.
        int groupCount = mFilterDataAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mExpandListView.collapseGroup(i);
        }

        mListView.setVisibility(View.INVISIBLE);
        mExpandListView.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the list reference it is given without copying. sort reverses that same list in place,
     * so the caller's list is reversed too.
     */
    private class DataAdapter extends BaseAdapter {

        private Context mContext;
        List<Financial> financials;

        public DataAdapter(Context context) {
            this.mContext = context;
        }

        public void setFinancials(List<Financial> recentTransactions) {
            this.financials = recentTransactions;
            if (isSort) {
                this.sort();
            }
            notifyDataSetChanged();
        }

        public List<Financial> getFinancials() {
            return this.financials;
        }

        public void sort() {
            if (this.financials != null) {
                Collections.reverse(financials);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null list shows as zero rows.
            return financials != null ? financials.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return financials != null ? financials.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change after a sort.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataViewHolder viewHolder;
            // The holder is reused with a recycled row, but its views are looked up again on every
            // call.
            if (convertView == null) {
                viewHolder = new DataViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.design_data_row, null);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DataViewHolder) convertView.getTag();
            }

            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.data_layout);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.data_name);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.data_date);
            viewHolder.incomeText = (TextView) convertView.findViewById(R.id.data_income);
            viewHolder.expenseText = (TextView) convertView.findViewById(R.id.data_expense);
            viewHolder.totalText = (TextView) convertView.findViewById(R.id.data_total);
            viewHolder.editButton = (DataRowButton) convertView.findViewById(R.id.edit_button);
            viewHolder.delButton = (DataRowButton) convertView.findViewById(R.id.delete_button);

            Financial financial = financials.get(position);

            viewHolder.nameText.setText(financial.getName());

            viewHolder.dateText.setText(DateUtils.displayDate(getActivity(), financial.getDate()));
            switch (financial.getType()) {
                case FinancialTotal.EXPENSE:
                    viewHolder.incomeText.setText("");
                    viewHolder.expenseText.setText(formater.format(financial.getMoney()));
                    break;
                case FinancialTotal.INCOME:
                    viewHolder.incomeText.setText(formater.format(financial.getMoney()));
                    viewHolder.expenseText.setText("");
                    break;
            }

            // The tags let the listener find both the holder and the row's Financial from the
            // clicked view alone.
            viewHolder.editButton.setTag(viewHolder);
            viewHolder.delButton.setTag(financial);
            // show/hide edit and delete button when user click on row
            viewHolder.editButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View row) {
                    DataViewHolder holder = (DataViewHolder) row.getTag();
                    TextView delButton = holder.delButton;
                    Financial financial = (Financial) delButton.getTag();
                    TextView totalTextView = holder.totalText;
                    // Clicking a row other than the chosen one drops the edit flag, so that row
                    // enters edit mode. Clicking the chosen row again while editing leaves edit
                    // mode.
                    if (mCurrentChosen != null) {
                        if (mCurrentChosen.getId() != financial.getId()) {
                            isEdit = false;
                        }
                    }

                    if (!isEdit) {
                        // resetToDefault clears the previous row's inputs before editMode fills
                        // them and sets isEdit.
                        resetToDefault();
                        editMode(financial);
                        totalTextView.setVisibility(View.INVISIBLE);
                        delButton.setVisibility(View.VISIBLE);
                        // add event listener to delete
                        delButton.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                delete();
                            }
                        });
                    } else {
                        resetToDefault();
                        totalTextView.setVisibility(View.VISIBLE);
                        delButton.setVisibility(View.INVISIBLE);
                    }

                    // A full redraw lets the check further down hide the delete button on every
                    // other row.
                    mDataAdapter.notifyDataSetChanged();
                }
            });

            // show total at row
            if (mode) {
                // While the database is closed the total text is not set and keeps whatever the
                // recycled view held.
                if (database.getDatabase().isOpen()) {
                    double totalAmount = 0;

                    if (isSort) {
                        for (int i = position; i >= 0; i--) {
                            if (financials.get(i).getType() == FinancialTotal.INCOME) {
                                totalAmount += financials.get(i).getMoney();
                            } else {
                                totalAmount -= financials.get(i).getMoney();
                            }
                        }
                    } else {
                        for (int i = financials.size() - 1; i >= position; i--) {
                            if (financials.get(i).getType() == FinancialTotal.INCOME) {
                                totalAmount += financials.get(i).getMoney();
                            } else {
                                totalAmount -= financials.get(i).getMoney();
                            }
                        }
                    }
                    viewHolder.totalText.setText(formater.format(totalAmount));
                }
            } else {
                // In search mode each row shows its own amount instead of a balance.
                viewHolder.totalText.setText(formater.format(financial.getMoney()));
            }

            // edit/show/hide control button
            if (mCurrentChosen != null) {
                if (mCurrentChosen.getId() == financial.getId()) {
                    viewHolder.totalText.setVisibility(View.INVISIBLE);
                    viewHolder.delButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.totalText.setVisibility(View.VISIBLE);
                    viewHolder.delButton.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.totalText.setVisibility(View.VISIBLE);
                viewHolder.delButton.setVisibility(View.INVISIBLE);
            }

            // set background for odd and even data row
            if (position % 2 == 0) {
                viewHolder.layout.setBackgroundResource(R.color.even_data_row_background);
            } else {
                viewHolder.layout.setBackgroundResource(R.color.odd_data_row_background);
            }

            return convertView;
        }
    }

    /**
     * view holder pattern keeps references to the views of a data row
     * so they are not looked up again while the list view scrolls
     */
    static class DataViewHolder {
        LinearLayout layout;
        TextView nameText;
        TextView dateText;
        TextView incomeText;
        TextView expenseText;
        TextView totalText;
        DataRowButton editButton;
        DataRowButton delButton;
    }

    /**
     * Name suggestions backed by ArrayAdapter, which keeps the list it is given. clear and add in
     * publishResults therefore change items, while itemAll is a separate snapshot that every
     * filter pass searches.
     */
    public class SuggestionAdapter extends ArrayAdapter<Financial> {
        private final Context mContext;
        private final int layoutId;
        private ArrayList<Financial> items, itemAll, suggest;

        public SuggestionAdapter(Context context, int textViewResourceId, ArrayList<Financial> items) {
            super(context, textViewResourceId, items);
            // A shallow copy, so filtering never loses entries that clear removes from items.
            itemAll = (ArrayList<Financial>) items.clone();
            this.mContext = context;
            this.layoutId = textViewResourceId;
            this.items = items;
            suggest = new ArrayList<Financial>();
        }

        /**
         * The drop-down rows and the main view use the same layout, built by getCustomView.
         */
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            return getCustomView(pos, convertView, parent);
        }

        @SuppressLint("InflateParams")
        public View getCustomView(int pos, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(layoutId, null);
            }
            // A row shows only the name from items, which holds the current filtered results.
            String textSuggest = items.get(pos).getName();
            TextView tv = (TextView) convertView.findViewById(R.id.textView1);
            tv.setText(textSuggest);
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Returning this filter replaces ArrayAdapter's built-in one.
            return nameFilter;
        }

        Filter nameFilter = new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                // The text placed in the box after a pick comes from Financial.toString.
                // onItemClick then overwrites it with the name.
                return resultValue.toString();
            }

            @SuppressLint("DefaultLocale")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is a case-insensitive prefix match on the name and stops at the first 3
                // hits. Each call fills a new suggest list, so a list being published is not
                // changed, and a null constraint returns empty results.
                FilterResults filterResults;
                if (constraint != null) {
                    suggest = new ArrayList<Financial>();
                    final int count = itemAll.size();
                    for (int i = 0; i < count; i++) {
                        String suggestText = itemAll.get(i).getName();
                        // With "co" typed, "Coffee" and "coal" match but "Tacos" does not.
                        if (suggestText.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            suggest.add(itemAll.get(i));
                            if (suggest.size() == 3)
                                break;
                        }
                    }
                    filterResults = new FilterResults();
                    filterResults.values = suggest;
                    filterResults.count = suggest.size();
                    return filterResults;
                } else {
                    filterResults = new FilterResults();
                    return filterResults;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                ArrayList<Financial> filteredList = (ArrayList<Financial>) filterResults.values;
                // Only non-empty results replace the contents; when nothing matches, the previous
                // suggestions stay.
                if (filterResults != null && filterResults.count > 0) {
                    clear();
                    int s = filteredList.size();
                    for (int i = 0; i < s; i++) {
                        add(filteredList.get(i));
                    }
                    notifyDataSetChanged();
                }
            }
        };

        @Override
        public Financial getItem(int position) {
            // Reads items, so a clicked position refers to the filtered row that was shown.
            return items.get(position);
        }
    }

    /**
     * groups holds one FinancialTotal per period, and childs is a parallel list whose index i
     * holds that group's rows. Only ChildDataAsyncTask.onPostExecute replaces both.
     */
    private class FilterDataAdapter extends BaseExpandableListAdapter {

        private List<FinancialTotal> groups;
        private List<List<Financial>> childs;
        private Context mContext;

        public FilterDataAdapter(Context context) {
            this.childs = new ArrayList<List<Financial>>();
            this.mContext = context;
        }

        public void setData(List<FinancialTotal> groupDatas) {
            // Returns at once, so groups and childs still hold the old data for any code that runs
            // right after this call.
            new ChildDataAsyncTask().execute(groupDatas);
            // onPostExecute() is called to update main thread
        }

        public List<FinancialTotal> getGroups() {
            return this.groups;
        }

        public void sort() {
            if (this.groups != null && this.childs != null) {
                // Both lists are reversed together so each group stays paired with its children.
                Collections.reverse(groups);
                Collections.reverse(childs);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getGroupCount() {
            return groups != null ? groups.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Groups whose children have not loaded, or failed to load, report zero children.
            return this.childs != null && this.childs.size() > 0 && groupPosition < this.childs.size()
                    ? this.childs.get(groupPosition).size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return this.childs.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, so they are not stable across reloads or sorts.
            return false;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            DataViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new DataViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.design_data_row, null);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DataViewHolder) convertView.getTag();
            }
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.data_layout);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.data_name);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.data_date);
            viewHolder.incomeText = (TextView) convertView.findViewById(R.id.data_income);
            viewHolder.expenseText = (TextView) convertView.findViewById(R.id.data_expense);
            viewHolder.totalText = (TextView) convertView.findViewById(R.id.data_total);
            viewHolder.editButton = (DataRowButton) convertView.findViewById(R.id.edit_button);
            viewHolder.delButton = (DataRowButton) convertView.findViewById(R.id.delete_button);

            if (groupPosition < groups.size()) {
                FinancialTotal fncTotal = groups.get(groupPosition);
                if (childs.size() > 0 && groupPosition < childs.size()) {
                    // The stored item count is overwritten with the loaded child count, which the
                    // name column then shows.
                    fncTotal.setTotalItems(childs.get(groupPosition).size());
                }
                viewHolder.dateText.setText(fncTotal.getDate());
                viewHolder.nameText.setText(String.valueOf(fncTotal.getTotalItems()));
                viewHolder.incomeText.setText(formater.format(fncTotal.getTotalIncome()));
                viewHolder.expenseText.setText(formater.format(fncTotal.getTotalExpense()));
                // The row total is income minus expense; 200 and 75 give 125.
                viewHolder.totalText.setText(formater.format(fncTotal.getTotalIncome() - fncTotal.getTotalExpense()));

                // A focusable button inside a list row takes clicks from the row, so this keeps
                // group taps expanding and collapsing the group.
                viewHolder.editButton.setFocusable(false);
                viewHolder.editButton.setTag(viewHolder);
                viewHolder.delButton.setTag(fncTotal);
                viewHolder.editButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataViewHolder holder = (DataViewHolder) v.getTag();
                        FinancialTotal fnc = (FinancialTotal) holder.delButton.getTag();
                        // Groups are matched by date string. Tapping a different group resets
                        // isEdit, and the flip at the end means tapping the same group twice
                        // clears the choice. isEdit is shared with flat-list editing.
                        if (mTotalChosen != null) {
                            if (!mTotalChosen.getDate().equals(fnc.getDate())) {
                                isEdit = false;
                            }
                        }
                        if (!isEdit) {
                            mTotalChosen = fnc;
                            holder.delButton.setVisibility(View.VISIBLE);
                            // add event listener to delete
                            holder.delButton.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    deleteGroup();
                                }
                            });
                        } else {
                            // With no group chosen, the redraw below hides this button through the
                            // mTotalChosen check.
                            mTotalChosen = null;
                            holder.delButton.setVisibility(View.VISIBLE);
                        }
                        isEdit = !isEdit;
                        mFilterDataAdapter.notifyDataSetChanged();
                    }
                });

                // Visibility is decided from mTotalChosen on each draw, because recycled views
                // keep their last state.
                if (mTotalChosen != null) {
                    if (mTotalChosen.getDate().equals(fncTotal.getDate())) {
                        viewHolder.delButton.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.delButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.delButton.setVisibility(View.INVISIBLE);
                }
            }
            if (groupPosition % 2 == 0) {
                viewHolder.layout.setBackgroundResource(R.color.even_data_row_background);
            } else {
                viewHolder.layout.setBackgroundResource(R.color.odd_data_row_background);
            }

            return convertView;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            DataViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new DataViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.design_data_row, null);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DataViewHolder) convertView.getTag();
            }
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.data_layout);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.data_name);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.data_date);
            viewHolder.incomeText = (TextView) convertView.findViewById(R.id.data_income);
            viewHolder.expenseText = (TextView) convertView.findViewById(R.id.data_expense);
            viewHolder.editButton = (DataRowButton) convertView.findViewById(R.id.edit_button);
            viewHolder.delButton = (DataRowButton) convertView.findViewById(R.id.delete_button);

            // Guards positions that can go stale while new data is loading.
            if (groupPosition < groups.size() && childPosition < childs.get(groupPosition).size()) {
                Financial financial = childs.get(groupPosition).get(childPosition);
                viewHolder.nameText.setText(financial.getName());

                viewHolder.dateText.setText(DateUtils.displayDate(getActivity(), financial.getDate()));

                switch (financial.getType()) {
                    case FinancialTotal.EXPENSE:
                        viewHolder.incomeText.setText("");
                        viewHolder.expenseText.setText(formater.format(financial.getMoney()));
                        break;
                    case FinancialTotal.INCOME:
                        viewHolder.incomeText.setText(formater.format(financial.getMoney()));
                        viewHolder.expenseText.setText("");
                        break;
                }

                viewHolder.editButton.setVisibility(View.INVISIBLE);
            }

            // Child colours are the reverse of their group's, so group 0 has the even colour and
            // its first child has the odd one.
            if (groupPosition % 2 == 0) {
                if (childPosition % 2 == 0) {
                    viewHolder.layout.setBackgroundResource(R.color.odd_data_row_background);
                } else {
                    viewHolder.layout.setBackgroundResource(R.color.even_data_row_background);
                }
            } else {
                if (childPosition % 2 == 0) {
                    viewHolder.layout.setBackgroundResource(R.color.even_data_row_background);
                } else {
                    viewHolder.layout.setBackgroundResource(R.color.odd_data_row_background);
                }
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }

    // Load child rows from the database in background and update result on main thread
    public class ChildDataAsyncTask extends AsyncTask<List<FinancialTotal>, Void, List<List<Financial>>> {

        /**
         * groupData keeps the list passed to execute, and the same objects later become the
         * adapter's groups.
         */
        private List<FinancialTotal> groupData = new ArrayList<FinancialTotal>();
        private List<List<Financial>> childData = new ArrayList<List<Financial>>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<List<Financial>> doInBackground(List<FinancialTotal>... params) {
            // Only the first argument is used; setData always passes one list.
            groupData = params[0];
            List<List<Financial>> childs = new ArrayList<List<Financial>>();
            try {
                // When the database is closed, an empty child list is returned and every group
                // shows zero children.
                if (database.getDatabase().isOpen()) {
                    // filter is read when the task runs, so it must already hold the new value
                    // from reloadDataByFilter.
                    switch (filter) {
                        case DATE:
                            for (FinancialTotal total : groupData) {
                                // The query uses the stored date before the next line rewrites it
                                // into display text, which the group rows and the delete match
                                // later use. YEAR keeps its date unchanged.
                                childs.add(database.getFinancialActivitiesByDate(total.getDate()));
                                total.setDate(DateUtils.displayDate(getActivity(), total.getDate()));
                            }
                            break;
                        case WEEK:
                            for (FinancialTotal total : groupData) {
                                childs.add(database.getFinancialActivitiesByWeek(total.getDate()));
                                total.setDate(DateUtils.displayDate(getActivity(), total.getDate()));
                            }
                            break;
                        case MONTH:
                            for (FinancialTotal total : groupData) {
                                childs.add(database.getFinancialActivitiesByMonth(total.getDate()));
                                total.setDate(DateUtils.displayMonth(getActivity(), total.getDate()));
                            }
                            break;
                        case YEAR:
                            for (FinancialTotal total : groupData) {
                                childs.add(database.getFinancialActivitiesByYear(total.getDate()));
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // On any exception, the children gathered so far are returned. getChildrenCount
                // treats groups beyond that list as empty.
                e.printStackTrace();
                Log.d("load", "fail");
            }

            return childs;
        }

        @Override
        protected void onPostExecute(List<List<Financial>> result) {
            super.onPostExecute(result);
            childData = result;
            // When the fragment is no longer attached, the result is dropped and the adapter keeps
            // its old data.
            if (getActivity() == null) {
                return;
            }
            // onPostExecute already runs on the UI thread, so runOnUiThread runs this block
            // immediately.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFilterDataAdapter.groups = groupData;
                    mFilterDataAdapter.childs = childData;
                    // New data is reversed when isSort is set, matching DataAdapter.setFinancials.
                    if (isSort) {
                        mFilterDataAdapter.sort();
                    }
                    mFilterDataAdapter.notifyDataSetChanged();
                    // The footer is recomputed now that child counts are known.
                    updateFooter();
                }
            });
        }
    }

    /**
     * A new interstitial is created and requested on each resume. doAddNew relies on this field,
     * so adds are only handled after onResume.
     */
    @Override
    public void onResume() {
        // Set ad unit id
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getActivity().getResources().getString(R.string.ad_unit_id));

        // request new interstitial ads
        requestNewInterstitial();

        super.onResume();
    }

    private void requestNewInterstitial() {
        // Requests from the emulator are marked as test requests. Loading runs asynchronously, so
        // isLoaded stays false until the ad arrives.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitialAd.loadAd(adRequest);
    }


}
