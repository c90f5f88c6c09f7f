/*
 * Lets the user assign a printer to each dish class for kitchen printing. Data loads in two
 * chained steps: initData asks the presenter for the class list, and only its success requests the
 * printer list. The printer success prepends a 关闭 (off) entry and refreshes the RecyclerView. Each
 * row binds a Spinner over the shared printerList, and choosing a different entry shows progress
 * and calls bindNetPrinter; the bind callbacks cancel the progress. A failed bind reloads the
 * classes so the spinners return to the server's state.
 */
package cn.dordara.catering.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.GoodsClassListResultBean;
import cn.dordara.catering.bean.PrinterListResultBean;
import cn.dordara.catering.presenter.NetPrinterPresenter;
import cn.dordara.catering.presenter.view.NetPrinterView;
import cn.dordara.catering.ui.activity.CustomServiceActivity;
import cn.dordara.catering.ui.activity.login.LoginActivity;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.elvavio.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 后厨打印
 */
public class KitchenPrintActivity extends MvpActivity<NetPrinterPresenter> implements NetPrinterView {


    ImageView back;
    RecyclerView recyclerView;
    TextView tvPrintTitle;

    /**
     * Both lists are handed to adapters by reference and refilled in place with clear and addAll,
     * so the adapters see the new contents without being recreated.
     */
    private List<GoodsClassListResultBean.ValuesBean.ListBean> goodsClassList = new ArrayList<>();
    private List<PrinterListResultBean.ValuesBean.PrinterListBean> printerList = new ArrayList<>();
    /**
     * Created in initView. The printer callback calls notifyDataSetChanged on it, so initView must
     * have run before that callback.
     */
    GoodsClassListRecyclerAdapter goodsClasssAdapter;


    @Override
    protected void initListener() {

    }

