/*
 * AppCompatImageButton subclass whose three constructors only forward their arguments to the
 * parent, so it behaves exactly like the parent.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

public class VImageButton extends AppCompatImageButton {
    public VImageButton(Context context) {
        super(context);
    }

    public VImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
