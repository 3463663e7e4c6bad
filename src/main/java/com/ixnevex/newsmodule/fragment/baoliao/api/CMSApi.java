/*
 * Builds one shared Retrofit client for the cms server and exposes the BLApi endpoints that submit
 * revelation reports, fetch their catalog list and upload image or video/audio attachments.
 * getBlApi creates the client through init the first time it is asked for it, then returns that
 * same instance each time after. init can also be called directly to rebuild the client. Every
 * request passes through AdApiInterceptor before it is sent. The base URL is read from
 * AppFactoryGlobalConfig when init runs, so that config value must be set before the first call.
 */
package com.ixnevex.newsmodule.fragment.baoliao.api;

import android.util.Log;

import com.ixnevex.newsmodule.fragment.baoliao.model.CatalogListBeen;
import com.ixnevex.newsmodule.fragment.baoliao.model.SubmitImageReturnData;
import com.ixnevex.newsmodule.fragment.baoliao.model.SubmitRevelationReturnData;
import com.ixnevex.newsmodule.fragment.baoliao.model.SubmitVIdeoAudioReturnData;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public class CMSApi {


    /**
     * Package-private static holder. It stays null until init runs, and every getBlApi call then
     * reuses it.
     */
    static BLApi blApi;

    public static String SSP_ID = "1";
    public static synchronized void  init() {




        // Read and connect timeouts are both 10000 ms, which is 10 seconds. A slower server makes
        // the call fail with an IOException.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new AdApiInterceptor());
        //增加网络请求超时时间
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();
        // The trailing "/" is required. Retrofit rejects a base URL whose path does not end in a
        // slash, and relative paths such as api/revelation/add resolve beneath it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.cms + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        blApi = retrofit.create(BLApi.class);
    }




    /**
     * This locks on CMSApi.class, the same monitor that the static synchronized init uses. The
     * call into init is therefore reentrant, and two threads cannot build two clients.
     */
    public static BLApi getBlApi(){
        synchronized (CMSApi.class){
            if(blApi==null){
                init();
            }
        }
        return blApi;
    }




    static class AdApiInterceptor implements Interceptor{
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            RequestBody requestBody = chain.request().body();
            if (requestBody != null) {
                // Form bodies are copied pair by pair using the already-encoded names and values,
                // so nothing is encoded twice. Other body types, such as multipart, pass through
                // unchanged.
                if(requestBody instanceof FormBody){
                    FormBody.Builder newFormBody = new FormBody.Builder();
                    FormBody oldFormBody = (FormBody) requestBody;
                    for (int i = 0; i < oldFormBody.size(); i++){
                        newFormBody.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                    }
                    builder.method(chain.request().method(),newFormBody.build());
                }
            }else{
                // Requests with no body, such as the catalog GET, have their URL re-parsed with
                // java.net.URL and logged at warning level. If the URL cannot be parsed,
                // MalformedURLException, an IOException, is thrown.
                URL url = new URL(chain.request().url().toString());
                builder.method(chain.request().method(), chain.request().body());
                builder.url(url);
                Log.w("CMSApi", url.toString());
            }
            return chain.proceed(builder.build());
        }
    }

    public interface BLApi {
        @POST("api/revelation/add")
        @FormUrlEncoded
        Call<SubmitRevelationReturnData> addRevelation(@Field("TenantID") String sspId, @Field("uid") String uid, @Field("token") String token, @Field("nickName") String nickName,
                                                       @Field("userName") String userName, @Field("logo") String logo, @Field("title") String title,
                                                       @Field("catalogId") String catalogId, @Field("resourceList") String resourceList, @Field("phone") String phone,
                                                       @Field("email") String email, @Field("address") String address, @Field("realName") String realName);

        @GET("api/revelation/catalogList")
        @Headers("Content-type:application/json;charset=UTF-8")
        Call<CatalogListBeen> getCatalogList(@Query("TenantID") String sspId);

        /**
         * TenantID travels as a query parameter because the body is multipart. The caller builds
         * each part's RequestBody and names the part through its map key.
         */
        @Multipart
        @POST("api/revelation/uploadImg")
        Call<SubmitImageReturnData> uploadImg(@Query("TenantID") String sspId,
                                              @PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("api/revelation/uploadVideoAudio")
        Call<SubmitVIdeoAudioReturnData> uploadVideoAudio(@Query("TenantID") String sspId,
                                                          @PartMap Map<String, RequestBody> params);
    }
}
