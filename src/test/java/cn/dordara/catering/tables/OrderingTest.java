/*
 * Drives table ordering. It covers picking dishes from the menu tabs and the note sheet, hanging
 * the order on a table with a people count, and editing the open order (people, table, dishes,
 * print, cancel). It also pays two open orders together and reprints tickets, runs a desk order
 * through SubmitOrderActivity and adds dishes to it, and walks through the rejection paths. The
 * static helpers are package-visible and used from these tests. Carts are placed with placeCart
 * and read back with carts(); print jobs and desk orders come from server.state(), and local
 * printer output from Paper.
 */
package cn.dordara.catering.tables;

import android.content.Intent;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.bean.DishBean;
import cn.dordara.catering.bean.OrderDetailResultBean;
import cn.dordara.catering.third.print.PrinterManager;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.ui.activity.setting.SettingActivity;
import cn.dordara.catering.ui.activity.order.OrderDetailUnPaidActivity;
import cn.dordara.catering.ui.activity.order.OrderDinnerActivity;
import cn.dordara.catering.ui.activity.order.SelectPeopleNumActivity;
import cn.dordara.catering.ui.activity.order.SelectTableNumActivity;
import cn.dordara.catering.ui.activity.order.SubmitOrderActivity;
import cn.dordara.catering.ui.activity.order.TableNumActivity;
import cn.dordara.catering.ui.activity.pay.CateringPayActivity;
import cn.dordara.catering.ui.activity.pay.UnPayOrderActivity;
import cn.dordara.catering.utils.DevicePrefManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;

import standin.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ordering for a table, the open order, the open orders together, and the older
 * desk orders.
 */
public class OrderingTest extends TablesCase {

    /** On a P2000 terminal, whose printer the app set up at start. */
    static void onTerminal() {
        // Paper is cleared first so that leftover output from earlier tests doesn't match; the
        // model is set before initPosPrinter.
        Paper.clear();
        ShadowBuild.setModel("P2000");
        PrinterManager.getInstance().initPosPrinter();
    }

    static OrderDinnerActivity ordering(MainActivity home) throws Exception {
        tap(home, R.id.btn_order_dinner);
        OrderDinnerActivity dinner = follow(OrderDinnerActivity.class);
        // menu() indexes the fragments by tab, so at least one must exist before it runs.
        await(() -> dinner.getSupportFragmentManager().getFragments().size() > 0);
        return dinner;
    }

    /** Shows the dishes of the class at that tab, and returns their grid. */
    static RecyclerView menu(OrderDinnerActivity dinner, int tab) {
        // The tab layout's first child is the strip that holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) dinner.findViewById(R.id.tablayout)).getChildAt(0);
        click(tabs.getChildAt(tab));
        // The fragment at the tab's index is that tab's page.
        Fragment menu = dinner.getSupportFragmentManager().getFragments().get(tab);
        return menu.getView().findViewById(R.id.recyclerView);
    }

    /** Taps a dish, and in its note sheet adds (count - 1), ticks the options and types a note. */
    static void order(OrderDinnerActivity dinner, RecyclerView menu, int dish, int count, String note, int... options) {
        click(row(menu, dish));
        View sheet = dialog(dinner, "DishNoteDialog");
        // The sheet starts at a count of 1, so count 2 means one tap on add.
        for (int i = 1; i < count; i++) {
            sheet.findViewById(R.id.iv_add).performClick();
        }
        // Each option is a child index in the flow layout; option 2 in the first test later shows
        // up as sub_list[2] with seleced set.
        for (int option : options) {
            ((ViewGroup) sheet.findViewById(R.id.flowlayout)).getChildAt(option).performClick();
        }
        ((EditText) sheet.findViewById(R.id.et_dish_note)).setText(note);
        click(sheet.findViewById(R.id.tv_sure));
    }

    static RecyclerView tables(SelectTableNumActivity tables) throws Exception {
        RecyclerView list = tables.findViewById(R.id.recyclerView);
        // The table screen lists four tables.
        await(() -> list.getAdapter().getItemCount() == 4);
        return list;
    }

    static void people(int index) {
        SelectPeopleNumActivity people = follow(SelectPeopleNumActivity.class);
        // Rows are person counts: index 3 gives "人数：4" in the first test.
        click(row((RecyclerView) people.findViewById(R.id.recyclerView), index));
    }

