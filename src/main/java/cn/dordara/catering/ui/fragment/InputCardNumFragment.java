/*
 * Screen for typing a member number and returning it to the calling activity. On confirm, the
 * entered text goes into the result intent under vip_phone_num, with an empty vip_card_no. The
 * result is set to RESULT_OK and the host activity finishes.
 */
package cn.dordara.catering.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseFragment;
import cn.dordara.catering.utils.LogUtil;

public class InputCardNumFragment extends BaseFragment {


    EditText mEtVipNo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_card_num;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Bound only to btn_sure by InputCardNumFragment_ViewBinding; the id check confirms which view
     * was clicked.
     */
    public void onClick(View view) {
        if (view.getId()==R.id.btn_sure){
            Intent intent = new Intent();
            intent.putExtra("vip_phone_num",mEtVipNo.getText().toString());
            intent.putExtra("vip_card_no","");
            LogUtil.i("phone_num=="+mEtVipNo.getText().toString());
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();

        }
    }
}
