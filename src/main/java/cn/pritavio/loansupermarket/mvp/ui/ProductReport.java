/*
 * A Parcelable record of which product was opened and from where, passed to the web view and
 * detail screens under the "report" intent extra. ActivityJumper sets only productId and
 * recommendId, so ranking and isAll stay null unless set elsewhere.
 */
package cn.pritavio.loansupermarket.mvp.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductReport implements Parcelable {

    private String productId;
    /**
     * Boxed Integers so that "not set" survives as null rather than 0.
     */
    private Integer ranking;
    private Integer isAll;
    private Integer recommendId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public Integer getIsAll() {
        return isAll;
    }

    public void setIsAll(Integer isAll) {
        this.isAll = isAll;
    }

    public Integer getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(Integer recommendId) {
        this.recommendId = recommendId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and the Parcel constructor must read them back in
        // exactly the same order. writeValue also records nulls.
        dest.writeString(this.productId);
        dest.writeValue(this.ranking);
        dest.writeValue(this.isAll);
        dest.writeValue(this.recommendId);
    }

    public ProductReport() {
    }

    /**
     * Rebuilds the object in the order writeToParcel wrote it. readValue returns null for a null
     * that was written, so unset Integers stay null.
     */
    protected ProductReport(Parcel in) {
        this.productId = in.readString();
        this.ranking = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isAll = (Integer) in.readValue(Integer.class.getClassLoader());
        this.recommendId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild the report from the intent extra in the
     * receiving activity.
     */
    public static final Parcelable.Creator<ProductReport> CREATOR = new Parcelable.Creator<ProductReport>() {
        @Override
        public ProductReport createFromParcel(Parcel source) {
            return new ProductReport(source);
        }

        @Override
        public ProductReport[] newArray(int size) {
            return new ProductReport[size];
        }
    };
}
