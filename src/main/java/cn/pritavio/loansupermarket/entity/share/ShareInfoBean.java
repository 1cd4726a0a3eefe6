/*
 * Share content made of a title, description, cover URL and link, which can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the four
 * strings in the same order, and CREATOR connects the two when the object is unparcelled.
 */
package cn.pritavio.loansupermarket.entity.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容
 */
public class ShareInfoBean implements Parcelable {
    private String title;
    private String description;
    private String coverUrl;
    private String url;

    public ShareInfoBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reordering either side would
     * swap the values, for example title with description.
     */
    protected ShareInfoBean(Parcel in) {
        title = in.readString();
        description = in.readString();
        coverUrl = in.readString();
        url = in.readString();
    }

    /**
     * Required by the Parcelable contract; the framework calls it to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<ShareInfoBean> CREATOR = new Creator<ShareInfoBean>() {
        @Override
        public ShareInfoBean createFromParcel(Parcel in) {
            return new ShareInfoBean(in);
        }

        @Override
        public ShareInfoBean[] newArray(int size) {
            return new ShareInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, only the four strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed; readString returns them as null on the other side.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(coverUrl);
        dest.writeString(url);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
