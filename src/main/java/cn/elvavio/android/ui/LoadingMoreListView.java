/*
 * ListView that appends a footer, looked up by resource name, holding a loading row that stays
 * hidden until needed. onScroll records how far down the list is shown. When scrolling stops with
 * the last row visible, onScrollStateChanged shows the row and calls the listener's onLoad.
 * isLoading blocks repeat calls until loadComplete hides the row and, when passed true, stops
 * further loads.
 */
package cn.elvavio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 *  自定义listview分页算法
 *  加载更多Listview
 */

public class LoadingMoreListView extends ListView implements AbsListView.OnScrollListener {

    private View footer;
    private RelativeLayout rootLayout;
    private ILoadListener iLoadListener;
    private int lastVisibleItem;
    //总数据数量加1个（上拉加载中...）
    private int totalItemCount;
    private boolean isLoading;
    //是否加载完成
    private boolean isFinish;

    public LoadingMoreListView(Context context) {
        super(context);
        initView(context);
    }
    public LoadingMoreListView(Context context,AttributeSet attrs){
        super(context,attrs);
        initView(context);
    }
    public LoadingMoreListView(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        footer = inflater.inflate(getResources().getIdentifier("listview_footer_layout","layout",context.getPackageName()),null);
        rootLayout = (RelativeLayout)footer.findViewById(getResources().getIdentifier("load_layout","id",context.getPackageName()));
        rootLayout.setVisibility(View.GONE);
        this.addFooterView(footer);
        this.setOnScrollListener(this);
    }
    //滑动过程中判断是否滑到最底部
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // lastVisibleItem is one past the last visible position. With 20 items plus the footer the
        // total is 21, and first 14 with 7 visible also gives 21, which marks the bottom.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }
    //滑动状态改变时判断
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (totalItemCount == lastVisibleItem && scrollState
                == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            //状态为空闲的时候，且当前没有在加载时
            if (!isLoading && !isFinish) {
                isLoading = true;
                //显示加载中
                rootLayout.setVisibility(VISIBLE);

                // setInterface must have been called before this point, because a null listener
                // here throws NullPointerException.
                iLoadListener.onLoad();
            }
        }
    }
    //加载完成（便于传入是否还有数据状态）
    public void loadComplete(boolean isLoadFinish){
        isLoading = false;
        // Passing true keeps onScrollStateChanged from loading again until a later call passes
        // false.
        isFinish = isLoadFinish;
        //不显示加载中
        rootLayout.setVisibility(View.GONE);
    }

    public interface ILoadListener{
        void onLoad();
    }

    public void setInterface(ILoadListener iLoadListener){
        this.iLoadListener = iLoadListener;
    }
}
