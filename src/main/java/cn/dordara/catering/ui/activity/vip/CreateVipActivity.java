/*
 * A form that registers a new member. Name and phone are required, while gender comes from a
 * dialog as a code and the birthday from a date dialog. creatVip shows a progress dialog the user
 * cannot cancel and passes the fields to the presenter. On success, the entered values and the
 * returned member id go to CreateVipCompletedActivity and this screen closes. An error with code
 * 410 logs out and opens the login screen. Clicks come through onClick, wired to the back,
 * complete, birthday and gender views.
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
import cn.dordara.catering.bean.CreatVipResultBean;
import cn.dordara.catering.presenter.CreatVipPresenter;
import cn.dordara.catering.presenter.view.CreatVipView;
import cn.dordara.catering.ui.activity.login.LoginActivity;
import cn.dordara.catering.ui.dialog.DateDialog;
import cn.dordara.catering.ui.dialog.GenderDialog;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;

public class CreateVipActivity extends MvpActivity<CreatVipPresenter> implements CreatVipView {
    EditText mEtName;
    EditText mEtPhoneNum;
    TextView mTvGender;
    EditText mEtIdCard;
    TextView mTvBirthday;
    EditText mEtEmail;
    EditText mEtAddr;

    /**
     * Gender code from GenderDialog. It stays empty until a gender is chosen and is sent that way
     * if none is picked.
     */
    private String mGenderNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_create_vip);
    }

    @Override
    protected CreatVipPresenter createPresenter() {
        return new CreatVipPresenter(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private void creatVip() {
        // Only name and phone are checked; every other field is sent as typed, even if empty.
        if (TextUtils.isEmpty(mEtName.getText().toString()) || TextUtils.isEmpty(mEtPhoneNum.getText().toString())) {
            showShortToast("请填写完整信息");
        } else {
            // The progress cannot be dismissed by the user; creatVipSuccess and creatVipError both
            // cancel it.
            setProgressCancelable(false);
            showProgress();
            // Argument order is phone, name, gender code, birthday text, ID card, email, address.
            mvpPresenter.creatVip(mEtPhoneNum.getText().toString(), mEtName.getText().toString(), mGenderNum,
                    mTvBirthday.getText().toString(), mEtIdCard.getText().toString(),
                    mEtEmail.getText().toString(), mEtAddr.getText().toString());
        }
    }

    /**
     * 打开日期选择器
     */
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
        // getFragmentManager returns the platform fragment manager, not the support one.
        dateDialog.show(getFragmentManager(), "DateDialog");
    }

    private void changeBirthday(String msg) {
        // The birthday is whatever text the dialog returns, and it is sent as is.
        mTvBirthday.setText(msg);
    }

    /**
     * 打开性别选择器
     */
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

    private void changeGender(String msg) {
        mGenderNum = msg;
        // "1" is shown as male; any other value, such as "2", is shown as female.
        if (msg.equals("1")) {
            mTvGender.setText("男");
        } else {
            mTvGender.setText("女");
        }

    }

    @Override
    public void creatVipSuccess(CreatVipResultBean creatVipResultBean) {
        cancelProgress();
        Bundle data = new Bundle();
        data.putString("vip_name", mEtName.getText().toString());
        // The gender is passed as its displayed text, not the code. If no gender was chosen, this
        // is the text the view already had.
        data.putString("vip_gender", mTvGender.getText().toString());
        data.putString("vip_birthday", mTvBirthday.getText().toString());
        data.putString("vip_phone_num", mEtPhoneNum.getText().toString());
        data.putString("vip_id_card", mEtIdCard.getText().toString());
        data.putString("vip_email", mEtEmail.getText().toString());
        data.putString("vip_address", mEtAddr.getText().toString());
        // The member id from the server goes under "vip_id", the same key BindCardActivity reads.
        data.putString("vip_id",creatVipResultBean.getValues().getMb_id());
        openActivity(CreateVipCompletedActivity.class, data);
        defFinish();
    }

    @Override
    public void creatVipError(CreatVipResultBean creatVipResultBean) {
        cancelProgress();
        // Code 410 clears the login state and goes back to the login screen. The server's message
        // is shown in every error case.
        if (creatVipResultBean.getCode() == 410) {
            DevicePrefManager.logout();
            openActivity(LoginActivity.class);
            finish();
        }
        showShortToast(creatVipResultBean.getMsg());
    }


    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                defFinish();
                break;
            case R.id.btn_completed:
                // Creation runs only when CommonUtil.isFastClick returns true.
                if (CommonUtil.isFastClick())
                    creatVip();
                break;
            case R.id.tv_vip_birthday:
                openDateDialog();
                break;
            case R.id.tv_vip_sex:
                openGenderDialog();
                break;
        }
    }

}
