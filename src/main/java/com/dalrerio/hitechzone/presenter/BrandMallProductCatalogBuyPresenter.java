/*
 * Handles buying chapters of one brand-mall product. The view adds or removes chapters with prices
 * in a map, setSelectedChapterInfo sums up the count and price, createPayOrder sends an order down
 * the Alipay or WeChat path, and onSuccess launches the matching payment. allChapterCount comes
 * from the catalog response, and when every chapter is selected the product's discount price
 * replaces the sum of chapter prices. setProduct must be called before loading the catalog or
 * ordering.
 */
package com.dalrerio.hitechzone.presenter;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.BrandMallProductCatalogEntity;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.util.OrderPayUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallProductCatalogActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;

public class BrandMallProductCatalogBuyPresenter extends BasePresenter<BrandMallProductCatalogActivity>
        implements ResponseCallback {

    private final int REQUEST_GET_DATA = 1;
    private final int REQUEST_PAY_WECHAT = 2;
    private final int REQUEST_PAY_ALI = 3;
    private BrandMallProductEntity product;
    /**
     * Stays 0 until the catalog loads. Since an empty selection is never priced, whole-book
     * pricing can't apply before then.
     */
    private int allChapterCount = 0;

    // 选择的课程，每一章的价格：章节id和购买的价格
    private HashMap<String, Float> selectedChapterMap = null;

    public BrandMallProductCatalogBuyPresenter() {
    }

    public void setProduct(BrandMallProductEntity product) {
        this.product = product;
    }

    /**
     * 添加选择的课程章节
     *
     * @param chapterId 章节id
     * @param price     价格
     */
    public void addChapter(String chapterId, float price) {
        // The map is created on the first add. removeChapter needs an add to have happened first,
        // because it uses the map without a null check.
        if (selectedChapterMap == null) {
            selectedChapterMap = new HashMap<>();
        }
        // Adding the same chapter id again only replaces its price, so the count doesn't grow.
        selectedChapterMap.put(chapterId, price);


    }

    /**
     * 移除选择的课程章节
     *
     * @param chapterId 章节id
     */
    public void removeChapter(String chapterId) {
        selectedChapterMap.remove(chapterId);
    }

    /**
     * 设置一些信息
     * 已选章节数，实际支付价格
     */
    public void setSelectedChapterInfo() {
        // The view gets nothing until a chapter has been added at least once. After all chapters
        // are removed it gets 0 and an empty string.
        if (selectedChapterMap != null) {
            int chapterSize = selectedChapterMap.size();
            String info = "";
            if (chapterSize > 0) {
                float totalPrice = 0;
                for (String key : selectedChapterMap.keySet()) {
                    totalPrice += selectedChapterMap.get(key);
                }
                // 全部选择时按折扣价计算
                if (chapterSize == allChapterCount) {
                    // For example, 3 chapters at 10 each sum to 30, but if the catalog has exactly
                    // 3 chapters the discount price is shown instead.
                    totalPrice = product.getDiscountPrice();
                }
                info = "已选择" + chapterSize + "个章节，共￥" + totalPrice + "元";
            }

            getV().setBuyChapterInfo(chapterSize, info);
        }
    }

    /**
     * 获取品牌商城商品目录
     */
    public void getBrandProductCatalogInfo() {
        HttpApi.getBrandMallProductCatalogInfo(this, REQUEST_GET_DATA,
                AppUserCacheInfo.getUserId(), product.getProductId(), this);
    }

    /**
     * 创建支付订单
     * 并进行支付（微信或支付宝）
     *
     * @param payType 支付类型
     */
    public void createPayOrder(int payType) {

        if (selectedChapterMap == null || selectedChapterMap.isEmpty()) {
            ToastUtil.toastMessage(getV(), "请选择购买的章节");
            return;
        }

        int index = 0;
        int chapterSize = selectedChapterMap.size();
        float totalPrice = 0;
        StringBuilder chapterIds = null;
        // Joins chapter ids with ";", for example "a;b;c", in HashMap iteration order, so the
        // order is unspecified.
        for (String key : selectedChapterMap.keySet()) {
            totalPrice += selectedChapterMap.get(key);
            if (chapterIds == null) {
                chapterIds = new StringBuilder();
            }
            if (index == 0) {
                chapterIds.append(key);
            } else {
                chapterIds.append(";");
                chapterIds.append(key);
            }
            index++;
        }
        // chapterIds is non-null here because the empty-map case returned above.
        String chapterIdsStr = chapterIds.toString();

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The client type defaults to 3 and is 2 only for users whose login type is 2.
        int clientType = 3;
        if (userInfo.getLOGINTYPE() == 2) {
            clientType = 2;
        }
        int payErrand = 0;

        // 整本的
        int payTarget = 1;
        // 整本购买时按折扣价，章节id传0
        if (chapterSize == allChapterCount) {
            // Buying every chapter is sent as a whole-book order: payTarget 1, chapter ids "0" and
            // the discount price. Anything less is payTarget 2 with the joined ids and the summed
            // price.
            totalPrice = product.getDiscountPrice();
            chapterIdsStr = "0";
        } else {
            payTarget = 2;
        }

        // payType 1 is Alipay and anything else is WeChat; the price goes in cents, rounded,
        // e.g. 19.99f * 100 becomes 1999.
        HttpApi.createPayOrder(this, payType == 1 ? REQUEST_PAY_ALI : REQUEST_PAY_WECHAT,
                userInfo, product.getProductId(), product.getProductName(), product.getProductImgUrl(),
                3, Math.round(totalPrice * 100), payErrand, payType,
                clientType, userInfo.getID(), userInfo.getNAME(), payTarget,
                chapterIdsStr, "0", this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_DATA) {
            getV().setRefreshFinish();
            BrandMallProductCatalogEntity.ResponseEntity entity = (BrandMallProductCatalogEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                getV().setBrandMallProductCatalogInfo(entity.getDATA());
                if (entity.getDATA() != null) {
                    // A null DATA leaves the chapter count at its previous value.
                    allChapterCount = entity.getDATA().size();
                }
            }
        } else if (requestCode == REQUEST_PAY_ALI) {
            // Payment responses arrive as a raw JSON String and are parsed here, and SUCCESS must
            // be present.
            JsonObject response1 = new Gson().fromJson((String) response, JsonObject.class);
            if (response1.get("SUCCESS").getAsBoolean()) {
                float totalPrice = 0;
                // Recomputes the total from the current selection in the same way as
                // createPayOrder. Alipay gets it as a yuan string, not the cents sent with the
                // order.
                if (selectedChapterMap.size() == allChapterCount) {
                    totalPrice = product.getDiscountPrice();
                } else {
                    for (String key : selectedChapterMap.keySet()) {
                        totalPrice += selectedChapterMap.get(key);
                    }
                }
                // 唤起支付宝
                OrderPayUtil.handleAliPay(getV(), product.getProductName(), String.valueOf(totalPrice), response1);
            } else {
                ToastUtil.toastMessage(getV(), response1.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_PAY_WECHAT) {
            JsonObject response1 = new Gson().fromJson((String) response, JsonObject.class);
            // WeChat needs only the parsed order response. On failure, the DESC from the server is
            // shown for either payment type.
            if (response1.get("SUCCESS").getAsBoolean()) {
                // 唤起微信
                OrderPayUtil.handleWeChatPay(getV(), response1);
            } else {
                ToastUtil.toastMessage(getV(), response1.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV(), e.message);
        if (requestCode == REQUEST_GET_DATA) {
            getV().setRefreshFinish();
        }
    }
}
