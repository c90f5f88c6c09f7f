package cn.dordara.catering.members;

import android.app.Activity;
import android.content.Intent;

import cn.dordara.catering.AppCase;
import cn.dordara.catering.R;
import cn.dordara.catering.ui.activity.vip.VipInfoActivity;
import cn.dordara.catering.utils.CommonUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.Card;

import static org.robolectric.Shadows.shadowOf;

/** What the member tests share: a member card for the terminal's reader, and the server's members. */
abstract class MemberCase extends AppCase {

    /** The member number that the card keeps in block 36 (the readers give its 19 digits). */
    static final String NUMBER = "6212345678901234567";
    static final Card CARD = Card.contactless(new byte[]{0x12, 0x34, 0x56, 0x78})
            .block(36, new byte[]{0x06, 0x21, 0x23, 0x45, 0x67, (byte) 0x89, 0x01, 0x23, 0x45, 0x67});

    /** A moment later: the screens drop a tap that comes within a second of the last (CommonUtil.isFastClick). */
    @Before
    public void later() throws ReflectiveOperationException {
        Field last = CommonUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    /** The member as the server holds it once its call in progress is done (it answers under its lock). */
    static JsonObject member(String mbId) {
        synchronized (server) {
            for (JsonElement m : server.state().getAsJsonArray("members")) {
                if (m.getAsJsonObject().get("mb_id").getAsString().equals(mbId)) {
                    return m.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no member " + mbId);
    }

    /** The member's profile, opened as the member list opens it, once it shows the member. */
    static VipInfoActivity profile(String mbId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipInfoActivity.class).putExtra("mbId", mbId);
        VipInfoActivity info = Robolectric.buildActivity(VipInfoActivity.class, intent).setup().get();
        await(() -> text(info, R.id.tv_vip_name).length() > 0);
        return info;
    }

    /**
     * Builds the screen that the opener started for a result, lets it run until it finishes and
     * hands its result back to the opener.
     */
    static <T extends Activity> T answer(Activity opener, Class<T> clazz) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(opener).getNextStartedActivityForResult();
        T screen = Robolectric.buildActivity(clazz, asked.intent).setup().get();
        await(screen::isFinishing);
        Intent data = shadowOf(screen).getResultIntent();
        shadowOf(opener).receiveResult(asked.intent, shadowOf(screen).getResultCode(), data);
        return screen;
    }
}
