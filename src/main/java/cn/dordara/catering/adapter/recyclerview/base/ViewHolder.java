/*
 * Wraps one inflated row view and caches its child views by id, so findViewById runs at most once
 * per id for a found view and later calls reuse it. Every setter goes through getView, which casts
 * to whatever type the setter expects. A setter used with the id of a different kind of view
 * therefore fails with a ClassCastException inside that setter.
 */
package cn.dordara.catering.adapter.recyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The holder of one list row: finds the row's views by id once and sets their text, colours,
 * state and listeners.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id. If an id is not in the row, findViewById gives null; storing null reads
     * back as a miss, so the search runs again on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false so the parent only supplies layout params; RecyclerView adds the
        // row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // This is an unchecked cast: the result takes the type of the caller's variable, and a
        // mismatch only shows up as a ClassCastException at the caller.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setTextColor(int viewId, int textColor) {
        TextView tv = getView(viewId);
        tv.setTextColor(textColor);
    }

    public void setTextColorRes(int viewId, int textColorRes) {
        TextView tv = getView(viewId);
        // Takes a colour resource id and resolves it through the row's own context, whereas
        // setTextColor takes the colour value itself.
        tv.setTextColor(mConvertView.getContext().getResources().getColor(textColorRes));
    }

    public void setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    public void setSimpleDraweeViewImageForUrl(int viewId, String url) {
        SimpleDraweeView view = getView(viewId);
        // Hands the URL string to the Fresco view, which then loads and shows the picture.
        view.setImageURI(url);
    }

    public void setVisible(int viewId, boolean visible) {
        // Hiding uses GONE rather than INVISIBLE, so a hidden view also gives up its space in the
        // layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setChecked(int viewId, boolean checked) {
        Checkable view = getView(viewId);
        view.setChecked(checked);
    }

    public void setScChecked(int viewId, boolean checked) {
        // Unlike setChecked, which accepts any Checkable, this one needs the view to be a
        // SwitchCompat.
        SwitchCompat view = getView(viewId);
        view.setChecked(checked);
    }

    public void setScOnCheckedListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        SwitchCompat view = getView(viewId);
        // A listener left from an earlier bind still fires when setScChecked changes the state. In
        // a recycled row, the order of these two calls therefore decides which listener sees that
        // change.
        view.setOnCheckedChangeListener(listener);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
