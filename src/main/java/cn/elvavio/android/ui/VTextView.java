package cn.elvavio.android.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The shorter constructors chain with explicit null attributes and the theme's default text view style.
 */
public class VTextView extends AppCompatTextView{
    public VTextView(Context context) {
        super(context, null);
    }

    public VTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
