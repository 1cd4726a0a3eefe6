/*
 * Declares the Retrofit endpoints for fetching ad content and reporting ad events. Every method is
 * a form-encoded POST tagged Domain-Name:base, which RetrofitUrlManager maps to the base URL
 * registered from AppConfig, so the paths follow the active environment. The fetch methods take a
 * position ID and run platform and return BaseResponse wrapping AdData; adPv and adClick return an
 * untyped BaseResponse.
 */
package cn.pritavio.loansupermarket.app.api;

import cn.pritavio.loansupermarket.entity.AdData;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * description : 广告Api接口
 */
public interface AdService {

    /*
    * 广告位接口
    * */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
        @POST("/api/v1/common/query_banner")
    Observable<BaseResponse<AdData>> getBanner(@Field("positionId") String positionId, @Field("runPlatform") String runPlatform);


    /**
     * Fetches bubble ads for a position, with the same parameters as getBanner.
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/api/v1/common/query_bubble")
    Observable<BaseResponse<AdData>> getBubble(@Field("positionId") String positionId, @Field("runPlatform") String runPlatform);





    /**
     * Splash request also sends the screen width and height as strings, so the server can pick an
     * image that fits.
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/api/v1/common/query_screen")
    Observable<BaseResponse<AdData>> getSplash(@Field("positionId") String positionId, @Field("runPlatform") String runPlatform,@Field("resolutionX") String resolutionX,@Field("resolutionY") String resolutionY);


    /**
     * Returns tab configuration, wrapped in the same AdData type as the other fetch endpoints.
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/api/v1/common/query_tabNew")
    Observable<BaseResponse<AdData>> getTabConfig(@Field("positionId") String positionId, @Field("runPlatform") String runPlatform);


    /**
     * Uses the query_bubbleNew path, which is separate from getBubble, with identical parameters.
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/api/v1/common/query_bubbleNew")
    Observable<BaseResponse<AdData>> getBubbleNew(@Field("positionId") String positionId, @Field("runPlatform") String runPlatform);





    /**
     * 广告展示
     *
     * */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/api/v1/common/save/banner/pv")
    Observable<BaseResponse> adPv(@Field("adId") String adId, @Field("userId") String userId, @Field("deviceUniqueNo") String deviceUniqueNo);
    /**
     * 广告点击
     *
     * */

    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/api/v1/common/save/banner/click")
    Observable<BaseResponse> adClick(@Field("adId") String adId, @Field("userId") String userId, @Field("deviceUniqueNo") String deviceUniqueNo);
}
