/*
 * Holds a brand-mall shop in two shapes. The outer class is a Parcelable record of one shop with
 * four Strings and three int counts. The nested static classes form a plain tree for a shop page
 * reply: ResponseEntity wraps a success flag and one DATAEntity, which holds a favorite status,
 * one ShopSummaryEntity and lists of banners, product groups and menu entries. Only the outer
 * class can go into a Parcel, and its writeToParcel and Parcel constructor must handle the same
 * fields in the same order; the nested classes have only getters and setters.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * After the no-argument constructor every String is null and every count is 0 until a setter or
 * the Parcel constructor fills them.
 */
public class BrandMallShopEntity implements Parcelable {

    private String shopId;
    private String shopName;
    private String shopIco;
    private String creditLevel;
    /**
     * These three counts are ints, while ShopSummaryEntity keeps its browCounts and favorCounts as
     * Strings, so copying a value between the two needs a parse or a String conversion.
     */
    private int productCounts;
    private int favorCounts;
    private int browCounts;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopIco() {
        return shopIco;
    }

    public void setShopIco(String shopIco) {
        this.shopIco = shopIco;
    }

    public String getCreditLevel() {
        return creditLevel;
    }

    public void setCreditLevel(String creditLevel) {
        this.creditLevel = creditLevel;
    }

    public int getProductCounts() {
        return productCounts;
    }

    public void setProductCounts(int productCounts) {
        this.productCounts = productCounts;
    }

    public int getFavorCounts() {
        return favorCounts;
    }

    public void setFavorCounts(int favorCounts) {
        this.favorCounts = favorCounts;
    }

    public int getBrowCounts() {
        return browCounts;
    }

    public void setBrowCounts(int browCounts) {
        this.browCounts = browCounts;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the whole wire format: four Strings, then productCounts, favorCounts
        // and browCounts as ints. The Parcel carries no field names, so the constructor below must
        // read in exactly this order. Inserting, removing or reordering a field on one side only
        // shifts every later read. Null Strings are accepted by Parcel.writeString and read back
        // as null.
        dest.writeString(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.shopIco);
        dest.writeString(this.creditLevel);
        dest.writeInt(this.productCounts);
        dest.writeInt(this.favorCounts);
        dest.writeInt(this.browCounts);
    }

    /**
     * Leaves all fields at their defaults; callers fill the object through the setters.
     */
    public BrandMallShopEntity() {
    }

    /**
     * Mirrors writeToParcel field for field. Reads are positional, so if two fields of the same
     * type are swapped on one side only, their values are silently exchanged.
     */
    protected BrandMallShopEntity(Parcel in) {
        this.shopId = in.readString();
        this.shopName = in.readString();
        this.shopIco = in.readString();
        this.creditLevel = in.readString();
        this.productCounts = in.readInt();
        this.favorCounts = in.readInt();
        this.browCounts = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel,
     * for example one read back from a Bundle.
     */
    public static final Parcelable.Creator<BrandMallShopEntity> CREATOR = new Parcelable.Creator<BrandMallShopEntity>() {
        @Override
        public BrandMallShopEntity createFromParcel(Parcel source) {
            return new BrandMallShopEntity(source);
        }

        @Override
        public BrandMallShopEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new BrandMallShopEntity[size];
        }
    };

    /**
     * Top-level holder for a shop page reply. Nothing here links the two fields: DATA stays null
     * until setDATA is called, whatever SUCCESS holds.
     */
    public static final class ResponseEntity {

        private boolean SUCCESS;
        private DATAEntity DATA;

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
    }

    public static final class DATAEntity {

        private int favoriteStaus;
        private ShopSummaryEntity logo;
        /**
         * The list getters return the stored references themselves, so a caller's changes to a
         * returned list show through this object. A list that was never set stays null rather than
         * empty.
         */
        private List<ShopBannerEntity> posterList;
        private List<ShopProductGroupEntity> colList;
        private List<ShopMenuEntity> navigaList;

        public int getFavoriteStaus() {
            return favoriteStaus;
        }

