/*
 * LinearLayout subclass that forwards all four of its constructors to the parent unchanged and
 * overrides nothing.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VLinearLayout extends LinearLayout{
    public VLinearLayout(Context context) {
        super(context);
    }

    public VLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent's four-argument constructor exists only from API level 21 onward, so this one
     * can't be used on older devices.
     */
    public VLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
