/*
 * TableLayout subclass that forwards the two constructors the parent offers and adds no behaviour.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

public class VTableLayout extends TableLayout{
    public VTableLayout(Context context) {
        super(context);
    }

    public VTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
