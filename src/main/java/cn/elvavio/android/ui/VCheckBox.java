/*
 * AppCompatCheckBox subclass whose three constructors only forward their arguments to the parent,
 * so it behaves exactly like the parent.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class VCheckBox extends AppCompatCheckBox{
    public VCheckBox(Context context) {
        super(context);
    }

    public VCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
