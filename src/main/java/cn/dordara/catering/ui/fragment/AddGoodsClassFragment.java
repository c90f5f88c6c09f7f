/*
 * Collects a dish category name and a sort value and broadcasts them as a GoodsClassBean over the
 * default EventBus when the confirm view is clicked. ButterKnife binds the views in onCreateView
 * and releases them in onDestroyView. The title comes from the goods_bean argument.
 */
package cn.dordara.catering.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseFragment;
import cn.dordara.catering.ui.dialog.AddGoodsClassDialog;

import org.greenrobot.eventbus.EventBus;

public class AddGoodsClassFragment extends BaseFragment {

    TextView tvTitle;
    EditText etInputClassName;
    EditText etInputNum;
    TextView tvSure;
    Unbinder unbinder;


    public AddGoodsClassFragment() {
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // The fragment must be created with arguments, or getArguments() returns null here.
        String goodsBeanName = bundle.getString("goods_bean");
        tvTitle.setText(goodsBeanName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_goods_class;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has produced the view, and the Unbinder is kept so
        // onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onViewClicked() {
        GoodsClassBean goodsClassBean = new GoodsClassBean();
        // An empty name only shows a toast and posts nothing. The sort text may be empty and is
        // sent as typed.
        if (TextUtils.isEmpty(etInputClassName.getText().toString())){
            showShortToast("请输入菜品类别名");
        }else {
            goodsClassBean.setGoodsClass(etInputClassName.getText().toString());
            goodsClassBean.setSort(etInputNum.getText().toString());
            // Subscribers receive the event by its type.
            EventBus.getDefault().post(goodsClassBean);
        }
    }

    //定义实体类
    public class GoodsClassBean extends AddGoodsClassDialog.GoodsClassBean{
        public GoodsClassBean(){
        }
        /**
         * As a non-static inner class, each instance holds a reference to the fragment. Because it
         * extends AddGoodsClassDialog.GoodsClassBean, EventBus's default event inheritance also
         * delivers it to subscribers of that parent type.
         */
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
