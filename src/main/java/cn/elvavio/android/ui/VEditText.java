/*
 * AppCompatEditText subclass whose three constructors only forward their arguments to the parent,
 * so it behaves exactly like the parent.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class VEditText extends AppCompatEditText{
    public VEditText(Context context) {
        super(context);
    }

    public VEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
