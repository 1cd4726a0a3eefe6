/*
 * Read-only user profile with a nickname and a head image URL; it has getters and no setters.
 */
package cn.pritavio.loansupermarket.entity;

/**
 * 用户信息
 */
public class UserInfo {
    private String nickName;
    private String headUrls;

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrls() {
        return headUrls;
    }
}
