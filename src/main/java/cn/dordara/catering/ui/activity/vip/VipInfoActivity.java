/*
 * Shows one member's profile, spending figures and physical card state, and opens follow-up
 * screens for collecting money, recharging, orders, coupons and editing. initData chooses the
 * lookup: by mbId when one was passed, otherwise the presenter's search by card number and
 * barcode. The presenter reports back through showVipInfo, which stores the result in resultBean.
 * The collect-money, coupon and card handlers read that field, so they rely on a load having
 * succeeded. Card freezing, unfreezing, binding and rebinding call VipRepository directly with
 * Retrofit callbacks, and on code 200 they reload the member through getVipInfo so the screen
 * redraws.
 */
package cn.dordara.catering.ui.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.base.Constant;
import cn.dordara.catering.base.MvpActivity;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.VipCenterResultBean;
import cn.dordara.catering.net.repository.VipRepository;
import cn.dordara.catering.presenter.VipInfoPresenter;
import cn.dordara.catering.presenter.view.VipInfoView;
import cn.dordara.catering.ui.activity.order.OrderActivity;
import cn.dordara.catering.ui.activity.pay.RechargeActivity;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;
import cn.elvavio.android.utils.DeviceUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 详细会员信息展示界面
 */

public class VipInfoActivity extends MvpActivity<VipInfoPresenter> implements VipInfoView {

