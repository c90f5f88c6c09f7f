/*
 * Base fragment whose hooks run in lifecycle order: initArgs with the arguments bundle on attach,
 * initWidget once when the layout is first inflated, and initData each time the view is created.
 * The inflated root is cached, so a recreated view reuses the same widgets and initData can run on
 * them again.
 */
package cn.elvavio.android.component;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类
 *
 */
public abstract class Frag extends Fragment {
    /**
     * 获取当前布局的id
     */
    protected abstract int getContentLayoutId();

    protected View root;

    /**
     * 与页面无关的参数初始化，全部放在这个方法里
     */
    protected void initArgs(Bundle bundle) {
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    /**
     * 处理返回按键事件
     * @return true 自己处理
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initArgs(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(getContentLayoutId(), container, false);
            initWidget(root);
        } else {
            // The cached root may still be attached to its previous container, and Android refuses
            // to add a view that already has a parent, so it is detached first.
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
        }
        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 进行数据填充
        initData();
    }
}
