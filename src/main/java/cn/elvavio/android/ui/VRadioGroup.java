/*
 * RadioGroup subclass that forwards the two constructors the parent offers and adds no behaviour.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class VRadioGroup extends RadioGroup{
    public VRadioGroup(Context context) {
        super(context);
    }

    public VRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
