/*
 * Shows a form for changing a dish category's name and sort value. On confirm it posts the entered
 * values as a ModifyGoodsClassBean event on the default EventBus instead of returning them to the
 * caller. The one-argument constructor puts the category id in the fragment arguments, and
 * initView reads it back, so the id survives the dialog being recreated. ButterKnife binds the
 * view fields and click handling in onCreateView and releases them in onDestroyView, and
 * onViewClicked routes the confirm and cancel taps.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

import org.greenrobot.eventbus.EventBus;

public class ModifyGoodsClassDialog extends BaseDialog {


    TextView tv_modify_add_class;
    TextView tv_modify_cancel_add;
    EditText etInputClassName;
    EditText etInputNum;
    TextView tvTitle;

    Unbinder unbinder;

    /**
     * Id of the category being edited, read from the "class_id" argument; when it is null or
     * empty, confirming shows a toast and posts nothing.
     */
    String classId;

    /**
     * Used when the system recreates the dialog; the id then comes back with its arguments.
     */
    public ModifyGoodsClassDialog() {
    }

    /**
     * The id goes into arguments rather than a field so the system can restore it; initView reads
     * it back under the same "class_id" key.
     */
    public ModifyGoodsClassDialog(String goodsClassId) {
        super();
        Bundle args = new Bundle();
        args.putString("class_id", goodsClassId);
        setArguments(args);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle safedInstance) {
        View view = inflater.inflate(R.layout.dialog_modify_goods_class, null);
        classId = getArguments().getString("class_id");

        Log.d("devlog", "initView");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the window spans the full width and wraps its content height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_modify_add_class:
                Log.d("devlog", "modifyGoodsClass");
                modifyGoodsClass();
                break;
            case R.id.tv_modify_cancel_add:
                Log.d("devlog", "dismiss");
                dismiss();
                break;
        }
    }

    /**
     * 当点击确定时，如果输入的分类名称为空或分类id为空，不能提交，
     * 需要吐司提示；无论是否提交都会关闭对话框
     */
    private void modifyGoodsClass() {

        ModifyGoodsClassBean modifyGoodsClassBean = new ModifyGoodsClassBean();

        // Only the name is validated; the sort text is passed through exactly as typed, including
        // an empty string.
        if (TextUtils.isEmpty(etInputClassName.getText().toString())) {
            showShortToast("请输入菜品类别名");
        } else {
            modifyGoodsClassBean.setGoodsClass(etInputClassName.getText().toString());
            modifyGoodsClassBean.setSort(etInputNum.getText().toString());
            if (!TextUtils.isEmpty(classId)) {
                modifyGoodsClassBean.setClassId(this.classId);
                EventBus.getDefault().post(modifyGoodsClassBean);
            } else {
                showShortToast("分类id为空");
            }
        }
        // Dismissal happens on every path, so after a validation toast the user has to reopen the
        // dialog to try again.
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root view built by the superclass, so it follows super.onCreateView;
        // the returned unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Event payload for EventBus subscribers; all three values are kept as the raw strings from
     * the form, and sort is not parsed into a number.
     */
    public class ModifyGoodsClassBean {
        private String goodsClass;
        private String sort;
        private String classId;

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

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }
    }

}
