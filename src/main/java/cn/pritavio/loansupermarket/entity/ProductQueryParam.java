/*
 * Carries product-list query conditions (type id, sort, minimum and maximum amount) as nullable
 * strings. Implements Parcelable so the whole set can be passed between Android components.
 * writeToParcel and the Parcel constructor must handle the four fields in the same order.
 */
package cn.pritavio.loansupermarket.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品列表查询条件
 */
public class ProductQueryParam implements Parcelable {
    private String typeId;
    private String sort;
    private String moneyMin;
    private String moneyMax;

    /**
     * Leaves all four fields null; callers fill them with the setters.
     */
    public ProductQueryParam() {
    }

    /**
     * Reads typeId, sort, moneyMin and moneyMax in the order writeToParcel writes them. Reordering
     * one side without the other would put values into the wrong fields.
     */
    protected ProductQueryParam(Parcel in) {
        typeId = in.readString();
        sort = in.readString();
        moneyMin = in.readString();
        moneyMax = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR so Android can rebuild instances, or arrays of them,
     * from a Parcel.
     */
    public static final Creator<ProductQueryParam> CREATOR = new Creator<ProductQueryParam>() {
        @Override
        public ProductQueryParam createFromParcel(Parcel in) {
            return new ProductQueryParam(in);
        }

        @Override
        public ProductQueryParam[] newArray(int size) {
            return new ProductQueryParam[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so fields that were never set survive the round trip as null.
        dest.writeString(typeId);
        dest.writeString(sort);
        dest.writeString(moneyMin);
        dest.writeString(moneyMax);
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getMoneyMin() {
        return moneyMin;
    }

    public void setMoneyMin(String moneyMin) {
        this.moneyMin = moneyMin;
    }

    public String getMoneyMax() {
        return moneyMax;
    }

    public void setMoneyMax(String moneyMax) {
        this.moneyMax = moneyMax;
    }
}
