// Stand-in for hongyangAndroid's flowlayout-lib (com.zhy.view.flowlayout, not served).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Makes one view per item for a {@link TagFlowLayout} and names the items selected at first. */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private final Set<Integer> preSelected = new HashSet<>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Positions shown as selected when the adapter is set on its layout. */
    public void setSelectedList(Set<Integer> set) {
        preSelected.clear();
        preSelected.addAll(set);
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    Set<Integer> getPreSelected() {
        return preSelected;
    }
}
