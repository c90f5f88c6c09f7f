/*
 * Drives the store's table screen and its QR screen through Robolectric against a fake server,
 * reading the server's stored state to check each change. The first test adds table B1 through the
 * add dialog, filters the list by name, mails B1's QR code and then deletes it. The second shows
 * that a table with an open order is refused deletion, and the third that UpdateTableDialog hands
 * the tapped table back through its listener. Every test starts from four tables, with A1 (id T1)
 * in the first row.
 */
package cn.dordara.catering.tables;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.ui.activity.order.SelectTableNumActivity;
import cn.dordara.catering.ui.activity.setting.QrActivity;
import cn.dordara.catering.ui.dialog.UpdateTableDialog;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tables of the store, managed from the table screen and the QR screen of each table.
 */
public class TablesTest extends TablesCase {

    /**
     * Counts the adapter's items, so it reflects what the list shows after filtering rather than
     * the server's tables; it throws while the adapter is still null.
     */
    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /**
     * Scans the server's stored tables by cart_name, so it checks what was saved rather than what
     * the screen shows; an empty array gives false.
     */
    static boolean hasTable(String name) {
        for (JsonElement t : server.state().getAsJsonArray("tables")) {
            if (t.getAsJsonObject().get("cart_name").getAsString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Presses the positive button of the most recently shown alert, so it must follow straight
     * after the tap that opened that alert.
     */
    static void confirm() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void addSearchShowMailAndDeleteATable() throws Exception {
        settings(R.id.ll_zhuotaiguanli);
        SelectTableNumActivity tables = follow(SelectTableNumActivity.class);
        RecyclerView list = tables.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so the test waits for the four starting tables before
        // tapping anything.
        await(() -> count(list) == 4);

        tap(tables, R.id.tv_add_table);
        // The add dialog is looked up by the tag it is shown under, "MemberLevelDialog".
        DialogFragment add = (DialogFragment) tables.getFragmentManager().findFragmentByTag("MemberLevelDialog");
        ((EditText) add.getView().findViewById(R.id.et_cart_name)).setText("B1");
        ((EditText) add.getView().findViewById(R.id.et_sort)).setText("5");
        add.getView().findViewById(R.id.tv_sure).performClick();
        // Four starting tables plus B1 give five once the list reloads.
        await(() -> count(list) == 5);
        assertTrue(hasTable("B1"));

        // Filtering by "A" leaves 3 of the 5 rows at once, with no wait, while clearing the filter
        // reloads and must be waited for.
        type(tables, R.id.et_table_num, "A");
        assertEquals(3, count(list));
        type(tables, R.id.et_table_num, "");
        await(() -> count(list) == 5);
        type(tables, R.id.et_table_num, "B");
        // Only B1 matches "B", so B1 is row 0 for the taps that follow.
        assertEquals(1, count(list));

        click(row(list, 0));
        QrActivity qr = follow(QrActivity.class);
        await(() -> ((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable() != null);
        assertEquals("B1", text(qr, R.id.tv_card_name));
        assertEquals("湘味小馆", text(qr, R.id.tv_store_name));
        // The download asks for confirmation; once it is confirmed the QR screen closes and the
        // server's first mail names the table in its subject.
        tap(qr, R.id.btn_download_qr);
        confirm();
        await(qr::isFinishing);
        JsonElement mail = server.state().getAsJsonArray("mails").get(0);
        assertTrue(mail.getAsJsonObject().get("subject").getAsString().contains("B1"));

        // The list is still filtered on "B", so row 0 is still B1.
        click(row(list, 0));
        QrActivity again = follow(QrActivity.class);
        await(() -> ((ImageView) again.findViewById(R.id.iv_qr)).getDrawable() != null);
        tap(again, R.id.btn_delete_card);
        confirm();
        await(again::isFinishing);
        assertEquals("删除成功", toast());
        assertTrue(!hasTable("B1"));
    }

    @Test
    public void aTableInUseIsNotDeleted() throws Exception {
        settings(R.id.ll_zhuotaiguanli);
        // The open order on A1 is placed before the screen opens, so A1 is already in use when its
        // row is tapped.
        placeCart("A1", "2", FISH);
        SelectTableNumActivity tables = follow(SelectTableNumActivity.class);
        RecyclerView list = tables.findViewById(R.id.recyclerView);
        await(() -> count(list) == 4);
        click(row(list, 0));
        QrActivity qr = follow(QrActivity.class);
        await(() -> ((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable() != null);
        tap(qr, R.id.btn_delete_card);
        // The refusal comes as a toast straight away, with no confirmation asked, and the table
        // stays stored.
        assertEquals("正在使用中", toast());
        assertTrue(hasTable("A1"));
    }

    @Test
    public void theTableDialogHandsBackTheTappedTablesNameAndId() throws Exception {
        settings(R.id.ll_zhuotaiguanli);
        SelectTableNumActivity tables = follow(SelectTableNumActivity.class);
        // The dialog is built and shown directly so that a listener can catch the bundle it hands
        // back.
        UpdateTableDialog dialog = new UpdateTableDialog();
        AtomicReference<Bundle> back = new AtomicReference<>();
        dialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
            }

            @Override
            public void onBackBundle(Bundle bundle) {
                back.set(bundle);
            }
        });
        dialog.show(tables.getFragmentManager(), "UpdateTableDialog");
        RecyclerView list = dialog(tables, "UpdateTableDialog").findViewById(R.id.recyclerView);
        // Checking the adapter for null first keeps count from throwing before the dialog's list
        // has loaded.
        await(() -> list.getAdapter() != null && count(list) == 4);
        click(row(list, 0));
        // Row 0 is table A1, whose id is T1.
        assertEquals("A1", back.get().getString("cart_name"));
        assertEquals("T1", back.get().getString("id"));
    }
}