    static Intent nextStarted() {
        // Removes the next started intent from the application's queue, or returns null when
        // nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void ordersTwoDishesForAFreeTable() throws Exception {
        onTerminal();
        OrderDinnerActivity dinner = ordering(home());
        order(dinner, menu(dinner, 0), 0, 1, "少辣", 2);
        order(dinner, menu(dinner, 1), 0, 2, "");
        // One dish from tab 0 plus two of the first dish in tab 1 makes 3.
        assertEquals("3", text(dinner, R.id.tv_dish_all_count));
        assertEquals("￥ 89.00", text(dinner, R.id.tv_dish_all_cost));

        tap(dinner, R.id.tv_hung_order);
        // Row 0 is table A1.
        click(row(tables(follow(SelectTableNumActivity.class)), 0));
        people(3);
        awaitStarted();
        OrderDetailUnPaidActivity order = follow(OrderDetailUnPaidActivity.class);
        await(() -> "A1".equals(text(order, R.id.tv_table_num)));
        assertEquals("89.00", text(order, R.id.tv_price_totle));
        assertEquals("人数：4", text(order, R.id.tv_people_num));
        RecyclerView dishes = order.findViewById(R.id.recyclerView);
        assertEquals("剁椒鱼头", text(row(dishes, 0), R.id.tv_dish_name));
        assertEquals("x2", text(row(dishes, 1), R.id.tv_dish_count));

        // The first cart's first dish carries the note and the ticked option.
        JsonObject fish = carts().get(0).getAsJsonObject().getAsJsonArray("goods_info").get(0).getAsJsonObject();
        assertEquals("少辣", fish.get("remark").getAsString());
        assertTrue(fish.getAsJsonArray("sub_list").get(2).getAsJsonObject().get("seleced").getAsBoolean());
        // Auto-printing on the P2000 put the pre-bill for A1 on paper.
        assertTrue(Paper.text(), Paper.text().contains("预结单(A1)") && Paper.text().contains("剁椒鱼头"));
    }

    @Test
    public void editsTheOpenOrder() throws Exception {
        onTerminal();
        MainActivity home = home();
        placeCart("A2", "2", FISH);
        tap(home, R.id.btn_unpaid_order);
        UnPayOrderActivity unpaid = follow(UnPayOrderActivity.class);
        RecyclerView open = unpaid.findViewById(R.id.recyclerView);
        await(() -> open.getAdapter().getItemCount() == 1);
        click(row(open, 0));
        OrderDetailUnPaidActivity order = follow(OrderDetailUnPaidActivity.class);
        await(() -> "A2".equals(text(order, R.id.tv_table_num)));

        tap(order, R.id.tv_update_people_num);
        SelectPeopleNumActivity people = follow(SelectPeopleNumActivity.class);
        type(people, R.id.et_num, "6");
        tap(people, R.id.tv_sure);
        await(() -> "人数：6".equals(text(order, R.id.tv_people_num)));

        tap(order, R.id.tv_update_table_num);
        SelectTableNumActivity tables = follow(SelectTableNumActivity.class);
        click(row(tables(tables), 2));
        // Row 2 is A3; moving the order needs this confirmation.
        click(dialog(tables, "noticeDialog").findViewById(R.id.tv_sure));
        await(() -> "A3".equals(text(order, R.id.tv_table_num)));
        assertEquals("换桌成功", toast());

        tap(order, R.id.ll_update_cart);
        OrderDinnerActivity dinner = follow(OrderDinnerActivity.class);
        // The edit screen reloads the open order's one dish before anything new is added.
        await(() -> "1".equals(text(dinner, R.id.tv_dish_all_count)));
        order(dinner, menu(dinner, 0), 1, 1, "");
        tap(dinner, R.id.rl_shop_cart);
        ViewGroup sheet = dinner.findViewById(R.id.bottomSheetLayout);
        // The cart sheet is the last child added to the bottom sheet; deleting its row 0 removes
        // the fish and keeps the newly added beef.
        RecyclerView cart = sheet.getChildAt(sheet.getChildCount() - 1).findViewById(R.id.recyclerView);
        click(row(cart, 0).findViewById(R.id.tv_delete));
        tap(dinner, R.id.tv_hung_order);
        RecyclerView dishes = order.findViewById(R.id.recyclerView);
        await(() -> "小炒黄牛肉".equals(text(row(dishes, 0), R.id.tv_dish_name)));
        JsonObject now = carts().get(0).getAsJsonObject();
        assertEquals("A3", now.get("cart_name").getAsString());
        assertEquals(6, now.get("people").getAsInt());
        assertEquals(1, now.getAsJsonArray("goods_info").size());

        Paper.clear();
        tap(order, R.id.ll_print_cart);
        click(dialog(order, "PrintDialog").findViewById(R.id.tv_print_table));
        assertEquals("打印成功", toast());
        assertTrue(Paper.text(), Paper.text().contains("小炒黄牛肉"));

        tap(order, R.id.ll_cancle_cart);
        click(dialog(order, "NoticeDialog").findViewById(R.id.tv_sure));
        await(order::isFinishing);
        assertEquals("取消成功", toast());
        // Cancelling removed the cart from the server.
        assertEquals(0, carts().size());
    }

