package cn.dordara.catering.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The footer of a paged list. switchtype is set once a short page shows that the list has no more
 * data; the screens then stop asking for the next page until a refresh resets it.
 */
public class LoadMoreView extends TextView {

    public boolean switchtype;

    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSwitchtype(false);
    }

    public void setSwitchtype(boolean switchtype) {
        this.switchtype = switchtype;
        setText(switchtype ? "没有更多数据" : "上拉加载更多");
    }
}
