/*
 * Lets a user edit an existing member. initData fills the form from the launching bundle, and the
 * gender and birthday views open dialogs whose returned text updates the form. The completed
 * button sends the values through EditVipInfoPresenter. The presenter reports back through
 * updateVipSuccess, which closes the screen, or updateVipError, which shows the returned message.
 * Gender is kept twice, as display text in mTvGender and as a code in mGenderNum, and both must be
 * updated together.
 */
package cn.dordara.catering.ui.activity.vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.presenter.EditVipInfoPresenter;
import cn.dordara.catering.presenter.view.EditVipInfoView;
import cn.dordara.catering.ui.dialog.DateDialog;
import cn.dordara.catering.ui.dialog.GenderDialog;

public class EditVipInfoActivity extends MvpActivity<EditVipInfoPresenter> implements EditVipInfoView{
    EditText mEtName;
    TextView mTvGender;
    TextView mTvBirthday;
    EditText mEtPhoneNum;
    EditText mEtIdCard;
    EditText mEtEmail;
    EditText mEtAddr;

    private String mbId;
    /**
     * Gender code sent on save. It is set first from the bundle label through changeGenderNum and
     * later from the gender dialog through changeGender.
     */
    private String mGenderNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_edit_vip_info);
    }

    @Override
    protected EditVipInfoPresenter createPresenter() {
        return new EditVipInfoPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getPrevIntentBundle();
        mEtName.setText(bundle.getString("vip_name"));
        mTvGender.setText(bundle.getString("vip_gender"));
        // Converts the incoming gender label to its code, so a save that never opens the dialog
        // still sends a code.
        changeGenderNum(bundle.getString("vip_gender"));
        mTvBirthday.setText(bundle.getString("vip_birthday"));
        mEtPhoneNum.setText(bundle.getString("vip_phone_num"));
        // The member id arrives under the key mbId, unlike the other keys, and is passed back
        // unchanged on save.
        mbId = bundle.getString("mbId");
        mEtEmail.setText(bundle.getString("vip_email"));
        mEtAddr.setText(bundle.getString("vip_address"));

    }

    private void updateVip() {
        // Name and phone are the only required fields. The gender code, birthday, email and
        // address are sent even when they are empty.
        if (!TextUtils.isEmpty(mEtName.getText().toString()) && !TextUtils.isEmpty(mEtPhoneNum.getText().toString())) {
            mvpPresenter.updateVip(mEtPhoneNum.getText().toString(), mEtName.getText().toString(),
                    mGenderNum, mTvBirthday.getText().toString(), mbId, mEtEmail.getText().toString(), mEtAddr.getText().toString());

        } else {
            showShortToast("请填写完整信息");
        }
    }
    private void openDateDialog() {
        DateDialog dateDialog = new DateDialog();
        dateDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                changeBirthday(msg);
            }

            @Override
            public void onBackBundle(Bundle bundle) {
            }
        });
        dateDialog.show(getFragmentManager(), "DateDialog");
    }

    private void changeBirthday(String birthday) {
        mTvBirthday.setText(birthday);
    }

    private void openGenderDialog() {
        GenderDialog genderDialog = new GenderDialog();
        genderDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                changeGender(msg);
            }

            @Override
            public void onBackBundle(Bundle bundle) {
            }
        });
        genderDialog.show(getFragmentManager(), "GenderDialog");
    }

    /**
     * Takes the code returned by the gender dialog and stores it unchanged. "1" shows one label
     * and any other code shows the other. For example, code "2" shows the label that
     * changeGenderNum maps back to "2".
     */
    private void changeGender(String gender) {
        mGenderNum = gender;
        if (gender.equals("1")) {
            mTvGender.setText("男");
        } else {
            mTvGender.setText("女");
        }
    }

    /**
     * Reverse of changeGender. The label written there for any code other than "1" yields "2", and
     * any other text yields "1".
     */
    private void changeGenderNum(String gender) {
        if (gender.equals("女")) {
            mGenderNum = "2";
        } else {
            mGenderNum = "1";
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.btn_completed:
                updateVip();
                break;
            case R.id.tv_vip_birthday:
                openDateDialog();
                break;
            case R.id.tv_vip_sex:
                openGenderDialog();
                break;
        }
    }

    @Override
    public void updateVipSuccess(CommonResultBean bean) {
        showShortToast("修改成功");
        defFinish();

    }

    @Override
    public void updateVipError(CommonResultBean bean) {
        showShortToast(bean.getMsg());
    }

}
