/*
 * Shows the QR code for one table, fetched from the server by table name, and lets the user delete
 * the table, have the code emailed, or open a purchase page. initData reads "cart_name" and "id"
 * from the launching bundle and starts getCartQr. On code 200 the base64 part of the returned data
 * URI is saved with the store name and in-use flag, and setView draws them. Deleting is refused
 * while the table is in use; delete and email both ask for confirmation first and close the screen
 * when the server returns 200. Each request shows progress, and every response path hides it.
 */
package cn.dordara.catering.ui.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CartQrResultBean;
import cn.dordara.catering.bean.QrCodeBean;
import cn.dordara.catering.net.repository.GoodsRepository;
import cn.dordara.catering.net.repository.SendEmailRepository;
import cn.dordara.catering.ui.activity.CustomServiceActivity;
import cn.dordara.catering.utils.DevicePrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QrActivity extends BaseActivity {
    ImageView ivQr;
    Button btnDeleteCard;
    Button btnBuyCard;
    Button btnDownloadQr;
    TextView tvStoreName;
    TextView tvCardName;
    /**
     * qrBase64 holds only the text after the first comma of the server's QR string; using stays
     * false until a QR response sets it.
     */
    String qrBase64;
    String store_name;
    String cart_name;
    String id;
    boolean using;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_qr);
    }

    @Override
    protected void initData() {
        Bundle bundle = getPrevIntentBundle();
        cart_name = bundle.getString("cart_name");
        id = bundle.getString("id");
        // Without a table name no request is made and the QR image stays empty.
        if (!TextUtils.isEmpty(cart_name)) {
            getCartQr(cart_name);
        }
    }

    @Override
    protected void initView() {

        // store_name is only assigned in the QR response, and setView repeats these updates once
        // that response arrives.
        if (!TextUtils.isEmpty(store_name)) {
            tvStoreName.setText(store_name);
        }
        if (!TextUtils.isEmpty(cart_name)) {
            tvCardName.setText(cart_name);
        }

    }

    /**
     * Each part is set only when its value is non-empty, so an empty value leaves what the view
     * already shows.
     */
    private void setView(){
        if (!TextUtils.isEmpty(qrBase64)){
            ivQr.setImageBitmap(base64ToBitmap(qrBase64));
        }
        if (!TextUtils.isEmpty(store_name)) {
            tvStoreName.setText(store_name);
        }
        if (!TextUtils.isEmpty(cart_name)) {
            tvCardName.setText(cart_name);
        }
    }

    private void getCartQr(String cart_name) {
        showProgress();
        GoodsRepository.getInstance().getCartQr(cart_name).enqueue(new Callback<CartQrResultBean>() {
            @Override
            public void onResponse(Call<CartQrResultBean> call, Response<CartQrResultBean> response) {
                // Retrofit gives a null body for non-2xx responses, so this branch also covers
                // server errors.
                if (response.body() == null) {
                    showShortToast("获取失败");
                    cancelProgress();
                    return;
                }
                if (response.body().getCode() == 200) {
                    CartQrResultBean cartQrResultBean = response.body();
                    // A 200 with no values or an empty QR string is reported as having no table
                    // code.
                    if (cartQrResultBean.getValues() == null
                            || TextUtils.isEmpty(cartQrResultBean.getValues().getQr())) {
                        showShortToast("无桌台码");
                    } else {
                        try {
                            QrCodeBean qr = cartQrResultBean.getValues();
                            if (qr != null) {
                                // For a data URI such as "data:image/png;base64,abc" this keeps
                                // "abc"; a string without a comma throws
                                // ArrayIndexOutOfBoundsException, which is caught below.
                                qrBase64 = qr.getQr().split(",")[1];
                                store_name = qr.getStore_name();
                                using = qr.isUsing();
                                setView();
                            }
                        } catch (Exception e) {
                            // Also reached when Base64.decode rejects the payload inside setView;
                            // BitmapFactory returning null for undecodable bytes is not an
                            // exception and just clears the image.
                            showShortToast("获取失败");
                            e.printStackTrace();
                        }
                    }
                } else {
                    showShortToast(response.body().getMsg());
                }
                // Reached after success, an empty result, a caught exception and a non-200 code
                // alike.
                cancelProgress();
            }

            @Override
            public void onFailure(Call<CartQrResultBean> call, Throwable t) {
                showShortToast("网络错误" + t.getMessage());
                cancelProgress();
            }
        });
    }

    public void onViewClicked(View view) {
        // params and sign feed only the buy branch below.
        String params = "posCode=" + DevicePrefManager.getPosCode();
        String sign = "sign=" + DevicePrefManager.getAuthKey();
        String mobile = "mobile=" + DevicePrefManager.getMobile();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_delete_card:
                // A table whose last QR response marked it as in use cannot be deleted.
                if (using){
                    showShortToast("正在使用中");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("友情提示");
                builder.setMessage("您确定要删除吗?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int witch) {
                        // With no table id the confirmation does nothing.
                        if (!TextUtils.isEmpty(id)){
                            deleteCart(id);
                        }
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
            case R.id.btn_download_qr:
                if (!TextUtils.isEmpty(cart_name)){
                    handlesendCartQrToMail(cart_name);
                }else {
                    showShortToast("桌台名为空");
                }
                break;
            case R.id.btn_buy_card:
                bundle.clear();
                // Opens the bundled local H5 product list with the pos code and sign as query
                // parameters after the hash.
                bundle.putString("web_url", "file:///android_asset/h5/index.html#/productList?" +
                        params + "&" + sign);
                bundle.putString("h5_title", "在线购买");
                openActivity(CustomServiceActivity.class, bundle);
                break;
            case R.id.back:
                defFinish();
                break;
        }
    }

    /**
     * Asks for confirmation before requesting the server to email the table's QR code.
     */
    private void handlesendCartQrToMail(String cart_name){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("友情提示");
        dialog.setMessage("确认发送到您的邮箱？确认后，服务器会发送到您的邮箱");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                sendCartQrToMail(cart_name);
            }
        });
        dialog.setNegativeButton("取消", null).show();
    }

    /**
     * Decodes with Android's default Base64 flags; returns null when the bytes are not a decodable
     * image, while Base64.decode throws IllegalArgumentException on malformed input.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    protected void initListener(){

    }

    /**
     * On code 200 the server's message is shown and the screen closes; any other code shows the
     * message and the screen stays open.
     */
    private void sendCartQrToMail(String cartName){
        showProgress();
        SendEmailRepository.getInstance().sendCartQrToMail(cartName).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (response.body() == null) {
                    showShortToast("网络错误");
                    cancelProgress();
                    return;
                }
                if (response.body().getCode() == 200){
                    showShortToast(response.body().getMsg());
                    finish();
                }else {
                    showShortToast(response.body().getMsg());
                }
                cancelProgress();
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                showShortToast("网络错误");
                cancelProgress();
            }
        });
    }

    /**
     * Deletes the table by id; on success the screen finishes, and cancelProgress still runs after
     * finish in the same callback.
     */
    private void deleteCart(String id){
        showProgress();
        GoodsRepository.getInstance().deleteCartById(id).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (response.body() == null) {
                    showShortToast("网络错误");
                    cancelProgress();
                    return;
                }
                if(response.body().getCode() == 200){
                    showShortToast("删除成功");
                    finish();
                }else {
                    showShortToast(response.body().getMsg());
                }
                cancelProgress();
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                showShortToast("网络错误");
                cancelProgress();
            }
        });
    }

}