    @Test
    public void paysOpenOrdersTogetherAndReprintsTheKitchenTicket() throws Exception {
        // an activated terminal (signed in to the switch), as the cloud printer's calls need
        DevicePrefManager.setInitUrl("pos.catering.example");
        DevicePrefManager.setIsActivate(true);
        MainActivity home = home();
        // home() signs the terminal in; the cloud printer calls need the resulting key.
        await(() -> !TextUtils.isEmpty(DevicePrefManager.getMbAuthKey()));
        // The fish is given one selected option, so its cart differs from the plain FISH.
        placeCart("A1", "2", FISH.replace("[]", "[{\"sub_id\":\"S3\",\"sub_name\":\"加面\",\"price\":500,\"seleced\":true}]"));
        placeCart("A2", "3", DRINKS);
        tap(home, R.id.btn_unpaid_order);
        UnPayOrderActivity unpaid = follow(UnPayOrderActivity.class);
        RecyclerView open = unpaid.findViewById(R.id.recyclerView);
        await(() -> open.getAdapter().getItemCount() == 2);
        click(row(open, 0).findViewById(R.id.cb_item_order));
        click(row(open, 1).findViewById(R.id.cb_item_order));
        // The two ticked orders together come to 89.00.
        assertEquals("订单金额￥89.00", text(unpaid, R.id.tv_all_cost));
        tap(unpaid, R.id.tv_sure_pay);
        Intent pay = nextStarted();
        assertEquals(CateringPayActivity.class.getName(), pay.getComponent().getClassName());
        // 89.00 is passed as 8900 cents, the table names are joined with a comma, and the people
        // count is 2 + 3 = 5.
        assertEquals(8900, pay.getIntExtra("order_amt", 0));
        OrderDetailResultBean.ValuesBean both = (OrderDetailResultBean.ValuesBean) pay.getSerializableExtra("goods_info");
        assertEquals("A1,A2", both.getCart_name());
        assertEquals(5, both.getPeople());
        assertEquals(2, both.getGoods_info().size());

        click(row(open, 0).findViewById(R.id.iv_print_kitchen));
        click(dialog(unpaid, "PrintDialog").findViewById(R.id.tv_print_kitchen));
        await(() -> "打印成功".equals(toast()));
        // The kitchen reprint went to the server as a print job carrying the table's name.
        JsonObject job = server.state().getAsJsonArray("print_jobs").get(0).getAsJsonObject();
        assertEquals("kitchen", job.get("type").getAsString());
        assertEquals("A1", job.getAsJsonObject("content").get("desk_name").getAsString());
        // no printer of its own: the table ticket goes to the store's cloud printer
        DevicePrefManager.setNetPrinterSn("918510001");
        click(row(open, 0).findViewById(R.id.iv_print_kitchen));
        click(dialog(unpaid, "PrintDialog").findViewById(R.id.tv_print_table));
        await(() -> server.state().getAsJsonArray("print_jobs").size() == 2);
        assertEquals("打印成功", toast());
        assertEquals("table", server.state().getAsJsonArray("print_jobs").get(1).getAsJsonObject().get("type").getAsString());

        // paid together in cash: both tables' open orders are closed
        CateringPayActivity together = Robolectric.buildActivity(CateringPayActivity.class, pay).setup().get();
        tap(together, R.id.iv_cash_pay);
        click(dialog(together, "NoticeDialog").findViewById(R.id.tv_sure));
        // Paying both together closes both carts.
        await(() -> carts().size() == 0);
    }

