/*
 * A sheet with three rows: cloud album, local album and cancel. Every row closes the dialog first.
 * The two album rows then call the matching method of the listener given through setListener,
 * while cancel calls nothing.
 */
package cn.dordara.catering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseDialog;

/**
 * Where a dish's picture comes from: the cloud album or the local album. The dialog closes and
 * then hands the choice to OnAlbumClickListener.
 */
public class CheckAlbumDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Must be set before an album row is tapped; cancel never reads it.
     */
    private OnAlbumClickListener listener;

    public void setListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_check_album, null);
        view.findViewById(R.id.tv_cloud_album).setOnClickListener(this);
        view.findViewById(R.id.tv_local_album).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume, once the dialog's window exists. The width fills the screen and the
        // height follows the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the switch means the listener runs while this dialog is already
        // closing, so it can open another screen or dialog.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_cloud_album:
                listener.cloudAlbum();
                break;
            case R.id.tv_local_album:
                listener.localAlbum();
                break;
        }
    }

    public interface OnAlbumClickListener {
        void cloudAlbum();

        void localAlbum();
    }
}
