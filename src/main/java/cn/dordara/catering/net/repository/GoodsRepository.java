/*
 * Builds requests for carts (tables), goods, goods classes, images, stock and the OSS token. Every
 * method clears the one shared map, fills it and passes a relative path to the Api. Most methods
 * send the stored auth key from DevicePrefManager as "sign". The two /pDish/v1 methods instead
 * compute sign with SignUtil.calcSign over the map as filled so far and the member auth key. The
 * result is an unexecuted Retrofit Call. The repository is a lazily created singleton.
 */
package cn.dordara.catering.net.repository;

import android.util.Log;

import cn.dordara.catering.bean.AddDishListResultBean;
import cn.dordara.catering.bean.AliOssTokenResultBean;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CartQrResultBean;
import cn.dordara.catering.bean.CommonResultBean;
import cn.dordara.catering.bean.DishCartResultBean;
import cn.dordara.catering.bean.DishImgResultBean;
import cn.dordara.catering.bean.GoodsClassListResultBean;
import cn.dordara.catering.bean.GoodsInfoResultBean;
import cn.dordara.catering.bean.GoodsListResultBean;
import cn.dordara.catering.bean.GoodsResultBean;
import cn.dordara.catering.bean.TableListResultBean;
import cn.dordara.catering.net.Network;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class GoodsRepository {

    private static GoodsRepository mInstance = null;
    /**
     * Shared by all methods and cleared at the start of each, so a field such as goodsId from one
     * request cannot appear in the next.
     */
    private Map<String, String> mParams = new HashMap<>();

    public static GoodsRepository getInstance() {
        if (null == mInstance) {
            mInstance = new GoodsRepository();
        }
        return mInstance;
    }


    public Call<TableListResultBean> getAllCartList() {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        return Network.instance().getApi().getAllCartList("/pos/getAllCartList", mParams);
    }


    public Call<AliOssTokenResultBean> getAliOssToken() {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        return Network.instance().getApi().getAliOssToken("/pos/getAliOssToken", mParams);
    }

    /**
     * Hits the same /pos/goodsList path as getGoods(), but through a different Api method, so the
     * same reply is parsed into GoodsListResultBean here and into GoodsResultBean there.
     */
    public Call<GoodsListResultBean> getGoosList() {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        return Network.instance().getApi().getGoodsList("/pos/goodsList", mParams);
    }


    public Call<BaseResultBean> deleteClass(String classId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("classId", classId);
        return Network.instance().getApi().baseApi("/pos/deleteGoodsClass", mParams);
    }


    public Call<BaseResultBean> deleteGoods(String goodsId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("goodsId", goodsId);
        return Network.instance().getApi().baseApi("/pos/deleteRetailGoods", mParams);
    }


    /**
     * Unlike most methods, this one fills posCode, goodsId and goodsStatus before signing, because
     * the sign is derived from the map's contents.
     */
    public Call<CommonResultBean> updateGoodsStatus(String goodsId, String goodsStatus) {

        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("goodsId", goodsId);
        mParams.put("goodsStatus", goodsStatus);

        // Must stay the last put: calcSign sees only posCode, goodsId and goodsStatus, and any
        // field added after this line would not be part of what was signed.
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));

        return Network.instance().getApi().updateGoodsStatus("/pDish/v1/updateGoodsStatus", mParams);
    }

    public Call<AddDishListResultBean> getAddDishList() {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        // At this point the map holds only posCode, so the signature is computed from that single
        // field and the member auth key.
        mParams.put("sign", SignUtil.calcSign(mParams, DevicePrefManager.getMbAuthKey()));
        return Network.instance().getApi().getAddDishList("/pDish/v1/addDishOrderList", mParams);
    }


    public Call<BaseResultBean> addTable(String cartName, String sort) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("cartName", cartName);
        mParams.put("sort", sort);
        return Network.instance().getApi().baseApi("/pos/addCartName", mParams);
    }

    /**
     * goodsInfo arrives as one already-serialized string and is sent unchanged; it is also logged
     * at error level through LogUtil.
     */
    public Call<DishCartResultBean> putCateringCart(String cartName, String people, String goodsInfo, String mbName, String mbId, String mobile) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("cartName", cartName);
        mParams.put("people", people);
        mParams.put("goodsInfo", goodsInfo);
        LogUtil.e("goodsInfo:" + goodsInfo);
        mParams.put("mbName", mbName);
        mParams.put("mobile", mobile);
        mParams.put("mbId", mbId);
        return Network.instance().getApi().putCateringCart("/pos/putCateringCart", mParams);
    }

    /**
     * Reuses the putCateringCart Api method with another path, so the reply has the same
     * DishCartResultBean shape. The member is sent as mb_name and mb_id, not as the mbName and
     * mbId keys that putCateringCart uses.
     */
    public Call<DishCartResultBean> replaceCateringCart(String newCartName, String oldCartName, String people, String cartValue, String mbName, String mbId, String mobile) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("newCartName", newCartName);
        mParams.put("oldCartName", oldCartName);
        mParams.put("people", people);
        mParams.put("cartValue", cartValue);
        mParams.put("mb_name", mbName);
        mParams.put("mobile", mobile);
        mParams.put("mb_id", mbId);
        return Network.instance().getApi().putCateringCart("/pos/replaceCateringCart", mParams);
    }

    /**
     * The page is fixed at number 1 with size 99, so only the first 99 classes the server returns
     * are fetched.
     */
    public Call<GoodsClassListResultBean> getGoodsClassList() {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("pageNum", "1");
        mParams.put("pageSize", "99");
        return Network.instance().getApi().getGoodsClassList("/pos/goodsClassList", mParams);
    }


    public Call<BaseResultBean> addGoodsClass(String className, String sort) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("className", className);
        // sort is already a String; concatenating with "" turns a null sort into the text "null"
        // rather than a null value.
        mParams.put("sort", "" + sort);
        return Network.instance().getApi().baseApi("/pos/addGoodsClass", mParams);
    }

    public Call<BaseResultBean> modifyGoodsClass(String className, String sort, String classId) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("className", className);
        mParams.put("classId", classId);
        mParams.put("sort", "" + sort);
        return Network.instance().getApi().baseApi("/pos/updateGoodsClass", mParams);
    }

    public Call<GoodsResultBean> getGoods() {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        return Network.instance().getApi().getGoods("/pos/goodsList", mParams);
    }

    /**
     * Every argument goes into the map as given, including checkStockNumber, purchasePrice and
     * remark, which updateRetailGoods does not all send.
     */
    public Call<BaseResultBean> addGoods(String goodsName,
                                         String classId,
                                         String price,
                                         String mPrice,
                                         String sort,
                                         String stockNum,
                                         String imgPath,
                                         String checkStockNumber,
                                         String purchasePrice,
                                         String remark) {
        mParams.clear();
        LogUtil.d("purchasePrice:" + purchasePrice + "checkStockNumber:" + checkStockNumber);
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("goodsName", goodsName);
        mParams.put("classId", classId);
        mParams.put("price", price);
        mParams.put("mPrice", mPrice);
        mParams.put("sort", sort);
        mParams.put("stockNum", stockNum);
        mParams.put("imgPath", imgPath);
        //是否校验库存
        mParams.put("checkStockNumber", checkStockNumber);
        //进价
        mParams.put("purchasePrice", purchasePrice);
        //备注
        mParams.put("remark", remark);

        return Network.instance().getApi().baseApi("/pos/addRetailGoods", mParams);
    }

    /**
     * Shares the Api method dishImg with goodsImg; the two differ only in path and in the name
     * key: dishName here, goodsName there.
     */
    public Call<DishImgResultBean> dishImg(String goodName, String pageNum, String pageSize) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("dishName", goodName);
        mParams.put("pageNum", pageNum);
        mParams.put("pageSize", pageSize);
        return Network.instance().getApi().dishImg("/pos/dishImg", mParams);
    }


    public Call<DishImgResultBean> goodsImg(String goodName, String pageNum, String pageSize) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("goodsName", goodName);
        mParams.put("pageNum", pageNum);
        mParams.put("pageSize", pageSize);
        return Network.instance().getApi().dishImg("/pos/goodsImg", mParams);
    }

    /* 增加进货单*/
    public Call<BaseResultBean> addStockPurchase(
            String purchaseList,
            String remark
    ) {

        mParams.clear();

        // Android's Log.d throws NullPointerException for a null message, so purchaseList must not
        // be null.
        Log.d("devlog", purchaseList);
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("purchaseList", purchaseList);
        mParams.put("remark", remark);
        return Network.instance().getApi().baseApi("/pos/addStockPurchase", mParams);
    }


    public Call<BaseResultBean> addStockBalance(String balanceList,
                                                String remark,
                                                String balanceType) {

        mParams.clear();

        // The same Log.d rule applies to all three lines: balanceList, remark and balanceType must
        // each be non-null.
        Log.d("devlog", balanceList);
        Log.d("devlog", remark);
        Log.d("devlog", balanceType);

        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());

        mParams.put("remark", remark);
        mParams.put("balanceList", balanceList);
        mParams.put("balanceType", balanceType);
        return Network.instance().getApi().baseApi("/pos/addStockBalance", mParams);
    }

    /**
     * Sends no stockNum or purchasePrice, so an update leaves those to the server's existing
     * values or its own rules.
     */
    public Call<BaseResultBean> updateRetailGoods(String goodsId,
                                                  String goodsName,
                                                  String price,
                                                  String mPrice,
                                                  String checkStockNumber,
                                                  String imgPath,
                                                  String sort,
                                                  String classId,
                                                  int goodsStatus,
                                                  String remark) {
        mParams.clear();
        LogUtil.d("imgPath:" + imgPath);
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("goodsId", goodsId);
        mParams.put("goodsName", goodsName);
        mParams.put("price", price);
        mParams.put("mPrice", mPrice);
        mParams.put("checkStockNumber", checkStockNumber);
        mParams.put("imgPath", imgPath);
        mParams.put("sort", sort);
        mParams.put("classId", classId);
        // The int is sent as decimal text; for example, goodsStatus 1 becomes "1".
        mParams.put("goodsStatus", "" + goodsStatus);
        mParams.put("remark", remark);
        return Network.instance().getApi().baseApi("/pos/updateRetailGoods", mParams);
    }


    /**
     * Fetches a single goods record by id, returned as GoodsInfoResultBean.
     */
    public Call<GoodsInfoResultBean> updateRetailGoodsPage(String goodsId) {

        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("goodsId", goodsId);
        return Network.instance().getApi().updateRetailGoodsPage("/pos/updateRetailGoodsPage", mParams);
    }

    /**
     * The cart is identified by its name, not by an id; compare deleteCartById, which takes
     * cartId.
     */
    public Call<CartQrResultBean> getCartQr(String cartName) {

        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("cartName", cartName);

        return Network.instance().getApi().getCartQr("/pos/getCartQr", mParams);
    }

    public Call<BaseResultBean> deleteCartById(String cartId) {

        mParams.clear();

        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("cartId", cartId);

        return Network.instance().getApi().baseApi("/pos/deleteCartById", mParams);
    }
}
