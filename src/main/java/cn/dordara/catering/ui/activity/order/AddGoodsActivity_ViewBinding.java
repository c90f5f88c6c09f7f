/*
 * Five views, back, tv_delete, btn_sure, tv_close_stock and iv_photo1, are both fields and click
 * sources. Each is looked up once, cast into its field and kept in its own view* field, and it
 * gets a DebouncingOnClickListener that calls target.onViewClicked. That single handler tells them
 * apart by the view it receives. The other sixteen fields are plain typed lookups. unbind clears
 * all twenty-one fields and then the five listeners, and it can run only once.
 */
package cn.dordara.catering.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dordara.catering.R;
import cn.dordara.catering.ui.widget.DeleteImageView;

/**
 * Connects AddGoodsActivity's @BindView fields and its @OnClick handler to the views under the
 * decor view. Every lookup is required, so a missing id throws instead of leaving a null field.
 */
public class AddGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and the check at the start of unbind relies on that.
     */
    private AddGoodsActivity target;
    /**
     * The view* fields keep the clickable views themselves, so unbind can still detach their
     * listeners after the activity's fields have been cleared.
     */
    private View viewBack;
    private View viewTvDelete;
    private View viewBtnSure;
    private View viewTvCloseStock;
    private View viewIvPhoto1;

    @UiThread
    public AddGoodsActivity_ViewBinding(AddGoodsActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddGoodsActivity_ViewBinding(final AddGoodsActivity target, View source) {
        this.target = target;

        View view;
        // The same lookup feeds both the field and the listener. If the view for the id is not an
        // ImageView, castView throws, with the description string in its message.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        viewBack = view;
        // The debouncing listener drops a tap that comes before the previous one has been handled,
        // so a quick double tap triggers onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvTitle has no click handler, so a single typed lookup is enough.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        viewBtnSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etInputPrice = Utils.findRequiredViewAsType(source, R.id.et_input_price, "field 'etInputPrice'", EditText.class);
        target.etInputMbPrice = Utils.findRequiredViewAsType(source, R.id.et_input_mb_price, "field 'etInputMbPrice'", EditText.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.llInputContent = Utils.findRequiredViewAsType(source, R.id.ll_input_content, "field 'llInputContent'", LinearLayout.class);
        target.etPurchasePrice = Utils.findRequiredViewAsType(source, R.id.et_purchase_price, "field 'etPurchasePrice'", EditText.class);
        target.rlPurchasePrice = Utils.findRequiredViewAsType(source, R.id.rl_purchase_price, "field 'rlPurchasePrice'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_close_stock, "field 'tvCloseStock' and method 'onViewClicked'");
        target.tvCloseStock = Utils.castView(view, R.id.tv_close_stock, "field 'tvCloseStock'", TextView.class);
        viewTvCloseStock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlStock is cast to LinearLayout, so the layout's rl_stock view must be a LinearLayout or
        // this lookup throws.
        target.rlStock = Utils.findRequiredViewAsType(source, R.id.rl_stock, "field 'rlStock'", LinearLayout.class);
        target.etSort = Utils.findRequiredViewAsType(source, R.id.et_sort, "field 'etSort'", EditText.class);
        target.scGoodsClear = Utils.findRequiredViewAsType(source, R.id.sc_goods_clear, "field 'scGoodsClear'", SwitchCompat.class);
        target.rlGoodsClear = Utils.findRequiredViewAsType(source, R.id.rl_goods_clear, "field 'rlGoodsClear'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_photo1, "field 'ivPhoto1' and method 'onViewClicked'");
        // The layout's iv_photo1 must be this app's DeleteImageView, matching the field's type.
        target.ivPhoto1 = Utils.castView(view, R.id.iv_photo1, "field 'ivPhoto1'", DeleteImageView.class);
        viewIvPhoto1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
        target.etGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'etGoodsName'", EditText.class);
        target.etInputStock = Utils.findRequiredViewAsType(source, R.id.et_input_stock, "field 'etInputStock'", EditText.class);
        target.etInputRemark = Utils.findRequiredViewAsType(source, R.id.et_input_remark, "field 'etInputRemark'", EditText.class);
        // vStockLine is typed as a plain View, so any view with this id fits.
        target.vStockLine = Utils.findRequiredViewAsType(source, R.id.v_stock_line, "field 'vStockLine'", View.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AddGoodsActivity target = this.target;
        // Because target was nulled by the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.back = null;
        target.tvDelete = null;
        target.tvTitle = null;
        target.btnSure = null;
        target.etInputPrice = null;
        target.etInputMbPrice = null;
        target.rlTitle = null;
        target.llInputContent = null;
        target.etPurchasePrice = null;
        target.rlPurchasePrice = null;
        target.tvCloseStock = null;
        target.rlStock = null;
        target.etSort = null;
        target.scGoodsClear = null;
        target.rlGoodsClear = null;
        target.ivPhoto1 = null;
        target.llPhoto = null;
        target.etGoodsName = null;
        target.etInputStock = null;
        target.etInputRemark = null;
        target.vStockLine = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call into the unbound activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
        viewBtnSure.setOnClickListener(null);
        viewBtnSure = null;
        viewTvCloseStock.setOnClickListener(null);
        viewTvCloseStock = null;
        viewIvPhoto1.setOnClickListener(null);
        viewIvPhoto1 = null;
    }
}
