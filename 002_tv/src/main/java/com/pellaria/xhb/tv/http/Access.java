/*
 * Declares the app's HTTP calls to its content, user and payment server as a Retrofit 1 interface;
 * RestManager builds the one implementation from it against its configured endpoint. Each method
 * sends a GET whose path comes from its annotation and whose query string is built from the
 * annotated parameters. Most calls repeat the same device and client fields (app version, screen
 * width and height, entrance, MAC, platform, channel), so callers must have those values ready
 * before any request. Every method returns void and delivers its parsed reply, or the error,
 * through the trailing Callback, so calls never block the caller.
 */
package com.pellaria.xhb.tv.http;

import com.pellaria.xhb.tv.bean.CheckAll;
import com.pellaria.xhb.tv.bean.DetailAll;
import com.pellaria.xhb.tv.bean.EpisodeAll;
import com.pellaria.xhb.tv.bean.OrderAll;
import com.pellaria.xhb.tv.bean.ProductAll;
import com.pellaria.xhb.tv.bean.QRCodeAll;
import com.pellaria.xhb.tv.bean.UserAll;
import com.pellaria.xhb.tv.bean.ValidAll;
import com.pellaria.xhb.tv.bean.VideoAll;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Every parameter except the Callback is bound by its annotation, and the Callback must stay last,
 * as Retrofit 1 uses it to make the call asynchronous.
 */
public interface Access {
    @GET("/content/all")
    void getAllVideos(@Query("appVersion") String appVersion,
                      @Query("width") int width,
                      @Query("height") int height,
                      @Query("entranceId") String entranceId,
                      @Query("mac") String mac,
                      @Query("platform") String platform,
                      @Query("channelId") String channelId,
                      @Query("userId") String userId,
                      Callback<VideoAll> cb);

    /**
     * The link is put into the path, so a value holding a slash or other reserved characters
     * changes the URL that is requested.
     */
    @GET("/content/videos/{link}")
    void getVideoDetail(@Path("link") String link,
                        @Query("appVersion") String appVersion,
                        @Query("width") int width,
                        @Query("height") int height,
                        @Query("entranceId") String entranceId,
                        @Query("mac") String mac,
                        @Query("platform") String platform,
                        @Query("channelId") String channelId,
                        @Query("userId") String userId,
                        Callback<DetailAll> cb);

    @GET("/content/episode/{link}")
    void getVideoEpisode(@Path("link") String link,
                         @Query("appVersion") String appVersion,
                         @Query("width") int width,
                         @Query("height") int height,
                         @Query("entranceId") String entranceId,
                         @Query("mac") String mac,
                         @Query("platform") String platform,
                         @Query("channelId") String channelId,
                         @Query("userId") String userId,
                         Callback<EpisodeAll> cb);

    /**
     * Unlike the other calls, the user id goes into the path here rather than into the query
     * string.
     */
    @GET("/user/info/{userId}")
    void getUserInfo(@Path("userId") String userId,
                     @Query("appVersion") String appVersion,
                     @Query("width") int width,
                     @Query("height") int height,
                     @Query("entranceId") String entranceId,
                     @Query("mac") String mac,
                     @Query("platform") String platform,
                     @Query("channelId") String channelId,
                     Callback<UserAll> cb);

    @GET("/account/products")
    void getProducts(@Query("appVersion") String appVersion,
                     @Query("width") int width,
                     @Query("height") int height,
                     @Query("entranceId") String entranceId,
                     @Query("mac") String mac,
                     @Query("platform") String platform,
                     @Query("channelId") String channelId,
                     @Query("userId") String userId,
                     Callback<ProductAll> cb);

    /**
     * The product id sits after the common fields and ahead of the callback, so it is sent as an
     * extra query field on the same request.
     */
    @GET("/pay/create")
    void getPayOrder(@Query("appVersion") String appVersion,
                     @Query("width") int width,
                     @Query("height") int height,
                     @Query("entranceId") String entranceId,
                     @Query("mac") String mac,
                     @Query("platform") String platform,
                     @Query("channelId") String channelId,
                     @Query("userId") String userId,
                     @Query("productId") String productId,
                     Callback<OrderAll> cb);

    /**
     * Adds three fields after the common ones, an inner transaction id, a status and a type, which
     * are sent as they are and parsed into the same ValidAll reply that sendQRCodeValid uses.
     */
    @GET("/pay/valid")
    void sendPayValid(@Query("appVersion") String appVersion,
                      @Query("width") int width,
                      @Query("height") int height,
                      @Query("entranceId") String entranceId,
                      @Query("mac") String mac,
                      @Query("platform") String platform,
                      @Query("channelId") String channelId,
                      @Query("userId") String userId,
                      @Query("innerTransactionId") String innerTransactionId,
                      @Query("status") String status,
                      @Query("type") String type,
                      Callback<ValidAll> cb);

    @GET("/pay/qrcode")
    void getQRCode(@Query("appVersion") String appVersion,
                   @Query("width") int width,
                   @Query("height") int height,
                   @Query("entranceId") String entranceId,
                   @Query("mac") String mac,
                   @Query("platform") String platform,
                   @Query("channelId") String channelId,
                   @Query("userId") String userId,
                   Callback<QRCodeAll> cb);

    /**
     * Takes no user id; the qrcode string is the only value beyond the common fields.
     */
    @GET("/alipay/qrcode/valid")
    void sendQRCodeValid(@Query("appVersion") String appVersion,
                         @Query("width") int width,
                         @Query("height") int height,
                         @Query("entranceId") String entranceId,
                         @Query("mac") String mac,
                         @Query("platform") String platform,
                         @Query("channelId") String channelId,
                         @Query("qrcode") String qrcode,
                         Callback<ValidAll> cb);

    /**
     * Sends only the common device and client fields, with no user id.
     */
    @GET("/pay/restore")
    void getPayCheck(@Query("appVersion") String appVersion,
                     @Query("width") int width,
                     @Query("height") int height,
                     @Query("entranceId") String entranceId,
                     @Query("mac") String mac,
                     @Query("platform") String platform,
                     @Query("channelId") String channelId,
                     Callback<CheckAll> cb);

    /**
     * The reply body is not used, since the callback is typed Void. Spend is an int and curTime a
     * long, and both are written into the query string as decimal text.
     */
    @GET("/content/play/statistics/save")
    void sendSaveRecord(@Query("appVersion") String appVersion,
                        @Query("width") int width,
                        @Query("height") int height,
                        @Query("entranceId") String entranceId,
                        @Query("mac") String mac,
                        @Query("platform") String platform,
                        @Query("channelId") String channelId,
                        @Query("userId") String userId,
                        @Query("language") String language,
                        @Query("episodeId") String episodeId,
                        @Query("spend") int spend,
                        @Query("curTime") long curTime,
                        Callback<Void> cb);
}
