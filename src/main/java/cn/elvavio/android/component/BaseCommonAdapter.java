/*
 * List adapter that copies a caller's list into its own datas, optionally dropping items whose
 * getUniqueId repeats, and renders rows with the view-holder pattern. getView inflates getLayout
 * only when no recycled view is given, builds a holder through getViewHolder and initViewHolder,
 * and stores it in the view's tag. It then calls setDataToItem for each row, passing null data for
 * a position past the end.
 */
package cn.elvavio.android.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseCommonAdapter<D, H> extends BaseAdapter{

	protected Context context;
	protected List<D> originData;
	protected List<D> datas = new ArrayList<>();
	/*这里弄个map，用于记录id，防止重复添加*/
	private final Map<String, Boolean> ids = new HashMap<>();

	protected LayoutInflater inflater;

	public BaseCommonAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * originData is assigned before the loop, so getUniqueId(i), which receives only an index into
	 * the incoming list, can read originData.get(i). For example, ids a, b, a keep the first two
	 * items.
	 */
	public void refreshData(List<D> datas) {
		this.originData = datas;
		this.datas.clear();
		ids.clear();

		if (datas != null) {
			if (needRemoveDumplicate()) {
				String id;
				int size = datas.size();
				for (int i = 0; i < size; i++) {
					// The default getUniqueId returns null, which HashMap accepts as a key. With
					// deduplication on and no override, only the first item is kept.
					id = getUniqueId(i);
					if (!ids.containsKey(id)) {
                        //记录已插入
                        ids.put(id, true);
						this.datas.add(datas.get(i));
					}
				}
			} else {
				this.datas.addAll(datas);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		if (position < 0 || position >= datas.size())
			return null;
		else
			return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		H holder;

		if (convertView == null) {
			convertView = inflater.inflate(getLayout(), null, false);
			holder = getViewHolder();
			initViewHolder(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (H) convertView.getTag();
		}

		if (position < datas.size()) {
			setDataToItem(holder, datas.get(position), position);
		}else {
			setDataToItem(holder, null, position);
		}
		return convertView;
	}

	/**
	 * 初始化viewHolder
	 */
	protected abstract void initViewHolder(H holder, View view);

	/**
	 * @param data 数据
	 * @param position 下标
	 */
	protected abstract void setDataToItem(H holder, D data, int position);

	protected abstract int getLayout();

	protected abstract H getViewHolder();

	protected boolean needRemoveDumplicate() {
		return false;
	}

	protected String getUniqueId(int position) {
		return null;
	}
}
