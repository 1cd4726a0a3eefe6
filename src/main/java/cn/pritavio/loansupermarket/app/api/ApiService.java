package cn.pritavio.loansupermarket.app.api;

import cn.pritavio.loansupermarket.entity.ChannelItem;
import cn.pritavio.loansupermarket.entity.FlipperData;
import cn.pritavio.loansupermarket.entity.ProductJumpData;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.TabBean;
import cn.pritavio.loansupermarket.entity.TopicInfo;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 产品相关Api接口
 */
public interface ApiService {



    /**
     * 获取产品列表
     * @param topicId 专题ID
     * @param pageNum  页码
     * @param pageSize 每页多少条
     * @return
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/api/v1/topic/{topicId}/product")
    Observable<BaseResponse<ProductsBean>>topicProductList(@Path("topicId") String topicId,@Field("pageNum") int pageNum,@Field("pageSize") int pageSize);


    /**
     * 获取专题详字
     * @param topicId 专题ID
     * @return
     */
    @Headers({"Domain-Name:base"})
    @POST("/api/v1/topic/{topicId}")
    Observable<BaseResponse<TopicInfo>>topicInfo(@Path("topicId") String topicId);


    /**
     * 已看产品列表
     * @param pageNum  页码
     * @param pageSize 每页多少条
     * @return
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/api/v1/product/pv/list")
    Observable<BaseResponse<ProductsBean>>productPvList(@Field("pageNum") int pageNum,@Field("pageSize") int pageSize);

    /**
     * 产品列表
     * @param pageNum  页码
     * @param pageSize 每页多少条
     * @return
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/api/v1/product/list")
    Observable<BaseResponse<ProductsBean>>  productList(@Field("isRecommend") Integer isRecommend, @Field("typeId") String typeId, @Field("sort") String sort,@Field("productId") String productId,@Field("moneyMin") String moneyMin,@Field("moneyMax") String moneyMax,@Field("pageNum") int pageNum,@Field("pageSize") int pageSize);




    /**
     * 产品类型
     * @return
     */
    @Headers({"Domain-Name:base"})
    @POST("/api/v1/product/type")
    Observable<BaseResponse<List<TabBean>>> getProductType();


    /**
     * 首页频道
     * @return
     */
    @Headers({"Domain-Name:base"})
    @POST("/api/v1/home/channel")
    Observable<BaseResponse<List<ChannelItem>>> homeChannel();

    /**
     * 跑马灯
     * @return
     */
    @Headers({"Domain-Name:base"})
    @POST("/api/v1/trade")
    Observable<BaseResponse<FlipperData>> flipperData();

    /**
     * 产品浏览
     * @param productId 产品ID
     * @return
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/api/v1/product/pv")
    Observable<BaseResponse> productPreView(@Field("productId") String productId,@Field("userId") String userId,@Field("recommendId") String recommendId, @Field("isToRegPage") String  isToRegPage);

    /**
     * 注册页进入
     * @param productId 产品ID
     * @return
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/api/v1/product/register")
    Observable<BaseResponse> productRegister(@Field("productId") String productId);

    /**
     * 注册成功
     * @param productId 产品ID
     * @return
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/api/v1/product/register/success")
    Observable<BaseResponse> productRegisterSuccess(@Field("productId") String productId);

    /**
     * 获取产品人数
     * @return
     */
    @Headers({"Domain-Name:base"})
    @POST("/api/v1/product/people")
    Observable<BaseResponse> productPeople();

    /**
     * 获取第三方URL
     * @return
     * @param productId
     */

    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/api/v1/product/jump/url")
    Observable<BaseResponse<ProductJumpData>> productJumpUrl(@Field("productId") String productId);


    /**
     * 产品下载
     * @param productId
     * @return
     */
    @Headers({"Domain-Name:base"})
    @FormUrlEncoded
    @POST("/api/v1/product/download")
    Observable<BaseResponse> productDownload(@Field("productId") String productId);
}
