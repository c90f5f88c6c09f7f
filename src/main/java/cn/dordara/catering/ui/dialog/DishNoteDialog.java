/*
 * A bottom-anchored dialog for editing one dish in an order: its quantity, a free-text remark, and
 * a set of sub-options shown as selectable tags. initView inflates the layout and calls
 * initTagFlowLayout, which reads the dish from the fragment arguments, binds the views, wires the
 * listeners and fills the tag layout. onActivityCreated then stretches the window to full width.
 * The working quantity is kept in countNum, and updateUi writes it back to the count field after
 * each plus or minus tap. Confirm copies the chosen tags, the remark and the typed count into the
 * dish and hands the dish to the listener; minus at quantity 1 instead reports a count of 0.
 */
package cn.dordara.catering.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.bean.DishBean;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DishNoteDialog extends BaseDialog {
    /**
     * Root of the inflated layout. It is built in initTagFlowLayout and returned from initView.
     */
    private View view;
    private RelativeLayout mRlSub;
    private TextView mTvDishName;
    private EditText mTvDishCount;
    private TextView mTvCancel;
    private TextView mTvSure;
    private ImageView mIvAdd;
    private ImageView mIvSub;

    private EditText mEtDishNote;

    /**
     * Working quantity. It is seeded from the dish and raised to at least 1 by updateUi. Plus and
     * minus change this value, but confirm reads the text field instead.
     */
    private int countNum;

    /**
     * The dish read from the arguments. This same object is changed and passed to the listener.
     */
    private DishBean dishBean;

    private TagFlowLayout mFlowLayout;

    private OnDishNoteDialogListener onDishNoteDialogListener;

    /**
     * The dish's sub-options. A tag's position in this list is the index stored in the flow
     * layout's selected set.
     */
    private List<DishBean.SubBean> tagList;

    /**
     * Must be set before confirm or minus is tapped, because both call it without a null check.
     */
    public void setOnDishNoteDialogListener(OnDishNoteDialogListener onDishNoteDialogListener){
        this.onDishNoteDialogListener = onDishNoteDialogListener;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setting gravity on the window attributes puts the dialog at the bottom of the screen,
        // stretched horizontally.
        getDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        initTagFlowLayout(inflater);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Must come before super.onActivityCreated, which sets the dialog's content view;
        // requesting a window feature after content has been added throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Removes the default dialog window background, so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //宽度与屏幕一致，高度自适应
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initTagFlowLayout(final LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout width and height attributes are dropped;
        // the width comes from the setLayout call in onActivityCreated.
        view = inflater.inflate(R.layout.dialog_dish_note_layout,null);
        // The order matters: initData fills dishBean and tagList, which setView and the tag
        // adapter read, and setView finds the buttons that initListener attaches to.
        initData();
        setView();
        initListener();
        mFlowLayout = (TagFlowLayout) view.findViewById(R.id.flowlayout);
        TagAdapter<DishBean.SubBean> tagAdapter = new TagAdapter<DishBean.SubBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, DishBean.SubBean s) {
                // The flow layout only supplies layout params here (attachToRoot is false); the
                // flow layout adds the returned view itself.
                TextView tv = (TextView) inflater.inflate(R.layout.tag_flow_tv,
                        mFlowLayout, false);
                tv.setText(s.getSub_name());
                return tv;
            }
        };

        //设置默认选中
        Set<Integer> set = new HashSet<>();
        // Pre-selects every tag whose isSeleced flag is set; for example, flags false, true, true
        // give the set {1, 2}.
        for (int i = 0; i < tagList.size(); i++) {
            DishBean.SubBean s = tagList.get(i);
            if (s.isSeleced()) {
                set.add(i);
            }
        }
        tagAdapter.setSelectedList(set);

        mFlowLayout.setAdapter(tagAdapter);
    }

    private void initData() {
        // Requires a Serializable DishBean stored under "dish_bean" in the arguments; without it
        // the code fails on this line.
        dishBean = (DishBean) getArguments().getSerializable("dish_bean");
        tagList = dishBean.getSub_list();
        countNum = dishBean.getCount();
    }

    private void setView() {
       mRlSub = view.findViewById(R.id.rl_sub);
       mTvDishName = view.findViewById(R.id.tv_dish_name);
       mTvDishCount = view.findViewById(R.id.tv_dish_count);
       mTvCancel = view.findViewById(R.id.tv_cancel);
       mTvSure = view.findViewById(R.id.tv_sure);
       mIvAdd = view.findViewById(R.id.iv_add);
       mIvSub = view.findViewById(R.id.iv_sub);
       mEtDishNote = view.findViewById(R.id.et_dish_note);
       mEtDishNote.setText(dishBean.getRemark());
       updateUi();
    }

    private void updateUi() {
        mTvDishName.setText(dishBean.getGoods_name());
        // A count of 0 is shown as 1, so a dish arriving with count 0 starts at 1.
        if (countNum == 0){
            countNum = 1;
        }
        // For example, 3 is shown as "3.0". This overwrites anything the user has typed into the
        // count field.
        mTvDishCount.setText(countNum+".0");

        // Hides the sub-option section when the dish has no tags.
        if (tagList.size() == 0){
            mRlSub.setVisibility(View.GONE);
        }else {
            mRlSub.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These indices are positions in tagList.
                Set<Integer> set = mFlowLayout.getSelectedList();
                // Clears every flag first, so tags the user deselected do not keep an earlier
                // true.
                for (DishBean.SubBean s : dishBean.getSub_list()){
                    s.setSeleced(false);
                }
                for (int index: set){
                    dishBean.getSub_list().get(index).setSeleced(true);
                }
                dishBean.setRemark(mEtDishNote.getText().toString());
                // Parses as a double and truncates, so "2.5" becomes 2. An empty or unparseable
                // count keeps the dialog open.
                double dishCount;
                try {
                    dishCount = Double.parseDouble(mTvDishCount.getText().toString());
                } catch (NumberFormatException e) {
                    showShortToast("请输入菜品数量");
                    return;
                }
                // The typed value bypasses the clamp in updateUi, so an entry of 0 reaches the
                // listener as count 0.
                countNum = (int) dishCount;
                dishBean.setCount(countNum);
                // The listener receives the same bean it was given, now updated; the dialog closes
                // afterwards.
                onDishNoteDialogListener.onGetDish(dishBean);
                DishNoteDialog.this.dismiss();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DishNoteDialog.this.dismiss();
            }
        });

        mIvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At quantity 1 the tap reports count 0 and closes. This path does not copy the
                // remark or tag selections into the bean, so the listener sees their earlier
                // values.
                if (countNum == 1){
                    dishBean.setCount(countNum-1);
                    onDishNoteDialogListener.onGetDish(dishBean);
                    DishNoteDialog.this.dismiss();
                }else {
                    // countNum is at least 1 here because setView already ran updateUi, so 3
                    // becomes 2 and the field shows "2.0".
                    countNum--;
                    updateUi();
                }
            }
        });

        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper bound on the quantity.
                countNum++;
                updateUi();
            }
        });

    }
    //定义接口
    public interface OnDishNoteDialogListener {
        /**
         * Called with the edited dish when confirm succeeds, or when minus takes the quantity from
         * 1 to 0.
         */
        void onGetDish(DishBean bean);
    }
}
