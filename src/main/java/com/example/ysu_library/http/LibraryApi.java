/*
 * Declares the Retrofit endpoints that the app calls across several campus hosts: a web portal, a
 * self-service site, and the OPAC and reader catalogue pages. ApiFactory returns one proxy per
 * host from RetrofitClient, so a caller must pick the factory whose base URL matches the relative
 * paths it calls. Most calls return raw ResponseBody observables, which callers parse themselves;
 * only getOnlineUserInfo is mapped into a bean by Gson. Calls that need a login session take the
 * session as an explicit Cookie header argument. OnlineDevice is the value object for one
 * online-device entry and is compared only by IP address.
 */
package com.example.ysu_library.http;

import com.example.ysu_library.bean.OnlineUserInfoBean;
import com.example.ysu_library.http.client.RetrofitClient;

import java.io.Serializable;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

public interface LibraryApi {

    /**
     * Each method returns a cached proxy from RetrofitClient, so repeated calls return the same
     * object rather than building a new Retrofit. Only the base URL differs between them; opac and
     * opacCached point at the same host.
     */
    class ApiFactory {
        public static LibraryApi auth() {
            return RetrofitClient.getInstance().createAuth(LibraryApi.class);
        }

        public static LibraryApi service() {
            return RetrofitClient.getInstance().createService(LibraryApi.class);
        }

        public static LibraryApi opac() {
            return RetrofitClient.getInstance().createOpac(LibraryApi.class);
        }

        public static LibraryApi opacCached() {
            return RetrofitClient.getInstance().createOpacCached(LibraryApi.class);
        }

        public static LibraryApi reader() {
            return RetrofitClient.getInstance().createReader(LibraryApi.class);
        }
    }


    /**
     * 登录方法
     */
    @FormUrlEncoded
    @POST("eportal/InterFace.do?method=login")
    Observable<ResponseBody> login(@FieldMap Map<String, String> params);

    /**
     * 获取验证码接口
     */
    @GET("captcha.php")
    Observable<Response<ResponseBody>> getCaptcha();

    /**
     * 用户名和密码登录校验
     */
    @FormUrlEncoded
    @POST("selfservice/module/scgroup/web/login_judge.jsf")
    Observable<Response<ResponseBody>> loginJudge(@Field("name") String name, @Field("password") String password);

    /**
     * 续借请求
     */
    @GET("ajax_renew.php")
    Observable<ResponseBody> renew(@Header("Cookie") String sessionId, @QueryMap Map<String, String> params);

    /**
     * 请求 openlink.php
     */
    @GET("openlink.php")
    Observable<ResponseBody> openLink(@QueryMap Map<String, String> params);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("eportal/InterFace.do?method=logout")
    Observable<ResponseBody> logout(@Field("userIndex") String userIndex);

    /**
     * 踢出设备
     *
     * @param key 要踢出的设备
     */
    @FormUrlEncoded
    @POST("selfservice/module/userself/web/userself_ajax.jsf?methodName=indexBean.kickUserBySelfForAjax")
    Observable<ResponseBody> kickUser(@Header("Cookie") String sessionId, @Field("key") String key);

    /**
     * 获取在线用户信息
     */
    @GET("eportal/InterFace.do?method=getOnlineUserInfo")
    Observable<OnlineUserInfoBean> getOnlineUserInfo();

    /**
     * 获取用户在线设备列表
     */
    @GET("selfservice/module/webcontent/web/onlinedevice_list.jsf")
    @Headers({
            "User-Agent:Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)",
            "Content-Type:application/x-www-form-urlencoded"
    })
    Observable<ResponseBody> getOnlineDevices(@Header("Cookie") String sessionId);


    /**
     * 用户在线设备实体
     */
    class OnlineDevice implements Serializable {

        /**
         * Keeps every argument as given; any argument may be null, and a null realIp makes the
         * device equal only to other devices whose realIp is also null.
         */
        public OnlineDevice(String device, String onlineTime, boolean isShow, String realIp) {
            this.device = device;
            this.onlineTime = onlineTime;
            this.isShow = isShow;
            this.realIp = realIp;
        }

        //设备名称
        private String device;
        //设备上线时间
        private String onlineTime;
        //是否显示
        private boolean isShow;
        //登录的ip地址
        private String realIp;

        public OnlineDevice() {

        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public void setOnlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public String getRealIp() {
            return realIp;
        }

        public void setRealIp(String realIp) {
            this.realIp = realIp;
        }

        //重写hashCode方法，与equals一样只取设备的ip
        @Override
        public int hashCode() {
            return this.realIp != null ? this.realIp.hashCode() : 0;
        }

        //重写equals方法，只比较设备的ip
        @Override
        public boolean equals(Object obj) {
            // An object equals itself. Another OnlineDevice equals it when both realIp values are
            // equal or both are null. Any other class, a subclass or null is not equal.
            if (this != obj) {
                if (obj != null && this.getClass() == obj.getClass()) {
                    LibraryApi.OnlineDevice that = (LibraryApi.OnlineDevice) obj;
                    if (this.realIp != null) {
                        return this.realIp.equals(that.realIp);
                    } else {
                        if (that.realIp != null) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            return "UserOnlineDevice{" +
                    "device='" + device + '\'' +
                    ", onlineTime='" + onlineTime + '\'' +
                    ", username='" + isShow + '\'' +
                    ", realIp='" + realIp + '\'' +
                    '}';
        }
    }

    /**
     * 切换服务
     */
    @FormUrlEncoded
    @POST("eportal/InterFace.do?method=switchService")
    Observable<ResponseBody> switchService(@Field("userIndex") String userIndex, @Field("serviceName") String serviceName);

    @POST
    Observable<ResponseBody> postUrl(@Url String url);

    /**
     * 获取读者证件信息
     */
    @POST("redr_info_rule.php")
    Observable<ResponseBody> getReaderInfo(@Header("Cookie") String sessionId);

    /**
     * 读者登录验证
     */
    @FormUrlEncoded
    @POST("redr_verify.php")
    Observable<ResponseBody> verifyReader(@Header("Cookie") String sessionId
            , @FieldMap Map<String, String> param);

    /**
     * 获取借阅历史
     */
    @FormUrlEncoded
    @POST("book_hist.php")
    Observable<ResponseBody> getBookHistory(@Header("Cookie") String sessionId, @Field("para_string") String type);


    /**
     * GET 请求，使用完整Url
     */
    @Headers({
            "User-Agent:Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)",
            "Content-Type:application/x-www-form-urlencoded"
    })
    @GET
    Observable<ResponseBody> fetchPage(@Url String url);

    /**
     * Plain GET of a full URL with none of fetchPage's fixed headers and no cookie.
     */
    @GET
    Observable<ResponseBody> fetchUrl(@Url String url);

    /**
     * Same as fetchUrl but sends the given cookie string in the Cookie header, for pages that need
     * a logged-in session.
     */
    @GET
    Observable<ResponseBody> fetchUrlWithCookie(@Header("Cookie") String cookie, @Url String url);


}
