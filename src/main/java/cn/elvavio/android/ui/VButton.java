/*
 * AppCompatButton subclass that passes each of its three constructors straight to the parent and
 * adds no behaviour of its own.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class VButton extends AppCompatButton{
    public VButton(Context context) {
        super(context);
    }

    public VButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