    @Override
    protected NetPrinterPresenter createPresenter() {
        return new NetPrinterPresenter(this);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_kitchen_print);
        // Html.fromHtml turns the font tag into coloured text. setText needs tvPrintTitle, which
        // KitchenPrintActivity_ViewBinding assigns, so this must follow binding.
        String title = "支持后厨无线（WiFi或内置SIM卡通信）打印机设备，支持分厨打印，可以不限距离实现远程打印，<font color='#FF7700'>点击这里购买  >></font>";
        tvPrintTitle.setText(Html.fromHtml(title));
    }

    @Override
    protected void initData() {

        mvpPresenter.getGoodsClassList();
    }

    @Override
    protected void initView() {


        goodsClasssAdapter = new GoodsClassListRecyclerAdapter(KitchenPrintActivity.this, R.layout.item_print_goods_class, goodsClassList);
        recyclerView.setLayoutManager(new LinearLayoutManager(KitchenPrintActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(goodsClasssAdapter);

    }


    /**
     * Rebuilds printerList with an off entry at index 0, whose printer id is empty, followed by
     * the server's printers. Example: two printers give three spinner entries, with positions 1
     * and 2 being real printers. notifyDataSetChanged then rebuilds each row's spinner.
     */
    @Override
    public void getPrinterListSuccess(PrinterListResultBean printerListResultBean) {
        printerList.clear();
        PrinterListResultBean.ValuesBean.PrinterListBean printerListBean = new PrinterListResultBean.ValuesBean.PrinterListBean();
        printerListBean.setPrinter_name("关闭");
        printerListBean.setPrinter_id("");
        printerList.add(printerListBean);
        printerList.addAll(printerListResultBean.getValues().getPrinter_list());

        goodsClasssAdapter.notifyDataSetChanged();

    }

    @Override
    public void getPrinterListError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void getGoodsClassListSuccess(GoodsClassListResultBean goodsClassListResultBean) {
        goodsClassList.clear();
        goodsClassList.addAll(goodsClassListResultBean.getValues().getList());
        // Printers are fetched only after the classes arrive, so the rows are drawn with both
        // lists filled.
        mvpPresenter.getPrinterList();

    }

    @Override
    public void getGoodsClassListError(String msg) {
        showShortToast(msg);
    }


    @Override
    public void bindPrinerSuccess() {
        cancelProgress();
        showShortToast("绑定成功");
    }

    /**
     * Reloads the classes, which chains into a printer reload and resets each spinner's selection
     * from the stored printer ids.
     */
    @Override
    public void bindPrinterError(String msg) {
        cancelProgress();
        mvpPresenter.getGoodsClassList();
        showShortToast(msg);
    }

    @Override
    public void unbindPrinterSuccess(CommonResultBean commonResultBean) {
        cancelProgress();
        showShortToast("解绑成功");
        // Closes the screen after a successful unbind.
        defFinish();
    }

    @Override
    public void unbindPrinterError(CommonResultBean commonResultBean) {
        cancelProgress();
        showShortToast(commonResultBean.getMsg());
    }

    /**
     * Clears stored login state through DevicePrefManager, then opens the login screen.
     */
    @Override
    public void noLogin() {
        DevicePrefManager.logout();
        openActivity(LoginActivity.class);
    }





    /**
     * The title text opens the bundled H5 product list in CustomServiceActivity, with query
     * parameters taken from CommonUtil.getH5Param.
     */
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.tv_print_title:
                bundle.clear();
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/productList?" + CommonUtil.getH5Param());
                bundle.putString("h5_title", "在线购买");
                openActivity(CustomServiceActivity.class, bundle);
                break;
        }
    }

    /**
     * List adapter for the row spinners: one TextView per entry shows the printer name, and
     * convertView is reused through the tagged ViewHolder.
     */
    private class PrinterListRecyclerAdapter extends BaseAdapter {

        private Context context;
        private List<PrinterListResultBean.ValuesBean.PrinterListBean> data;
        private int layout;

        public PrinterListRecyclerAdapter(Context context, int layout, List<PrinterListResultBean.ValuesBean.PrinterListBean> data) {
            super();
            this.context = context;
            this.layout = layout;
            this.data = data;
        }

        @Override
        public int getCount() {
            // Null data reads as an empty list.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(layout, null);
                holder.printerName = (TextView) convertView.findViewById(R.id.tv_printer_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PrinterListResultBean.ValuesBean.PrinterListBean printerListBean = data.get(position);
            LogUtils.d("printerName:" + printerListBean.getPrinter_name());
            holder.printerName.setText(printerListBean.getPrinter_name());
            return convertView;
        }

        class ViewHolder {
            TextView printerName;
        }
    }

    private class GoodsClassListRecyclerAdapter extends
            CommonAdapter<GoodsClassListResultBean.ValuesBean.ListBean> {


        public GoodsClassListRecyclerAdapter(Context context, int layoutId, List<GoodsClassListResultBean.ValuesBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Runs for each bound row and builds a fresh printer adapter over the shared printerList
         * each time.
         */
        @Override
        protected void convert(cn.dordara.catering.adapter.recyclerview.base.ViewHolder holder, final GoodsClassListResultBean.ValuesBean.ListBean goodsClassList, int position) {
            holder.setText(R.id.tv_goods_class_name, goodsClassList.getClass_name());
            final Spinner spinner = holder.getView(R.id.sp_printer);
            LogUtils.d("printerList:" + printerList.size());
            PrinterListRecyclerAdapter printerListAdapter = new PrinterListRecyclerAdapter(KitchenPrintActivity.this, R.layout.item_printer_list, printerList);
            spinner.setAdapter(printerListAdapter);
            // Selects the entry whose printer id equals the class's, so a class with an empty id
            // lands on the off entry. If several ids match, the last one wins; if none match, the
            // spinner keeps its default position.
            for (int i = 0; i < printerList.size(); i++) {
                if (printerList.get(i).getPrinter_id().equals(goodsClassList.getPrinter_id())) {
                    spinner.setSelection(i, true);
                }
            }
            // A one-element array lets the anonymous listener update the value. Holding the
            // starting position makes the listener ignore the callback for the selection already
            // shown, so only a real change sends a bind request.
            final int[] current = {spinner.getSelectedItemPosition()};
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == current[0]) {
                        return;
                    }
                    current[0] = position;
                    showProgress();
                    // Choosing position 0 sends the off entry's empty printer id.
                    mvpPresenter.bindNetPrinter(printerList.get(position).getPrinter_id(), goodsClassList.getId());
                    // 关闭 (entry 0) binds no printer; any other entry is the kitchen printer.
                    if (position > 0) {
                        // Stores the chosen printer's serial on the device; choosing off leaves
                        // the last stored serial unchanged.
                        DevicePrefManager.setKitchenPrinterSn(printerList.get(position).getPrinter_sn());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }
}
