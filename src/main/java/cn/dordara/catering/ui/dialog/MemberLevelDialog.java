/*
 * A dialog that lists member card levels in a three-column grid, loaded from the server each time
 * its view is built. initView starts the request through initData and wires the unlimited row. The
 * grid's adapter is created only in the success callback, after the levels have been added to
 * list. Tapping a level reports its id through onBackMsg and its rank name in a bundle through
 * onBackBundle; the unlimited row reports an empty string and no bundle. Errors show a toast and
 * leave the grid empty.
 */
package cn.dordara.catering.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.bean.CardLevelBean;
import cn.dordara.catering.bean.CardLevelResp;
import cn.dordara.catering.net.repository.VipRepository;
import cn.elvavio.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberLevelDialog extends BaseDialog {
    RecyclerView recyclerView;
    MemberLevelRecyclerAdapter adapter;
    /**
     * Shared by the adapter and the click handler, so a click position indexes the same item that
     * was drawn.
     */
    List<CardLevelBean.ListBean> list = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化控件
        View view = inflater.inflate(R.layout.dialog_member_level, null);
        RelativeLayout rl_unlimited=(RelativeLayout)view.findViewById(R.id.rl_unlimited);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        //设置监听
        initData();
        rl_unlimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unlimited row sends an empty string as its id, with no rank-name bundle.
                onDialogListener.onBackMsg("");
                MemberLevelDialog.this.dismiss();
            }
        });
        return view;
    }

    private void initAdapter() {
        //获取数据后在RecyclerView设置Adapter
        adapter = new MemberLevelRecyclerAdapter(getActivity(), R.layout.item_card_level, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Each tap produces two callbacks in this order: the id through onBackMsg first,
                // then the rank name through onBackBundle.
                onDialogListener.onBackMsg(list.get(position).getId());
                Bundle bundle = new Bundle();
                bundle.putString("select_member_rank_name",list.get(position).getRank_name());
                onDialogListener.onBackBundle(bundle);
                MemberLevelDialog.this.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private void initData() {
        // Retrofit's enqueue delivers these callbacks on the Android main thread, so the views are
        // touched directly.
        VipRepository.getInstance().getCardLevelList().enqueue(new Callback<CardLevelResp>() {
            @Override
            public void onResponse(Call<CardLevelResp> call, Response<CardLevelResp> response) {
                // Retrofit leaves the body null for unsuccessful HTTP responses, so those
                // responses end up here.
                if (response.body() == null) {
                    showShortToast("未知错误");
                    return;
                }
                // Code 200 in the body marks success; any other code shows the server's message
                // instead.
                if (response.body().getCode() == 200) {
                    // Skips binding if the dialog was dismissed or hidden while the request was in
                    // flight.
                    if (!isVisible()) return;
                    list.addAll(response.body().getValues().getList());
                    // The adapter is built only after the data is in list, so its first layout
                    // already has every level.
                    initAdapter();
                } else {
                    showShortToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<CardLevelResp> call, Throwable t) {
                // Network or parse failures are logged and then shown as a toast, and the grid
                // stays empty.
                LogUtils.d(t.getMessage());
                showShortToast("未知错误");
            }
        });
    }

    /**
     * Binds each card level to one grid cell, using the item_card_level layout.
     */
    private class MemberLevelRecyclerAdapter extends CommonAdapter<CardLevelBean.ListBean> {

        public MemberLevelRecyclerAdapter(Context context, int layoutId, List<CardLevelBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CardLevelBean.ListBean bean, int position) {
            // Only the rank name is shown; the id stays in the bean for the click handler.
            holder.setText(R.id.tv_card_level_name,bean.getRank_name());
        }
    }
}
