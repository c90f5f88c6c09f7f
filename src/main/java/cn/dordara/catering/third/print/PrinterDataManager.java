/*
 * Supplies the PrinterData each ticket kind needs and converts table tickets between their two
 * shapes. Table and sign slips are fetched asynchronously through TablePrinterDataModel and
 * SignPrinterDataModel. Kitchen and settlement data are built or passed on at once, so their
 * listener fires before the method returns. Each of the four get methods reports through
 * OnPrintDataListener, turning server rejections and network failures alike into a message string.
 * asDishCart and asTableTicket map fields one to one between DishCartResultBean and
 * TablePrinterData, parsing or formatting the numeric fields.
 */
package cn.dordara.catering.third.print;

import android.text.TextUtils;

import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.NetPrinterData;
import cn.dordara.catering.bean.PosLogoutResultBean;
import cn.dordara.catering.bean.PrinterData;
import cn.dordara.catering.bean.SignPrinterData;
import cn.dordara.catering.bean.TablePrinterData;
import cn.dordara.catering.presenter.model.SignPrinterDataModel;
import cn.dordara.catering.presenter.model.TablePrinterDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印数据管理: gives what PrinterManager prints. A table ticket and a sign slip come from the
 * server; a table or kitchen ticket names its order, which a cloud printer gets from the server;
 * a settlement slip is the answer of the logout.
 */
public class PrinterDataManager {

    /**
     * Created on the first getInstance call and shared afterwards; it holds no other state.
     */
    private static PrinterDataManager mInstance;

