/*
 * Shows a ten-second countdown on tvTimer and finishes the host activity when the countdown ends.
 * The timer starts in initView and is cancelled in onDestroyView before the views are unbound.
 */
package cn.dordara.catering.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseFragment;

/**
 * 识别会员卡界面，倒计时结束后关闭
 */
public class RecognizeVipCardFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_timer)
    TextView tvTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recognize_vip_card;
    }

    @Override
    protected void initView() {
        // Starts the countdown that must later be cancelled in onDestroyView.
        timer.start();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancel comes before unbind, so no later tick writes to a null tvTimer and onFinish
        // cannot close the activity after the view is gone.
        timer.cancel();
        unbinder.unbind();
    }


    /**
     * Ticks every 1000 ms over 10000 ms; integer division truncates, so millisUntilFinished of
     * 9995 shows "9".
     */
    CountDownTimer timer = new CountDownTimer(10000, 1000) {
        public void onTick(long millisUntilFinished) {
            tvTimer.setText((millisUntilFinished / 1000) + "");
        }

        public void onFinish() {
            getActivity().finish();
        }
    };


}
