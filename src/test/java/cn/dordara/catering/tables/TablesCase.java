package cn.dordara.catering.tables;

import android.os.Looper;
import android.view.View;

import cn.dordara.catering.AppCase;
import cn.dordara.catering.net.repository.GoodsRepository;

import com.google.gson.JsonArray;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the table and ordering tests share: a tap on any view and open orders placed before a test.
 */
public abstract class TablesCase extends AppCase {

    static final String FISH = "[{\"id\":\"G1\",\"class_id\":\"C1\",\"goods_name\":\"剁椒鱼头\",\"price\":6800,\"count\":1,\"sub_list\":[]}]";
    static final String DRINKS = "[{\"id\":\"G3\",\"class_id\":\"C2\",\"goods_name\":\"酸梅汤\",\"price\":800,\"count\":2,\"sub_list\":[]}]";

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An open order placed before, as the table screen places it. */
    static void placeCart(String table, String people, String goods) throws Exception {
        assertEquals(200, GoodsRepository.getInstance().putCateringCart(table, people, goods, "", "", "").execute().body().getCode());
    }

    static JsonArray carts() {
        return server.state().getAsJsonArray("carts");
    }
}
