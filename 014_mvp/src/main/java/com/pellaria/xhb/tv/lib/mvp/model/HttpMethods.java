/*
 * A singleton built on first use wraps a Retrofit service whose requests pass through one OkHttp
 * client, so the query values added there reach each request. The user id is static state:
 * setUserInfo and getUserInfo write it, the interceptor reads it as each request is sent, and some
 * calls also pass it as an argument. Most public calls go through call, which unwraps HttpResult
 * with ResultData and then subscribes on an io thread with delivery on the main thread.
 * getInstance needs MvpApp's context to be ready before the first call.
 */
package com.pellaria.xhb.tv.lib.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.pellaria.xhb.tv.lib.mvp.MvpApp;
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
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The app's server calls. Every request carries the stored user id and the channel; answers
 * are unwrapped from HttpResult, a non-zero code becomes an error with the server's message, and
 * subscribers get them on the main thread. The server's address is the manifest meta-data
 * XHB_API_URL.
 */
public class HttpMethods {
    /**
     * Name of the preferences file and key under which the user id outlives a run; NO_USER, "-1",
     * stands for no user in memory and on disk alike.
     */
    private static final String PREFERENCES = "xhb_data";
    private static final String KEY_USER_ID = "xhb_data_userId";
    private static final String NO_USER = "-1";

    /**
     * Set once by getInstance; held until the process ends or something clears the field.
     */
    private static HttpMethods mInstance;
    /**
     * Static and read at send time, so a new id applies to the next request without rebuilding the
     * client or the service.
     */
    private static String userId = NO_USER;
    private static int width, height;

    private final ApiService apiService;
    private final String channel;

    /**
     * The channel is read once, so each request of this instance carries the same channel.
     */
    private HttpMethods(Context context) {
        channel = XHBUtils.getChannelName(context);
        String baseUrl;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            baseUrl = info.metaData.getString("XHB_API_URL");
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is turned into an unchecked error, so getInstance fails at once
            // instead of building a service with no address.
            throw new IllegalStateException(e);
        }
        // An interceptor added with addInterceptor sees every request that this client sends, so
        // no ApiService method has to declare these two values.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Both values are appended to whatever query the request already has; with userId
                // "42", a request to "a?x=1" leaves as "a?x=1&userId=42&channel=" followed by the
                // channel name.
                HttpUrl url = chain.request().url().newBuilder()
                        .addQueryParameter("userId", userId)
                        .addQueryParameter("channel", channel)
                        .build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }
        }).build();
        // Gson turns each JSON answer into the bean type that ApiService declares, and the Rx
        // adapter makes each service method return an Observable that sends the request only when
        // subscribed.
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized, so threads that call it at once still share one instance.
     */
    public static synchronized HttpMethods getInstance() {
        if (mInstance == null) {
            mInstance = new HttpMethods(MvpApp.getContext());
        }
        return mInstance;
    }

    /** Stores the user that the server gave, for this run and the next ones. */
    public static void setUserInfo(Context context, String id) {
        // The field changes first, so requests that start now carry the new id; apply then writes
        // the preferences without blocking the caller.
        userId = id;
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY_USER_ID, id).apply();
    }

    /** Restores the stored user; "-1" when there is none. */
    public static void getUserInfo(Context context) {
        // With nothing stored, the default "-1" is used, and isNotAccess then returns true.
        userId = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_USER_ID, NO_USER);
    }

    public static String getUserId() {
        return userId;
    }

    /** True while there is no user, so nothing can be recorded for one. */
    public static boolean isNotAccess() {
        return NO_USER.equals(userId);
    }

    /**
     * Reads the real display size into static fields that every instance shares.
     */
    public static void setWidthHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    /**
     * Runs inside map, so the RuntimeException becomes onError; with code 3 and message "x",
     * ProgressSubscriber shows "x", while with a null message it shows the network error text.
     */
    private static class ResultData<T> implements Func1<HttpResult<T>, T> {
        @Override
        public T call(HttpResult<T> result) {
            if (result.getCode() != 0) {
                throw new RuntimeException(result.getMessage());
            }
            return result.getData();
        }
    }

    /**
     * Requests run on an io thread, and onNext and onError run on the main thread, so subscribers
     * may touch views there.
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The map is added before the threads are chosen, so unwrapping also happens on the io thread.
     */
    private <T> void call(Observable<HttpResult<T>> observable, Subscriber<T> subscriber) {
        toSubscribe(observable.map(new ResultData<T>()), subscriber);
    }

    public void getHomePage(ProgressSubscriber<HomeEntity> subscriber) {
        call(apiService.getHomePage(), subscriber);
    }

    public void getUserInfo(ProgressSubscriber<UserEntity> subscriber) {
        // The current id goes in as an argument as well, on top of the query value that the
        // interceptor adds.
        call(apiService.getUserInfo(userId), subscriber);
    }

    public void getContentCategory(String id, ProgressSubscriber<ColumnEntity> subscriber) {
        call(apiService.getContentCategory(id), subscriber);
    }

    public void getDetailVideos(String id, ProgressSubscriber<DetailEntity> subscriber) {
        call(apiService.getDetailVideos(id), subscriber);
    }

    public void getContentCharacter(int id, ProgressSubscriber<List<RecordEntity>> subscriber) {
        call(apiService.getContentCharacter(id), subscriber);
    }

    public void getHomeRecommend(int id, ProgressSubscriber<List<RecordContent>> subscriber) {
        call(apiService.getHomeRecommend(id), subscriber);
    }

    public void getPlayEpisode(int id, ProgressSubscriber<RecordEntity> subscriber) {
        call(apiService.getPlayEpisode(id), subscriber);
    }

    public void getFavorEpisode(ProgressSubscriber<List<RecordSeries>> subscriber) {
        call(apiService.getFavorEpisode(userId), subscriber);
    }

    public void getAccountProduct(ProgressSubscriber<List<ProductEntity>> subscriber) {
        // Products are asked for by channel, so each channel can be offered its own list.
        call(apiService.getAccountProduct(channel), subscriber);
    }

    public void postPayCreate(String productId, ProgressSubscriber<OrderEntity> subscriber) {
        call(apiService.postPayCreate(productId, userId), subscriber);
    }

    public void postPayRestore(ProgressSubscriber<UserEntity> subscriber) {
        call(apiService.postPayRestore(), subscriber);
    }

    public void postUpgradeBundles(Map<String, Integer> versions, ProgressSubscriber<UpgradeEntity> subscriber) {
        // The map holds bundle names and their version numbers; the answer says which bundles to
        // patch.
        call(apiService.postUpgradeBundles(channel, versions), subscriber);
    }

    public void postFavorEpisode(int id, ProgressSubscriber<Void> subscriber) {
        call(apiService.postFavorEpisode(id, userId), subscriber);
    }

    public void postCancelEpisode(int id, ProgressSubscriber<Void> subscriber) {
        call(apiService.postCancelEpisode(id, userId), subscriber);
    }

    public void postRecordSave(int episodeId, long spend, long endTime, ProgressSubscriber<Void> subscriber) {
        call(apiService.postRecordSave(episodeId, spend, endTime, userId), subscriber);
    }

    public void postRedeemCode(String code, ProgressSubscriber<RedeemCodeEntity> subscriber) {
        // Skips ResultData: the subscriber gets the answer as RedeemCodeEntity exactly as Gson
        // parsed it, and no non-zero code is turned into an error.
        toSubscribe(apiService.postRedeemCode(code, userId), subscriber);
    }
}
