// Stand-in for hongyangAndroid's flowlayout-lib (com.zhy.view.flowlayout, not served).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} of tags from a {@link TagAdapter}. Tapping a tag selects or deselects it
 * (the view's selected state, which its background can show); any number may be selected.
 */
public class TagFlowLayout extends FlowLayout {

    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChecked(position, v, !v.isSelected());
                }
            });
            addView(tag);
            setChecked(i, tag, adapter.getPreSelected().contains(i));
        }
    }

    private void setChecked(int position, View tag, boolean checked) {
        tag.setSelected(checked);
        if (checked) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }
}
