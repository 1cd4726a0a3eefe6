/*
 * Holds the result of a login: user id, token, mobile number, nickname and head image URL, all as
 * strings. The id, token and mobile are read-only here, while the nickname and head URL can be
 * changed after creation.
 */
package cn.pritavio.loansupermarket.entity;

/**
 * 登录数据
 */
public class LoginData {
    private String userId;
    private String token;
    private String userMobile;
    private String nickName;
    private String headUrls;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * One of only two setters, so a profile edit can update the nickname on the existing object
     * without replacing the whole record.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrls() {
        return headUrls;
    }

    public void setHeadUrls(String headUrls) {
        this.headUrls = headUrls;
    }
}
