/*
 * AppCompatRadioButton subclass whose three constructors only forward their arguments to the
 * parent, so it behaves exactly like the parent.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class VRadioButton extends AppCompatRadioButton{
    public VRadioButton(Context context) {
        super(context);
    }

    public VRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
