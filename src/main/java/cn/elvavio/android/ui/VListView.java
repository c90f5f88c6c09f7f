/*
 * ListView subclass whose three constructors only forward to the parent, so it behaves exactly
 * like the parent.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class VListView extends ListView {
    public VListView(Context context) {
        super(context);
    }

    public VListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
