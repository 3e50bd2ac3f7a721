package com.almevik.cashbook.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The edit and delete buttons of a data row.
 */
public class DataRowButton extends Button {

    public DataRowButton(Context context) {
        super(context);
    }

    public DataRowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
