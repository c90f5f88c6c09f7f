/*
 * Checks editing member M2 in EditVipInfoActivity, opened from the profile through the MemberCase
 * helpers, against the server state. One test changes name, gender and birthday and checks the
 * saved fields. The other checks two things: a mobile already held by another member is refused
 * and the screen stays open, and an empty name is refused while the stored mobile stays unchanged.
 */
package cn.dordara.catering.members;

import android.view.View;
import android.widget.DatePicker;

import cn.dordara.catering.R;
import cn.dordara.catering.ui.activity.vip.EditVipInfoActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The member's data, handed from the profile to the edit screen, changed and saved. */
public class EditVipTest extends MemberCase {

    /** The edit screen of 赵强, opened from his profile. */
    private static EditVipInfoActivity edit() throws Exception {
        tap(profile("M2"), R.id.iv_edit_info);
        return follow(EditVipInfoActivity.class);
    }

    @Test
    public void aMemberIsEdited() throws Exception {
        home();
        EditVipInfoActivity edit = edit();
        assertEquals("13900000002", text(edit, R.id.et_vip_phone_num));
        type(edit, R.id.et_vip_name, "赵强强");
        tap(edit, R.id.tv_vip_sex);
        dialog(edit, "GenderDialog").findViewById(R.id.tv_women).performClick();
        tap(edit, R.id.tv_vip_birthday);
        View date = dialog(edit, "DateDialog");
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(1986, 0, 9);
        date.findViewById(R.id.tv_sure).performClick();
        assertEquals("女", text(edit, R.id.tv_vip_sex));
        tap(edit, R.id.btn_completed);
        await(edit::isFinishing);
        assertEquals("修改成功", toast());
        JsonObject m = member("M2");
        assertEquals("赵强强", m.get("mb_name").getAsString());
        // Picking 女 is expected to save gender as 2.
        assertEquals(2, m.get("gender").getAsInt());
        assertEquals("1986-01-09", m.get("birthday").getAsString());
    }

    @Test
    public void anotherMembersMobileIsRefusedAndTheFormStays() throws Exception {
        home();
        EditVipInfoActivity edit = edit();
        type(edit, R.id.et_vip_phone_num, "13900000001");
        tap(edit, R.id.btn_completed);
        await(() -> "该手机号已是会员".equals(toast()));
        assertFalse(edit.isFinishing());
        // A cleared name makes the form incomplete, and the toast is read right after the tap with
        // no await.
        type(edit, R.id.et_vip_name, "");
        tap(edit, R.id.btn_completed);
        assertEquals("请填写完整信息", toast());
        assertEquals("13900000002", member("M2").get("mobile").getAsString());
    }
}
