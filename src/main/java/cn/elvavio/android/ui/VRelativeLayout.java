/*
 * RelativeLayout subclass whose three constructors only forward their arguments to the parent, so
 * it behaves exactly like the parent.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VRelativeLayout extends RelativeLayout{
    public VRelativeLayout(Context context) {
        super(context);
    }

    public VRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
