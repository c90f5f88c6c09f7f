/*
 * Fetches, on opening, one list of dish pictures for the goods_name extra and shows it in a
 * three-column grid. A tapped picture's img_path is then returned to the caller with RESULT_OK.
 * The images list is shared by the network callback, which appends to it, the adapter, which
 * renders it, and the tap handler, which reads a position from it. initView must create the
 * adapter before initListener registers the tap handler on it.
 */
package cn.dordara.catering.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.adapter.recyclerview.CommonAdapter;
import cn.dordara.catering.adapter.recyclerview.MultiItemTypeAdapter;
import cn.dordara.catering.adapter.recyclerview.base.ViewHolder;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.bean.DishImgResultBean;
import cn.dordara.catering.net.repository.GoodsRepository;
import cn.dordara.catering.ui.activity.order.AddGoodsActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 云相册: the server's dish pictures whose dish name matches "goods_name". A tap returns the
 * picture's address as AddGoodsActivity.IMG_PATH_KEY.
 */
public class CloudAlbumActivity extends BaseActivity {

    /**
     * The adapter's own backing list; the callback appends to it and the tap handler indexes it,
     * so grid positions and list positions always agree.
     */
    private final List<DishImgResultBean.ImgBean> images = new ArrayList<>();
    private CommonAdapter<DishImgResultBean.ImgBean> adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_cloud_album);
    }

    @Override
    protected void initData() {
        showProgress();
        // getPrevIntentBundle() is dereferenced directly, so the caller must start this screen
        // with extras containing goods_name. Only this one request is made; no further results are
        // fetched.
        GoodsRepository.getInstance().dishImg(getPrevIntentBundle().getString("goods_name"), "1", "30")
                .enqueue(new Callback<DishImgResultBean>() {
                    @Override
                    public void onResponse(Call<DishImgResultBean> call, Response<DishImgResultBean> response) {
                        cancelProgress();
                        // A null body (for example an HTTP error with no parsed payload) is
                        // reported as a network error and leaves the grid as it was.
                        if (response.body() == null) {
                            showShortToast("网络错误");
                            return;
                        }
                        if (response.body().getCode() == 200) {
                            // Appends rather than replaces, which is enough because the request is
                            // made once per screen.
                            images.addAll(response.body().getValues().getList());
                            adapter.notifyDataSetChanged();
                            // The empty label is set only after a successful reply; after a
                            // failure it keeps whatever visibility the layout gives it.
                            tvEmpty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // Any code other than 200 shows the server's message and adds nothing
                            // to the grid.
                            showShortToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<DishImgResultBean> call, Throwable t) {
                        cancelProgress();
                        showShortToast("网络错误");
                    }
                });
    }

    @Override
    protected void initView() {
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter wraps the images list itself, so notifyDataSetChanged in the callback is all
        // that is needed to show new results.
        adapter = new AlbumAdapter(this, images);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defFinish();
            }
        });
        // Relies on initView having already created the adapter; registering before that would
        // dereference null.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // Returns the picture's path under AddGoodsActivity.IMG_PATH_KEY, so the caller
                // reads it with that same key.
                intent.putExtra(AddGoodsActivity.IMG_PATH_KEY, images.get(position).getImg_path());
                defFinishWithCode(intent, Activity.RESULT_OK);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Renders one picture per cell: the dish name as text and img_path loaded into a Fresco
     * SimpleDraweeView.
     */
    private static class AlbumAdapter extends CommonAdapter<DishImgResultBean.ImgBean> {

        AlbumAdapter(Context context, List<DishImgResultBean.ImgBean> datas) {
            super(context, R.layout.item_cloud_album, datas);
        }

        @Override
        protected void convert(ViewHolder holder, DishImgResultBean.ImgBean bean, int position) {
            holder.setText(R.id.tv_dish_name, bean.getGoods_name());
            ((SimpleDraweeView) holder.getView(R.id.iv_img)).setImageURI(bean.getImg_path());
        }
    }
}
