package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog for a new goods class: a name and a sort number. On confirm it posts a GoodsClassBean on
 * the default EventBus (GoodsManagerActivity sends the add request) and closes.
 */
public class AddGoodsClassDialog extends BaseDialog implements View.OnClickListener {

    EditText etInputClassName;
    EditText etInputNum;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_goods_class, null);
        etInputClassName = (EditText) view.findViewById(R.id.et_input_class_name);
        etInputNum = (EditText) view.findViewById(R.id.et_input_num);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // An empty name stops here with a prompt and the dialog stays open.
                if (TextUtils.isEmpty(etInputClassName.getText().toString())) {
                    showShortToast("请输入菜品类别名");
                    return;
                }
                GoodsClassBean goodsClassBean = new GoodsClassBean();
                goodsClassBean.setGoodsClass(etInputClassName.getText().toString());
                goodsClassBean.setSort(etInputNum.getText().toString());
                EventBus.getDefault().post(goodsClassBean);
                dismiss();
                break;
        }
    }

    /**
     * The event of a class to add. AddGoodsClassFragment's own bean is one too, so its form reaches
     * the same subscriber.
     */
    public static class GoodsClassBean {
        private String goodsClass;
        private String sort;

        public String getGoodsClass() {
            return goodsClass;
        }

        public void setGoodsClass(String goodsClass) {
            this.goodsClass = goodsClass;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }
}
