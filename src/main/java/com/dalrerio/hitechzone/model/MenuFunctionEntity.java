/*
 * Carries one menu entry between Android components as a Parcelable. writeToParcel writes the nine
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. Only targetUrl has a setter, and clone makes a field-by-field copy. A caller
 * can therefore clone an entry and change the copy's target without touching the original.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A function (menu) entry of the getMenuResources response; id is the menu id dispatched by
 * AppFuncMenuHandler, isFee/enable gate the paid functions.
 */
public class MenuFunctionEntity implements Parcelable, Cloneable {

    private String id;
    private String name;
    private String imgUrl;
    private String pageUrl;
    private String targetUrl;
    private int type;
    private String typeNo;
    private int isFee;
    private int enable;

    public MenuFunctionEntity() {
    }

    /**
     * Reads must match writeToParcel field for field and type for type. Adding a field means
     * adding it at the same position in both, or every later value is read shifted.
     */
    protected MenuFunctionEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        imgUrl = in.readString();
        pageUrl = in.readString();
        targetUrl = in.readString();
        type = in.readInt();
        typeNo = in.readString();
        isFee = in.readInt();
        enable = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public int getType() {
        return type;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public int getIsFee() {
        return isFee;
    }

    public int getEnable() {
        return enable;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field as it is. All fields are Strings or ints, so calling
        // setTargetUrl on the copy leaves the source unchanged.
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imgUrl);
        dest.writeString(pageUrl);
        dest.writeString(targetUrl);
        dest.writeInt(type);
        dest.writeString(typeNo);
        dest.writeInt(isFee);
        dest.writeInt(enable);
    }

    public static final Creator<MenuFunctionEntity> CREATOR = new Creator<MenuFunctionEntity>() {
        @Override
        public MenuFunctionEntity createFromParcel(Parcel in) {
            return new MenuFunctionEntity(in);
        }

        @Override
        public MenuFunctionEntity[] newArray(int size) {
            return new MenuFunctionEntity[size];
        }
    };
}
