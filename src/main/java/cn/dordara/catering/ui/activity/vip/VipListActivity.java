/*
 * Shows a paged, filterable list of members fetched from VipRepository, and opens the member
 * detail screen from a row tap, a scanned code or a read card. initData builds the adapter over
 * the shared `list`, may prefill the search box from the launching bundle, and requests page one.
 * refreshList and loadList both call mbList, which reads the filter fields through getters, so
 * each request uses whatever the filter dialogs last stored. Results come back through the
 * VipListOnListener callbacks: methodStatus 0 goes to getVipList, which replaces the rows, and 1
 * goes to loadingVipList, which appends them. pageNum and loadMoreView.switchtype together track
 * paging.
 */
package cn.dordara.catering.ui.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.Retail;
import cn.dordara.catering.bean.MemberListResp;
import cn.dordara.catering.listener.VipListOnListener;
import cn.dordara.catering.net.repository.VipRepository;
import cn.dordara.catering.ui.activity.login.LoginActivity;
import cn.dordara.catering.ui.activity.pay.ScanPayActivity;
import cn.dordara.catering.ui.dialog.MemberLevelDialog;
import cn.dordara.catering.ui.dialog.MemberResourceDialog;
import cn.dordara.catering.ui.dialog.MemberTimeDialog;
import cn.dordara.catering.ui.widget.LoadMoreView;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.StringUtil;
import cn.elvavio.android.utils.DeviceUtils;
import cn.elvavio.android.utils.LogUtils;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements VipListOnListener so that it can pass itself as the listener argument of mbList and
 * receive parsed pages back.
 */
public class VipListActivity extends BaseActivity implements VipListOnListener {
    ImageView back;
    RelativeLayout rlTitle;
    LinearLayout llScan;
    LinearLayout llCard;
    EditText etInput;
    LinearLayout ll_search;
    TextView tvResource;
    RelativeLayout rlResource;
    TextView tvTime;
    RelativeLayout rlTime;
    TextView tv_loyalty;
    RelativeLayout rlLoyalty;
    RecyclerView recyclerView;
    PullToRefreshLayout refreshLayout;
    /**
     * 1-based page index sent as pageNo. refreshList resets it to 1, loadList increments it before
     * requesting, and onListRequestFailed rolls it back after a failed load-more, so a failed page
     * 3 request leaves it at 2 and the next scroll asks for page 3 again.
     */
    private int pageNum = 1;

    MemberRecyclerAdapter adapter;
    /**
     * Mutated in place by getVipList and loadingVipList; item clicks index into it by adapter
     * position.
     */
    List<MemberListResp.MemberBean.ListBean> list = new ArrayList<>();

