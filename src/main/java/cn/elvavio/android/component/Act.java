/*
 * Base activity that sets the getLayout view and then, when getActivityInstance returns the
 * subclass, puts each view whose id name matches a field name into that field and routes the
 * view's clicks by id to dispatchOnClickId. initData runs last in onCreate. isViewValid is true
 * from the end of that injection until onDestroy starts.
 */
package cn.elvavio.android.component;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.lang.reflect.Field;

public class Act extends AppCompatActivity implements View.OnClickListener {

    private boolean isViewValid = false;
    private boolean isGoBackground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default 0 is skipped, so a subclass that doesn't override getLayout must set its own
        // content view.
        if (getLayout() > 0) setContentView(getLayout());

        initViewAndClickListener(this.<Act>getActivityInstance());
        isViewValid = true;
        initData();
    }

    protected <A extends Act> A getActivityInstance() {
        return null;
    }

    protected <A extends Act> void initViewAndClickListener(A act) {
        if (act == null) return;

        // 按字段名查找同名id的控件并注入，同时绑定点击事件
        for (Field o : act.getClass().getDeclaredFields()) {
            String name = o.getName();
            try {
                int id = getResources().getIdentifier(name, "id", getPackageName());
                View view = findViewById(id);
                if (view != null) {
                    o.setAccessible(true);
                    o.set(act, view);
                    view.setOnClickListener(this);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        dispatchOnClickId(view.getId());
    }

    protected void dispatchOnClickId(int id) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nothing in this class sets it back to false, so it stays true once the activity has
        // stopped.
        isGoBackground = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        isViewValid = false;
        super.onDestroy();
    }

    protected int getLayout() {
        return 0;
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    protected boolean isViewValid() {
        return isViewValid;
    }

    protected boolean isGoBackground() {
        return isGoBackground;
    }
}
