/*
 * ToggleButton subclass whose three constructors, listed from most to fewest arguments, only
 * forward to the parent.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class VToggleButton extends ToggleButton {

    public VToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VToggleButton(Context context) {
        super(context);
    }
}
