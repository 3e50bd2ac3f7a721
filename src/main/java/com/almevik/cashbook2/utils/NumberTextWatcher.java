package com.almevik.cashbook2.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows an amount field grouped as MoneyFormater formats it while the user types, so that
 * MoneyFormater.toMoney reads it back. The decimal part is kept as typed.
 */
public class NumberTextWatcher implements TextWatcher {
	private EditText mText;

	public NumberTextWatcher(EditText text) {
		mText = text;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().replace(",", "");
		int dot = text.indexOf('.');
		String integer = dot < 0 ? text : text.substring(0, dot);
		if (integer.length() == 0) {
			return;
		}
		String formatted = MoneyFormater.getInstance().format(MoneyFormater.getInstance().toMoney(integer))
				+ (dot < 0 ? "" : text.substring(dot));
		if (!formatted.equals(s.toString())) {
			mText.removeTextChangedListener(this);
			mText.setText(formatted);
			mText.setSelection(formatted.length());
			mText.addTextChangedListener(this);
		}
	}
}
