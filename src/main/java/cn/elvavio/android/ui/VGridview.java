/*
 * GridView subclass that forwards its four constructors to the parent unchanged and overrides
 * nothing.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class VGridview extends GridView{
    public VGridview(Context context) {
        super(context);
    }

    public VGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * The parent's four-argument constructor exists only from API level 21 onward, so this one
     * can't be used on older devices.
     */
    public VGridview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
