package cn.dordara.catering.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * A MultiItemTypeAdapter whose rows all use one layout.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mLayoutId);
        setListener(holder);
        return holder;
    }

    /**
     * Shows the given rows in place of the current ones.
     */
    public void setList(List<T> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds the rows of the next page after the current ones.
     */
    public void addlist(List<T> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
}
