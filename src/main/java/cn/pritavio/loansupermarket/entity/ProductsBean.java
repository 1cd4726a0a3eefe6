/*
 * One page of products: a list of ListBean entries plus a lastPage flag. Only ListBean is
 * Parcelable, so single products can be passed between Android components, while the page wrapper
 * itself cannot be put into a Parcel.
 */
package cn.pritavio.loansupermarket.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 产品分页数据
 */
public class ProductsBean {
    private List<ListBean> list;
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * A single product. It has two int fields, a jump type for the detail page and a lend number;
     * the other fourteen fields are strings, including rate, amount and period values kept as
     * text. It has no setters, so its fields are filled only when it is built, including from a
     * Parcel.
     */
    public static class ListBean implements Parcelable {
        private String productId;
        private String productName;
        private int detailJumpType;
        private int lendNumber;
        private String slogan;
        private String rateVal;
        private String rateType;
        private String rateText;
        private String moneyRange;
        private String moneyDown;
        private String period;
        private String introduction;
        private String applyTerm;
        private String applyProcedure;
        private String tagIcons;
        private String iconUrl;

        /**
         * Leaves every field at its default: null strings and 0 for the two ints.
         */
        public ListBean() {
        }

        /**
         * Reads all sixteen fields in exactly the order writeToParcel writes them, with readInt at
         * positions three and four to match the two writeInt calls. Changing the order or a type
         * on one side only would shift every later field into the wrong slot.
         */
        protected ListBean(Parcel in) {
            productId = in.readString();
            productName = in.readString();
            detailJumpType = in.readInt();
            lendNumber = in.readInt();
            slogan = in.readString();
            rateVal = in.readString();
            rateType = in.readString();
            rateText = in.readString();
            moneyRange = in.readString();
            moneyDown = in.readString();
            period = in.readString();
            introduction = in.readString();
            applyTerm = in.readString();
            applyProcedure = in.readString();
            tagIcons = in.readString();
            iconUrl = in.readString();
        }

        /**
         * Lets Android rebuild a ListBean, or an array of them, from a Parcel. Parcelable requires
         * it to be a public static field named CREATOR.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only strings and ints, with no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is the contract with the Parcel constructor. Any field added later must
            // be appended at the same position in both methods.
            dest.writeString(productId);
            dest.writeString(productName);
            dest.writeInt(detailJumpType);
            dest.writeInt(lendNumber);
            dest.writeString(slogan);
            dest.writeString(rateVal);
            dest.writeString(rateType);
            dest.writeString(rateText);
            dest.writeString(moneyRange);
            dest.writeString(moneyDown);
            dest.writeString(period);
            dest.writeString(introduction);
            dest.writeString(applyTerm);
            dest.writeString(applyProcedure);
            dest.writeString(tagIcons);
            dest.writeString(iconUrl);
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public int getDetailJumpType() {
            return detailJumpType;
        }

        public int getLendNumber() {
            return lendNumber;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getRateVal() {
            return rateVal;
        }

        public String getRateType() {
            return rateType;
        }

        public String getRateText() {
            return rateText;
        }

        public String getMoneyRange() {
            return moneyRange;
        }

        public String getMoneyDown() {
            return moneyDown;
        }

        public String getPeriod() {
            return period;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getApplyTerm() {
            return applyTerm;
        }

        public String getApplyProcedure() {
            return applyProcedure;
        }

        public String getTagIcons() {
            return tagIcons;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