    public static PrinterDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new PrinterDataManager();
        }
        return mInstance;
    }

    /**
     * Asynchronous: the listener is called from the model's callback, and the order number serves
     * both as the query key and as the value stored on the result.
     */
    public void getTablePrintData(final OnPrintDataListener listener, final String orderNo) {
        TablePrinterDataModel.getInstance().getTablePrintData(new TablePrinterDataModel.OnTablePrinterDataListener() {
            @Override
            public void onGetTablePrinterDataSuccess(TablePrinterData resultBean) {
                // The requested order number is set on the result before it is passed on.
                resultBean.setOrderNo(orderNo);
                listener.onGetPrintDataSuccess(resultBean);
            }

            @Override
            public void onGetTablePrinterDataError(TablePrinterData resultBean) {
                // A server rejection is reduced to the bean's message, so the listener sees the
                // same shape as for a network error.
                listener.onGetPrintDataError(resultBean.getMsg());
            }

            @Override
            public void onNetError(String errorMsg) {
                listener.onGetPrintDataError(errorMsg);
            }
        }, orderNo);
    }

    /**
     * Nothing is fetched: a NetPrinterData holding only the order number goes to the listener
     * before this method returns.
     */
    public void getKitchenPrintData(OnPrintDataListener listener, String orderNo) {
        NetPrinterData data = new NetPrinterData();
        data.setOrderNo(orderNo);
        listener.onGetPrintDataSuccess(data);
    }

    /**
     * The slip of an order (tradeUid empty), of a trade (orderNo empty), or of the trade of an
     * order.
     */
    public void getSignPrintData(final OnPrintDataListener listener, String orderNo, String tradeUid) {
        // One listener serves all three lookups, so their outcomes reach the caller the same way.
        SignPrinterDataModel.OnSignPrinterDataListener onListener = new SignPrinterDataModel.OnSignPrinterDataListener() {
            @Override
            public void onGetSignPrinterDataSuccess(SignPrinterData resultBean) {
                listener.onGetPrintDataSuccess(resultBean);
            }

            @Override
            public void onGetSignPrinterDataError(SignPrinterData resultBean) {
                listener.onGetPrintDataError(resultBean.getMsg());
            }

            @Override
            public void onNetError(String errorMsg) {
                listener.onGetPrintDataError(errorMsg);
            }
        };
        // The order of checks matters. With orderNo A1 and an empty tradeUid, the slip is looked
        // up by order. With an empty orderNo and tradeUid T9, it is looked up by trade. With both
        // filled, both are sent. With both empty, the first branch wins.
        if (TextUtils.isEmpty(tradeUid)) {
            SignPrinterDataModel.getInstance().getSignPrintDataByOrderNo(onListener, orderNo);
        } else if (TextUtils.isEmpty(orderNo)) {
            SignPrinterDataModel.getInstance().getSignPrintDataByTrade(onListener, tradeUid);
        } else {
            SignPrinterDataModel.getInstance().getSignPrintData(onListener, orderNo, tradeUid);
        }
    }

    /**
     * The logout answer is passed through unchanged, before this method returns.
     */
    public void getSettlePrintData(OnPrintDataListener listener, PosLogoutResultBean bean) {
        listener.onGetPrintDataSuccess(bean);
    }

    /**
     * A table ticket comes as the cart (DishCartResultBean) or as the server's TablePrinterData:
     * this gives it as the cart, which the terminals' printers print.
     */
    public static DishCartResultBean asDishCart(PrinterData data) {
        // A cart is returned as is; any other argument is cast to TablePrinterData, so a different
        // PrinterData subtype throws ClassCastException.
        if (data instanceof DishCartResultBean) {
            return (DishCartResultBean) data;
        }
        // The base, member and goods sections must all be present, because each one is
        // dereferenced without a null check.
        TablePrinterData.ValuesBean table = ((TablePrinterData) data).getValues();
        DishCartResultBean.ValuesBean values = new DishCartResultBean.ValuesBean();
        values.setOrder_id(table.getGoods_info().getOrder_no());
        values.setCart_name(table.getBase_info().getDesk_name());
        values.setSerial_number(table.getBase_info().getSerial_number());
        // Amounts arrive as strings that must be plain integers; for example, 3600 as text becomes
        // 3600, and anything else makes parseInt throw NumberFormatException. Prices and counts
        // below follow the same rule.
        values.setOrder_amt(Integer.parseInt(table.getBase_info().getOrder_amt()));
        values.setStore_name(table.getBase_info().getMch_name());
        values.setCard_no(table.getMb_info().getCard_no());
        values.setCreate_time(table.getGoods_info().getOrder_time());
        List<DishBean> goods = new ArrayList<>();
        // Each goods line becomes one DishBean in the same order, with its number mapped to the
        // count and its remarks to the remark.
        for (TablePrinterData.ValuesBean.GoodsInfoBean.GoodsListBean line : table.getGoods_info().getGoods_list()) {
            DishBean dish = new DishBean();
            dish.setGoods_name(line.getGoods_name());
            dish.setPrice(Integer.parseInt(line.getPrice()));
            dish.setCount(Integer.parseInt(line.getNumber()));
            dish.setRemark(line.getRemarks());
            goods.add(dish);
        }
        values.setGoods_info(goods);
        DishCartResultBean cart = new DishCartResultBean();
        cart.setValues(values);
        return cart;
    }

    /**
     * The same table ticket as a TablePrinterData, which the N900 prints and which names its
     * order for the cloud printer.
     */
    public static TablePrinterData asTableTicket(PrinterData data) {
        // The reverse of asDishCart: a ticket already in server form is returned as is, and
        // otherwise the argument must be a DishCartResultBean.
        if (data instanceof TablePrinterData) {
            return (TablePrinterData) data;
        }
        DishCartResultBean.ValuesBean cart = ((DishCartResultBean) data).getValues();
        // A table's open order (PrintDialog's) has no order id: the server finds it by its table.
        String orderNo = TextUtils.isEmpty(cart.getOrder_id()) ? cart.getCart_name() : cart.getOrder_id();
        TablePrinterData.ValuesBean.BaseInfoBean base = new TablePrinterData.ValuesBean.BaseInfoBean();
        base.setDesk_name(cart.getCart_name());
        base.setSerial_number(cart.getSerial_number());
        // Numbers go back to strings with String.valueOf, so an order_amt of 3600 becomes 3600 as
        // text and survives a round trip through asDishCart.
        base.setOrder_amt(String.valueOf(cart.getOrder_amt()));
        base.setMch_name(cart.getStore_name());
        TablePrinterData.ValuesBean.MbInfoBean member = new TablePrinterData.ValuesBean.MbInfoBean();
        member.setCard_no(cart.getCard_no());
        TablePrinterData.ValuesBean.GoodsInfoBean goods = new TablePrinterData.ValuesBean.GoodsInfoBean();
        // The order number chosen above is written both here and on the ticket itself, so an open
        // table order carries its table name in both places.
        goods.setOrder_no(orderNo);
        goods.setOrder_time(cart.getCreate_time());
        List<TablePrinterData.ValuesBean.GoodsInfoBean.GoodsListBean> lines = new ArrayList<>();
        for (DishBean dish : cart.getGoods_info()) {
            TablePrinterData.ValuesBean.GoodsInfoBean.GoodsListBean line = new TablePrinterData.ValuesBean.GoodsInfoBean.GoodsListBean();
            line.setGoods_name(dish.getGoods_name());
            line.setPrice(String.valueOf(dish.getPrice()));
            line.setNumber(String.valueOf(dish.getCount()));
            line.setRemarks(dish.getRemark());
            lines.add(line);
        }
        goods.setGoods_list(lines);
        TablePrinterData.ValuesBean values = new TablePrinterData.ValuesBean();
        values.setBase_info(base);
        values.setMb_info(member);
        values.setGoods_info(goods);
        TablePrinterData ticket = new TablePrinterData();
        ticket.setValues(values);
        ticket.setOrderNo(orderNo);
        return ticket;
    }

    /**
     * Called later from the network callback for the fetched kinds, and before the call returns
     * for kitchen and settlement data.
     */
    public interface OnPrintDataListener {
        void onGetPrintDataSuccess(PrinterData printerData);

        void onGetPrintDataError(String msg);
    }
}
