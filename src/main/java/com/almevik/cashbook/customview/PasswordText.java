package com.almevik.cashbook.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * One digit of the PIN. The delete key in an empty box moves back to the previous box and clears
 * it.
 */
public class PasswordText extends EditText {

    private PasswordText mPrev;

    public PasswordText(Context context) {
        super(context);
    }

    public PasswordText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrev(PasswordText prev) {
        mPrev = prev;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && getText().length() == 0 && mPrev != null) {
            mPrev.requestFocus();
            mPrev.getText().clear();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
