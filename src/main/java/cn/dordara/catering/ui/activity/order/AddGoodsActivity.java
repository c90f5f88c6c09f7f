/*
 * Runs a screen that adds a new dish or edits an existing one, along with its photo. A goods id in
 * the launching bundle puts the screen in edit mode: the dish is loaded from GoodsRepository and
 * filled into the form. Without one the form starts empty, and typing a stock number reveals the
 * purchase-price row. Saving checks the name and visitor price, fetches temporary OSS credentials,
 * builds the shared OSS client on an IO thread, uploads a newly picked local photo if there is
 * one, and then sends an add or update request. Photos arrive through onActivityResult from the
 * local picker or the cloud album, and upUrl and pathUri carry the chosen image between these
 * steps.
 */
package cn.dordara.catering.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.BaseDialog;
import cn.dordara.catering.bean.AliOssTokenResultBean;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.GoodsInfoResultBean;
import cn.dordara.catering.net.Network;
import cn.dordara.catering.net.repository.GoodsRepository;
import cn.dordara.catering.ui.activity.setting.CloudAlbumActivity;
import cn.dordara.catering.ui.dialog.CheckAlbumDialog;
import cn.dordara.catering.ui.dialog.NoticeDialog;
import cn.dordara.catering.ui.widget.DeleteImageView;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.EditTextUtils;
import cn.dordara.catering.utils.GlideLoader;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.StringUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddGoodsActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.et_input_price)
    EditText etInputPrice;
    @BindView(R.id.et_input_mb_price)
    EditText etInputMbPrice;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_input_content)
    LinearLayout llInputContent;
    @BindView(R.id.et_purchase_price)
    EditText etPurchasePrice;
    @BindView(R.id.rl_purchase_price)
    RelativeLayout rlPurchasePrice;
    @BindView(R.id.tv_close_stock)
    TextView tvCloseStock;
    @BindView(R.id.rl_stock)
    LinearLayout rlStock;
    @BindView(R.id.et_sort)
    EditText etSort;
    @BindView(R.id.sc_goods_clear)
    SwitchCompat scGoodsClear;
    @BindView(R.id.rl_goods_clear)
    RelativeLayout rlGoodsClear;
    @BindView(R.id.iv_photo1)
    DeleteImageView ivPhoto1;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.et_goods_name)
    EditText etGoodsName;
    @BindView(R.id.et_input_stock)
    EditText etInputStock;
    @BindView(R.id.et_input_remark)
    EditText etInputRemark;
    @BindView(R.id.v_stock_line)
    View vStockLine;

    /**
     * Set to 1 only in initData when a goods id is passed; onUploadFinish branches on it to send
     * either an add or an update request.
     */
    private int sureState = 0;//0添加商品 1描述修改商品

    /**
     * Non-empty only in edit mode; it identifies the dish to load, update and delete, and decides
     * whether removing the photo also deletes it from OSS.
     */
    private String goodsId;
    /**
     * Read from the launching bundle under "class_id" and sent with both add and update requests.
     */
    private String classId;

    /**
     * Reset to 0 when stock tracking is closed and when an existing dish is loaded.
     */
    int stock = 0;
    /**
     * 1 when stock is tracked, 0 otherwise. It is set by setPurchasePrice while typing, loaded
     * from the server in edit mode, and recomputed from the stock text right before an add
     * request.
     */
    int stockCheck = 0;
    /**
     * Sent only with update requests. The sold-out switch keeps it in step: checked gives 0,
     * unchecked gives 1.
     */
    int goodStatus = 0;

    /**
     * Holds the dish details from the last successful getGoodsInfo response.
     */
    private GoodsInfoResultBean.ValuesBean valuesBean;
    private String upUrl;//图片的url

    /**
     * Request code for CloudAlbumActivity; onActivityResult matches it to read the chosen path.
     */
    public static final int REQUEST_LIST_CODE = 11;
    private static final int IMG_FROM_CLOUD_PHOTO = 1;//图片来自云相册
    private static final int IMG_FROM_LOCAL_PHOTO = 2;//图片来自本地相册
    /**
     * A photo URL is deleted from OSS only when it contains this host, whether the photo or the
     * whole dish is being removed.
     */
    private static final String NEED_DELETE_IMG_URL = "pics.shop.example";//删除的url
    /**
     * Extra key under which the cloud album returns the chosen image path.
     */
    public static final String IMG_PATH_KEY = "img_path";

    /**
     * Stays 0 until an image is picked, then takes one of the two IMG_FROM constants; addGoods
     * reads it to decide whether to upload.
     */
    private int imgFromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_add_goods);
        fixPhotoProblem();
    }


    @Override
    protected void initData() {
        // Shows the add-picture placeholder until a photo is loaded or picked.
        ivPhoto1.getImg().setImageResource(R.drawable.icon_add_pic);

        // Both values come from the launching bundle. A non-empty goods id switches the title,
        // shows the delete action and loads the dish.
        classId = getPrevIntentBundle().getString("class_id");
        goodsId = getPrevIntentBundle().getString("goods");
        if (!TextUtils.isEmpty(goodsId)){
            tvTitle.setText("修改菜品");
            tvDelete.setVisibility(View.VISIBLE);
            sureState = 1;
            // The load is asynchronous, so the form is only filled when setUI runs on the
            // response.
            getGoodsInfo(goodsId);
        }else {
            // The stock watcher is attached only in add mode; edit mode hides the stock row
            // instead. Each change decides again whether the purchase-price row and the
            // close-stock button show.
            etInputStock.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text counts as zero stock. Example: typing 5 shows the purchase-price
                    // row, and deleting back to empty hides it and clears the price.
                    if (s.toString().length() > 0) {
                        int stock = Integer.parseInt(s.toString());
                        setPurchasePrice(stock);
                    } else {
                        setPurchasePrice(0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        scGoodsClear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked switch means on sale (0) and an unchecked one means sold out (1);
                // setUI sets the switch from the loaded status, so this listener also keeps
                // goodStatus aligned.
                if (isChecked){
                    goodStatus = 0;
                }else {
                    goodStatus = 1;
                }
            }
        });

    }

    @Override
    protected void initView() {
        // Both price fields accept only digits and a dot, and EditTextUtils.inputFilter restricts
        // them further.
        etInputPrice.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        etInputPrice.setFilters(new InputFilter[]{EditTextUtils.inputFilter});

        etInputMbPrice.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        etInputMbPrice.setFilters(new InputFilter[]{EditTextUtils.inputFilter});

        ivPhoto1.getmIvDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the photo clears upUrl and pathUri, so a later save neither uploads nor
                // keeps the old image. In edit mode an OSS-hosted URL is also deleted from
                // storage. The URL is passed in before upUrl is cleared, so the async delete still
                // receives it.
                if (!TextUtils.isEmpty(goodsId)){
                    if (!TextUtils.isEmpty(upUrl)&&upUrl.contains(NEED_DELETE_IMG_URL))
                    //获取阿里token，删除oss中图片
                    getOSSBucketName(upUrl);
                    upUrl = "";
                    pathUri = "";
                    refreshUI();
                }else {
                    upUrl = "";
                    pathUri = "";
                    refreshUI();
                }
            }
        });

    }

    @Override
    protected void initListener() {

    }


    /**
     * Installs a StrictMode VM policy built from a fresh builder, then on API 18 and above calls
     * detectFileUriExposure on that same builder.
     */
    private void fixPhotoProblem(){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * 设置进货价
     *
     * @param stock
     */
    private void setPurchasePrice(int stock) {


        LogUtil.d("stock:"+this.stock);
        // Positive stock marks the dish as stock-tracked and shows the purchase-price row and the
        // close-stock button. Zero hides both and empties the purchase price, so a dish with no
        // stock never sends an old price.
        if (stock > 0) {
            tvCloseStock.setVisibility(View.VISIBLE);
            stockCheck = 1;
            rlPurchasePrice.setVisibility(View.VISIBLE);
        } else {
            stockCheck = 0;
            rlPurchasePrice.setVisibility(View.GONE);
            tvCloseStock.setVisibility(View.GONE);
            etPurchasePrice.setText("");
        }
    }

    /**
     * The sure button shows progress first, and each failure exit in getGoodsInput and in the
     * token, upload and save chain calls cancelProgress.
     */
    @OnClick({R.id.back, R.id.btn_sure, R.id.tv_close_stock,R.id.iv_photo1, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                defFinish();
                break;
            case R.id.btn_sure:
                showProgress();
                getGoodsInput();
                break;
            case R.id.tv_close_stock:
                // Turns off stock tracking without a network call; in add mode, clearing the stock
                // text also fires the watcher, which hides the purchase-price row.
                stock = 0;
                stockCheck = 0;
                etInputStock.setText("");
                etPurchasePrice.setText("");
                tvCloseStock.setVisibility(View.GONE);
                break;
            case R.id.iv_photo1:
                openAlbumDialog();
                break;
            case R.id.tv_delete:
                //弹出对话框，点击确定，删除商品
                openDeleteDialog();
                break;
        }
    }

    /**
     * Asks for confirmation. A SURE reply deletes the dish, and any other reply closes the screen
     * through defFinish.
     */
    private void openDeleteDialog() {
        NoticeDialog noticeDialog = new NoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title","是否删除该菜品？");
        noticeDialog.setArguments(bundle);
        noticeDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void onBackMsg(String msg) {
                if (msg.equals(NoticeDialog.SURE)){
                    deleteGoods();
                }else {
                    defFinish();
                }
            }

            @Override
            public void onBackBundle(Bundle bundle) {

            }
        });
        noticeDialog.show(getFragmentManager(),"");
    }

    /**
     * On code 200 it posts a string event, starts the OSS photo delete for OSS-hosted images and
     * finishes without waiting for that delete. A null body or another code shows the server
     * message or a network-error toast.
     */
    private void deleteGoods() {
        GoodsRepository.getInstance().deleteGoods(goodsId).enqueue(new Callback<BaseResultBean>() {
            @Override
            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                if (response.body() != null && response.body().getCode()==200){
                    EventBus.getDefault().post("删除菜品成功");
                    if (!TextUtils.isEmpty(upUrl)&&upUrl.contains(NEED_DELETE_IMG_URL))
                    //获取阿里token，删除oss中图片
                    getOSSBucketName(upUrl);
                    defFinish();
                }else {
                    showShortToast(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                showShortToast("网络错误"+t.getMessage());
            }
        });
    }

    /**
     * The cloud album needs a dish name because CloudAlbumActivity receives it as goods_name, and
     * its result comes back under REQUEST_LIST_CODE. The local picker allows a single image and
     * offers the camera.
     */
    private void openAlbumDialog() {
        CheckAlbumDialog checkAlbumDialog = new CheckAlbumDialog();
        checkAlbumDialog.setListener(new CheckAlbumDialog.OnAlbumClickListener() {
            @Override
            public void cloudAlbum() {
                if (TextUtils.isEmpty(etGoodsName.getText().toString())){
                    showShortToast("请输入菜品名称才可使用");
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_name",etGoodsName.getText().toString());
                    openActivityForResult(CloudAlbumActivity.class, bundle, REQUEST_LIST_CODE);
                }
            }

            @Override
            public void localAlbum() {
                ImageConfig imageConfig = new ImageConfig.Builder(
                        new GlideLoader())
                        .steepToolBarColor(getResources().getColor(R.color.blue))
                        .titleBgColor(getResources().getColor(R.color.blue))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 开启多选
                        .mutiSelect()
                        // 多选时的最大数量
                        .mutiSelectMaxSize(1)
                        // 开启拍照功能
                        .showCamera()
                        // 拍照后存放的图片路径
                        .filePath("/ImageSelector/Pictures")
                        .build();
                ImageSelector.open(AddGoodsActivity.this, imageConfig);
            }
        });
        checkAlbumDialog.show(getFragmentManager(),"");
    }

    /**
     * Fetches the dish through updateRetailGoodsPage and fills the form only when the body has
     * code 200.
     */
    private void getGoodsInfo(String goodsId) {
        GoodsRepository.getInstance().updateRetailGoodsPage(goodsId).enqueue(new Callback<GoodsInfoResultBean>() {
            @Override
            public void onResponse(Call<GoodsInfoResultBean> call, Response<GoodsInfoResultBean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    valuesBean = response.body().getValues();
                    setUI(response.body().getValues());
                } else {
                    showShortToast(response.body() != null ? response.body().getMsg() : "网络错误");
                }
            }

            @Override
            public void onFailure(Call<GoodsInfoResultBean> call, Throwable t) {
                showShortToast("网络错误" + t.getMessage());
            }
        });
    }

    /**
     * Server prices are parsed as integers and shown through StringUtil.changeF2Y. Edit mode
     * always hides the stock row and clears the stock text, while stockCheck keeps the server
     * value that updates send back.
     */
    private void setUI(GoodsInfoResultBean.ValuesBean values) {
        etGoodsName.setText(values.getGoods_name());
        etInputRemark.setText(values.getRemark());
        etInputPrice.setText(StringUtil.changeF2Y(Integer.valueOf(values.getPrice())));
        etInputMbPrice.setText(StringUtil.changeF2Y(Integer.valueOf(values.getM_price())));
        //如果为无库存商品  ，不显示具体提存设置以及进货价
        stock = 0;//设置平台内 库存为0
        stockCheck = values.getCheck_stock_number();
        Log.i("stockCheck","stockCheck:"+stockCheck);
        goodStatus = values.getGoods_status();//0正常，1售罄

        etInputStock.setText("");
        rlStock.setVisibility(View.GONE);
        vStockLine.setVisibility(View.GONE);

        // Status 1 unchecks the switch and any other value checks it. Example: status 1 gives
        // setChecked(false), which leaves goodStatus at 1.
        if (values.getGoods_status() == 1) {
            scGoodsClear.setChecked(false);
        } else {
            scGoodsClear.setChecked(true);
        }
        // The sold-out switch row is made visible only for dishes without stock checking.
        if (values.getCheck_stock_number()==0){
            rlGoodsClear.setVisibility(View.VISIBLE);
        }
        // The saved URL becomes upUrl while pathUri stays empty, so saving without a new pick
        // skips the upload and sends this URL again.
        upUrl = values.getImg_path();
        refreshUI();
    }


    /**
     * Only the name and the visitor price are required. On a failed check, the progress shown by
     * the click is cancelled before returning.
     */
    private void getGoodsInput() {
        if (TextUtils.isEmpty(etGoodsName.getText().toString())) {
            cancelProgress();
            showShortToast("请输入菜品名称");
            return;
        }
        if (TextUtils.isEmpty(etInputPrice.getText().toString())) {//金额
            cancelProgress();
            showShortToast("请输入菜品游客价");
            return;
        }
        addGoods();
    }

    /**
     * Set from each credential response and used by both the delete and upload requests.
     */
    private String bucketName;

    /**
     * Rebuilt from fresh STS credentials on every token fetch. Deletes and uploads run only from
     * onNext, after this field is assigned.
     */
    private OSS oss;


    /*
     *获取OSS凭证，然后删除OSS中的图片
     */
    private void getOSSBucketName(String url) {
        // Fetches STS credentials, builds the OSS client off the main thread, then deletes the
        // object for url back on the main thread. A null body or a client-build error only cancels
        // progress, and the delete result is only logged.
        GoodsRepository.getInstance().getAliOssToken().enqueue(new Callback<AliOssTokenResultBean>() {
            @Override
            public void onResponse(Call<AliOssTokenResultBean> call, final Response<AliOssTokenResultBean> response) {
                if (response.body() == null) {
                    cancelProgress();
                    return;
                }
                final AliOssTokenResultBean.ValuesBean.CredentialsBean credentialsBean = response.body().getValues().getCredentials();
                bucketName = credentialsBean.getBucket();
                Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        String endpoint = "http://" + credentialsBean.getRegion() + ".aliyuncs.com";
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setHttpDnsEnable(false);
                        Network.ossStandIn(conf);
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(credentialsBean.getAccessKeyId(), credentialsBean.getAccessKeySecret(), credentialsBean.getSecurityToken());
                        oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
                        return true;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                cancelProgress();
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                deletePicToOSS(deleteFinishListener, url);
                            }
                        });

            }

            @Override
            public void onFailure(Call<AliOssTokenResultBean> call, Throwable t) {
                cancelProgress();
            }
        });
    }

    /**
     * The object key is whatever CommonUtil.getPathFromHttpUrl returns for the URL. The bucket
     * comes from the credentials, not from the URL host, and the outcome is only logged.
     */
    private void deletePicToOSS(DeleteFinishListener deleteFinishListener, String url) {
        String objectKey;
        if (TextUtils.isEmpty(url)) {
            deleteFinishListener.onDeleteFinish();
        }
        objectKey = CommonUtil.getPathFromHttpUrl(url);
        Log.i("objectKey", objectKey);

        DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest(bucketName, objectKey);
        oss.asyncDeleteObject(deleteObjectRequest, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                Log.d("asyncCopyAndDelObject", "success!");

            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 网络错误。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Passed to deletePicToOSS; its callback body does nothing.
     */
    private DeleteFinishListener deleteFinishListener = new DeleteFinishListener() {
        @Override
        public void onDeleteFinish() {
        }
    };

    public interface DeleteFinishListener {
        void onDeleteFinish();
    }

    /**
     * Local file path or cloud-album path of a newly picked image; null or empty means there is
     * nothing to upload.
     */
    private String pathUri;

    private void updatePicToOSS(final UploadFinishListener listener) {
        String objectKey;
        String path;
        if (TextUtils.isEmpty(pathUri)) {
            listener.onUploadFinish();
            return;
        }
        final String goodsName = etGoodsName.getText().toString();
        Log.i("goodsName", goodsName);
        path = pathUri;
        Log.i("path", path);
        objectKey = DevicePrefManager.getStoreCode() + "/" + goodsName;
        Log.i("objectKey", objectKey);
        // The request reads the file from the local path in pathUri and writes it to the key built
        // from the current name text.
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, path);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.i("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                upUrl = "";

                Log.i("result", result.toString());
                //拼接上传后的图片地址
                upUrl = "http://pics.shop.example/" + DevicePrefManager.getStoreCode() + "/" + goodsName;
                listener.onUploadFinish();
            }

            // On failure the listener is not called, so the goods are not saved; the progress
            // closes and a toast says so.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                cancelProgress();
                showShortToast("图片上传失败");
                // 请求异常。
                if (clientExcepion != null) {
                    // 网络异常。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.i("ErrorCode", serviceException.getErrorCode());
                    Log.i("RequestId", serviceException.getRequestId());
                    Log.i("HostId", serviceException.getHostId());
                    Log.i("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Builds a fresh OSS client in the same way as getOSSBucketName, then chooses the upload step
     * by imgFromType. Local picks are uploaded, and cloud-album picks keep the returned path as
     * upUrl. The unchanged case (0) still goes through updatePicToOSS, which returns at once when
     * pathUri is empty.
     */
    private void addGoods() {
        GoodsRepository.getInstance().getAliOssToken().enqueue(new Callback<AliOssTokenResultBean>() {
            @Override
            public void onResponse(Call<AliOssTokenResultBean> call, final Response<AliOssTokenResultBean> response) {
                if (response.body() == null) {
                    cancelProgress();
                    return;
                }
                final AliOssTokenResultBean.ValuesBean.CredentialsBean credentialsBean = response.body().getValues().getCredentials();
                bucketName = credentialsBean.getBucket();
                Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        String endpoint = "http://" + credentialsBean.getRegion() + ".aliyuncs.com";
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setHttpDnsEnable(false);
                        Network.ossStandIn(conf);
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(credentialsBean.getAccessKeyId(), credentialsBean.getAccessKeySecret(), credentialsBean.getSecurityToken());
                        oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
                        return true;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                cancelProgress();
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (imgFromType==IMG_FROM_LOCAL_PHOTO) {//本地
                                    updatePicToOSS(listener);
                                }else if (imgFromType==IMG_FROM_CLOUD_PHOTO){//云来源，会返回，不需要上传
                                    listener.onUploadFinish();
                                }else{//没有改变图片imgFromType=0
                                    updatePicToOSS(listener);
                                }
                            }
                        });

            }

            @Override
            public void onFailure(Call<AliOssTokenResultBean> call, Throwable t) {
                cancelProgress();
            }
        });
    }

    /**
     * Final save step, run after any upload. Prices go through StringUtil.changeY2F before
     * sending. An empty purchase price is sent as 0 and a null upUrl as an empty string.
     */
    private UploadFinishListener listener = new UploadFinishListener() {
        @Override
        public void onUploadFinish() {
            String goodsName = etGoodsName.getText().toString();

            String goodsInputPrice = StringUtil.changeY2F(etInputPrice.getText().toString());
            String goodsMbPrice = StringUtil.changeY2F(etInputMbPrice.getText().toString());
            String sort = etSort.getText().toString();
            String remark = etInputRemark.getText().toString();
            String purchasePrice = etPurchasePrice.getText().toString();
            String stockNumber = etInputStock.getText().toString();

            if (TextUtils.isEmpty(upUrl)) {
                upUrl = "";
            }
            //  添加 商品
            if (sureState == 0) {
                // For a new dish, stock tracking comes from the stock text alone: any number sets
                // 1 and empty sets 0, overriding what the watcher last set.
                if (TextUtils.isEmpty(stockNumber)) {
                    stockCheck = 0;
                } else {
                    stockCheck = 1;
                }

                GoodsRepository.getInstance().addGoods(goodsName, classId, goodsInputPrice,
                        goodsMbPrice, sort, stockNumber, upUrl, String.valueOf(stockCheck),
                        TextUtils.isEmpty(purchasePrice)?"0":purchasePrice,remark).enqueue(new Callback<BaseResultBean>() {
                    @Override
                    public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                        // Success posts a string event, hides progress and closes the screen. Any
                        // failure keeps the form open for another try.
                        if (response.body() != null && response.body().getCode()==200){
                            EventBus.getDefault().post("添加菜品成功");
                            cancelProgress();
                            defFinish();
                        }else {
                            showShortToast(response.body() != null ? response.body().getMsg() : "网络错误");
                            cancelProgress();

                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultBean> call, Throwable t) {
                        showShortToast("网络错误"+t.getMessage());
                        cancelProgress();

                    }
                });
            } else {//修改商品
                // Edit mode sends stockCheck and goodStatus, but no stock number or purchase
                // price.
                LogUtil.d("devupdategood" + upUrl);
                if (TextUtils.isEmpty(upUrl)) {
                    upUrl = "";
                }
                GoodsRepository.getInstance().updateRetailGoods(goodsId, goodsName
                        , goodsInputPrice, goodsMbPrice,
                        String.valueOf(stockCheck), upUrl,
                        sort, classId, goodStatus, remark)
                        .enqueue(new Callback<BaseResultBean>() {
                            @Override
                            public void onResponse(Call<BaseResultBean> call, Response<BaseResultBean> response) {
                                if (response.body() != null && response.body().getCode()==200){
                                    EventBus.getDefault().post("修改菜品成功");
                                    cancelProgress();
                                    defFinish();
                                }else {
                                    cancelProgress();

                                    showShortToast(response.body() != null ? response.body().getMsg() : "网络错误");

                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResultBean> call, Throwable t) {
                                showShortToast("网络错误"+t.getMessage());
                                LogUtil.d("dev:"+t.getMessage());
                                cancelProgress();
                            }
                        });
            }
        }
    };


    /**
     * Continuation after the optional upload. Here only the save listener implements it, and it is
     * called by updatePicToOSS or directly by addGoods.
     */
    public interface UploadFinishListener {
        void onUploadFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 获取返回的图片列表
        if (requestCode == 1002&&resultCode==Activity.RESULT_OK&&intent!=null){
            imgFromType = IMG_FROM_LOCAL_PHOTO;

            List<String> path = intent.getStringArrayListExtra("select_result");
            upUrl = "";
            for(String item : path){
                pathUri = item;
                upUrl = Uri.fromFile(new File(item)).toString();
            }
            refreshUI();
        }else if (requestCode == REQUEST_LIST_CODE&&intent!=null&&intent.getStringExtra(IMG_PATH_KEY)!=null){
            // Cloud album result: the same path serves as both the preview and the saved URL, and
            // imgFromType makes addGoods skip the upload.
            imgFromType = IMG_FROM_CLOUD_PHOTO;
            pathUri = intent.getStringExtra(IMG_PATH_KEY);
            upUrl = intent.getStringExtra(IMG_PATH_KEY);
            refreshUI();
        }
    }

    /**
     * An empty upUrl restores the placeholder and lets taps open the album dialog. Otherwise the
     * image is shown, taps are turned off so only the delete icon acts, and that icon is shown.
     */
    private void refreshUI() {
        LogUtil.d("path:"+upUrl);
        if (TextUtils.isEmpty(upUrl)){
            ivPhoto1.getImg().setImageResource(R.drawable.icon_add_pic);
            ivPhoto1.setClickable(true);
            ivPhoto1.getmIvDelete().setVisibility(View.GONE);
        }else {
            ivPhoto1.getImg().setImageURI(upUrl);
            ivPhoto1.setClickable(false);
            ivPhoto1.getmIvDelete().setVisibility(View.VISIBLE);
        }
    }

}
