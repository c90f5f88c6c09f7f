/*
 * ScrollView subclass that forwards its constructors and declares NestedScrollingChild. The
 * methods of that interface are met by the nested-scrolling methods ScrollView inherits from View.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VScrollView extends ScrollView implements NestedScrollingChild {
    public VScrollView(Context context) {
        super(context);
    }

    public VScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent's four-argument constructor exists only from API level 21 onward, so this one
     * can't be used on older devices.
     */
    public VScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
