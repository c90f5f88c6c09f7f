package cn.dordara.catering;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.dordara.catering.bean.GoodsListResultBean;
import cn.dordara.catering.presenter.model.GoodsListModel;
import cn.dordara.catering.ui.activity.order.AddGoodsActivity;
import cn.dordara.catering.ui.activity.setting.CloudAlbumActivity;
import cn.dordara.catering.ui.activity.setting.GoodsManagerActivity;
import cn.dordara.catering.ui.activity.setting.ReconClearActivity;
import cn.dordara.catering.ui.fragment.MenuFragment;
import cn.dordara.catering.utils.DevicePrefManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dishes, classes, pictures, stock and sold-out marks, against the stand-in server and
 * its OSS object store.
 */
public class GoodsTest extends AppCase {

    /**
     * Store number used in the expected object-store keys and picture URLs, as STORE + "/" + dish
     * name.
     */
    private static final String STORE = "100000000000001";

    /** Logs in as the store's operator and opens a screen from the home screen. */
    /** Logs in and opens dish management from the settings screen. */
    private static GoodsManagerActivity manager() throws Exception {
        // Each call logs in again through the login screen, against the server that AppCase resets
        // before each test.
        return managerScreen().get();
    }

    /** The same, with its controller (to take the screen through its lifecycle). */
    private static ActivityController<GoodsManagerActivity> managerScreen() throws Exception {
        // Opens settings from the home screen, taps the dish-management row and builds the screen
        // that this tap started.
        settings(R.id.ll_caipinguanli);
        return followScreen(GoodsManagerActivity.class);
    }

