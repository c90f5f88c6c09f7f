/*
 * Shows a ListView of twenty fixed rows titled 标题0 to 标题19 and logs the text of a tapped row. It
 * creates a NetPrinterPresenter as KitchenPrintActivity does, but every NetPrinterView callback
 * and init hook here has an empty body. As a result, presenter results cause no change on screen.
 */
package cn.dordara.catering.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.GoodsClassListResultBean;
import cn.dordara.catering.bean.PrinterListResultBean;
import cn.dordara.catering.presenter.NetPrinterPresenter;
import cn.dordara.catering.presenter.view.NetPrinterView;
import cn.dordara.catering.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetPrintActivity extends MvpActivity<NetPrinterPresenter> implements
        NetPrinterView {
    ListView lv;
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_net_print);
        // SimpleAdapter maps each map's "title" value to tv_printer_name in item_net_printer_list.
        lv.setAdapter(new SimpleAdapter(this, getListData(), R.layout.item_net_printer_list, new String[] { "title" }, new int[] {R.id.tv_printer_name }));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.d("点击发生!");
                // Reads the label from the clicked row's view rather than from list, and only logs
                // it.
                LogUtil.d((String) ((TextView) view.findViewById(R.id.tv_printer_name)).getText());
            }
        });
    }

    /**
     * Appends twenty maps to the list field and returns that same list. It is called once, from
     * onCreate, so the list holds entries 0 to 19.
     */
    private List<Map<String, String>> getListData() {
        for (int i = 0; i < 20; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", "标题" + i);
            list.add(map);
        }
        return list;
    }

    @Override
    protected NetPrinterPresenter createPresenter() {
        return new NetPrinterPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void noLogin() {

    }

    @Override
    public void getGoodsClassListSuccess(GoodsClassListResultBean goodsClassListResultBean) {

    }

    @Override
    public void getGoodsClassListError(String msg) {

    }

    @Override
    public void getPrinterListSuccess(PrinterListResultBean printerListResultBean) {

    }

    @Override
    public void getPrinterListError(String msg) {

    }

    @Override
    public void bindPrinerSuccess() {

    }

    @Override
    public void bindPrinterError(String msg) {

    }

    @Override
    public void unbindPrinterSuccess(CommonResultBean commonResultBean) {

    }

    @Override
    public void unbindPrinterError(CommonResultBean commonResultBean) {

    }

    public void onClick(View view) {

    }

}