        public void setFavoriteStaus(int favoriteStaus) {
            this.favoriteStaus = favoriteStaus;
        }

        public List<ShopBannerEntity> getPosterList() {
            return posterList;
        }

        public void setPosterList(List<ShopBannerEntity> posterList) {
            this.posterList = posterList;
        }

        public List<ShopProductGroupEntity> getColList() {
            return colList;
        }

        public void setColList(List<ShopProductGroupEntity> colList) {
            this.colList = colList;
        }

        public List<ShopMenuEntity> getNavigaList() {
            return navigaList;
        }

        public void setNavigaList(List<ShopMenuEntity> navigaList) {
            this.navigaList = navigaList;
        }

        public ShopSummaryEntity getLogo() {
            return logo;
        }

        public void setLogo(ShopSummaryEntity logo) {
            this.logo = logo;
        }
    }


    /**
     * Summary for the shop header. All seven fields, including browCounts and favorCounts, are
     * Strings, unlike the int counts of the outer class.
     */
    public static final class ShopSummaryEntity {

        private String shopid;
        private String shopName;
        private String shopUrl;
        private String logoUrl;
        private String browCounts;
        private String favorCounts;
        private String creditLevel;

        public String getShopid() {
            return shopid;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopUrl() {
            return shopUrl;
        }

        public void setShopUrl(String shopUrl) {
            this.shopUrl = shopUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getBrowCounts() {
            return browCounts;
        }

        public void setBrowCounts(String browCounts) {
            this.browCounts = browCounts;
        }

        public String getFavorCounts() {
            return favorCounts;
        }

        public void setFavorCounts(String favorCounts) {
            this.favorCounts = favorCounts;
        }

        public String getCreditLevel() {
            return creditLevel;
        }

        public void setCreditLevel(String creditLevel) {
            this.creditLevel = creditLevel;
        }
    }

    public static final class ShopBannerEntity {

        private long mspid;
        private String imgurl;

        /**
         * The position field is declared below these accessors, which Java allows; nothing here
         * depends on where it appears.
         */
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        private int position;
        private long linkProductId;
        private String createTime;
        private int termtype;
        private String filename;

        public long getMspid() {
            return mspid;
        }

        public void setMspid(long mspid) {
            this.mspid = mspid;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public long getLinkProductId() {
            return linkProductId;
        }

        public void setLinkProductId(long linkProductId) {
            this.linkProductId = linkProductId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getTermtype() {
            return termtype;
        }

        public void setTermtype(int termtype) {
            this.termtype = termtype;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }

    public static final class ShopProductGroupEntity {

        private String scolid;
        private String colname;
        private int layout;
        /**
         * Nothing here ties counts to productList.size(); each is set separately through its own
         * setter.
         */
        private int counts;
        private List<BrandMallProductEntity> productList;

        public String getScolid() {
            return scolid;
        }

        public void setScolid(String scolid) {
            this.scolid = scolid;
        }

        public String getColname() {
            return colname;
        }

        public void setColname(String colname) {
            this.colname = colname;
        }

        public int getLayout() {
            return layout;
        }

        public void setLayout(int layout) {
            this.layout = layout;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public List<BrandMallProductEntity> getProductList() {
            return productList;
        }

        public void setProductList(List<BrandMallProductEntity> productList) {
            this.productList = productList;
        }

    }

    /**
     * Each menu entry carries two icon strings, icourl and activeico, plus a position. Nothing
     * here sorts entries by position, so a list keeps the order it was set with.
     */
    public static final class ShopMenuEntity {

        private long msnid;
        private String name;
        private String icourl;
        private String activeico;
        private int position;

        public long getMsnid() {
            return msnid;
        }

        public void setMsnid(long msnid) {
            this.msnid = msnid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcourl() {
            return icourl;
        }

        public void setIcourl(String icourl) {
            this.icourl = icourl;
        }

        public String getActiveico() {
            return activeico;
        }

        public void setActiveico(String activeico) {
            this.activeico = activeico;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