    @Test
    public void submitsADeskOrderAndAddsDishesToIt() throws Exception {
        // a terminal that was activated: the home screen signs it in to the payment switch
        DevicePrefManager.setInitUrl("pos.catering.example");
        DevicePrefManager.setIsActivate(true);
        MainActivity home = home();
        await(() -> !TextUtils.isEmpty(DevicePrefManager.getMbAuthKey()));
        DevicePrefManager.setIsAutoPrintTable(true);
        DevicePrefManager.setNetPrinterSn("918510001");
        // nothing in the app opens the submit screen any more: it is started as its old opener did
        ArrayList<DishBean> fish = new Gson().fromJson(FISH, new TypeToken<ArrayList<DishBean>>() {}.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra("dish_bean", fish)
                .putExtra("table_num", "A1").putExtra("table_id", "T1").putExtra("people_num", "2");
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        // The FISH dishes come to 68.00.
        assertEquals("68.00", text(submit, R.id.tv_all_cost));
        tap(submit, R.id.tv_sure_order);
        await(() -> submit.getFragmentManager().findFragmentByTag("NoticeDialog") != null);
        assertEquals("下单成功，是否立即付款", ((TextView) dialog(submit, "NoticeDialog").findViewById(R.id.tv_title)).getText().toString());
        click(dialog(submit, "NoticeDialog").findViewById(R.id.tv_sure));
        // Confirming opens payment for desk A1.
        assertEquals("A1", nextStarted().getStringExtra("desk_name"));
        JsonArray desk = server.state().getAsJsonArray("desk_orders");
        assertEquals("A1", desk.get(0).getAsJsonObject().get("desk_name").getAsString());
        // Auto table printing with a net printer SN sends one cloud print job.
        await(() -> server.state().getAsJsonArray("print_jobs").size() == 1);

        tap(home, R.id.btn_add_dish);
        TableNumActivity placed = follow(TableNumActivity.class);
        RecyclerView list = placed.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null);
        // Row 0 is the A1 desk order just submitted.
        click(row(list, 0));
        OrderDinnerActivity dinner = follow(OrderDinnerActivity.class);
        await(() -> "1".equals(text(dinner, R.id.tv_dish_all_count)));
        order(dinner, menu(dinner, 1), 0, 1, "");
        tap(dinner, R.id.tv_hung_order);
        await(() -> "修改订单成功".equals(toast()));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(2, desk.get(0).getAsJsonObject().getAsJsonArray("item_json").size());
        // Adding dishes sent a second print job.
        assertEquals(2, server.state().getAsJsonArray("print_jobs").size());
    }

    @Test
    public void anEmptyCartABusyTableAndALostSession() throws Exception {
        MainActivity home = home();
        // A1 is busy from the start, which the table step below depends on.
        placeCart("A1", "2", FISH);
        OrderDinnerActivity dinner = ordering(home);
        tap(dinner, R.id.tv_sure_order);
        assertEquals("请添加商品", toast());
        tap(dinner, R.id.rl_shop_cart);
        // The bottom sheet holds only its content child, so the empty cart opened no sheet.
        assertEquals(1, ((ViewGroup) dinner.findViewById(R.id.bottomSheetLayout)).getChildCount());
        assertNull(nextStarted());

        // a cleared count keeps the note sheet open
        click(row(menu(dinner, 1), 0));
        View sheet = dialog(dinner, "DishNoteDialog");
        ((EditText) sheet.findViewById(R.id.tv_dish_count)).setText("");
        click(sheet.findViewById(R.id.tv_sure));
        assertEquals("请输入菜品数量", toast());
        // The sheet stayed open after the rejected count, so the same tag still finds it for
        // cancelling.
        click(dialog(dinner, "DishNoteDialog").findViewById(R.id.tv_cancel));

        order(dinner, menu(dinner, 1), 0, 1, "");
        tap(dinner, R.id.tv_hung_order);
        SelectTableNumActivity tables = follow(SelectTableNumActivity.class);
        // Picking busy A1 offers a temporary table instead of going to the people count.
        click(row(tables(tables), 0));
        View temporary = dialog(tables, "addTableDialog");
        assertEquals("桌台正在使用，是否增开临时台？", ((TextView) temporary.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) temporary.findViewById(R.id.et_cart_name)).setText("A1加");
        click(temporary.findViewById(R.id.tv_sure));
        people(1);
        awaitStarted();
        assertEquals("A1加", nextStarted().getStringExtra("desk_name"));
        // The temporary table became a second cart, placed after A1's.
        assertEquals("A1加", carts().get(1).getAsJsonObject().get("cart_name").getAsString());

        // Unlike the member screens, the table screen with an expired key only shows a toast: it
        // stays open and no login screen starts.
        DevicePrefManager.setAuthKey("expired");
        tap(home, R.id.btn_setting);
        tap(follow(SettingActivity.class), R.id.ll_zhuotaiguanli);
        SelectTableNumActivity again = follow(SelectTableNumActivity.class);
        await(() -> "登录已失效，请重新登录".equals(toast()));
        assertFalse(again.isFinishing());
        assertNull(nextStarted());
    }
}
