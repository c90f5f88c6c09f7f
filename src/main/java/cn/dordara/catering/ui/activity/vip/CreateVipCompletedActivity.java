/*
 * Shows a newly created member's details, read from the launching intent's extras, and offers
 * three actions: open the member's detail screen, go back, or bind a physical card. Binding starts
 * RecognizeVipActivity for a result under Constant.BIND_CARD. When that screen returns OK, the
 * card number from its result extras is sent with the stored member id through VipRepository. The
 * screen closes when the response body carries code 200. The member id is captured in initView and
 * is shared by the detail path and the binding path.
 */
package cn.dordara.catering.ui.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.Constant;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.net.repository.VipRepository;
import cn.elvavio.android.utils.DeviceUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateVipCompletedActivity extends BaseActivity {
    /**
     * These are the extra keys read from the previous intent's bundle, except vip_card_no, which
     * names the extra RecognizeVipActivity puts in its result intent.
     */
    private static final String EXTRA_VIP_NAME = "vip_name";
    private static final String EXTRA_VIP_GENDER = "vip_gender";
    private static final String EXTRA_VIP_BIRTHDAY = "vip_birthday";
    private static final String EXTRA_VIP_PHONE_NUM = "vip_phone_num";
    private static final String EXTRA_VIP_ID_CARD = "vip_id_card";
    private static final String EXTRA_VIP_EMAIL = "vip_email";
    private static final String EXTRA_VIP_ADDRESS = "vip_address";
    private static final String EXTRA_VIP_CARD_NO = "vip_card_no";
    private static final String EXTRA_VIP_ID = "vip_id";

    TextView mTvName;
    TextView mTvGender;
    TextView mTvBirthday;
    TextView mTvPhoneNum;
    TextView mTvIdCard;
    TextView mTvEmail;
    TextView mTvAddress;

    /**
     * Member id taken from the launching extras in initView. It is used both for the detail screen
     * and for bindCard, and it is null when the bundle has no vip_id entry.
     */
    private String mbId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_create_vip_completed);
    }

    @Override
    protected void initView() {
        // Each line fetches the bundle again through getPrevIntentBundle. A missing key yields
        // null, which setText shows as empty text.
        mTvName.setText(getPrevIntentBundle().getString(EXTRA_VIP_NAME));
        mTvGender.setText(getPrevIntentBundle().getString(EXTRA_VIP_GENDER));
        mTvBirthday.setText(getPrevIntentBundle().getString(EXTRA_VIP_BIRTHDAY));
        mTvPhoneNum.setText(getPrevIntentBundle().getString(EXTRA_VIP_PHONE_NUM));
        mTvIdCard.setText(getPrevIntentBundle().getString(EXTRA_VIP_ID_CARD));
        mTvEmail.setText(getPrevIntentBundle().getString(EXTRA_VIP_EMAIL));
        mTvAddress.setText(getPrevIntentBundle().getString(EXTRA_VIP_ADDRESS));
        mbId = getPrevIntentBundle().getString(EXTRA_VIP_ID);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the card-reading screen started with BIND_CARD triggers binding.
        // A cancelled read or any other request code falls through with nothing done.
        if (requestCode == Constant.BIND_CARD && resultCode == RESULT_OK) {
            final String cardNo = data.getStringExtra(EXTRA_VIP_CARD_NO);
            Log.d("devuser", "cardNo：" + cardNo);
            bindCard(cardNo,mbId);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_vip_detail:
                Bundle bundle = new Bundle();
                // The detail screen receives the id under the key mbId. This screen then finishes,
                // so going back from the detail screen skips it.
                bundle.putString("mbId", mbId);
                openActivity(VipInfoActivity.class, bundle);
                defFinish();
                break;
            case R.id.back:
                defFinish();
                break;
            case R.id.btn_receive_card:
                // Card reading is offered only when one of the DeviceUtils terminal checks passes.
                // On other terminals a toast is shown and nothing is launched.
                if (DeviceUtils.isShengBen() || DeviceUtils.isA90ICBC() || DeviceUtils.isVerifone() || DeviceUtils.isNewland() || DeviceUtils.isHisense()) {
                    openActivityForResult(RecognizeVipActivity.class, Constant.BIND_CARD);
                } else {
                    showShortToast("该终端暂不支持此功能");
                }
                break;

        }
    }

    /**
     * Shows a progress indicator and then enqueues the bind request asynchronously. Every outcome
     * path cancels the progress before it shows a toast.
     */
    private void bindCard(String cardNo, String vipId) {
        showProgress();
        Call<BaseResultBean> call = VipRepository.getInstance().bindCardDataByCardNoExt(cardNo, vipId);
        call.enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                cancelProgress();
                // A null body, which Retrofit gives for an unsuccessful HTTP status, is reported
                // like a network failure and leaves the screen open.
                if (response.body() == null) {
                    showShortToast("网络错误");
                    return;
                }
                // A body code of 200 means the card was bound, so the screen closes. Any other
                // code shows the server's message and leaves the screen open so the user can try
                // again.
                if (response.body().getCode() == 200) {
                    showShortToast("会员卡绑定成功");
                    defFinish();
                } else {
                    showShortToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                cancelProgress();
                showShortToast("网络错误");

            }
        });
    }


}
