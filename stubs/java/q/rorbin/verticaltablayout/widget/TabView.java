// Stand-in for the VerticalTabLayout library (q.rorbin.verticaltablayout, not served).
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A tab: its title in the middle and a red number badge at its top right. */
public class TabView extends FrameLayout implements ITabView {

    private final TextView title;
    private final TextView badge;
    private TabTitle tabTitle = new TabTitle.Builder().build();

    public TabView(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(15);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth((int) (16 * dp));
        GradientDrawable round = new GradientDrawable();
        round.setColor(Color.RED);
        round.setCornerRadius(8 * dp);
        badge.setBackground(round);
        badge.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * dp), Gravity.TOP | Gravity.END);
        lp.setMargins(0, (int) (2 * dp), (int) (2 * dp), 0);
        addView(badge, lp);
    }

    @Override
    public void setTitle(TabTitle tabTitle) {
        this.tabTitle = tabTitle;
        title.setText(tabTitle.getContent());
        title.setTextColor(tabTitle.getColor(isSelected()));
    }

    @Override
    public void setBadge(int num) {
        badge.setText(String.valueOf(num));
        badge.setVisibility(num > 0 ? VISIBLE : GONE);
    }

    @Override
    public void setChecked(boolean checked) {
        setSelected(checked);
        title.setTextColor(tabTitle.getColor(checked));
    }
}
