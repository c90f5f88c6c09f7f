// Stand-in for the VerticalTabLayout library (q.rorbin.verticaltablayout, not served).
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * A scrolling column of tabs described by a {@link TabAdapter}. Tapping a tab selects it and,
 * after setupWithFragment, shows the fragment of the same index in the given container.
 */
public class VerticalTabLayout extends ScrollView {

    private final LinearLayout column;
    private final List<TabView> tabs = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int containerId;
    private List<Fragment> fragments = new ArrayList<>();
    /** The fragments added to the container so far (commits run later, so isAdded() lags). */
    private final Set<Fragment> added = new HashSet<>();
    private int selected;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No selection indicator is drawn beside the tabs, unlike the library's tab strip.
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Takes the fragments, one per tab, and shows the first; fragments set before are removed. */
    public void setupWithFragment(FragmentManager manager, int containerId, List<Fragment> fragments) {
        if (fragmentManager != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment old : new ArrayList<>(added)) {
                if (!fragments.contains(old)) {
                    ft.remove(old);
                    added.remove(old);
                }
            }
            ft.commitAllowingStateLoss();
        }
        this.fragmentManager = manager;
        this.containerId = containerId;
        this.fragments = new ArrayList<>(fragments);
        select(0);
    }

    public void setTabAdapter(TabAdapter adapter) {
        column.removeAllViews();
        tabs.clear();
        // Only the adapter's titles and backgrounds are used here; the library also shows each
        // tab's icon and badge from getIcon and getBadge, which this stub never calls.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabView tab = new TabView(getContext());
            tab.setTitle(adapter.getTitle(i));
            if (adapter.getBackground(i) != 0) {
                tab.setBackgroundResource(adapter.getBackground(i));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            tabs.add(tab);
            column.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        select(Math.min(selected, Math.max(0, tabs.size() - 1)));
    }

    public void setTabBadge(int position, int num) {
        if (position >= 0 && position < tabs.size()) {
            tabs.get(position).setBadge(num);
        }
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setChecked(i == position);
        }
        if (fragmentManager == null || fragments.isEmpty()) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (i == position) {
                if (added.add(f)) {
                    ft.add(containerId, f);
                } else {
                    ft.show(f);
                }
            } else if (added.contains(f)) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }
}
