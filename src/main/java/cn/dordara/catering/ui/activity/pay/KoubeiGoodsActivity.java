/*
 * Shows the coupon behind a scanned code and redeems it when the user confirms. initData reads
 * "qr_code" from the previous screen's bundle and queries the coupon, then fills in the name,
 * price and end date on success. The confirm button advances the persisted trace number, clears
 * the success flag and requests consumption of the same code. On success the flag is set, a toast
 * is shown and MainActivity is opened; errors hide the progress dialog and show a toast or log the
 * message.
 */
package cn.dordara.catering.ui.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.bean.PosConsumeCouponResultBean;
import cn.dordara.catering.bean.PosQueryCouponResultBean;
import cn.dordara.catering.presenter.model.PosCouponModel;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;

public class KoubeiGoodsActivity extends BaseActivity implements PosCouponModel.OnPosCouponListener {

    TextView mTvName;
    TextView mTvPrice;
    TextView mTvOutDate;
    private String QRCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_koubei_goods);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // This dialog is dismissed in onQueryCouponSuccess, onQueryCouponError or onNetError.
        showProgress();
        // Kept in a field because the confirm button sends the same code again.
        QRCode = getPrevIntentBundle().getString("qr_code");
        // The query passes empty strings where consume passes the batch and trace numbers, so
        // querying never changes the trace counter.
        PosCouponModel.getInstance().posQueryCoupon(this,
                DevicePrefManager.getHardWareSn(), "", DevicePrefManager.getMchCode(),
                DevicePrefManager.getPosCode(), DevicePrefManager.getOperator(),
                CommonUtil.getVersionCode(this), "1", QRCode,
                "", "", "");
    }

    @Override
    protected void initListener() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.btn_sure:
                showProgress();
                // Incremented and stored before sending; for example 7 becomes 8 and "8" goes out
                // as the trace number.
                DevicePrefManager.setTraceNo(DevicePrefManager.getTraceNo() + 1);
                // Stays false unless onConsumeKoubeiSuccess runs for this trace.
                DevicePrefManager.setIsTraceSuccess(false);
                PosCouponModel.getInstance().posConsumeCoupon(this,
                        DevicePrefManager.getHardWareSn(), "", DevicePrefManager.getMchCode(),
                        DevicePrefManager.getPosCode(), DevicePrefManager.getOperator(),
                        CommonUtil.getVersionCode(this), "1", QRCode,
                        DevicePrefManager.getBatchNo(), DevicePrefManager.getTraceNo() + "");
                break;
        }
    }

    @Override
    public void onQueryCouponSuccess(PosQueryCouponResultBean bean) {
        mTvName.setText(bean.getChnl_goods_name());
        // The price from the result goes through StringUtil.changeF2Y and is shown after the
        // label.
        mTvPrice.setText("售价：" + StringUtil.changeF2Y(bean.getCurrent_price()));
        mTvOutDate.setText(bean.getEnd_date() + "截止");
        cancelProgress();
    }

    @Override
    public void onQueryCouponError(PosQueryCouponResultBean bean) {
        cancelProgress();
        showShortToast(bean.getResp_msg());
    }

    /**
     * 消费口碑券成功回调
     */
    @Override
    public void onConsumeKoubeiSuccess(PosConsumeCouponResultBean bean) {
        DevicePrefManager.setIsTraceSuccess(true);
        showShortToast("使用成功");
        cancelProgress();
        // This screen is not finished here; MainActivity is opened on top of it.
        openActivity(MainActivity.class);
    }

    @Override
    public void onConsumeKoubeiError(PosConsumeCouponResultBean bean) {
        cancelProgress();
        showShortToast(bean.getResp_msg());
    }

    @Override
    public void onNetError(String msg) {
        cancelProgress();
        LogUtil.e(msg);
    }
}
