/*
 * Shows the counts one to twelve in a four-column grid and takes a typed count from an EditText.
 * Whichever way a count is chosen, select() posts it on the default EventBus and closes the
 * screen, so at most one event leaves each visit. initView builds the grid and wires item taps,
 * and initListener wires back and confirm. PeopleNumRecyclerAdapter only renders the strings it is
 * given.
 */
package cn.dordara.catering.ui.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.bean.event.CommonEvent;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the number of diners: a tapped number, or a typed one with 确定. The count is posted as
 * CommonEvent("人数选择成功", count), which the table and open-order screens wait for, and the
 * screen closes.
 */
public class SelectPeopleNumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The grid's contents as strings, so the chosen count travels in the event exactly as shown;
     * twelve entries over four columns make three rows.
     */
    private final List<String> list = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12");
    /**
     * Set in initView and read on confirm, so initView must run before any tap on tv_sure.
     */
    EditText mEtNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_select_people_num);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mEtNum = findViewById(R.id.et_num);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Four cells per row; the grid fills row by row, so 1–4 form the first row, 5–8 the second
        // and 9–12 the third.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        PeopleNumRecyclerAdapter adapter = new PeopleNumRecyclerAdapter(this, R.layout.item_dialog_select_num, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the same list the adapter renders, so the posted value is
                // the number the tapped cell shows.
                select(list.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.tv_sure:
                // Leading and trailing spaces are trimmed, so "  6 " is posted as "6"; the text
                // isn't otherwise checked.
                String people = mEtNum.getText().toString().trim();
                // An empty or all-blank entry does nothing and leaves the screen open, so the user
                // can still pick from the grid.
                if (!people.isEmpty()) {
                    select(people);
                }
                break;
        }
    }

    private void select(String people) {
        // Posts before finishing so subscribers receive the count while this screen is still
        // closing; the event key string must match what subscribers compare against.
        EventBus.getDefault().post(new CommonEvent("人数选择成功", people));
        defFinish();
    }

    /**
     * The grid of counts, each shown as a plain number.
     */
    public static class PeopleNumRecyclerAdapter extends CommonAdapter<String> {

        public PeopleNumRecyclerAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String num, int position) {
            holder.setText(R.id.tv_num, num);
            // The shared item layout carries an iv_used view, which this picker always hides.
            holder.setVisible(R.id.iv_used, false);
        }
    }
}
