/*
 * Extends ViewPager so touch paging can be switched off at run time. While swipeable is false, the
 * pager neither intercepts nor consumes touches: its children still receive them, but the pages
 * stay put.
 */
package com.almevik.cashbook.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off, as while a PIN is typed.
 */
public class CustomSwipeableViewPager extends ViewPager {

    private boolean swipeable = true;

    public CustomSwipeableViewPager(Context context) {
        super(context);
    }

    public CustomSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The short-circuit keeps super from seeing the gesture at all while swiping is off, so no
        // drag is tracked.
        return swipeable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeable && super.onTouchEvent(event);
    }
}
