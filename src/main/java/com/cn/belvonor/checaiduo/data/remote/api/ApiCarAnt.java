/*
 * Retrofit service interface listing the app's server endpoints: home banners, car listings,
 * login, registration and password recovery in steps, logout, password change, user profile,
 * avatar upload, SMS subscription settings, finance summary and the real-name page. Registration
 * runs registerStep1 to send a code, register2Step1 to check it and register2Step2 to set the
 * password; recovery runs retrieveStep1 then retrieveStep2. Both car listing methods post to the
 * same loadMore path and differ only in sending first_one or last_one as the cursor alongside push
 * and status. All methods return Call except getCarPositionListFromDown, which returns an rx
 * Observable.
 */
package com.cn.belvonor.checaiduo.data.remote.api;

import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseBase;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseCarStatusSet;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseHomeBanner;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseHtml5;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseIndividualCenter;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseMyFinance;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseUpdateConfig;

import java.math.BigDecimal;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiCarAnt {

    /**
     * Both base addresses hold the same value; the trailing slash is needed for the relative paths
     * below to be appended to it.
     */
    String BASE_URL_DEBUG = "http://www.carfinance.example/";
    String BASE_URL = "http://www.carfinance.example/";

    /***
     * 首页轮播图
     * @return
     */
    @GET("Wap/App/bannerList")
    Call<ResponseHomeBanner> getBannerList();

    /***
     * 车单
     * @param push
     * @param firstOne
     * @return
     */
    @FormUrlEncoded
    @POST("Wap/Crowdfunding/loadMore")
    Call<ResponseCarStatusSet> getCarPositionListFromUp(@Field("push") String push, @Field("first_one") BigDecimal firstOne, @Field("status") String status);


    /***
     * 车单
     * @param push
     * @param lastOne
     * @return
     */
    @FormUrlEncoded
    @POST("Wap/Crowdfunding/loadMore")
    Observable<ResponseCarStatusSet> getCarPositionListFromDown(@Field("push") String push, @Field("last_one") BigDecimal lastOne, @Field("status") String status);

    /***
     * 登录
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("Wap/Auth/login/")
    Call<ResponseBase> getLoginResult(@Field("mobile") String mobile, @Field("password") String password);

    /***
     * 注册第一步获取验证码
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("Wap/Auth/registerStep1/")
    Call<ResponseBase> getRegisterStep4Verify(@Field("mobile") String mobile);

    /***
     * 注册第二步下一步
     * @param mobile
     * @param smscode
     * @return
     */
    @FormUrlEncoded
    @POST("Wap/Auth/register2Step1/")
    Call<ResponseBase> getRegisterStep4Next(@Field("mobile") String mobile, @Field("smscode") String smscode);


    /***
     * 注册第二步完成操作,设置密码
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("Wap/Auth/register2Step2/")
    Call<ResponseBase> getRegisterStep4Complete(@Field("mobile") String mobile, @Field("password") String password);

    /***
     * 找回密码第一步获取验证码
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("Wap/Auth/retrieveStep1/")
    Call<ResponseBase> getRetrieveStep1(@Field("mobile") String mobile);

    /***
     * 找回密码第二步，校验验证码并设置新密码
     * @param mobile
     * @param smscode
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("Wap/Auth/retrieveStep2/")
    Call<ResponseBase> getRetrieveStep2(@Field("mobile") String mobile, @Field("smscode") String smscode, @Field("password") String password);

    /***
     * 退出登录接口
     * @return
     */
    @GET("Wap/Auth/logout")
    Call<ResponseBase> getLogoutInfo();

    /***
     * 修改登陆后密码
     * @param password
     * @param newPassword
     * @return
     */
    @FormUrlEncoded
    @POST("Wap/Auth/changePassword")
    Call<ResponseBase> updateLoginPassword(@Field("password") String password, @Field("newPassword") String newPassword);

    /***
     * 刷新短信验证码
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("Wap/Auth/refreshSmscode/")
    Call<ResponseBase> getRefreshVerifyCode(@Field("mobile") String mobile);

    /***
     * 获取个人信息
     * @return
     */
    @GET("Wap/Usercenter/appIndex")
    Call<ResponseIndividualCenter> getIndividualInfo();

    /***
     * 上传头像
     * @return
     */
    @POST("Wap/Upload/postAvatar")
    Call<ResponseBase> getUploadAvatarInfo(@Body RequestBody file);

    /***
     * 更新短信订阅信息
     * @param smsSubscribe
     * @return
     */
    @FormUrlEncoded
    @POST("Wap/Usercenter/updateConfig")
    Call<ResponseBase> updateConfig(@Field("sms_subscribe") String smsSubscribe);

    /***
     * 消息设置信息
     * @return
     */
    @GET("Wap/Usercenter/appConfig")
    Call<ResponseUpdateConfig> getNotificationInfo();

    /***
     * 我的资金
     * @return
     */
    @GET("Wap/Usercenter/appFinance")
    Call<ResponseMyFinance> getMyFinanceInfo();

    /***
     * 获取实名认证html5的接口
     * @return
     */
    @GET(" Wap/Usercenter/realauth")
    Call<ResponseHtml5> getHtml5_CertificationInfo();
}