    SimpleDraweeView mIvPortrait;
    TextView mTvName;
    TextView mTvPhoneNum;
    TextView mTvBalance;
    TextView mTvIntegral;
    TextView mTvCouponNum;
    TextView mTvVipType;
    TextView mTvAllCost;
    TextView mTvCostNum;
    TextView mTvAvgDay;
    TextView mTvAcgCost;
    TextView mTvBirthday;
    TextView mTvEmail;
    TextView mTvAddress;
    /**
     * Member id from the last showVipInfo; the order button passes it on as mbId.
     */
    String mVipId;
    /**
     * Deposit from the last load, passed unchanged to the collect-money screen as vip_balance.
     */
    int mVipBalance;
    /**
     * Null until showVipInfo runs; replaced on each reload after a card operation.
     */
    VipCenterResultBean resultBean;
    /**
     * These empty defaults are overwritten in initData, where a missing extra yields null;
     * TextUtils.isEmpty there treats null and empty alike.
     */
    String mbId = "";
    String cardNo = "";
    String barCode = "";
    TextView tvVipCardNo;
    TextView tvBindCard;
    TextView tvUnbindCard;
    TextView tvLossCard;
    TextView tvAgainBindCard;
    TextView tvVipSale;
    TextView tvVipJoinTime;
    TextView tvVipRegFrom;
    TextView tvVipParentMbName;
    TextView tvVipTitleBirthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_vip_info);
    }

    @Override
    protected VipInfoPresenter createPresenter() {
        return new VipInfoPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mbId = getPrevIntentBundle().getString("mbId");
        cardNo = getPrevIntentBundle().getString("vip_card_no");
        barCode = getPrevIntentBundle().getString("vip_code");
        // The progress shown here is dismissed in showVipInfo or in getVipInfoError.
        showProgress();
        // An id from the previous screen takes priority; the card-number and barcode search runs
        // only when mbId is null or empty, for example when only vip_card_no was supplied.
        if (!TextUtils.isEmpty(mbId)) {
            mvpPresenter.getVipInfo(mbId, "0");
        } else {
            mvpPresenter.getVipInfoSearch(cardNo, barCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.ll_collect_money:
                bundle.clear();
                bundle.putInt("vip_balance", mVipBalance);
                // the collect-money screen charges the member kept in the vip_* settings
                DevicePrefManager.setVip(resultBean.getValues().getMb_name(), resultBean.getValues().getCard_no(), "", resultBean.getValues().getMobile());
                openActivity(VipCollectMoneyActivity.class, bundle);
                break;
            case R.id.ll_recharge:
                bundle.clear();
                bundle.putSerializable("vip", resultBean);
                openActivity(RechargeActivity.class, bundle);
                break;
            case R.id.iv_edit_info:
                mvpPresenter.jumpToEditVipInfo();
                break;
            case R.id.ll_order:
                bundle.clear();
                // mVipId and the mb_id sent by the coupon case come from the same field of the
                // loaded bean.
                bundle.putString("mbId", mVipId);
                openActivity(OrderActivity.class, bundle);
                break;
            case R.id.ll_coupon:
                bundle.clear();
                bundle.putString("mbId", resultBean.getValues().getMb_id());
                bundle.putString("member_name", resultBean.getValues().getMb_name());
                openActivity(CouponActivity.class, bundle);
                break;
            case R.id.tv_bind_card:
                // Card binding depends on the terminal type, and other devices only get a
                // not-supported toast. The card number read there comes back through
                // onActivityResult under BIND_CARD.
                if (DeviceUtils.isShengBen() || DeviceUtils.isA90ICBC() || DeviceUtils.isVerifone() || DeviceUtils.isNewland() || DeviceUtils.isHisense()) {
                    openActivityForResult(RecognizeVipActivity.class, Constant.BIND_CARD);
                } else {
                    showShortToast("该终端暂不支持此功能");
                }
                break;
            case R.id.tv_unbind_card:
                // This button is visible only when the member has a physical card whose status is
                // not 1, as set in showVipInfo.
                unfrozenMbCard();
                break;
            case R.id.tv_loss_card:
                // Reachable only for a card with status 1; the dialog asks for confirmation before
                // any request is sent.
                showLossCardDialog();
                break;
            case R.id.tv_again_bind_card:
                if (DeviceUtils.isShengBen() || DeviceUtils.isA90ICBC() || DeviceUtils.isVerifone() || DeviceUtils.isNewland() || DeviceUtils.isHisense()) {
                    // Same terminal check as binding, but the result arrives under MAKE_UP_CARD
                    // and goes to againBindCard.
                    openActivityForResult(RecognizeVipActivity.class, Constant.MAKE_UP_CARD);
                } else {
                    showShortToast("该终端暂不支持此功能");
                }
                break;
        }
    }


    /**
     * Sends the unfreeze request without a progress indicator. A null body counts as a network
     * error, code 200 reloads the member, and any other code shows the server's message.
     */
    private void unfrozenMbCard() {
        VipRepository.getInstance().unfrozenMbCard(resultBean.getValues().getMb_id()).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (response.body() == null) {
                    showShortToast("网络错误");
                } else if (response.body().getCode() == 200) {
                    showShortToast("会员卡解冻成功");
                    mvpPresenter.getVipInfo(resultBean.getValues().getMb_id(), "0");
                } else {
                    showShortToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                showShortToast("网络错误");
            }
        });
    }

    private void showLossCardDialog() {
        NoticeDialog lossDialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", "是否挂失会员卡");
        lossDialog.setArguments(bundle);
        lossDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                // Only the dialog's SURE reply sends frozenMbCard; its response handling follows
                // the same three cases as unfrozenMbCard.
                if (msg.equals(NoticeDialog.SURE)) {
                    VipRepository.getInstance().frozenMbCard(resultBean.getValues().getMb_id()).enqueue(new Callback<BaseResultBean>() {
                        @Override
                        public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                            if (response.body() == null) {
                                showShortToast("网络错误");
                            } else if (response.body().getCode() == 200) {
                                showShortToast("挂失成功");
                                mvpPresenter.getVipInfo(resultBean.getValues().getMb_id(), "0");
                            } else {
                                showShortToast(response.body().getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResultBean> call, Throwable t) {
                            showShortToast("网络错误");
                        }
                    });
                } else {
                    defFinish();
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        lossDialog.show(getFragmentManager(), "");
    }

    @Override
    public void showVipInfo(VipCenterResultBean bean) {
        // Stored first so later clicks and card operations read the data from this load.
        resultBean = bean;
        Log.d("devtag_log", "showVipInfo" + bean.getValues().getMb_name());
        mVipId = bean.getValues().getMb_id();
        mIvPortrait.setImageURI(bean.getValues().getPortrait());
        mTvName.setText(bean.getValues().getMb_name());
        mTvPhoneNum.setText(bean.getValues().getMobile());
        // Money fields go through Integer.valueOf and StringUtil.changeF2Y, while points and
        // counts are shown as plain numbers.
        mTvBalance.setText(StringUtil.changeF2Y(Integer.valueOf(bean.getValues().getDeposit())));
        mTvIntegral.setText(bean.getValues().getPoint() + "");
        mTvCouponNum.setText(bean.getValues().getCoupon_count() + "");
        mTvVipType.setText(bean.getValues().getCard_rank_name());
        mTvAllCost.setText(StringUtil.changeF2Y(Integer.valueOf(bean.getValues().getTotal_consume_amt())));
        mTvCostNum.setText(bean.getValues().getTotal_consume_count() + "");
        if (!TextUtils.isEmpty(bean.getValues().getLast_trade_days())) {
            mTvAvgDay.setText(bean.getValues().getLast_trade_days() + "");
        } else {
            mTvAvgDay.setText("");
        }
        // Without a hint the title keeps the text it already has, so a reload never clears a hint
        // shown earlier.
        if (!TextUtils.isEmpty(bean.getValues().getBirthday_hint())) {
            tvVipTitleBirthday.setText("会员生日(" + bean.getValues().getBirthday_hint() + ")");
        }
        mTvAcgCost.setText(StringUtil.changeF2Y(Integer.valueOf(bean.getValues().getAverage_consume_amt())));
        mTvBirthday.setText(bean.getValues().getBirthday());
        mTvEmail.setText(bean.getValues().getEmail());
        mTvAddress.setText(bean.getValues().getAddress());
        mVipBalance = bean.getValues().getDeposit();
        // Exactly one card state is drawn. With no physical card, only the bind button shows.
        // Status 1 shows the card number and the loss button. Any other status shows the status
        // name with the unbind and again-bind buttons.
        if (bean.getValues().getHas_entity_card() == 0) {
            tvVipCardNo.setText("未绑定实体卡");
            tvBindCard.setVisibility(View.VISIBLE);
            tvUnbindCard.setVisibility(View.GONE);
            tvLossCard.setVisibility(View.GONE);
            tvAgainBindCard.setVisibility(View.GONE);
        } else {
            if (bean.getValues().getCard_status() == 1) {
                tvVipCardNo.setText(bean.getValues().getCard_no());
                tvBindCard.setVisibility(View.GONE);
                tvUnbindCard.setVisibility(View.GONE);
                tvLossCard.setVisibility(View.VISIBLE);
                tvAgainBindCard.setVisibility(View.GONE);
            } else {
                tvVipCardNo.setText(bean.getValues().getCard_status_name());
                tvBindCard.setVisibility(View.GONE);
                tvUnbindCard.setVisibility(View.VISIBLE);
                tvLossCard.setVisibility(View.GONE);
                tvAgainBindCard.setVisibility(View.VISIBLE);
            }
        }
        // A rate of 100 shows no discount; other rates are divided by 10, so 85 shows 8.5, and 90
        // shows 9.0 because a double is printed.
        if (bean.getValues().getConsume_rate() == 100){
            tvVipSale.setText("无折扣");
        } else {
            double v = Double.valueOf(bean.getValues().getConsume_rate());
            v = v / 10;
            tvVipSale.setText( v +"");
        }
        tvVipJoinTime.setText(bean.getValues().getReg_date());
        tvVipRegFrom.setText(bean.getValues().getReg_from());
        tvVipParentMbName.setText(bean.getValues().getParent_mb_name());
        // Closes the progress raised by initData; reloads after card operations also pass through
        // here.
        cancelProgress();
    }

    @Override
    public void jumpToEditVipInfo(VipCenterResultBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("vip_name", bean.getValues().getMb_name());
        // Gender 1 maps to 男, and every other value, including 0, maps to 女.
        bundle.putString("vip_gender", bean.getValues().getGender() == 1 ? "男" : "女");
        bundle.putString("vip_birthday", bean.getValues().getBirthday());
        bundle.putString("vip_phone_num", bean.getValues().getMobile());
        LogUtil.d("MB_id" + bean.getValues().getMb_id());
        bundle.putString("mbId", bean.getValues().getMb_id());
        bundle.putString("vip_email", bean.getValues().getEmail());
        bundle.putString("vip_address", bean.getValues().getAddress());
        openActivity(EditVipInfoActivity.class, bundle);
    }

    @Override
    public void getVipInfoError(VipCenterResultBean bean) {
        // A failed lookup closes the screen, and the toast with the server message is still shown
        // after defFinish is called.
        cancelProgress();
        defFinish();
        showShortToast(bean.getMsg());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on; the card number arrives in the vip_card_no extra and is
        // paired with the loaded member's id.
        if (requestCode == Constant.BIND_CARD) {
            if (resultCode == RESULT_OK) {
                String cardNo = data.getStringExtra("vip_card_no");
                Log.d("devtag", "cardNo：" + cardNo);
                bindCard(cardNo, resultBean.getValues().getMb_id());
            }
        } else if (requestCode == Constant.MAKE_UP_CARD) {
            if (resultCode == RESULT_OK) {
                String cardNo = data.getStringExtra("vip_card_no");
                againBindCard(cardNo, resultBean.getValues().getMb_id());
            }
        }
    }

    /**
     * Progress is cancelled on every outcome before the toast; success reloads the member, so
     * showVipInfo redraws the card section.
     */
    private void bindCard(String cardNo, String MbId) {
        showProgress();
        VipRepository.getInstance().bindCardDataByCardNoExt(cardNo, MbId).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                cancelProgress();
                if (response.body() == null) {
                    showShortToast("网络错误");
                } else if (response.body().getCode() == 200) {
                    showShortToast("会员卡绑定成功");
                    mvpPresenter.getVipInfo(resultBean.getValues().getMb_id(), "0");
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

    /**
     * Same flow as bindCard but against the again-bind endpoint, and success shows no toast, only
     * the reload.
     */
    private void againBindCard(String cardNo, String MbId) {
        showProgress();
        VipRepository.getInstance().againBindCardDataByCardNoExt(cardNo, MbId).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                cancelProgress();
                if (response.body() == null) {
                    showShortToast("网络错误");
                } else if (response.body().getCode() == 200) {
                    mvpPresenter.getVipInfo(resultBean.getValues().getMb_id(), "0");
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
