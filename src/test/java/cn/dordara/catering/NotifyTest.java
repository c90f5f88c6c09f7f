/*
 * Checks that the notification list loads from the fake server one page at a time and that tapping
 * a row opens the member or order it refers to. The test first appends 24 order notifications to
 * the server state. It then logs in and opens the list. The first load shows 20 rows and a
 * load-more shows the rest. Tapping two rows is checked against the intents Robolectric recorded.
 */
package cn.dordara.catering;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.dordara.catering.ui.activity.notify.NotifyActivity;
import cn.dordara.catering.ui.activity.order.RetailOrderDetailActivity;
import cn.dordara.catering.ui.activity.vip.VipInfoActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification centre: the server's notifications page by page, each opening its order or
 * member.
 */
public class NotifyTest extends AppCase {

    @Test
    public void notificationsPageByPageOpenTheirOrderOrMember() throws Exception {
        // The server's array is changed in place, so rows added here are what the notification
        // screen later fetches.
        JsonArray all = server.state().getAsJsonArray("notifications");
        for (int i = 0; i < 24; i++) {
            // Each row is a deep copy of the first seeded entry, so overriding its fields leaves
            // entry 0 intact and the copy keeps every other field of it.
            JsonObject n = all.get(0).getAsJsonObject().deepCopy();
            n.addProperty("id", "NX" + i);
            n.addProperty("title", "新订单");
            n.addProperty("push_type", "cateringOrder");
            n.addProperty("order_id", "CO900");
            // Minutes run from 00 to 23, giving each copy a distinct time, e.g. i = 5 gives
            // "2024-06-14 10:05:00".
            n.addProperty("create_time", String.format("2024-06-14 10:%02d:00", i));
            all.add(n);
        }
        tap(SettingsTest.login("13800000001", "123456"), R.id.btn_notify);
        NotifyActivity screen = follow(NotifyActivity.class);
        RecyclerView list = screen.findViewById(R.id.notify_recyclerView);
        // The first page holds 20 of the rows.
        await(() -> list.getAdapter().getItemCount() == 20);
        ((PullToRefreshLayout) screen.findViewById(R.id.notify_refresh_layout)).autoLoadMore();
        // The count of 25 matches the 24 copies plus the one seeded entry.
        await(() -> list.getAdapter().getItemCount() == 25);
        assertEquals("加载成功", toast());

        // the newest is the new member, the others are orders
        list.measure(0, 0);
        // Measuring and laying out give the RecyclerView a size, so it creates child views that
        // getChildAt can return; 4000 pixels is tall enough for both rows clicked below.
        list.layout(0, 0, 480, 4000);
        list.getChildAt(0).performClick();
        // getNextStartedActivity takes the intent most recently recorded, so each click is checked
        // against the intent it started.
        Intent member = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipInfoActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("M2", member.getStringExtra("mbId"));
        list.getChildAt(1).performClick();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RetailOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order id travels as a Serializable extra, which is why it is read with
        // getSerializableExtra and compared with a String.
        assertEquals("CO900", order.getSerializableExtra("retail_order_id"));
    }
}
