/*
 * A dialog of member-source filter options. Each row sends a bundle through onBackBundle, holding
 * an integer code under select_member_resource_type and its display label under
 * select_member_resource_name, and then closes. The all row sends 0; the other rows send 1 to 4
 * and 6 in the order they are declared, and no row sends 5. Every tap builds a fresh Bundle, so
 * nothing carries over between selections.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

public class MemberResourceDialog extends BaseDialog {

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化控件
        View view = inflater.inflate(R.layout.dialog_member_resource, null);
        // Six rows, each tied to one fixed code and label pair in the listeners below.
        TextView tvAll = (TextView) view.findViewById(R.id.tv_resource_all);
        TextView tvPos = (TextView) view.findViewById(R.id.tv_resource_pos);
        TextView tvH5Pos = (TextView) view.findViewById(R.id.tv_resource_h5pos);
        TextView tvWebPos = (TextView) view.findViewById(R.id.tv_resource_webpos);
        TextView tvStore = (TextView) view.findViewById(R.id.tv_resource_store);
        TextView tvMiniProgram = (TextView) view.findViewById(R.id.tv_resource_miniprogram);

        //设置监听
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The all row sends code 0, with the same label MemberTimeDialog uses for its
                // unlimited row.
                bundle.putInt("select_member_resource_type",0);
                bundle.putString("select_member_resource_name","不限");
                // onDialogListener comes from BaseDialog and must be set before any row is tapped.
                onDialogListener.onBackBundle(bundle);
                MemberResourceDialog.this.dismiss();
            }
        });

        tvPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Code 1 for tv_resource_pos.
                bundle.putInt("select_member_resource_type",1);
                bundle.putString("select_member_resource_name","手持机");
                onDialogListener.onBackBundle(bundle);
                MemberResourceDialog.this.dismiss();
            }
        });

        tvH5Pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Code 2 for tv_resource_h5pos.
                bundle.putInt("select_member_resource_type",2);
                bundle.putString("select_member_resource_name","微信自助注册");
                onDialogListener.onBackBundle(bundle);
                MemberResourceDialog.this.dismiss();
            }
        });

        tvWebPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Code 3 for tv_resource_webpos.
                bundle.putInt("select_member_resource_type",3);
                bundle.putString("select_member_resource_name","电脑端");
                onDialogListener.onBackBundle(bundle);
                MemberResourceDialog.this.dismiss();
            }
        });

        tvStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Code 4 for tv_resource_store.
                bundle.putInt("select_member_resource_type",4);
                bundle.putString("select_member_resource_name","商家手机");
                onDialogListener.onBackBundle(bundle);
                MemberResourceDialog.this.dismiss();
            }
        });

        tvMiniProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // This row sends 6, not 5, after the code 4 row. Keep these codes unchanged unless
                // the receiver's handling changes with them.
                bundle.putInt("select_member_resource_type",6);
                bundle.putString("select_member_resource_name","小程序");
                onDialogListener.onBackBundle(bundle);
                MemberResourceDialog.this.dismiss();
            }
        });


        return view;
    }
}
