/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method's annotations fix the
 * verb, the relative path, and where each argument goes: path segment, query string, form field,
 * header or body. Every call returns an RxJava 1 Observable. Every response except the redeem-code
 * call arrives wrapped in HttpResult around the typed payload. Endpoints under tv/ and api/v2/
 * share the same client, so both sets resolve against one base URL.
 */
package com.pellaria.xhb.tv.lib.mvp.model;

import com.pellaria.xhb.tv.lib.mvp.bean.ColumnEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.DetailEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.HomeEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.HttpResult;
import com.pellaria.xhb.tv.lib.mvp.bean.OrderEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.ProductEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordContent;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordSeries;
import com.pellaria.xhb.tv.lib.mvp.bean.RedeemCodeEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.UpgradeEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.UserEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    @GET("api/v2/home/homepage")
    Observable<HttpResult<HomeEntity>> getHomePage();

    /**
     * The id string is substituted into the {id} segment, so a value such as "42" requests
     * api/v2/content/column/42.
     */
    @GET("api/v2/content/column/{id}")
    Observable<HttpResult<ColumnEntity>> getContentCategory(@Path("id") String id);

    /**
     * This path takes an int id, unlike the string ids used by the column and video endpoints.
     */
    @GET("api/v2/content/character/{id}/videos")
    Observable<HttpResult<List<RecordEntity>>> getContentCharacter(@Path("id") int id);

    /**
     * The channel is appended as ?channel=value, so the product list returned depends on that
     * argument.
     */
    @GET("api/v2/account/products")
    Observable<HttpResult<List<ProductEntity>>> getAccountProduct(@Query("channel") String channel);

    @GET("tv/user/info/{userId}")
    Observable<HttpResult<UserEntity>> getUserInfo(@Path("userId") String userId);

    @GET("api/v2/content/videos/{id}")
    Observable<HttpResult<DetailEntity>> getDetailVideos(@Path("id") String id);

    @GET("api/v2/home/recommend/{id}/play")
    Observable<HttpResult<List<RecordContent>>> getHomeRecommend(@Path("id") int id);

    @GET("api/v2/content/episode/{id}")
    Observable<HttpResult<RecordEntity>> getPlayEpisode(@Path("id") int id);

    /**
     * The user id goes in the query string, not the path, unlike the user-info endpoint.
     */
    @GET("api/v2/favor/episode/get")
    Observable<HttpResult<List<RecordSeries>>> getFavorEpisode(@Query("userId") String userId);

    /**
     * Sends a POST with no parameters or body and expects the restored user in the reply.
     */
    @POST("tv/pay/restore")
    Observable<HttpResult<UserEntity>> postPayRestore();
    /**
     * 生产订单
     *
     * @param productId 商品id
     * @param userId    用户id
     */
    @FormUrlEncoded
    @POST("tv/pay/create")
    Observable<HttpResult<OrderEntity>> postPayCreate(@Field("productId") String productId, @Field("userId") String userId);

    /**
     * Each request gets a fixed device header, plus a channel header taken from the argument; the
     * map is serialized by the configured converter as the request body.
     */
    @Headers("device: AndroidTV")
    @POST("api/v2/upgrade/bundles")
    Observable<HttpResult<UpgradeEntity>> postUpgradeBundles(@Header("channel") String channel, @Body Map<String, Integer> channelVersionMap);

    /**
     * Form-encoded POST with the episode in the path and the user as a field; Void means only the
     * HttpResult envelope carries information.
     */
    @FormUrlEncoded
    @POST("api/v2/favor/episode/{id}")
    Observable<HttpResult<Void>> postFavorEpisode(@Path("id") int id, @Field("userId") String userId);

    /**
     * This mirrors postFavorEpisode but targets the cancel path with the same two arguments.
     */
    @FormUrlEncoded
    @POST("api/v2/favor/cancel/episode/{id}")
    Observable<HttpResult<Void>> postCancelEpisode(@Path("id") int id, @Field("userId") String userId);

    /**
     * Sends four form fields: the episode, the two long values spend and endTime, and the user id.
     */
    @FormUrlEncoded
    @POST("api/v2/content/play/record/save")
    Observable<HttpResult<Void>> postRecordSave(@Field("episodeId") int episodeId, @Field("spend") long spend, @Field("endTime") long endTime, @Field("userId") String userId);

    /**
     * The response is parsed straight into RedeemCodeEntity with no HttpResult envelope, so
     * callers read status from that type itself.
     */
    @FormUrlEncoded
    @POST("api/v2/coupon/use")
    Observable<RedeemCodeEntity> postRedeemCode(@Field("code") String code, @Field("userId") String userId);
}
