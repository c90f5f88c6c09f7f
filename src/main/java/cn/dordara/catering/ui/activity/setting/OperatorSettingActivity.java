/*
 * Operator settings screen that shows the stored operator name from DevicePrefManager next to old,
 * new and repeat password fields. onCreate hands the layout to binding, initData fills in the
 * operator name, and the back button closes the screen through defFinish.
 */
package cn.dordara.catering.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.utils.DevicePrefManager;

public class OperatorSettingActivity extends BaseActivity {

    /**
     * The generated OperatorSettingActivity_ViewBinding assigns these four fields and sets them
     * back to null in its unbind.
     */
    @BindView(R.id.tv_operator)
    TextView mTvOperator;
    @BindView(R.id.et_operator_psw_old)
    TextView mEtOperatorPwdOld;
    @BindView(R.id.et_operator_psw)
    TextView mEtOperatorPwd;
    @BindView(R.id.et_operator_psw_again)
    TextView mEtOperatorPwdAgain;

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_operator_setting);
    }

    @Override
    protected void initData() {
        mTvOperator.setText(DevicePrefManager.getOperator());
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.back, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;

        }
    }
}
