/*
 * Shows the coupon templates that can be sent to one member, lets the user pick one, and sends it.
 * initView reads the member id and name from the incoming bundle and sets up a single-selection
 * adapter over the shared list. initData fetches the templates through CouponRepository, and the
 * callback passes them to showCouponTplList. The add button calls onViewClicked, which sends the
 * selected template. On success, addCouponSuccess reloads the templates and posts an EventBus
 * event. The fragment passes itself as the OnCouponTplListener to both requests, so each success
 * path ends in its own methods.
 */
package cn.dordara.catering.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseFragment;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CouponListBean;
import cn.dordara.catering.bean.CouponTplBean;
import cn.dordara.catering.bean.CouponTplListBean;
import cn.dordara.catering.bean.CouponTplListResp;
import cn.dordara.catering.listener.OnCouponTplListener;
import cn.dordara.catering.net.repository.CouponRepository;
import cn.dordara.catering.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponTplFragment extends BaseFragment implements OnCouponTplListener {

    /**
     * View fields set by CouponTplFragment_ViewBinding; they are null before binding and after
     * unbind.
     */
    TextView tvAddCouponTitle;
    RecyclerView recyclerView;
    Button btnAddCoupon;
    CouponTplRecyclerAdapter adapter;
    /**
     * Recipient member id, read from the previous screen's bundle in initView and passed to
     * addCoupon.
     */
    private String mbId;

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and then
     * followed by notifyDataSetChanged, never replaced.
     */
    List<CouponTplBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupontpl;
    }

    @Override
    protected void initView() {
        mbId = getPrevIntentBundle().getString("mbId");
        String content = getPrevIntentBundle().getString("member_name");
        // The member name is placed inside an HTML font tag so that Html.fromHtml shows it in
        // orange within the prompt.
        String str = "给<font color='#FF7700'>" + content + "</font>发送优惠劵，请选择～";
        tvAddCouponTitle.setText(Html.fromHtml(str));
        adapter = new CouponTplRecyclerAdapter(getContext(), R.layout.item_mb_coupon, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Tapping a row only moves the selection highlight; the coupon is sent from the button.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                adapter.setSelectedIndex(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Log.d("dev_coupon","CouponTplFragmentInitData");
        getCouponTplList(this);
    }

    private void getCouponTplList(OnCouponTplListener listener) {
        CouponRepository.getInstance().getCouponTplList()
                .enqueue(new Callback<CouponTplListResp>() {
                    @Override
                    public void onResponse(Call<CouponTplListResp> call, Response<CouponTplListResp> response) {
                        // A null body (Retrofit gives one for non-2xx HTTP responses) and a
                        // transport failure both show the network-error toast. A body whose code
                        // is not 200 shows the server's msg. Only code 200 reaches
                        // showCouponTplList.
                        if (response.body() == null)
                            showShortToast("网络错误");
                        else if (response.body().getCode() == 200)
                            listener.showCouponTplList(response.body().getValues());
                        else
                            showShortToast(response.body().getMsg());
                    }

                    @Override
                    public void onFailure(Call<CouponTplListResp> call, Throwable t) {
                        showShortToast("网络错误");
                    }
                });
    }

    @Override
    public void showCouponTplList(CouponTplListBean bean) {
        Log.d("dev_coupon","showCouponTplList");
        // The contents are replaced rather than appended, so a reload after sending shows the
        // current server list.
        list.clear();
        list.addAll(bean.getList());
        notifyAdapter();
        // The add button is hidden when no templates came back, so it only shows when there is
        // something to select.
        if(list.size()==0){
            btnAddCoupon.setVisibility(View.GONE);
        }else {
            btnAddCoupon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showCouponList(CouponListBean bean) {

    }

    @Override
    public void addCouponSuccess() {
        // 发送成功后重新刷新优惠券列表，并发出通知事件
        getCouponTplList(this);
        // The payload is a String, so only EventBus subscribers for String events receive it.
        EventBus.getDefault().post("新劵发送成功");
    }


    /**
     * Reached from the bound click listener on the add button. It sends the template at the
     * adapter's selected index. That index starts at 0, so without a tap the first template is
     * sent.
     */
    public void onViewClicked() {
        Log.d("dev_coupon","pos:"+adapter.getSelectedIndex());
        CouponTplBean bean= list.get(adapter.getSelectedIndex());
        addCoupon(this,mbId,bean.getId());
    }

    /**
     * 给指定用户添加优惠券
     */
    private void addCoupon(OnCouponTplListener listener,String mbId,String tplId) {
        // Same response handling as getCouponTplList: only code 200 calls addCouponSuccess, which
        // then reloads the templates.
        CouponRepository.getInstance().addCoupon(mbId,tplId)
                .enqueue(new Callback<BaseResultBean>() {
                             @Override
                             public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                                 if (response.body() == null)
                                     showShortToast("网络错误");
                                 else if (response.body().getCode() == 200)
                                     listener.addCouponSuccess();
                                 else
                                     showShortToast(response.body().getMsg());
                             }

                             @Override
                             public void onFailure(Call<BaseResultBean> call, Throwable t) {
                                 showShortToast("网络错误");
                             }
                         }
                );
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }


    /**
     * Single-selection adapter: selectedIndex marks the one highlighted row, and setSelectedIndex
     * rebinds every row so the old highlight is cleared.
     */
    private class CouponTplRecyclerAdapter extends CommonAdapter<CouponTplBean> {
        private int selectedIndex;

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        public int getSelectedIndex() {
            return this.selectedIndex;
        }


        public CouponTplRecyclerAdapter(Context context, int layoutId, List<CouponTplBean> data) {

            super(context, layoutId, data);
        }

        @Override
        protected void convert(ViewHolder holder, CouponTplBean couponTplBean, int position) {

            // The background is chosen on each bind by position. Both branches set it, so a
            // recycled row never keeps a stale highlight.
            if (selectedIndex == position) {
                holder.setBackgroundRes(R.id.rl_coupon_item, R.drawable.bg_radius_select);
            } else {
                holder.setBackgroundRes(R.id.rl_coupon_item, R.drawable.bg_radius_white);
            }

            // Amounts go through Integer.valueOf and StringUtil.changeF2Y, then get the yen sign
            // prefix.
            holder.setText(R.id.tv_coupon_price, "\u00a5" + StringUtil.changeF2Y(Integer.valueOf(couponTplBean.getCoupon_amt())));
            holder.setText(R.id.tv_coupon_name, couponTplBean.getTpl_name());
            holder.setText(R.id.tv_coupon_limit, "满 \u00a5" + StringUtil.changeF2Y(Integer.valueOf(couponTplBean.getLimit_amt())) + "可用");
            // The validity range joins the bean's start and end strings as they are, with a hyphen
            // between them.
            holder.setText(R.id.tv_coupon_date, "有效期:" + couponTplBean.getValid_start_time() + "-" + couponTplBean.getValid_end_time());
        }
    }

    public interface AddCouponTplSuccess {
        void msg();

    }


}
