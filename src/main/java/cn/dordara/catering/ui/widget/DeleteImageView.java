/*
 * Compound view that inflates delete_view into itself and keeps two of its children: a Fresco
 * SimpleDraweeView for the picture and an ImageView acting as a delete button. Callers load the
 * image through getImg and react to deletion through setDeleteListener.
 */
package cn.dordara.catering.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dordara.catering.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 删除图片
 */

public class DeleteImageView extends RelativeLayout {

    private SimpleDraweeView mImg;
    private ImageView mIv_delete;

    public DeleteImageView(Context context) {
        // The one- and two-argument constructors chain down to the three-argument one, so
        // inflation and view lookup happen exactly once whichever constructor is used.
        this(context, null);
    }

    public DeleteImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //相当于把写好的xml文件加载到这里
        View view = LayoutInflater.from(context).inflate(R.layout.delete_view, this);
        // With this passed as the root, inflate returns this layout, so both lookups search the
        // children just attached.
        mImg = (SimpleDraweeView) view.findViewById(R.id.iv_img);
        mIv_delete = (ImageView) view.findViewById(R.id.iv_delete);

    }


    public SimpleDraweeView getImg() {
        return mImg;
    }

    public ImageView getmIvDelete() {
        return mIv_delete;
    }

    public void setDeleteListener(OnClickListener listener) {
        // Only taps on the delete icon reach the listener; the rest of the view is not wired.
        mIv_delete.setOnClickListener(listener);
    }
}