    /**
     * The window's decor view, so a search from it covers the whole screen, including inline forms
     * and tabs.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The dialog on top. */
    private static View dialog() {
        // The most recently shown dialog, whichever screen showed it; this only makes sense right
        // after a tap that opens one.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The first shown view with the text that a tap reaches (it or a clickable parent). */
    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, because the search below never
        // enters it.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly. The walk then climbs from the text view through its View
        // parents and returns the first clickable one, the view a real tap would trigger.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // The climb stops once a parent is not a View, i.e. at the window root; if nothing on
            // the way is clickable, the search goes on with the rest of the tree.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) {
                    return v;
                }
            }
        }
        // Depth first in child order, so the first match in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing to tap shows " + text, view);
        // The main looper is idled after the click so that work the click posted has run before
        // the test checks anything.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void typeIn(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Hands the result that a screen finished with back to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        // Delivers the finished screen's result code and result intent to the starting screen, as
        // if it had returned, then runs what that delivery posted.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Linear scan of one array in the server state that compares the field's string form; it
     * returns the first match, or null if there is none.
     */
    private static JsonObject stored(String array, String field, String value) {
        for (JsonElement e : server.state().getAsJsonArray(array)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Puts the photo in the local album as its one picture and picks it for the dish. */
    private static File pickLocalPhoto(AddGoodsActivity add, byte[] photo) throws Exception {
        // The photo is written as the one file in the public Pictures folder, so it is the only
        // entry the image selector lists.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File file = new File(pictures, "dish.png");
        Files.write(file.toPath(), photo);
        tap(add, R.id.iv_photo1);
        tapText(dialog(), "本地相册");
        ImageSelectorActivity selector = follow(ImageSelectorActivity.class);
        // The picture list is found by position, as the second child of the first child of the
        // content view.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) root(selector).findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        shadowOf(list).performItemClick(0);
        // "完成(1/1)" is the selector's done button once one picture out of a limit of one is
        // picked.
        tapText(root(selector), "完成(1/1)");
        returnResult(selector, add);
        return file;
    }

    private static JsonObject ossObject(String key) {
        JsonObject objects = server.state().getAsJsonObject("oss_objects");
        // Object keys carry the "catering-pics/" prefix; the result is null when no object has
        // been stored yet.
        return objects == null ? null : objects.getAsJsonObject("catering-pics/" + key);
    }

    @Test
    public void classesAndDishesAreManagedWithPictures() throws Exception {
        GoodsManagerActivity manager = manager();
        View screen = root(manager);
        // Waits for a seeded dish, so the class and dish lists have loaded before the first tap.
        await(() -> find(screen, "剁椒鱼头") != null);

        tap(manager, R.id.iv_add_goods_class);
        typeIn(dialog(), R.id.et_input_class_name, "凉菜");
        typeIn(dialog(), R.id.et_input_num, "3");
        tapText(dialog(), "确定");
        await(() -> find(screen, "凉菜") != null);
        tapText(screen, "凉菜");
        tapText(screen, "修改类别");
        typeIn(dialog(), R.id.et_input_modify_class_name, "冷菜");
        tapText(dialog(), "确定");
        await(() -> find(screen, "冷菜") != null);
        // The toast is checked only after the list shows the new name, i.e. after the rename has
        // come back.
        assertEquals("类别修改成功", toast());
        tapText(screen, "冷菜");
        tapText(screen, "删除类别");
        tapText(dialog(), "确定");
        await(() -> find(screen, "冷菜") == null);
        // Checked in the server state as well, not only gone from the screen.
        assertNull(stored("goods_classes", "class_name", "冷菜"));

        // a dish with a photo from the local album, uploaded to the object store
        byte[] photo = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        tapText(screen, "+ 添加菜品");
        AddGoodsActivity add = follow(AddGoodsActivity.class);
        type(add, R.id.et_goods_name, "辣椒炒肉");
        type(add, R.id.et_input_price, "38.5");
        pickLocalPhoto(add, photo);
        tap(add, R.id.btn_sure);
        await(add::isFinishing);
        JsonObject dish = stored("goods", "goods_name", "辣椒炒肉");
        // The price is typed in yuan and stored in fen: 38.5 × 100 = 3850.
        assertEquals(3850, dish.get("price").getAsInt());
        assertEquals("C1", dish.get("class_id").getAsString());
        // The picture URL ends in the same STORE + "/" + dish name key under which the upload was
        // stored.
        assertEquals("http://pics.shop.example/" + STORE + "/辣椒炒肉", dish.get("img_path").getAsString());
        // The stored object's data field holds the uploaded bytes in Base64, and they must equal
        // the picked photo byte for byte.
        assertArrayEquals(photo, Base64.getDecoder().decode(ossObject(STORE + "/辣椒炒肉").get("data").getAsString()));

        // a dish with a picture from the cloud album
        await(() -> find(screen, "辣椒炒肉") != null);
        tapText(screen, "+ 添加菜品");
        add = follow(AddGoodsActivity.class);
        type(add, R.id.et_goods_name, "红烧肉");
        type(add, R.id.et_input_price, "48");
        tap(add, R.id.iv_photo1);
        tapText(dialog(), "云相册");
        CloudAlbumActivity album = follow(CloudAlbumActivity.class);
        // The cloud album fills asynchronously; tapping a picture by its name picks it and ends
        // the album screen with a result.
        await(() -> find(root(album), "红烧肉") != null);
        tapText(root(album), "红烧肉");
        returnResult(album, add);
        tap(add, R.id.btn_sure);
        await(add::isFinishing);
        // A cloud-album picture keeps its library URL rather than a URL under the store's key.
        assertEquals("http://pics.shop.example/library/hongshaorou.jpg", stored("goods", "goods_name", "红烧肉").get("img_path").getAsString());

        // price and sold-out setting of a dish
        tapText(screen, "小炒黄牛肉");
        AddGoodsActivity edit = follow(AddGoodsActivity.class);
        // The edit form is filled from the server asynchronously; typing before it is filled could
        // be overwritten by the loaded values.
        await(() -> "小炒黄牛肉".equals(text(edit, R.id.et_goods_name)));
        type(edit, R.id.et_input_price, "50");
        // Flips the sold-out switch; as asserted below, the server then stores goods_status 0
        // (sold out) along with the new price 50, i.e. 5000 fen.
        tap(edit, R.id.sc_goods_clear);
        tap(edit, R.id.btn_sure);
        await(edit::isFinishing);
        JsonObject beef = stored("goods", "id", "G2");
        assertEquals(5000, beef.get("price").getAsInt());
        assertEquals(0, beef.get("goods_status").getAsInt());

        // deleting a dish also deletes its picture
        await(() -> find(screen, "辣椒炒肉") != null);
        tapText(screen, "辣椒炒肉");
        AddGoodsActivity delete = follow(AddGoodsActivity.class);
        await(() -> "辣椒炒肉".equals(text(delete, R.id.et_goods_name)));
        tap(delete, R.id.tv_delete);
        tapText(dialog(), "确定");
        // The picture's removal from the object store is what this step waits for; the dish record
        // is then checked to be gone as well.
        await(() -> ossObject(STORE + "/辣椒炒肉") == null);
        assertNull(stored("goods", "goods_name", "辣椒炒肉"));
    }

    @Test
    public void aRowReusedFromASoldOutDishForADishOnSaleShowsItOnSale() throws Exception {
        // G2 is marked sold out in the server state before the screen loads the list.
        stored("goods", "id", "G2").addProperty("goods_status", 0);
        View screen = root(manager());
        await(() -> find(screen, "小炒黄牛肉") != null);
        View soldOut = find(screen, "小炒黄牛肉");
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.iv_dish_status).getVisibility());
        // The sold-out tile's holder is bound again at the position of the on-sale dish, which is
        // what the list does when it reuses a row on scrolling.
        RecyclerView dishes = (RecyclerView) soldOut.getParent();
        RecyclerView.ViewHolder reused = dishes.getChildViewHolder(soldOut);
        ((RecyclerView.Adapter) dishes.getAdapter()).onBindViewHolder(reused, dishes.getChildAdapterPosition(find(screen, "剁椒鱼头")));
        // The mark must be hidden again, so each bind has to set the mark's visibility for both
        // states, not only show it.
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.iv_dish_status).getVisibility());
    }

    @Test
    public void aClassIsRenamedInItsDialogRestoredWithTheRecreatedScreen() throws Exception {
        ActivityController<GoodsManagerActivity> manager = managerScreen();
        View screen = root(manager.get());
        await(() -> find(screen, "剁椒鱼头") != null);
        tapText(screen, "修改类别");
        // the system recreates the screen (a turn of the terminal, say) and the dialog on it
        manager.recreate();
        typeIn(dialog(), R.id.et_input_modify_class_name, "湘味菜");
        tapText(dialog(), "确定");
        await(() -> "类别修改成功".equals(toast()));
        // The class being edited is C1, and its new name reaches the server.
        assertEquals("湘味菜", stored("goods_classes", "id", "C1").get("class_name").getAsString());
    }

    @Test
    public void stockPurchaseAndAdjustmentReachOrdering() throws Exception {
        GoodsManagerActivity manager = manager();
        View screen = root(manager);
        await(() -> find(screen, "饮品") != null);
        tapText(screen, "饮品");
        tapText(screen, "酸梅汤");
        tapText(dialog(), "进货");
        // Purchase of 10 at a cost of 2.5; the stock check below expects 30 after it.
        typeIn(dialog(), R.id.et_input_num, "10");
        typeIn(dialog(), R.id.et_input_cost_price, "2.5");
        tapText(dialog(), "确定");
        // the list is loaded again and shows its first class
        await(() -> {
            tapText(screen, "饮品");
            return find(screen, "库存：30") != null;
        });
        tapText(screen, "酸梅汤");
        tapText(dialog(), "损益");
        // A loss of 4, so the stock shown must fall from 30 to 26.
        typeIn(dialog(), R.id.et_input_num, "4");
        typeIn(dialog(), R.id.et_input_remark, "打翻");
        tapText(dialog(), "确定");
        await(() -> {
            tapText(screen, "饮品");
            return find(screen, "库存：26") != null;
        });
        assertEquals(26, stored("goods", "id", "G3").get("available_number").getAsInt());

        // ordering: the dishes of a class as the ordering screen loads and shows them
        GoodsListResultBean[] menu = new GoodsListResultBean[1];
        GoodsListModel.getInstance().getGoodsList(new GoodsListModel.OnOrderDinnerListener() {
            @Override
            public void onGetGoodsListSuccess(GoodsListResultBean bean) {
                menu[0] = bean;
            }

            @Override
            public void onGetGoodsListError(GoodsListResultBean bean) {
            }

            @Override
            public void onNetError(String errorMsg) {
            }
        });
        await(() -> menu[0] != null);
        Bundle args = new Bundle();
        // The second class of the answer; the check at the end expects it to show the drink whose
        // stock was adjusted above.
        args.putSerializable("goods_bean", menu[0].getValues().getList().get(1));
        MenuFragment drinks = new MenuFragment();
        drinks.setArguments(args);
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it at once so that it
        // starts loading.
        FragmentActivity ordering = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ordering.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drinks).commitNow();
        await(() -> find(root(ordering), "库存：26") != null);
    }

    /** Whether the dish's tile shows the sold-out mark. */
    private static boolean soldOut(View screen, String dish) {
        // isShown also needs every ancestor to be visible, not just the mark itself.
        return find(screen, dish).findViewById(R.id.iv_dish_status).isShown();
    }

    @Test
    public void dishesAreMarkedSoldOutAndBack() throws Exception {
        tap(home(), R.id.btn_recon_clear);
        ReconClearActivity recon = follow(ReconClearActivity.class);
        // Signs in to the payment switch after the screen has opened; the dish list is only
        // awaited after the sign-in has been stored.
        signIn();
        View screen = root(recon);
        await(() -> find(screen, "小炒黄牛肉") != null);
        assertFalse(soldOut(screen, "小炒黄牛肉"));
        tapText(screen, "小炒黄牛肉");
        // Each tap toggles G2: first to status 0 with the mark shown, then back to 1 with the mark
        // hidden.
        await(() -> "修改成功".equals(toast()));
        assertEquals(0, stored("goods", "id", "G2").get("goods_status").getAsInt());
        assertTrue(soldOut(screen, "小炒黄牛肉"));

        // Clears the first toast, so the second wait cannot pass on the same "修改成功".
        ShadowToast.reset();
        tapText(screen, "小炒黄牛肉");
        await(() -> "修改成功".equals(toast()));
        assertEquals(1, stored("goods", "id", "G2").get("goods_status").getAsInt());
        assertFalse(soldOut(screen, "小炒黄牛肉"));
    }

    @Test
    public void dishFormRefusesMissingNameAndLetters() throws Exception {
        GoodsManagerActivity manager = manager();
        await(() -> find(root(manager), "+ 添加菜品") != null);
        tapText(root(manager), "+ 添加菜品");
        AddGoodsActivity add = follow(AddGoodsActivity.class);
        // An empty name is refused on the spot with a toast, and no dish is sent.
        tap(add, R.id.btn_sure);
        assertEquals("请输入菜品名称", toast());
        assertFalse("the save progress stays", ShadowDialog.getLatestDialog().isShowing());
        tap(add, R.id.iv_photo1);
        tapText(dialog(), "云相册");
        assertEquals("请输入菜品名称才可使用", toast());
        // Without a name the cloud album is not opened at all.
        assertNull(shadowOf(add).getNextStartedActivity());

        // the price takes digits and one point from the keys, no letters
        type(add, R.id.et_goods_name, "凉拌黄瓜");
        EditText price = add.findViewById(R.id.et_input_price);
        // Key events go to the focused field, as from a hardware keyboard, so the field's input
        // rules apply to them.
        price.requestFocus();
        for (int key : new int[]{KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B}) {
            price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("", price.getText().toString());
        tap(add, R.id.btn_sure);
        assertEquals("请输入菜品游客价", toast());
        assertFalse("the save progress stays", ShadowDialog.getLatestDialog().isShowing());
        // The X key is dropped and the rest are kept: 1, ".", 5 gives "1.5".
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
            price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("1.5", price.getText().toString());
        assertNull(stored("goods", "goods_name", "凉拌黄瓜"));

        // a picture that can't be uploaded (gone from the album by then) stops the save, and says so
        File photo = pickLocalPhoto(add, new byte[]{1});
        // The file is deleted after it has been picked, so the upload at save time has nothing to
        // read.
        assertTrue(photo.delete());
        tap(add, R.id.btn_sure);
        await(() -> "图片上传失败".equals(toast()));
        assertFalse("the save progress stays", ShadowDialog.getLatestDialog().isShowing());
        assertNull(stored("goods", "goods_name", "凉拌黄瓜"));
    }

    @Test
    public void classErrorsAndStaleSessionShowWhatTheyAre() throws Exception {
        GoodsManagerActivity manager = manager();
        View screen = root(manager);
        await(() -> find(screen, "剁椒鱼头") != null);
        tap(manager, R.id.iv_add_goods_class);
        // Confirming with an empty class name is refused, and the dialog stays open.
        tapText(dialog(), "确定");
        assertEquals("请输入菜品类别名", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tapText(dialog(), "取消");

        // the last tab's form adds a class too
        View tabs = manager.findViewById(R.id.tablayout);
        // The last tab holds an inline form with the same field id as the add dialog, so the
        // search from the screen root reaches that form.
        tapText(tabs, "添加类别");
        typeIn(screen, R.id.et_input_class_name, "主食");
        tapText(screen, "确定");
        await(() -> "类别添加成功".equals(toast()));
        assertNotNull(stored("goods_classes", "class_name", "主食"));

        // a class that still has dishes stays, with the server's word
        await(() -> find(tabs, "主食") != null);
        tapText(tabs, "湘菜");
        tapText(screen, "删除类别");
        tapText(dialog(), "确定");
        // The server refuses to delete C1 because it still holds dishes, and its message is what
        // the toast shows.
        await(() -> "该分类下还有菜品，请先删除菜品".equals(toast()));
        assertNotNull(stored("goods_classes", "id", "C1"));

        // a session the server no longer knows: the answer's message, and the screen stays
        DevicePrefManager.setAuthKey("stale");
        GoodsManagerActivity stale = start(GoodsManagerActivity.class);
        await(() -> "登录已失效，请重新登录".equals(toast()));
        // The screen shows the message but stays open instead of finishing.
        assertFalse(stale.isFinishing());
    }
}
