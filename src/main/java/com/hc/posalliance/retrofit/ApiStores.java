/*
 * Declares the client's remote calls as a Retrofit service interface. Each method maps one
 * endpoint path to a POST request and names the model class, or raw fastjson JSONObject, that the
 * response body is parsed into. Callers build an implementation from a Retrofit instance pointed
 * at one of the base-URL constants here, then subscribe to the returned RxJava Observable to run
 * the call. Many calls identify the user with user_id and token query parameters, while terminal
 * and merchant calls keyed by sn_code pass a sign value instead. The interface keeps no state, so
 * calls may be made in any order.
 */
package com.hc.posalliance.retrofit;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.model.AccountModel;
import com.hc.posalliance.model.ActivitiesListModel;
import com.hc.posalliance.model.AddressListModel;
import com.hc.posalliance.model.AddressModel;
import com.hc.posalliance.model.AgentListModel;
import com.hc.posalliance.model.BankBranchModel;
import com.hc.posalliance.model.BankModel;
import com.hc.posalliance.model.BonusListModel;
import com.hc.posalliance.model.BuyListModel;
import com.hc.posalliance.model.BuyMachineModel;
import com.hc.posalliance.model.CallbackMachinesModel;
import com.hc.posalliance.model.CallbackPolicyModel;
import com.hc.posalliance.model.CoreDealModel;
import com.hc.posalliance.model.CoreFacilitatorModel;
import com.hc.posalliance.model.CutPolicyTypeModel;
import com.hc.posalliance.model.CutTerminalModel;
import com.hc.posalliance.model.DealToDayMonthModel;
import com.hc.posalliance.model.DealToDayMonthProductModel;
import com.hc.posalliance.model.DealToDetailsDayMonthModel;
import com.hc.posalliance.model.DealToProductThirtyDaysModel;
import com.hc.posalliance.model.DealToThirtyDaysModel;
import com.hc.posalliance.model.DividendLevelList;
import com.hc.posalliance.model.DividendRecord;
import com.hc.posalliance.model.DividendRecordDetails;
import com.hc.posalliance.model.DividendRecordMonth;
import com.hc.posalliance.model.DynamicListModel;
import com.hc.posalliance.model.EarningsListModel;
import com.hc.posalliance.model.EarningsModel;
import com.hc.posalliance.model.ExpenseDetailsModel;
import com.hc.posalliance.model.HdCodeDetails;
import com.hc.posalliance.model.HdCodeInfo;
import com.hc.posalliance.model.HdRebateModel;
import com.hc.posalliance.model.HdSnCode;
import com.hc.posalliance.model.HistoryAgentRecord;
import com.hc.posalliance.model.HistoryLotteryRecord;
import com.hc.posalliance.model.HomeBannerModel;
import com.hc.posalliance.model.HomeCourseModel;
import com.hc.posalliance.model.HomeHotModel;
import com.hc.posalliance.model.HomePolicyModel;
import com.hc.posalliance.model.HomeUserDeal;
import com.hc.posalliance.model.HomeUserIncome;
import com.hc.posalliance.model.HomeUserModel;
import com.hc.posalliance.model.IncomeDetailsModel;
import com.hc.posalliance.model.IndexRecord;
import com.hc.posalliance.model.InviteAgentList;
import com.hc.posalliance.model.InviteAgentNum;
import com.hc.posalliance.model.InviteUrlModel;
import com.hc.posalliance.model.KingListModel;
import com.hc.posalliance.model.LevelDetailsModel;
import com.hc.posalliance.model.LevelPolicyModel;
import com.hc.posalliance.model.LevelPolicyRecordModel;
import com.hc.posalliance.model.LotteryNumberDetails;
import com.hc.posalliance.model.LuckyAward;
import com.hc.posalliance.model.LuckyNum;
import com.hc.posalliance.model.MessageListModel;
import com.hc.posalliance.model.MyDataModel;
import com.hc.posalliance.model.MyIncomeRecordModel;
import com.hc.posalliance.model.MyRevenueModel;
import com.hc.posalliance.model.NewAgentModel;
import com.hc.posalliance.model.NewToOtherModel;
import com.hc.posalliance.model.NewToTraderModel;
import com.hc.posalliance.model.NewToTypeModel;
import com.hc.posalliance.model.OpenDetailsModel;
import com.hc.posalliance.model.OpenHistoryModel;
import com.hc.posalliance.model.OpenMerchantModel;
import com.hc.posalliance.model.OpenSnModel;
import com.hc.posalliance.model.OpenTypeModel;
import com.hc.posalliance.model.OpenVerifyModel;
import com.hc.posalliance.model.OrderDetailsModel;
import com.hc.posalliance.model.OrderDiscountModel;
import com.hc.posalliance.model.OrderMachineModel;
import com.hc.posalliance.model.OrderModel;
import com.hc.posalliance.model.OrderSnCodeList;
import com.hc.posalliance.model.PolicyGiftModel;
import com.hc.posalliance.model.ProductDetailsModel;
import com.hc.posalliance.model.ProductListModel;
import com.hc.posalliance.model.ProductMerModel;
import com.hc.posalliance.model.ProductPolicyModel;
import com.hc.posalliance.model.ProductToTeamAllModel;
import com.hc.posalliance.model.ProfitInformation;
import com.hc.posalliance.model.PromoteModel;
import com.hc.posalliance.model.PurchaseModel;
import com.hc.posalliance.model.QueryMySnCode;
import com.hc.posalliance.model.QuerySnCodeInfo;
import com.hc.posalliance.model.QuerySnRate;
import com.hc.posalliance.model.QuerySnRmUser;
import com.hc.posalliance.model.RevenueDetailsProductModel;
import com.hc.posalliance.model.SearchUserDataModel;
import com.hc.posalliance.model.SnRebateModel;
import com.hc.posalliance.model.SnReturnMoney;
import com.hc.posalliance.model.SnRmModel;
import com.hc.posalliance.model.SubmitOpenModel;
import com.hc.posalliance.model.SummationModel;
import com.hc.posalliance.model.TaskDetailsModel;
import com.hc.posalliance.model.TaskPolicyTypeModel;
import com.hc.posalliance.model.TaskProgressModel;
import com.hc.posalliance.model.TaskRewardList;
import com.hc.posalliance.model.TeamAgentModel;
import com.hc.posalliance.model.TeamBonusModel;
import com.hc.posalliance.model.TerminalDetailsModel;
import com.hc.posalliance.model.TerminalListModel;
import com.hc.posalliance.model.TerminalPolicyTypeModel;
import com.hc.posalliance.model.TerminalTypeListModel;
import com.hc.posalliance.model.TotalRevenueDealBackModel;
import com.hc.posalliance.model.TotalRevenueDealModel;
import com.hc.posalliance.model.TotalRevenueProductModel;
import com.hc.posalliance.model.TotalRevenueTenDaysModel;
import com.hc.posalliance.model.TradeInformation;
import com.hc.posalliance.model.TransferRecordModel;
import com.hc.posalliance.model.UnionHiModel;
import com.hc.posalliance.model.UpdateRecordModel;
import com.hc.posalliance.model.UpgradeScopeModel;
import com.hc.posalliance.model.UpgradeUserModel;
import com.hc.posalliance.model.UserInfoModel;
import com.hc.posalliance.model.ValidAgent;
import com.hc.posalliance.model.VerifyOrderSnCode;
import com.hc.posalliance.model.VerifySnCode;
import com.hc.posalliance.model.WithdrawalsRecordsModel;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiStores {

    String API_SERVER_URL = "https://main.example/new-alliance/";
    /**
     * Backup base URL on a second host with the same "new-alliance/" path layout, so every
     * relative endpoint resolves the same way against it; techstar_b holds the same string.
     * Nothing in this interface picks between the main and backup hosts. That choice is made
     * wherever the Retrofit instance is built, and an implementation made from one base URL cannot
     * reach the other.
     */
    String API_Reserve_URL = "https://backup.example/new-alliance/";
    /**
     * Same string as API_SERVER_URL, so a client built on either constant reaches the same server
     * and endpoints.
     */
    String techstar_a = "https://main.example/new-alliance/";
    /**
     * Same string as API_Reserve_URL, so a client built on either constant reaches the same server
     * and endpoints.
     */
    String techstar_b = "https://backup.example/new-alliance/";
    /**
     * Test host reached over plain HTTP rather than HTTPS. On recent Android versions, cleartext
     * traffic is blocked by default unless the app's network security settings permit it for this
     * host.
     */
    String techstar_c = "http://test.example/new-alliance/";
    /**
     * Same string as techstar_c, pointing at the same plain-HTTP test host.
     */
    String techstar_d = "http://test.example/new-alliance/";
    String techstar_e = "";

    //上传图片
    @FormUrlEncoded
    @POST("user/uploadImg")
    Observable<JSONObject> loadUploadImg(@FieldMap Map<String, String> params);

    //ossToken
    @POST("ossToken")
    Observable<JSONObject> loadOssToken();

    //首页轮播图
    @POST("homePageSlideshow")
    Observable<HomeBannerModel> loadHomeBanner();

    //最新资讯
    @POST("newestMessageList")
    Observable<JSONObject> loadRecentMessage(@Query("user_id") String user_id,
                                             @Query("is_type") String is_type);

    //信息列表
    @POST("homePageShowMessage")
    Observable<MessageListModel> loadHomeMessage(@Query("user_id") String user_id,
                                                 @Query("is_type") String is_type);

    //活动列表
    @POST("activityList")
    Observable<ActivitiesListModel> loadActivitiesList(@Query("page") String page,
                                                       @Query("rows") String rows);

    //登录
    @POST("user/login")
    Observable<JSONObject> loadLogin(@Query("user_phone") String user_phone,
                                     @Query("code") String code);

    //发送验证码
    @POST("user/verify_code")
    Observable<JSONObject> loadVerify(@Query("user_phone") String user_phone,
                                      @Query("type") String type);

    //注册
    @POST("user/signIn")
    Observable<JSONObject> loadRegister(@Query("user_phone") String user_phone,
                                        @Query("user_id") String user_id,
                                        @Query("code") String code);

    //版本更新
    @POST("versionUpdate")
    Observable<JSONObject> loadVersionUpdate(@Query("type") String type,
                                             @Query("version") String version);

    //设置支付密码
    @POST("user/setPayPassword")
    Observable<JSONObject> loadSetPwd(@Query("user_id") String user_id,
                                      @Query("token") String token,
                                      @Query("pay_password") String pay_password);

    //重置支付密码
    @POST("user/resetPayPassword")
    Observable<JSONObject> loadResetPwd(@Query("user_id") String user_id,
                                        @Query("code") String code,
                                        @Query("pay_password") String pay_password);

    //修改支付密码
    @POST("user/updatePayPassword")
    Observable<JSONObject> loadChangePwd(@Query("user_id") String user_id,
                                         @Query("token") String token,
                                         @Query("old_password") String old_password,
                                         @Query("new_password") String new_password);

    //常见问题
    @POST("commonProblem")
    Observable<JSONObject> loadCommonProblem(@Query("user_id") String user_id);

    //使用帮助
    @POST("usingHelp")
    Observable<JSONObject> loadUsingHelp();

    //提交反馈
    @POST("user/feedback")
    Observable<JSONObject> loadFeedback(@Query("user_id") String user_id, @Query("token") String token, @Query("content") String content);

    //更换手机号-已绑定的
    @POST("verify_phone")
    Observable<JSONObject> loadVerifyPhone(@Query("son_id") String son_id,
                                           @Query("user_id") String user_id,
                                           @Query("type") String type,
                                           @Query("require_phone") String require_phone);

    //更新手机号-已绑定的
    @POST("user/verifyOldPhone")
    Observable<JSONObject> loadOldPhone(@Query("user_id") String user_id,
                                        @Query("token") String token,
                                        @Query("code") String code);

    //更新手机号-第三步
    @POST("user/verifyNewPhone")
    Observable<JSONObject> loadNewPhone(@Query("user_id") String user_id,
                                        @Query("token") String token,
                                        @Query("user_phone") String user_phone,
                                        @Query("code") String code);

    //轮播图-更多
    @POST("imgExtendList")
    Observable<PromoteModel> loadImgExtendList();

    //实名认证
    @POST("user/isRealPeople")
    Observable<JSONObject> loadRealName(@Query("user_id") String user_id,
                                        @Query("token") String token,
                                        @Query("real_name") String real_name,
                                        @Query("card_id") String card_id,
                                        @Query("z_img") String z_img,
                                        @Query("f_img") String f_img);

    //人脸识别结果
    @POST("user/submitRealPeopleResult")
    Observable<JSONObject> loadFaceResult(@Query("user_id") String user_id,
                                          @Query("token") String token,
                                          @Query("img_url") String img_url,
                                          @Query("access_token") String access_token);

    //绑卡
    @POST("user/replaceBankCard")
    Observable<JSONObject> loadBankCard(@Query("user_id") String user_id,
                                        @Query("token") String token,
                                        @Query("bank_name") String bank_name,
                                        @Query("bank_card") String bank_card,
                                        @Query("bank_img") String bank_img);

    //银行卡信息
    @POST("user/bankInfo")
    Observable<JSONObject> loadBankInfo(@Query("user_id") String user_id,
                                        @Query("token") String token);

    //提交下级等级修改
    @POST("user/submitLevelUpdate")
    Observable<JSONObject> loadUpdateLevel(@Query("user_id") String user_id,
                                           @Query("token") String token,
                                           @Query("sub_user_id") String sub_user_id,
                                           @Query("level") String level);

    //POS服务协议
    @POST("imageData")
    Observable<JSONObject> loadAgreement(@Query("type") String type);

    //上传动态图片
    @FormUrlEncoded
    @POST("user/uploadDynamicImg")
    Observable<JSONObject> loadDynamicUpImg(@FieldMap Map<String, String> params);

    //发布动态
    @POST("issueDynamic")
    Observable<JSONObject> loadPublishDynamic(@Query("user_id") String user_id,
                                              @Query("token") String token,
                                              @Query("title") String title,
                                              @Query("img") String img);

    //动态列表
    @POST("dynamicList")
    Observable<DynamicListModel> loadDynamicList(@Query("user_id") String user_id,
                                                 @Query("type") String type,
                                                 @Query("page") String page,
                                                 @Query("rows") String rows);

    //获取用户信息
    @POST("user/personalInfo")
    Observable<UserInfoModel> loadUserInfo(@Query("user_id") String user_id,
                                           @Query("token") String token);

    //完成任务
    @POST("twoSchedule")
    Observable<JSONObject> loadTwoSchedule(@Query("user_id") String user_id,
                                           @Query("type") String type);

    //点赞
    @POST("clickPraise")
    Observable<JSONObject> loadDynamicPraise(@Query("user_id") String user_id,
                                             @Query("token") String token,
                                             @Query("dt_id") String dt_id);

    //修改头像
    @POST("user/updateIcon")
    Observable<JSONObject> loadUserIcon(@Query("user_id") String user_id,
                                        @Query("token") String token,
                                        @Query("icon") String icon);

    //提交商户入驻
    @FormUrlEncoded
    @POST("https://bapi.shengpay.com/statement/rest/v1/merchant/policy")
    Observable<JSONObject> loadOpenPolicy(@Field("requestNo") String requestNo,
                                          @Field("merchantNo") String merchantNo,
                                          @Field("data") String data,
                                          @Field("signType") String signType,
                                          @Field("sign") String sign);

    @FormUrlEncoded
    @POST("https://bapi.shengpay.com/statement/rest/v1/merchant/policy")
    Observable<JSONObject> loadOpenPolicy(@Body RequestBody params);

    //获取银行支行
    @Headers("Content-Type:application/json")
    @POST("https://bapi.shengpay.com/statement/api/batchPayment/getBranchBank")
    Observable<JSONObject> loadBranchBank(@Body BankBranchModel params);

    //加签接口
    @POST("dataEncryptReturnSign")
    Observable<JSONObject> loadOpenSign(@QueryMap Map<String, String> params);

    //商户入驻-获取省信息
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("https://bapi.shengpay.com/statement/rest/v1/merchant/getAreaJson")
    Observable<JSONObject> loadGetAreaJson(@Body RequestBody params);

    //支持银行列表
    @POST("sftBankList")
    Observable<BankModel> loadBankListSFT();

    //商户入驻-图片上传-加签
    @POST("dataEncryptReturnSign")
    Observable<JSONObject> loadImgUploadSign(@Query("applyNo") String applyNo,
                                             @Query("imgType") String imgType,
                                             @Query("uploadFlag") String uploadFlag);

    //商户入驻-图片上传
    @Multipart
    @POST("https://bapi.shengpay.com/statement/rest/v1/merchant/image/upload")
    Observable<JSONObject> loadImgUpload(@Part("requestNo") RequestBody requestNo,
                                         @Part("merchantNo") RequestBody merchantNo,
                                         @Part("data") RequestBody data,
                                         @Part("signType") RequestBody signType,
                                         @Part("sign") RequestBody sign,
                                         @Part MultipartBody.Part file);

    //商户入驻标签选择
    @POST("mcsc_t_manage_category")
    Observable<OpenTypeModel> loadOpenType();

    //获取目前入驻信息
    @POST("getRequireId")
    Observable<OpenVerifyModel> loadGetRequireId(@Query("require_phone") String require_phone,
                                                 @Query("user_id") String user_id,
                                                 @Query("son_id") String son_id,
                                                 @Query("code") String code,
                                                 @Query("type") String type);

    //入驻提交结果
    @POST("submitMerReg")
    Observable<SubmitOpenModel> loadSubmitOpen(@Query("require_id") String require_id);

    //信息提交页面-跳转入驻
    @POST("requireIdGetDetails")
    Observable<OpenDetailsModel> loadOpenDetails(@Query("require_id") String require_id);

    //入驻-提交绑定终端
    @POST("submitSftMerBindRecord")
    Observable<JSONObject> loadOpenBind(@Query("require_id") String require_id,
                                       @Query("sn") String sn);

    //入驻-查询绑定终端记录
    @POST("querySftMerBindRecord")
    Observable<OpenSnModel> loadOpenBindRecord(@Query("require_id") String require_id);

    //入驻-历史登记记录
    @POST("sonIdGetRegRecord")
    Observable<OpenHistoryModel> loadOpenHistory(@Query("son_id") String son_id,
                                                 @Query("user_id") String user_id);

    //入驻-产品注册指引列表
    @POST("productRegisterGuideList")
    Observable<OpenMerchantModel> loadOpenMerchant(@Query("page") String page,
                                                   @Query("rows") String rows);

    //信息提交
    @POST("storeMerchantInfo")
    Observable<JSONObject> loadOpenStoreInfo(@QueryMap Map<String, String> params);

    //订单列表
    @POST("order/ddList")
    Observable<OrderModel> loadOrderList(@Query("user_id") String user_id,
                                         @Query("token") String token,
                                         @Query("type") String type,
                                         @Query("page") String page,
                                         @Query("rows") String rows);

    //查询订单是否可优惠
    @POST("pay/orderDiscount")
    Observable<OrderDiscountModel> loadOrderDiscount(@Query("user_id") String user_id,
                                                     @Query("token") String token,
                                                     @Query("type") String type,
                                                     @Query("order_no") String order_no);

    //订单支付
    @POST("pay/orderPay")
    Observable<JSONObject> loadOrderPay(@Query("user_id") String user_id,
                                        @Query("token") String token,
                                        @Query("type") String type,
                                        @Query("order_no") String order_no,
                                        @Query("pay_password") String pay_password);

    //订单机具
    @POST("order/ddSn")
    Observable<OrderMachineModel> loadOrderMachine(@Query("order_id") String order_id);

    //购买列表
    @POST("goods/paymentCompanyAndProductType")
    Observable<BuyMachineModel> loadBuyMachine();

    //购买详情
    @POST("goods/productExplainDetails")
    Observable<ProductDetailsModel> loadProductDetails(@Query("son_id") String son_id);

    //购买详情-政策
    @POST("goods/productPolicy")
    Observable<ProductPolicyModel> loadProductPolicy(@Query("son_id") String son_id,
                                                     @Query("code_id") String code_id);

    //政策说明
    @POST("goods/policyExplain")
    Observable<JSONObject> loadPolicyExplain(@Query("policy_id") String policy_id);

    //政策礼品
    @POST("goods/policyGift")
    Observable<PolicyGiftModel> loadPolicyGift(@Query("policy_id") String policy_id);

    //创建订单
    @POST("order/purchase")
    Observable<PurchaseModel> loadPurchase(@Query("user_id") String user_id,
                                           @Query("token") String token,
                                           @Query("type") String type,
                                           @Query("data") String data,
                                           @Query("receive_name") String receive_name,
                                           @Query("receive_phone") String receive_phone,
                                           @Query("receive_site") String receive_site,
                                           @Query("num") String num);

    //购物车订单列表
    @POST("order/getOrderList")
    Observable<BuyListModel> loadPurchaseList(@Query("user_id") String user_id,
                                              @Query("token") String token);

    //购物车订单列表-加入购物车
    @POST("order/addOrderList")
    Observable<JSONObject> loadAddCar(@Query("user_id") String user_id,
                                      @Query("token") String token,
                                      @Query("goods_id") String goods_id);

    //购物车订单列表-购物车数量
    @POST("order/orderListNumbers")
    Observable<JSONObject> loadCarNum(@Query("user_id") String user_id,
                                      @Query("token") String token);

    //购物车订单列表-购物车修改信息
    @POST("order/orderListAddSubDel")
    Observable<JSONObject> loadChangeNum(@Query("qd_id") String qd_id,
                                         @Query("type") String type);

    //购物车订单列表-根据选中计算总价
    @POST("order/summation")
    Observable<SummationModel> loadTotalPrices(@Query("qd_id") String qd_id);

    //地址-新增地址
    @POST("receive/addSite")
    Observable<JSONObject> loadAddSite(@Query("user_id") String user_id,
                                       @Query("token") String token,
                                       @Query("receive_name") String receive_name,
                                       @Query("receive_phone") String receive_phone,
                                       @Query("province") String province,
                                       @Query("city") String city,
                                       @Query("county") String county,
                                       @Query("detail_site") String detail_site,
                                       @Query("is_default") String is_default);

    //地址-地址列表
    @POST("receive/siteList")
    Observable<AddressListModel> loadSiteList(@Query("user_id") String user_id,
                                              @Query("token") String token,
                                              @Query("page") String page,
                                              @Query("rows") String rows);

    //地址-修改地址
    @POST("receive/updateSite")
    Observable<JSONObject> loadUpdateSite(@Query("user_id") String user_id,
                                          @Query("token") String token,
                                          @Query("receive_id") String receive_id,
                                          @Query("receive_name") String receive_name,
                                          @Query("receive_phone") String receive_phone,
                                          @Query("province") String province,
                                          @Query("city") String city,
                                          @Query("county") String county,
                                          @Query("detail_site") String detail_site,
                                          @Query("is_default") String is_default);

    //地址-删除地址
    @POST("receive/delSite")
    Observable<JSONObject> loadDeleteSite(@Query("user_id") String user_id,
                                          @Query("token") String token,
                                          @Query("receive_id") String receive_id);

    //地址-默认地址
    @POST("receive/defaultSite")
    Observable<AddressModel> loadDefaultSite(@Query("user_id") String user_id,
                                             @Query("token") String token);

    //提现-跳转余额
    @POST("user/myAccount")
    Observable<AccountModel> loadAccount(@Query("user_id") String user_id,
                                         @Query("token") String token);

    //提现申请提交
    @POST("https://withdraw.example/new-alliance/user/withdrawDeposit")
    Observable<JSONObject> loadWithdraw(@Query("user_id") String user_id,
                                        @Query("token") String token,
                                        @Query("tx_money") String tx_money,
                                        @Query("bank_card") String bank_card,
                                        @Query("bank_name") String bank_name,
                                        @Query("pay_password") String pay_password);

    //提现记录
    @POST("user/txRecordList")
    Observable<WithdrawalsRecordsModel> loadWithdrawalsRecords(@Query("user_id") String user_id,
                                                               @Query("token") String token,
                                                               @Query("page") String page,
                                                               @Query("rows") String rows);

    //模块消息-未读消息
    @POST("getUserNoticeStatus")
    Observable<JSONObject> loadNoticeStatus(@Query("user_id") String user_id);

    //模块消息-设置消息提醒
    @POST("setUserNoticeStatus")
    Observable<JSONObject> loadSetNoticeStatus(@QueryMap Map<String, String> params);

    //订单详情
    @POST("order/ddDetails")
    Observable<OrderDetailsModel> loadOrderDetails(@Query("order_no") String order_no,
                                                   @Query("order_id") String order_id);

    //模块消息-获取未读数
    @POST("messageUnreadCount")
    Observable<JSONObject> loadUnreadNum(@Query("user_id") String user_id,
                                         @Query("token") String token);

    //订单详情-物流信息
    @POST("order/logisticsInfo")
    Observable<JSONObject> loadLogisticsInfo(@Query("nu") String nu);

    //消息列表
    @POST("messageList")
    Observable<MessageListModel> loadMessageList(@Query("user_id") String user_id,
                                                 @Query("token") String token,
                                                 @Query("type") String type,
                                                 @Query("is_type") String is_type,
                                                 @Query("page") String page,
                                                 @Query("rows") String rows);

    //消息列表-设为已读
    @POST("messageSetRead")
    Observable<JSONObject> loadSetRead(@Query("user_id") String user_id,
                                       @Query("token") String token,
                                       @Query("notice_id") String notice_id);

    //消息列表-全部设为已读
    @POST("messageSetAllRead")
    Observable<JSONObject> loadSetAllRead(@Query("user_id") String user_id,
                                          @Query("token") String token);

    //消息列表-删除信息
    @POST("deleteMessage")
    Observable<JSONObject> loadDeleteMessage(@Query("user_id") String user_id,
                                             @Query("token") String token,
                                             @Query("notice_id") String notice_id);

    //商户入驻下单前查询终端&订单支付
    @POST("verifySnCode")
    Observable<VerifySnCode> loadVerifySnCode(@Query("sn_code") String sn_code,
                                              @Query("sign") String sign);
    //订单支付验证sn
    @POST("HdVerifyCode")
    Observable<VerifySnCode> loadVerifySnCode(@Query("sn_code") String sn_code,
                                              @Query("none") String none,
                                              @Query("sign") String sign);

    //预约订单查询
    @POST("verifyOrderSnCode")
    Observable<VerifyOrderSnCode> loadVerifyOrderSnCode(@Query("sn_code") String sn_code,
                                                        @Query("sign") String sign);

    //商户入驻-扫码跳转(预约)
    @POST("bindSnCode")
    Observable<JSONObject> loadBindSnCode(@Query("sn_code") String sn_code,
                                          @Query("alipay_account") String alipay_account,
                                          @Query("alipay_name") String alipay_name,
                                          @Query("wechat_id") String wechat_id,
                                          @Query("sign") String sign);
    //商户预约点亮地址（预约）
    @POST("snCodeQueryReceiveInfo")
    Observable<JSONObject> loadSnCodeQueryReceiveInfo(@Query("sn_code") String sn_code,
                                           @Query("sign") String sign);
    //商户预约点亮地址
    @POST("snCodeSaveReceiveInfo")
    Observable<JSONObject> loadSnCodeSaveReceiveInfo(@Query("sn_code") String sn_code,
                                          @Query("sign") String sign,
                                          @Query("receive_name") String receive_name,
                                          @Query("receive_phone") String receive_phone,
                                          @Query("receive_site") String receive_site);

    //商户预约返现地址
    @POST("snCodeQueryAliPayInfo")
    Observable<JSONObject> loadSnCodeQueryAliPayInfo(@Query("sn_code") String sn_code,
                                                    @Query("sign") String sign);
    //商户预约返现地址
    @POST("snCodeSaveAliPayInfo")
    Observable<JSONObject> loadSnCodeSaveAliPayInfo(@Query("sn_code") String sn_code,
                                                     @Query("sign") String sign,
                                                     @Query("alipay_account") String alipay_account,
                                                     @Query("alipay_name") String alipay_name);

    //终端查询（预约）
    @POST("snCodeQueryOrderInfo")
    Observable<JSONObject> loadSnCodeQueryOrderInfo(@Query("sn_code") String sn_code,
                                                    @Query("sign") String sign);

    //终端提交（预约）
    @POST("snCodeCreateOrder")
    Observable<JSONObject> loadSnCodeCreateOrder(@Query("sn_code") String sn_code,
                                                 @Query("sign") String sign,
                                                 @Query("receive_name") String receive_name,
                                                 @Query("receive_phone") String receive_phone,
                                                 @Query("receive_site") String receive_site,
                                                 @Query("alipay_account") String alipay_account,
                                                 @Query("alipay_name") String alipay_name,
                                                 @Query("wechat_id") String wechat_id);

    //返回用户
    @POST("querySnReturnMoney")
    Observable<SnReturnMoney> loadQuerySnReturnMoney(@Query("sn_code") String sn_code);
    //返回用户
    @POST("data/snGetUserInfo")
    Observable<JSONObject> snGetUserInfo(@Query("sn") String sn_code);
    //回填入网信息
    @POST("bindMerSnCode")
    Observable<JSONObject> loadBindMerSnCode(@Query("sn_code") String sn_code,
                                             @Query("alipay_account") String alipay_account,
                                             @Query("alipay_name") String alipay_name,
                                             @Query("wechat_id") String wechat_id,
                                             @Query("sign") String sign);

    //查询热点消息
    @POST("hotNews")
    Observable<HomeHotModel> loadHomeHot();

    //首页政策
    @POST("policyView")
    Observable<HomePolicyModel> loadHomePolicy();

    //返现查询商户自己
    @POST("mySnCodeDetails")
    Observable<HdCodeDetails> loadMySnCodeDetails(@Query("sn_code") String sn_code);

    //查询业绩-根据所传时间返回
    @POST("data/achievements")
    Observable<EarningsModel> loadAchievements(@Query("user_id") String user_id,
                                               @Query("token") String token,
                                               @Query("date") String date);

    //历史记录查询
    @POST("data/achievementsRecent")
    Observable<EarningsListModel> loadAchievementsRecent(@Query("user_id") String user_id,
                                                         @Query("token") String token,
                                                         @Query("type") String type,
                                                         @Query("date") String date);

    //我的界面模块全部数据
    @POST("data/myEarnings")
    Observable<MyDataModel> loadMyEarnings(@Query("user_id") String user_id,
                                           @Query("token") String token,
                                           @Query("date") String date);

    //新增代理商
    @POST("data/newAgent")
    Observable<NewAgentModel> loadNewAgent(@Query("user_id") String user_id,
                                           @Query("token") String token,
                                           @Query("type") String type,
                                           @Query("date") String date,
                                           @Query("page") String page,
                                           @Query("rows") String rows);

    //代理商列表
    @POST("data/agentList")
    Observable<AgentListModel> loadAgentList(@Query("user_id") String user_id,
                                             @Query("token") String token,
                                             @Query("date") String date,
                                             @Query("page") String page,
                                             @Query("rows") String rows);

    //新激活商户
    @POST("data/newMerchantDetails")
    Observable<NewToTraderModel> loadNewMerchantDetails(@Query("user_id") String user_id,
                                                        @Query("token") String token,
                                                        @Query("policy_id") String policy_id,
                                                        @Query("type") String type,
                                                        @Query("date") String date,
                                                        @Query("genre") String genre,
                                                        @Query("page") String page,
                                                        @Query("rows") String rows);

    //新激活看值设备
    @POST("data/newActivateMachineDetails")
    Observable<NewToOtherModel> loadNewOtherDetails(@Query("user_id") String user_id,
                                                    @Query("token") String token,
                                                    @Query("policy_id") String policy_id,
                                                    @Query("type") String type,
                                                    @Query("date") String date,
                                                    @Query("genre") String genre,
                                                    @Query("page") String page,
                                                    @Query("rows") String rows);

    //新激活机型数量统计
    @POST("data/newActivateMachineTypeCount")
    Observable<NewToTypeModel> loadNewToType(@Query("user_id") String user_id,
                                             @Query("token") String token,
                                             @Query("type") String type,
                                             @Query("date") String date,
                                             @Query("genre") String genre);

    //新激活机型数量统计-产品
    @POST("data/newActivateMachineTypeCount")
    Observable<ProductListModel> loadMyMerProduct(@Query("user_id") String user_id,
                                                  @Query("token") String token,
                                                  @Query("type") String type,
                                                  @Query("date") String date,
                                                  @Query("genre") String genre);

    //新激活商户-产品
    @POST("data/newMerchantDetails")
    Observable<ProductMerModel> loadProductMer(@Query("user_id") String user_id,
                                               @Query("token") String token,
                                               @Query("policy_id") String policy_id,
                                               @Query("type") String type,
                                               @Query("date") String date,
                                               @Query("genre") String genre,
                                               @Query("page") String page,
                                               @Query("rows") String rows);

    //奖金明细
    @POST("data/reward_details")
    Observable<BonusListModel> loadRewardDetails(@Query("user_id") String user_id,
                                                 @Query("token") String token,
                                                 @Query("date") String date);

    //团队奖励
    @POST("data/team_reward")
    Observable<TeamBonusModel> loadTeamReward(@Query("user_id") String user_id,
                                              @Query("token") String token,
                                              @Query("date") String date);

    //总收益
    @POST("data/totalRevenue")
    Observable<MyRevenueModel> loadRevenueEvery(@Query("user_id") String user_id,
                                                @Query("token") String token,
                                                @Query("date") String date);

    //总收益
    @POST("data/allRMBeMe")
    Observable<MyIncomeRecordModel> loadCutEarnings(@Query("user_id") String user_id);

    //每个产品收益明细
    @POST("data/incomeDetailsOfEachProduct")
    Observable<RevenueDetailsProductModel> loadProductRevenueDetails(@Query("user_id") String user_id,
                                                                     @Query("token") String token,
                                                                     @Query("type") String type,
                                                                     @Query("son_id") String son_id);

    //每个产品总收益
    @POST("data/totalRevenueOfEachProduct")
    Observable<TotalRevenueProductModel> loadProductTotal(@Query("user_id") String user_id,
                                                          @Query("token") String token,
                                                          @Query("type") String type,
                                                          @Query("date") String date);

    //团队代理商列表
    @POST("teamAgentList")
    Observable<TeamAgentModel> loadTeamAgentList(@Query("user_id") String user_id,
                                                 @Query("token") String token,
                                                 @Query("page") String page,
                                                 @Query("rows") String rows);

    //指定下级列表
    @POST("user/subordinateUserList")
    Observable<UpgradeUserModel> loadUpgradeUserList(@Query("user_id") String user_id,
                                                     @Query("token") String token,
                                                     @Query("page") String page,
                                                     @Query("rows") String rows);

    //修改等级范围
    @POST("user/upgradeScope")
    Observable<UpgradeScopeModel> loadUpgradeScope(@Query("user_id") String user_id,
                                                   @Query("token") String token,
                                                   @Query("sub_user_id") String sub_user_id);

    //升级记录
    @POST("user/updateUserLevelRecordList")
    Observable<UpdateRecordModel> loadUpdateLevelRecord(@Query("user_id") String user_id,
                                                        @Query("token") String token,
                                                        @Query("page") String page,
                                                        @Query("rows") String rows);

    //收益明细
    @POST("user/inOutDetails")
    Observable<IncomeDetailsModel> loadIncomeDetails(@Query("user_id") String user_id,
                                                     @Query("token") String token,
                                                     @Query("type") String type,
                                                     @Query("page") String page,
                                                     @Query("rows") String rows);

    //支出明细
    @POST("user/inOutDetails")
    Observable<ExpenseDetailsModel> loadExpenditureDetails(@Query("user_id") String user_id,
                                                           @Query("token") String token,
                                                           @Query("type") String type,
                                                           @Query("page") String page,
                                                           @Query("rows") String rows);

    //代理商等级信息
    @POST("getUserLevelInfo")
    Observable<LevelDetailsModel> loadLevelInfo(@Query("user_id") String user_id,
                                                @Query("token") String token);


    //是否特约
    @POST("isKing")
    Observable<JSONObject> loadIsKing(@Query("user_id") String user_id);


    //近十天收益
    @POST("data/totalRevenueInTheLastTenDays")
    Observable<TotalRevenueTenDaysModel> loadTenDaysRevenue(@Query("user_id") String user_id,
                                                            @Query("token") String token,
                                                            @Query("type") String type,
                                                            @Query("date") String date);

    //商户盈拓总交易量累计
    @POST("data/totalRevenueFromDirectAndTeamTransactions")
    Observable<TotalRevenueDealModel> loadTotalRevenue(@Query("user_id") String user_id,
                                                       @Query("token") String token,
                                                       @Query("date") String date);

    //交易及返现总收益
    @POST("data/transactionAndCashBackTotalReturns")
    Observable<TotalRevenueDealBackModel> loadCashBackTotal(@Query("user_id") String user_id,
                                                            @Query("token") String token,
                                                            @Query("date") String date);

    //当前配置终端
    @POST("stockTerminalPolicyType")
    Observable<TerminalPolicyTypeModel> loadMyTerminalType(@Query("user_id") String user_id,
                                                           @Query("token") String token);

    //当前产品终端列表
    @POST("stockTerminalList")
    Observable<TerminalTypeListModel> loadTerminalTypeList(@Query("user_id") String user_id,
                                                           @Query("token") String token,
                                                           @Query("policy_id") String policy_id,
                                                           @Query("page") String page,
                                                           @Query("rows") String rows);


    //当前商户注册终端
    @POST("terminalPolicyType")
    Observable<TaskPolicyTypeModel> loadPolicyType(@Query("user_id") String user_id,
                                                   @Query("token") String token);

    //当前商户注册终端数量统计
    @POST("terminalRegistrationTypeCount")
    Observable<TerminalListModel> loadTerminalRegisterType(@Query("user_id") String user_id,
                                                           @Query("token") String token,
                                                           @Query("type") String type);

    //当前商户注册终端详细记录
    @POST("terminalRegistrationDetails")
    Observable<TerminalDetailsModel> loadTerminalRegisterDetails(@Query("user_id") String user_id,
                                                                 @Query("token") String token,
                                                                 @Query("policy_id") String policy_id,
                                                                 @Query("page") String page,
                                                                 @Query("rows") String rows);

    //商户终端备注信息
    @POST("terminalRegistrationRemarks")
    Observable<JSONObject> loadTerminalRegister(@Query("user_id") String user_id,
                                                @Query("token") String token,
                                                @Query("id") String id,
                                                @Query("name") String name,
                                                @Query("phone") String phone,
                                                @Query("bank_card") String bank_card,
                                                @Query("remarks") String remarks);

    //商户终端备注信息-金管家获取客户资料
    @POST("terminalRegistrationInfo")
    Observable<JSONObject> loadTerminalRemarksInfo(@Query("user_id") String user_id,
                                                   @Query("token") String token,
                                                   @Query("id") String id);

    //核心服务商
    @POST("myCoreFacilitator")
    Observable<CoreFacilitatorModel> loadCoreFacilitator(@Query("user_id") String user_id,
                                                         @Query("token") String token);

    //可撤机记录
    @POST("getCanCallbackPolicy")
    Observable<CallbackPolicyModel> loadCallbackPolicy(@Query("user_id") String user_id,
                                                       @Query("token") String token);

    //可撤机终端
    @POST("getCanCallbackMachines")
    Observable<CallbackMachinesModel> loadCallbackMachines(@Query("user_id") String user_id,
                                                           @Query("token") String token,
                                                           @Query("policy_id") String policy_id);

    //核心地推政策
    @POST("cutPolicyType")
    Observable<CutPolicyTypeModel> loadCutPolicyType(@Query("user_id") String user_id);

    //核心地推终端列表
    @POST("cutTerminalList")
    Observable<CutTerminalModel> loadCutTerminal(@Query("user_id") String user_id,
                                                 @Query("policy_id") String policy_id);

    //撤销登记
    @POST("cancelTerminalCut")
    Observable<JSONObject> loadCancelCut(@Query("user_id") String user_id,
                                         @Query("id") String id);

    //核心服务商划拨记录
    @POST("transferRecordList")
    Observable<TransferRecordModel> loadTransferRecord(@Query("user_id") String user_id,
                                                       @Query("token") String token,
                                                       @Query("type") String type,
                                                       @Query("page") String page,
                                                       @Query("rows") String rows);

    //核心服务商新机划拨
    @POST("transferTerminal")
    Observable<JSONObject> loadTransferTerminal(@Query("user_id") String user_id,
                                                @Query("token") String token,
                                                @Query("receive_id") String receive_id,
                                                @Query("id") String id,
                                                @Query("is_fx") String is_fx);

    //修改分红等级
    @POST("user/updateFhLevel")
    Observable<JSONObject> updateFhLevel(@Query("user_id") String user_id,
                                         @Query("token") String token,
                                         @Query("sub_user_id") String sub_user_id,
                                         @Query("fh_level") String fh_level);

    //提交撤机
    @POST("submitCallbackMachines")
    Observable<JSONObject> loadSubmitCallback(@Query("user_id") String user_id,
                                              @Query("token") String token,
                                              @Query("user_id_list") String user_id_list,
                                              @Query("sn_list") String sn_list);

    //申请邀请码
    @POST("registrationProcess")
    Observable<JSONObject> homeAgent(@Query("user_id") String user_id,
                                     @Query("type") String type);

    //注册流程
    @POST("zcGuide")
    Observable<JSONObject> loadRegisterProcess(@Query("page") String page,
                                               @Query("rows") String rows);

    //注册流程-展示使用
    @POST("registrationProcess")
    Observable<HomeCourseModel> homeCourse(@Query("user_id") String user_id,
                                           @Query("type") String type);

    //链接
    @POST("urlExtend")
    Observable<InviteUrlModel> loadUrlExtend();

    //活动跳转
    @POST("activityDetail")
    Observable<JSONObject> activityDetail(@Query("activity_id") String activity_id);

    //查看余额
    @POST("queryMerInRecord")
    Observable<SnRebateModel> loadQueryMerInRecord(@Query("user_id") String user_id,
                                                   @Query("token") String token,
                                                   @Query("sn") String sn,
                                                   @Query("page") String page,
                                                   @Query("rows") String rows);

    //查询核心
    @POST("queryCoreFacilitator")
    Observable<CoreDealModel> loadQueryCoreDeal(@Query("user_id") String user_id,
                                                @Query("type") String type);

    //查询返现记录
    @POST("queryMerRmRecord")
    Observable<HdRebateModel> loadQueryMerRmRecord(@Query("user_id") String user_id,
                                                   @Query("token") String token,
                                                   @Query("sn") String sn,
                                                   @Query("page") String page,
                                                   @Query("rows") String rows);

    //查询终端列表
    @POST("queryMySnCode")
    Observable<QueryMySnCode> loadQueryMySnCode(@Query("user_id") String user_id,
                                                @Query("token") String token);
    //查询终端列表
    @POST("queryMySnCode")
    Observable<HdSnCode> loadQueryMySnCode(@Query("user_id") String user_id,
                                                @Query("token") String token,
                                          @Query("none") String none);

    //查询入驻状态
    @POST("queryIntoStatus")
    Observable<JSONObject> loadQueryOpen(@Query("applyNo") String applyNo);

    //通过机具号查询机具
    @POST("querySnCodeInfo")
    Observable<QuerySnCodeInfo> loadQuerySnCodeInfo(@Query("user_id") String user_id,
                                                    @Query("token") String token,
                                                    @Query("sn") String sn);
    //通过sn码查询扫码终端信息
    @POST("querySnCodeInfo")
    Observable<HdCodeInfo> loadQuerySnCodeInfo(@Query("user_id") String user_id,
                                               @Query("token") String token,
                                               @Query("sn") String sn,
                                               @Query("none") String none);

    //查询费率
    @POST("querySnRate")
    Observable<QuerySnRate> loadQuerySnRate(@Query("user_id") String user_id,
                                            @Query("token") String token,
                                            @Query("sn") String sn);

    //查询费率
    @POST("querySnRate")
    Observable<QuerySnRate> loadQuerySnRateUser(@Query("user_id") String user_id,
                                            @Query("token") String token,
                                            @Query("policy_id") String policy_id);

    //查询返现
    @POST("querySnRm")
    Observable<SnRmModel> loadQuerySnRm(@Query("user_id") String user_id,
                                        @Query("token") String token,
                                        @Query("sn") String sn);

    //查询返现
    @POST("querySnRm")
    Observable<QuerySnRmUser> loadQuerySnRmUser(@Query("user_id") String user_id,
                                                @Query("token") String token,
                                                @Query("policy_id") String policy_id);

    //返现扫码跳转
    @POST("createSnCode")
    Observable<JSONObject> loadCreateSnCode(@Query("user_id") String user_id,
                                            @Query("token") String token,
                                            @Query("sn") String sn,
                                            @Query("rate") String rate);

    //返现扫码跳转
    @POST("createSnCode")
    Observable<JSONObject> loadCreateSnCodeFX(@Query("user_id") String user_id,
                                            @Query("token") String token,
                                            @Query("sn") String sn,
                                            @Query("step_info") String rate);

    //返现扫码跳转
    @POST("createOrderSnCode")
    Observable<JSONObject> loadCreateOrderSnCode(@Query("user_id") String user_id,
                                                 @Query("token") String token,
                                                 @Query("policy_id") String policy_id,
                                                 @Query("rate") String rate,
                                                 @Query("step_info") String step_info);

    //查询订单
    @POST("orderSnCodeList")
    Observable<OrderSnCodeList> loadOrderSnCodeList(@Query("user_id") String user_id,
                                                    @Query("token") String token);

    //分红等级记录
    @POST("user/fhLevelRecordList")
    Observable<DividendLevelList> fhLevelRecordList(@Query("user_id") String user_id,
                                                    @Query("token") String token,
                                                    @Query("page") String page,
                                                    @Query("rows") String rows);

    //分红记录
    @POST("fhRecord")
    Observable<DividendRecord> fhRecord(@Query("user_id") String user_id,
                                        @Query("token") String token,
                                        @Query("type") String type);

    //分红明细
    @POST("fhRecord")
    Observable<DividendRecordDetails> fhRecordDetails(@Query("user_id") String user_id,
                                                      @Query("token") String token,
                                                      @Query("date") String date,
                                                      @Query("type") String type,
                                                      @Query("page") String page,
                                                      @Query("rows") String rows);

    //分红月份
    @POST("fhRecord")
    Observable<DividendRecordMonth> fhRecordMonth(@Query("user_id") String user_id,
                                                  @Query("token") String token,
                                                  @Query("type") String type);

    //扫码上传图片
    @Multipart
    @POST
    Observable<JSONObject> uploadFiles(@Url String url, @Part("file") RequestBody file);

    //首页
    @POST("queryMerchantList")
    Observable<HomeUserModel> queryMerchantList(@Query("user_id") String user_id,
                                                @Query("token") String token,
                                                @Query("date") String date,
                                                @Query("start_date") String start_date,
                                                @Query("end_date") String end_date);

    //首页盈拓信息
    @POST("profitInformation")
    Observable<ProfitInformation> profitInformation(@Query("user_id") String user_id,
                                                    @Query("token") String token);

    //首页交易信息
    @POST("tradeInformation")
    Observable<TradeInformation> tradeInformation(@Query("user_id") String user_id,
                                                  @Query("token") String token,
                                                  @Query("date") String date,
                                                  @Query("start_date") String start_date,
                                                  @Query("end_date") String end_date);

    //获取应用码
    @POST("https://union.example/unionHi/user/appCode")
    Observable<UnionHiModel> appCode(@Query("in_type") String in_type,
                                     @Query("inviter_id") String inviter_id,
                                     @Query("sign") String sign);

    //查询单个所有出货流水
    @POST("data/getAllTerminalTransactions")
    Observable<DealToDetailsDayMonthModel> getAllTerminalTransactions(@Query("sn") String sn);

    //历史代理直推&新激活
    @POST("queryIncomeDetails")
    Observable<HomeUserIncome> queryIncomeDetails(@Query("user_id") String user_id,
                                                  @Query("token") String token,
                                                  @Query("sn") String sn,
                                                  @Query("type") String type);

    //历史交易数据
    @POST("snDailyTradeList")
    Observable<HomeUserDeal> snDailyTradeList(@Query("sn") String sn);

    //交易中心-历史交易记录
    @POST("data/getTheTotalTradingVolumeWithinThirtyDays")
    Observable<DealToThirtyDaysModel> getTheTotalTradingVolumeWithinThirtyDays(@Query("user_id") String user_id,
                                                                               @Query("token") String token,
                                                                               @Query("date") String date);

    //交易中心-月份盈利明细&产品交易量总计
    @POST("data/getMonthOrDayProductTradingVolume")
    Observable<DealToDayMonthProductModel> getMonthOrDayProductTradingVolume(@Query("user_id") String user_id,
                                                                             @Query("token") String token,
                                                                             @Query("date") String date);

    //交易中心-月份盈利明细
    @POST("data/getMonthOrDayTradingVolume")
    Observable<DealToDayMonthModel> getMonthOrDayTradingVolume(@Query("user_id") String user_id,
                                                               @Query("token") String token,
                                                               @Query("date") String date);

    //交易中心-产品交易明细
    @POST("data/getMonthOrDayProductTradingDetails")
    Observable<DealToDetailsDayMonthModel> getMonthOrDayProductTradingDetails(@Query("user_id") String user_id,
                                                                              @Query("token") String token,
                                                                              @Query("son_id") String son_id,
                                                                              @Query("date") String date);

    //交易中心-邀请码邀请记录
    @POST("userNumsList")
    Observable<InviteAgentList> inviteAgentList(@Query("user_id") String user_id,
                                                @Query("type") String type);

    //交易中心-邀请码邀请记录
    @POST("userNumsList")
    Observable<InviteAgentNum> inviteAgentNum(@Query("user_id") String user_id,
                                              @Query("type") String type);

    //交易中心-判断是否能接任务
    @POST("lotteryOrInviteTask")
    Observable<ValidAgent> validAgent(@Query("user_id") String user_id,
                                      @Query("type") String type,
                                      @Query("task_id") String task_id);

    //交易中心-判断是否能开奖
    @POST("lotteryOrInviteTask")
    Observable<ValidAgent> lotteryOrInviteTask(@Query("user_id") String user_id,
                                               @Query("type") String type);

    //交易中心-开奖
    @POST("lotteryOrInviteTask")
    Observable<LuckyAward> lotteryOrInviteTask(@Query("user_id") String user_id,
                                               @Query("type") String type,
                                               @Query("task_id") String task_id);

    //交易中心-抽奖流水号
    @POST("userNumsList")
    Observable<LuckyNum> luckyNum(@Query("user_id") String user_id,
                                  @Query("type") String type);

    //交易中心-历史抽奖记录
    @POST("historyLotteryRecord")
    Observable<HistoryAgentRecord> historyAgentRecord(@Query("id") String id);

    //交易中心-提交开奖成功
    @POST("submitLotteryEnd")
    Observable<JSONObject> submitLotteryEnd(@Query("id") String id);

    //交易中心-查看中奖号码
    @POST("lotteryNumberDetails")
    Observable<LotteryNumberDetails> lotteryNumberDetails(@Query("user_id") String user_id,
                                                          @Query("task_id") String task_id);

    //交易中心-历史代理开奖记录
    @POST("historyLotteryRecord")
    Observable<HistoryLotteryRecord> historyLotteryRecord(@Query("task_id") String task_id,
                                                          @Query("user_id") String user_id);

    //交易中心-中奖代理
    @POST("taskRewardList")
    Observable<TaskRewardList> taskRewardList(@Query("task_id") String task_id);

    //首页记录
    @POST("indexRecord")
    Observable<IndexRecord> indexRecord(@Query("user_id") String user_id,
                                        @Query("date") String date);

    //逍遥派任务-任务重置
    @POST("resetSprintTask")
    Observable<JSONObject> loadResetTask(@Query("user_id") String user_id,
                                         @Query("token") String token,
                                         @Query("id") String id,
                                         @Query("pay_pwd") String pay_pwd);

    //逍遥派任务-任务列表
    @FormUrlEncoded
    @POST("activityProgressList")
    Observable<TaskProgressModel> loadProgressList(@FieldMap Map<String, String> params);

    //逍遥派任务-任务详情
    @POST("progressDetails")
    Observable<TaskDetailsModel> loadProgressDetails(@Query("sn") String snId,
                                                     @Query("policy_id") String policyId);

    //申请特约
    @POST("joinKing")
    Observable<JSONObject> loadJoinKing(@Query("user_id") String user_id,
                                        @Query("token") String token);

    //达标业绩
    @POST("data/searchForMonthlyOrDailyUserDetails")
    Observable<SearchUserDataModel> searchUserDetails(@Query("user_id") String user_id,
                                                      @Query("type") String type);

    //首页展示金管家
    @POST("kingList")
    Observable<KingListModel> loadKingList(@Query("user_id") String user_id);

    //政策查询
    @POST("policyOneDetails")
    Observable<LevelPolicyModel> policyOneDetails(@Query("user_id") String user_id,
                                                  @Query("token") String token);

    //政策查询
    @POST("policyOneDetails")
    Observable<JSONObject> policyOneDetailsB(@Query("user_id") String user_id,
                                             @Query("token") String token);

    //获取升级政策
    @POST("policyOneRecord")
    Observable<LevelPolicyRecordModel> policyOneRecord(@Query("user_id") String user_id,
                                                       @Query("token") String token);

    //终端详情记录
    @POST("data/accessToEachProductNearlyThirtyDaysOfTrading")
    Observable<DealToProductThirtyDaysModel> accessToEachProductNearlyThirtyDaysOfTrading(@Query("user_id") String user_id,
                                                                                          @Query("token") String token,
                                                                                          @Query("son_id") String son_id,
                                                                                          @Query("date") String date);

    //获取产品类型
    @POST("data/getAllProductTypesForTheTeam")
    Observable<ProductToTeamAllModel> getAllProductTypesForTheTeam(@Query("user_id") String user_id,
                                                                   @Query("token") String token);

    //是否团队
    @POST("isTeamUser")
    Observable<JSONObject> isTeamUser(@Query("user_id") String user_id,
                                      @Query("token") String token,
                                      @Query("uid") String uid);
}
