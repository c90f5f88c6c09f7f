/*
 * TableRow subclass that forwards the two constructors the parent offers and adds no behaviour.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;

public class VTableRow extends TableRow {
    public VTableRow(Context context) {
        super(context);
    }

    public VTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