    /**
     * Filter bounds stay null until a dialog or resetList sets them; the getters below turn null
     * into "" before they reach the request.
     */
    private String startBirthday;
    private String endBirthday;
    private String startLastTradeTime;
    private String endLastTradeTime;
    /**
     * 0 means no source filter; getRegFrom sends only the values 1, 2, 3, 4 and 6.
     */
    private int regFrom;
    private String regFromName;
    private String timeStr;
    private LoadMoreView loadMoreView;
    /**
     * Set from MemberLevelDialog's onBackMsg string and sent as rank_level.
     */
    private String cardLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_vip_list);
    }

    @Override
    protected void initData() {
        // The adapter must exist before refreshList runs, because its callbacks end in
        // notifyAdapter.
        adapter = new MemberRecyclerAdapter(Retail.getContext(), R.layout.item_memberlist, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(Retail.getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes `list` directly, so it stays valid only while the adapter
                // displays that same list.
                jumpToVipCenter(list.get(position).getMb_id());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        initRefreshLayout();
        Bundle bundle = getPrevIntentBundle();
        if(null!=bundle){
            // A missing or empty extra becomes "". Because getEdit feeds the keyword argument
            // while tel is passed as "", the prefilled phone number is searched as a keyword.
            etInput.setText(TextUtils.isEmpty(bundle.getString("vip_phone_num"))?"":bundle.getString("vip_phone_num"));
        }
        // Loads the first page using any prefilled keyword and otherwise empty filters.
        refreshList();
    }

    private void jumpToVipCenter(String mb_id) {
        Bundle bundle = new Bundle();
        bundle.putString("mbId", mb_id);
        openActivity(VipInfoActivity.class, bundle);
    }

    private void initRefreshLayout() {
        // loadMoreView is created here and used by refreshList, so initRefreshLayout must run
        // before the first refreshList or that call fails on a null view.
        loadMoreView = new LoadMoreView(Retail.getContext());
        refreshLayout.setCanRefresh(true);
        refreshLayout.setCanLoadMore(true);
        refreshLayout.setFooterView(loadMoreView);
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Pull-to-refresh clears every filter before reloading, so it always fetches an
                // unfiltered first page.
                resetList();
                refreshList();
            }

            @Override
            public void loadMore() {
                loadList();
            }
        });
    }

    private void resetList() {
        // Also clears the end-of-data flag, so load-more works again after a refresh.
        loadMoreView.setSwitchtype(false);
        etInput.setText("");
        regFrom = 0;
        startBirthday="";
        endBirthday="";
        startLastTradeTime="";
        endLastTradeTime="";
        cardLevel="";
    }

    private void refreshList() {
        pageNum = 1;
        loadMoreView.setSwitchtype(false);
        // Page size 20 matches the short-page check in loadingVipList. tel and order_by_column are
        // always empty, and methodStatus 0 routes the reply to getVipList.
        mbList(pageNum + "", 20 + "", "", getEdit(), getCardNo(), getStartLastTradeTime(), getEndLastTradeTime(), getStartBirthday(), getEndBirthday(), "", getRegFrom(), getCardLevel(), 0, this);
    }
    private void loadList() {
        // switchtype true means a short page was already received; the footer spinner is then
        // stopped with no request sent.
        if (!loadMoreView.switchtype) {
            // Incremented before the request, for example from 1 to 2 after the first page;
            // onListRequestFailed undoes this if the request fails.
            pageNum = pageNum + 1;
            mbList(pageNum + "", 20 + "", "", getEdit(), getCardNo(), getStartLastTradeTime(), getEndLastTradeTime(), getStartBirthday(), getEndBirthday(), "", getRegFrom(), getCardLevel(), 1, this);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private String getCardNo() {
        // Always empty, so this screen never filters by card number; card lookups go to
        // RecognizeVipActivity instead.
        return "";
    }

    private String getCardLevel() {
        // These getters only map null to "", since TextUtils.isEmpty is true for both null and "".
        return TextUtils.isEmpty(cardLevel)?"":cardLevel;
    }

    private String getEndLastTradeTime() {
        return TextUtils.isEmpty(endLastTradeTime)?"":endLastTradeTime;
    }

    private String getStartLastTradeTime() {
        return TextUtils.isEmpty(startLastTradeTime)?"":startLastTradeTime;
    }

    private String getEndBirthday() {
        return TextUtils.isEmpty(endBirthday)?"":endBirthday;
    }

    private String getStartBirthday() {
        return TextUtils.isEmpty(startBirthday)?"":startBirthday;
    }


    private String getRegFrom() {
        // For example, regFrom 3 is sent as "3", while 0 or 5 are sent as "", which means no
        // source filter.
        if (regFrom==1||regFrom==2||regFrom==3||regFrom==4||regFrom==6)  {
            return regFrom+"";
        }else {
            return "";
        }
    }

    private String getEdit() {
        // Raw, untrimmed text is sent as the keyword.
        return etInput.getText().toString();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    private void notifyAdapter() {
        // Rebinds every row after each page, whether it replaced the rows or appended to them.
        adapter.notifyDataSetChanged();
    }

    private class MemberRecyclerAdapter extends CommonAdapter<MemberListResp.MemberBean.ListBean> {
        public MemberRecyclerAdapter(Context context, int layoutId, List<MemberListResp.MemberBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MemberListResp.MemberBean.ListBean bean, int position) {
            holder.setText(R.id.tv_name, bean.getMb_name());
            holder.setText(R.id.tv_last_trade_time, bean.getLast_trade_time());
            // getDeposit must hold an integer string, or Integer.valueOf throws
            // NumberFormatException while the row is being bound.
            holder.setText(R.id.tv_deposit, StringUtil.changeF2Y(Integer.valueOf(bean.getDeposit())));
            holder.setText(R.id.tv_point, bean.getPoint() + "");
            // Levels 0 to 4 set the image source and level 5 sets the background. Any other level
            // clears iv_mb_level.
            holder.setImageResource(R.id.iv_mb_level, 0);
            // Both properties are cleared first because row holders are recycled: a holder that
            // last showed level 5 would otherwise keep that background under a level 2 image.
            holder.setBackgroundRes(R.id.iv_mb_level, 0);
            switch (bean.getRank_level()) {
                case 0:
                    holder.setImageResource(R.id.iv_mb_level, R.drawable.icon_mb_level_0);
                    break;
                case 1:
                    holder.setImageResource(R.id.iv_mb_level, R.drawable.icon_mb_level_1);
                    break;
                case 2:
                    holder.setImageResource(R.id.iv_mb_level, R.drawable.icon_mb_level_2);
                    break;
                case 3:
                    holder.setImageResource(R.id.iv_mb_level, R.drawable.icon_mb_level_3);
                    break;
                case 4:
                    holder.setImageResource(R.id.iv_mb_level, R.drawable.icon_mb_level_4);
                    break;
                case 5:
                    holder.setBackgroundRes(R.id.iv_mb_level, R.drawable.icon_mb_level_5);
                    break;
            }
            // Loads the portrait from its URL into the row's image view.
            holder.setSimpleDraweeViewImageForUrl(R.id.iv_portrait, bean.getPortrait());
        }
    }

    /**
     * The binding class calls this for the back, scan, card, search, resource, time and loyalty
     * views; any other id does nothing.
     */
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.ll_scan:
                bundle.clear();
                // onActivityResult switches on resultCode, not on this request code, so the scan
                // screen must return result code 1001 for its qr_result to be read.
                bundle.putInt("scan_type_code", 1001);
                openActivityForResult(ScanPayActivity.class,bundle, 1001);
                break;
            case R.id.ll_card:
                // Card reading is offered only on the device types DeviceUtils reports here; on
                // any other device a toast is shown and nothing opens.
                if (DeviceUtils.isShengBen()||DeviceUtils.isA90ICBC()||DeviceUtils.isVerifone()||DeviceUtils.isNewland()||DeviceUtils.isHisense()){
                    // The reader is expected to return RESULT_OK with vip_card_no.
                    openActivityForResult(RecognizeVipActivity.class, 1000);
                }else{
                    showShortToast("该终端暂不支持此功能");
                }
                break;
            case R.id.rl_resource:
                openMemberResource();
                break;
            case R.id.rl_time:
                openMemberTime();
                break;
            case R.id.rl_loyalty:
                openMemberLevel();
                break;
            case R.id.ll_search:
                // Search keeps the current filters and only reloads page 1 with the new keyword,
                // unlike pull-to-refresh, which clears them.
                hideKeyboard(VipListActivity.this);
                refreshList();
                break;
            default:
                break;
        }
    }

    //收起软键盘
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focus and window-token checks come first because hideSoftInputFromWindow needs the
        // token of the focused view's window.
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * activity回传消息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK comes from the card reader and 1001 from the scanner; any other result code,
        // such as RESULT_CANCELED, is ignored.
        switch (resultCode) {
            //使用会员卡
            case RESULT_OK:
                String cardNo = data.getStringExtra("vip_card_no");
                cardNojumpToVipCenter(cardNo);
                break;
            //使用扫码功能
            case 1001:
                String vipCode = data.getStringExtra("qr_result");
                getVipInfo(vipCode);
                break;
        }
    }

    //通过扫描二维码，跳转到会员中心
    private void getVipInfo(String vipCode) {
        // VipInfoActivity receives vip_code on this path, vip_card_no after a card read, and mbId
        // after a row tap.
        Bundle extra = new Bundle();
        extra.putString("vip_code", vipCode);
        openActivity(VipInfoActivity.class, extra);
    }

    private void openMemberResource() {
        MemberResourceDialog dialog = new MemberResourceDialog();
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackBundle(Bundle result) {
                // Bundle.getInt returns 0 when the key is absent, and getRegFrom treats 0 as no
                // filter.
                regFrom = result.getInt("select_member_resource_type");
                regFromName = result.getString("select_member_resource_name");
                // The label changes only when a name came back, but the list reloads either way.
                if (!TextUtils.isEmpty(regFromName)) {
                    tvResource.setText(regFromName);
                }
                LogUtils.i(regFrom+"");
                refreshList();
            }

            @Override
            public void onBackMsg(String result) {

            }
        });
        dialog.show(getFragmentManager(), "MemberResourceDialog");
    }

    private void openMemberTime() {
        MemberTimeDialog dialog = new MemberTimeDialog();
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackBundle(Bundle result) {
                // Absent keys give null here, which the getters send as "", leaving that bound
                // open.
                startBirthday = result.getString("select_member_start_birthday");
                endBirthday = result.getString("select_member_end_birthday");
                startLastTradeTime = result.getString("select_member_start_last_trade_time");
                startBirthday = result.getString("select_member_start_birthday");
                endLastTradeTime = result.getString("select_member_end_last_trade_time");
                timeStr = result.getString("select_member_time_str");
                if (!TextUtils.isEmpty(timeStr)) {
                    tvTime.setText(timeStr);
                }
                refreshList();
            }

            @Override
            public void onBackMsg(String result) {

            }
        });
        dialog.show(getFragmentManager(), "MemberTimeDialog");
    }
    private void openMemberLevel() {
        MemberLevelDialog dialog = new MemberLevelDialog();
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String result) {
                // The level dialog reports the level code through onBackMsg and its display name
                // through onBackBundle; only this callback reloads the list.
                cardLevel = result;
                refreshList();
            }

            @Override
            public void onBackBundle(Bundle result) {
                String rankName = result.getString("select_member_rank_name");
                if (!TextUtils.isEmpty(rankName)) {
                    tv_loyalty.setText(rankName);
                }
            }
        });
        dialog.show(getFragmentManager(), "MemberLevelDialog");
    }

    private void cardNojumpToVipCenter(String cardNo) {
        Bundle extra = new Bundle();
        // Opens the detail screen keyed by the card number from the reader.
        extra.putString("vip_card_no", cardNo);
        openActivity(VipInfoActivity.class, extra);
    }

    public void mbList(String pageNo, String pageSize, String tel, String keyword
            , String card_no, String start_last_trade_time, String end_last_trade_time
            , String start_birthday, String end_birthday, String order_by_column
            , String mb_source, String rank_level, final int methodStatus, final VipListOnListener listener) {
        // Every callback path calls cancelProgress first, so the indicator never outlives the
        // request.
        showProgress();
        // Arguments must follow the order of getVipList's parameters; they are positional strings,
        // so a swap would silently misfilter.
        Call<MemberListResp> call = VipRepository.getInstance().getVipList(pageNo, pageSize, tel, keyword, card_no, start_last_trade_time, end_last_trade_time, start_birthday, end_birthday, order_by_column, mb_source,rank_level);
        call.enqueue(new retrofit2.Callback<MemberListResp>() {
            @Override
            public void onResponse(Call<MemberListResp> call, Response<MemberListResp> response) {
                cancelProgress();
                // An HTTP error or an empty body is treated like a transport failure: a toast,
                // then stopping the indicators and rolling back the page.
                if (!response.isSuccessful() || response.body() == null) {
                    showShortToast("网络错误");
                    onListRequestFailed(methodStatus);
                    return;
                }
                // Code 200 is dispatched on methodStatus: 0 replaces the list and any other value
                // appends to it.
                if (response.body().getCode() == 200) {
                    if (methodStatus == 0) {
                        listener.getVipList(response.body());
                    } else {
                        listener.loadingVipList(response.body());
                    }
                } else if (response.body().getCode() == 410) {
                    // Code 410 shows the server message, logs the device out, opens the login
                    // screen and closes this one, leaving the list and page counter as they were.
                    showShortToast(response.body().getMsg());
                    DevicePrefManager.logout();
                    openActivity(LoginActivity.class);
                    defFinish();
                } else {
                    showShortToast(response.body().getMsg());
                    onListRequestFailed(methodStatus);
                }
            }
            @Override
            public void onFailure(Call<MemberListResp> call, Throwable t) {
                cancelProgress();
                showShortToast("网络错误");
                onListRequestFailed(methodStatus);
            }
        });
    }

    private void onListRequestFailed(int methodStatus) {
        // Both indicators are stopped because the caller may have come from either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only load-more requests incremented pageNum, so only they are rolled back.
        if (methodStatus != 0) {
            pageNum = pageNum - 1;
        }
    }

    @Override
    public void getVipList(MemberListResp mbList) {
        // Replaces the rows; switchtype was already cleared by refreshList before the request went
        // out.
        list.clear();
        list.addAll(mbList.getValues().getList());
        notifyAdapter();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void loadingVipList(MemberListResp mbList) {
        list.addAll(mbList.getValues().getList());
        notifyAdapter();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A page with fewer than 20 rows marks the end: 13 rows set switchtype and the next
        // loadMore only stops the spinner. If the last page holds exactly 20 rows, one more
        // request returns 0 rows and shows the empty toast.
        if (mbList.getValues().getList().size()<20){
            loadMoreView.setSwitchtype(true);
        }
        // An empty page shows one toast and a non-empty page shows another.
        if (mbList.getValues().getList().size()==0){
            showShortToast("没有更多数据");
        }else{
            showShortToast("加载成功");
        }
    }
}
