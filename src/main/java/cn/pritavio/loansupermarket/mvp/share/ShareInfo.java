package cn.pritavio.loansupermarket.mvp.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the share dialog shares: titles (title_b is the long one for the Weixin circle), description,
 * cover and link.
 */
public class ShareInfo implements Parcelable {
    private String title;
    private String title_b;
    private String description;
    private String coverUrl;
    private String url;

    public ShareInfo() {
    }

    protected ShareInfo(Parcel in) {
        title = in.readString();
        title_b = in.readString();
        description = in.readString();
        coverUrl = in.readString();
        url = in.readString();
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(title_b);
        dest.writeString(description);
        dest.writeString(coverUrl);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getTitle_b() { return title_b; }

    public void setTitle_b(String title_b) { this.title_b = title_b; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getCoverUrl() { return coverUrl; }

    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
