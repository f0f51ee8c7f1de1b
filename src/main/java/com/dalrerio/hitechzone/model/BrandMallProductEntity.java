/*
 * Models a mall product and the response shapes that carry it. The product is Parcelable so it can
 * travel in an Android Bundle or Intent. writeToParcel and the Parcel constructor handle only the
 * first seven fields, in one fixed order. browCounts, score, scoreCounts, msId, degreeScale,
 * favoriteStaus and shopDetail come back as 0 or null after a round trip. The nested
 * ResponseEntity holds a productList, a single product and a DATAEntity, which lists BannerEntity
 * items and GroupEntity columns of products.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BrandMallProductEntity implements Parcelable{

    /**
     * productId : 商品标识
     * productName : 商品名称
     * productImgUrl : 商品图片
     * price : 商品正常售价
     * discountPrice : 商品折扣售价
     */

    private String productId;
    private String productName;
    private String productImgUrl;
    /**
     * Prices are floats, so an amount such as 9.99 is stored only approximately.
     */
    private float price;
    private float discountPrice;
    /**
     * Held as text, unlike the int count fields that follow.
     */
    private String buyCounts;
    private int browsCounts;
    private int browCounts;
    private int score;
    private int scoreCounts;
    private long msId;
    private String degreeScale;
    private int favoriteStaus;//是否收藏标识
    /**
     * Nested shop object, set only through setShopDetail.
     */
    private BrandMallShopEntity shopDetail;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getBuyCounts() {
        return buyCounts;
    }

    public void setBuyCounts(String buyCounts) {
        this.buyCounts = buyCounts;
    }

    public int getBrowsCounts() {
        return browsCounts;
    }

    public void setBrowsCounts(int browsCounts) {
        this.browsCounts = browsCounts;
    }

    public int getBrowCounts() {
        return browCounts;
    }

    public void setBrowCounts(int browCounts) {
        this.browCounts = browCounts;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScoreCounts() {
        return scoreCounts;
    }

    public void setScoreCounts(int scoreCounts) {
        this.scoreCounts = scoreCounts;
    }

    public String getDegreeScale() {
        return degreeScale;
    }

    public void setDegreeScale(String degreeScale) {
        this.degreeScale = degreeScale;
    }

    public long getMsId() {
        return msId;
    }

    public void setMsId(long msId) {
        this.msId = msId;
    }

    public int getFavoriteStaus() {
        return favoriteStaus;
    }

    public void setFavoriteStaus(int favoriteStaus) {
        this.favoriteStaus = favoriteStaus;
    }

    public BrandMallShopEntity getShopDetail() {
        return shopDetail;
    }

    public void setShopDetail(BrandMallShopEntity shopDetail) {
        this.shopDetail = shopDetail;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly: three strings,
        // two floats, a string, then an int. A new field has to go in at the same position in both
        // methods.
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.productImgUrl);
        dest.writeFloat(this.price);
        dest.writeFloat(this.discountPrice);
        dest.writeString(this.buyCounts);
        dest.writeInt(this.browsCounts);
    }

    /**
     * Leaves all numbers at 0 and all references null, for instances built through setters.
     */
    public BrandMallProductEntity() {
    }

    /**
     * Reads values in the order writeToParcel wrote them; swapping the two float reads, for
     * example, would put discountPrice into price.
     */
    protected BrandMallProductEntity(Parcel in) {
        this.productId = in.readString();
        this.productName = in.readString();
        this.productImgUrl = in.readString();
        this.price = in.readFloat();
        this.discountPrice = in.readFloat();
        this.buyCounts = in.readString();
        this.browsCounts = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<BrandMallProductEntity> CREATOR = new Creator<BrandMallProductEntity>() {
        @Override
        public BrandMallProductEntity createFromParcel(Parcel source) {
            return new BrandMallProductEntity(source);
        }

        @Override
        public BrandMallProductEntity[] newArray(int size) {
            // Allocates an empty array of the requested size for the framework to fill.
            return new BrandMallProductEntity[size];
        }
    };

    /**
     * Response wrapper whose fields stay null, and SUCCESS false, until set.
     */
    public static final class ResponseEntity {
        private boolean SUCCESS;
        private String shareUrl;
        private DATAEntity DATA;
        private List<BrandMallProductEntity> productList;
        private BrandMallProductEntity product;


        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public DATAEntity getDATA() {
            return DATA;
        }

        public void setDATA(DATAEntity DATA) {
            this.DATA = DATA;
        }

        public List<BrandMallProductEntity> getProductList() {
            return productList;
        }

        public void setProductList(List<BrandMallProductEntity> productList) {
            this.productList = productList;
        }

        public BrandMallProductEntity getProduct() {
            return product;
        }

        public void setProduct(BrandMallProductEntity product) {
            this.product = product;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
    /**
     * Page data: a shop id, the banner list actList and the product groups in colList.
     */
    public static final class DATAEntity {
        private String shopId;
        private List<BannerEntity> actList;
        private List<GroupEntity> colList;

        public List<BannerEntity> getActList() {
            return actList;
        }

        public void setActList(List<BannerEntity> actList) {
            this.actList = actList;
        }

        public List<GroupEntity> getColList() {
            return colList;
        }

        public void setColList(List<GroupEntity> colList) {
            this.colList = colList;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
    }

    /**
     * A named group of products; contentType is kept as raw text and never interpreted here.
     */
    public static final class GroupEntity {
        private String colid;
        private String colname;
        private String contentType;
        private List<BrandMallProductEntity> mallProduct;

        public String getColid() {
            return colid;
        }

        public void setColid(String colid) {
            this.colid = colid;
        }

        public String getColname() {
            return colname;
        }

        public void setColname(String colname) {
            this.colname = colname;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public List<BrandMallProductEntity> getMallProduct() {
            return mallProduct;
        }

        public void setMallProduct(List<BrandMallProductEntity> mallProduct) {
            this.mallProduct = mallProduct;
        }
    }

    /**
     * A banner with a name, an image URL and a target URL, all plain strings.
     */
    public static final class BannerEntity {
        private String actName;
        private String actImgUrl;
        private String targetUrl;

        public String getActName() {
            return actName;
        }

        public void setActName(String actName) {
            this.actName = actName;
        }

        public String getActImgUrl() {
            return actImgUrl;
        }

        public void setActImgUrl(String actImgUrl) {
            this.actImgUrl = actImgUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }
    }
}
