package cn.pritavio.loansupermarket.app.api;

import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.entity.MsgBean;
import cn.pritavio.loansupermarket.entity.UserInfo;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * description : 公共Api接口
 */
public interface AppCommonService {

    /**
     * 登录
     *
     * @param userMobile 电话
     * @param verifyCode 验证码
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/login")
    Observable<BaseResponse<LoginData>> login(@Field("userMobile") String userMobile, @Field("verifyCode") String verifyCode);


    /**
     * 获取验证码
     *
     * @param userMobile
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/verification/sendSms")
    Observable<BaseResponse> sendSms(@Field("userMobile") String userMobile, @Field("sceneType") String sceneType);


    /**
     * 系统消息
     *
     * @param userId
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/user/systemMsg")
    Observable<BaseResponse<MsgBean>> systemMsg(@Field("userId") String userId,@Field("pageNum") int pageNum,@Field("pageSize") int pageSize);


    /**
     * 获取版本信息
     *
     * @param platform
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/version/versionDetection")
    Observable<BaseResponse> versionDetection(@Field("platform") String platform);


    /**
     * 检查消息
     *
     */
    @Headers({"Domain-Name:base"})
    @POST("/user/msgCount")
    Observable<BaseResponse<Integer>> msgCount();

    /**
     * 消息已读
     * @param pushLogId
     * @return
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/user/read")
    Observable<BaseResponse> readMsg(@Field("pushLogId") String pushLogId);


    /**
     * 获取用户数据
     * @param userId
     * @return
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/user/info")
    Observable<BaseResponse<UserInfo>> userInfo(@Field("userId") String userId);
    /**
     * 改变昵称
     * @param userId
     * @return
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/user/changeBasic")
    Observable<BaseResponse> changeNickName(@Field("userId") String userId, @Field("nickName") String nickName);

    /**
     * 上传头像
     * @param content
     * @return
     */
    @Headers({"Domain-Name:base"})
    @POST("/user/changeHead")
    Observable<BaseResponse<String>> changeHead(@Body RequestBody content);


    /** 模式指标
     * @return
     */
    @Headers({"Domain-Name:base"})
    @POST("/mode/jury")
    Observable<BaseResponse<Integer>> modeJury();
}
