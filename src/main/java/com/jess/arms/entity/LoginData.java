package com.jess.arms.entity;

/**
 * 登录返回的数据；与 cn.pritavio.loansupermarket.entity.LoginData 共用 sp 的 "loginData"，字段名须一致
 */
public class LoginData {
    private String userId;
    private String token;
    private String userMobile;
    private String nickName;
    private String headUrls;
}
