/*
 * Declares the app's HTTP endpoints as a Retrofit service, so each method maps one annotated
 * request to an RxJava Observable of the decoded response. Retrofit builds each request from the
 * annotations: @Path values fill URL template segments, @Field values form a URL-encoded body,
 * @Part lists form a multipart body, and @Url swaps in a full address for that call. The session
 * travels only through the per-call Cookie header, so methods without it send no session. Most
 * methods also take time and token values supplied by the caller. With Retrofit's RxJava adapter,
 * the request is made when the Observable is subscribed.
 */
package com.briterel.dakahao.api;

import com.google.gson.JsonObject;
import com.briterel.dakahao.bean.AllMyProblemBean;
import com.briterel.dakahao.bean.AnswerDetail;
import com.briterel.dakahao.bean.ChangeCoverBean;
import com.briterel.dakahao.bean.CommentDetailBean;
import com.briterel.dakahao.bean.DtMessageBean;
import com.briterel.dakahao.bean.HomeCommentMoreBean;
import com.briterel.dakahao.bean.HomeDetailBean;
import com.briterel.dakahao.bean.HomeListBean;
import com.briterel.dakahao.bean.HomeSearchBean;
import com.briterel.dakahao.bean.InvateListBean;
import com.briterel.dakahao.bean.KfxDetailBean;
import com.briterel.dakahao.bean.Lable;
import com.briterel.dakahao.bean.LoginBaen;
import com.briterel.dakahao.bean.MesageCountBean;
import com.briterel.dakahao.bean.MyCollectBean;
import com.briterel.dakahao.bean.MyCollectUserBean;
import com.briterel.dakahao.bean.MyDtBean;
import com.briterel.dakahao.bean.MyHeadBean;
import com.briterel.dakahao.bean.MyKafenUserBean;
import com.briterel.dakahao.bean.MyProblemCollcetBaen;
import com.briterel.dakahao.bean.MyResponseBean;
import com.briterel.dakahao.bean.PlBean;
import com.briterel.dakahao.bean.ProblemComment;
import com.briterel.dakahao.bean.ProblemCommentBean;
import com.briterel.dakahao.bean.ProblemCommentRBean;
import com.briterel.dakahao.bean.ProblemDetailBean;
import com.briterel.dakahao.bean.ProblemListBaen;
import com.briterel.dakahao.bean.ProblemPlBean;
import com.briterel.dakahao.bean.ProblemResponseListBean;
import com.briterel.dakahao.bean.ProblemSearchBean;
import com.briterel.dakahao.bean.PubProblemBean;
import com.briterel.dakahao.bean.StatusBaen;
import com.briterel.dakahao.bean.StatusInfoBean;
import com.briterel.dakahao.bean.StatusIntegerBean;
import com.briterel.dakahao.bean.SystemMessageBean;
import com.briterel.dakahao.bean.UpdateBean;
import com.briterel.dakahao.bean.UserInfoBean;
import com.briterel.dakahao.bean.UserSpaceBean;
import com.briterel.dakahao.bean.WxTokenBean;
import com.briterel.dakahao.bean.WxUserInfo;
import com.briterel.dakahao.extra.bean.BeanSplashAd;
import com.briterel.dakahao.extra.bean.ResultStr;
import com.briterel.dakahao.extra.bean.card.BeanAdvertising;
import com.briterel.dakahao.extra.bean.card.BeanCardDefault;
import com.briterel.dakahao.extra.bean.card.BeanCardDetail;
import com.briterel.dakahao.extra.bean.card.BeanCardShare;
import com.briterel.dakahao.extra.bean.card.BeanCardTopInfo;
import com.briterel.dakahao.extra.bean.card.BeanMyCard;
import com.briterel.dakahao.extra.bean.card.BeanSpread;
import com.briterel.dakahao.extra.bean.card.Result;
import com.briterel.dakahao.extra.bean.comment.BeanResultComment;
import com.briterel.dakahao.extra.bean.index.BeanCard;
import com.briterel.dakahao.extra.bean.index.BeanCardIndex;
import com.briterel.dakahao.extra.bean.index.BeanPriceResult;
import com.briterel.dakahao.extra.bean.index.BeanRecommendContent;
import com.briterel.dakahao.extra.bean.index.ClassifyBean;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.BeanMyInvite;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultHongbao;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultInviteDetail;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultQuan;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanShopDetail;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultDrawRecorder;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopCustomer;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopHongBao;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopQuan;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanHongBaoDetail;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanInitHongbao;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanPacketIndex;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface DakahaoApiService {


    /**
     * The page, time and token values are put into the path, not a query or body. For example,
     * page 2 and time 1500 give /AppProblem/index/page/2/time/1500/token/ followed by the token.
     * Because the path starts with a slash, it replaces any path on the base URL rather than being
     * added to it. Retrofit rejects a null path value with an IllegalArgumentException, so token
     * must not be null. No Cookie header is sent, so the list is fetched without the user's
     * session.
     */
    @GET("/AppProblem/index/page/{page}/time/{time}/token/{token}")
    Observable<ProblemListBaen> getQuestionList(@Path("page") int page, @Path("time") int time, @Path("token") String token);

    /**
     * 获取热门的8个分类
     *
     * @param token
     * @return
     */
    @GET("/information/{informationID}/{token}/{time}")
    Observable<HomeListBean> getHomeList(@Path("informationID") int informationID, @Path("token") String token, @Path("time") int time);

    /**
     * 点赞
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/Give/")
    Observable<StatusInfoBean> zan(@Header("Cookie") String cookie, @Field("type") int type, @Field("Give_id") int give_id, @Field("token") String token, @Field("time") int time);

    /**
     * 点赞评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/GiveP/")
    Observable<StatusInfoBean> zanPl(@Header("Cookie") String cookie, @Field("GiveP_id") int givep_id, @Field("token") String token, @Field("time") int time);

    /**
     * 获取城市信息
     *
     * @param token
     * @param time
     * @return
     */
    @FormUrlEncoded
    @POST("/getCity")
    Observable<StatusInfoBean> getCity(@Field("token") String token, @Field("time") int time);


    /**
     * 首页轮播图
     * @param cityCode
     * @param token
     * @param time
     * @param identifyId
     * @param page
     * @return
     */
    @GET("/City/Loading")
    Observable<HomeListBean> getCity(@Header("Cookie")String cookie,@Query("city_code") String cityCode, @Query("token") String token, @Query("time") int time, @Query("identify_id") String identifyId, @Query("page") int page);

    /**
     * 我的登录接口
     *
     * @param phone
     * @param pass
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppLogin/index")
    Observable<LoginBaen> login(@Field("phone") String phone, @Field("pass") String pass, @Field("time") int time, @Field("token") String token);


    /**
     * 第三方登录接口
     *
     * @param login_type 登录类型 1 微信 2 QQ
     * @param sole_id    第三方唯一标识符
     * @param uname      第三方登录用户名
     * @param tupload    第三方登录图像地址
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppLogin/third_login")
    Observable<LoginBaen> loginThird(@Field("login_type") int login_type, @Field("sole_id") String sole_id, @Field("uname") String uname, @Field("tupload") String tupload, @Field("time") int time, @Field("unionid") String unionid, @Field("token") String token);

    /**
     * 加载更多
     *
     * @param classificationID 分类id
     * @param page        当前页面
     * @param token
     * @return
     */
    @GET("/Loading/{classificationID}/{page}/{token}/{time}/{identify_id}")
    Observable<HomeListBean> getHomeListMore(@Header("Cookie")String cookie,@Path("classificationID") int classificationID, @Path("page") int page, @Path("token") String token, @Path("time") int time, @Path("identify_id") String identify_id);


    /**
     * 发送验证码
     *
     * @param phone
     * @param type
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppLogin/note_verify")
    Observable<StatusIntegerBean> sendCode(@Field("phone") String phone, @Field("type") int type, @Field("time") int time, @Field("token") String token);


    /**
     * 注册
     *
     * @param pass
     * @param verify
     * @param phone
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppLogin/register")
    Observable<StatusIntegerBean> register(@Field("pass") String pass, @Field("verify") String verify, @Field("phone") String phone, @Field("time") int time, @Field("token") String token);


    /**
     * 检查验证码正确性
     *
     * @param phone
     * @param verify 验证码
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppLogin/verify_info")
    Observable<StatusIntegerBean> checkCode(@Field("phone") String phone, @Field("verify") String verify, @Field("time") int time, @Field("token") String token);


    /**
     * 修改密码
     *
     * @param verify 验证码
     * @param phone  手机号
     * @param pass   密码
     * @param type   类型
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppLogin/save_pass")
    Observable<StatusIntegerBean> alterUserPwd(@Field("verify") String verify, @Field("phone") String phone, @Field("pass") String pass, @Field("type") String type, @Field("time") int time, @Field("token") String token);

    /**
     * 获取我的头像信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/AppMy/user_personal")
    Observable<MyHeadBean> loadMyHeadInfo(@Header("Cookie") String cookie, @Field("time") int time, @Field("token") String token);

    /**
     * 获取他人空间信息
     */
    @FormUrlEncoded
    @POST("/AppMy/others_centre")
    Observable<UserSpaceBean> getOtherUserInfo(@Field("user_id") int user_id, @Field("page") int page, @Field("time") int time, @Field("token") String token);


    /**
     * 获取个人设置的个人基本信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/AppLogin/user_message")
    Observable<UserInfoBean> getUserInfo(@Header("Cookie") String cookie, @Field("time") int time, @Field("token") String token);


    /**
     * 修改个人基本信息的头像
     *
     * @param params
     * @return
     */
    @POST("/AppLogin/user_portrait")
    @Multipart
    Observable<StatusInfoBean> alterUserIcon(@Header("Cookie") String cookie, @Part List<MultipartBody.Part> params);


    /**
     * 修改个人基本信息资料
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("/AppLogin/user_material")
    Observable<StatusInfoBean> alterUserInfo(@Header("Cookie") String cookie, @Part List<MultipartBody.Part> params);


    /**
     * 退出登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/AppLogin/exiter")
    Observable<StatusInfoBean> exit(@Header("Cookie") String cookie, @Field("time") int time, @Field("token") String token);


    /**
     * 获取动态信息
     */
    @GET("/AppMy/my_index/page/{page}/time/{time}/token/{token}")
    Observable<MyDtBean> getMyDt(@Header("Cookie") String cookie, @Path("page") int page, @Path("time") int time, @Path("token") String token);

    /**
     * 更换封面
     */
    @Multipart
    @POST("/AppMy/my_cover")
    Observable<ChangeCoverBean> changeCover(@Header("Cookie") String cookie, @Part List<MultipartBody.Part> partList);


    /**
     * 微信登录获取token
     *
     * @param url 完整请求地址
     * @return
     */
    @GET
    Observable<WxTokenBean> getWxToken(@Url String url);

    /**
     * 微信登录获取用户信息
     */
    @GET
    Observable<WxUserInfo> getWxUserInfo(@Url String url);


    /**
     * 检测版本更新update
     *
     * @return
     */
    @GET("/Sys_Edition")
    Observable<UpdateBean> checkUpdate();


    /**
     * 发布视频
     *
     * @return
     */
    @POST("/AppIssue/message_issue_video")
    @Multipart
    Observable<StatusInfoBean> homepubvideo(@Header("Cookie") String cookie, @Part List<MultipartBody.Part> partList);

    /**
     * 上传图片
     *
     * @return
     */
    @POST("/AppIssue/message_issue_img")
    @Multipart
    Observable<StatusInfoBean> homepubimg(@Header("Cookie") String cookie, @Part List<MultipartBody.Part> partList);

    /**
     * 发布带图片和视频的动态
     *
     * @return
     */
    @POST("/AppIssue/issue_disclose")
    @Multipart
    Observable<StatusInfoBean> pubtc(@Header("Cookie") String cookie, @Part List<MultipartBody.Part> partList);

    /**
     * 纯文字发布动态
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/AppIssue/message_character_issue")
    Observable<StatusInfoBean> pubdz(@Header("Cookie") String cookie, @Field("content") String content, @Field("addr") String addr, @Field("time") int time, @Field("token") String token);

    /**
     * 获取发布标签
     */
    @FormUrlEncoded
    @POST("/AppIssue/label")
    Observable<Lable> lable(@Header("Cookie") String cookie, @Field("time") int time, @Field("token") String token);

    /**
     * 获取个人中心动态标签信息
     * 1 我的收藏問
     * 2 我的收藏資
     * 3 系統消息
     * 5 系統評論
     * 6 我的回答
     * 7 粉絲
     * 8 關注問
     * 9 我的问题
     *
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppMy/system_count")
    Observable<MesageCountBean> getMessageCount(@Header("Cookie") String cookie, @Field("time") int time, @Field("token") String token);

    /**
     * 获取系统评价状态
     *
     * @param page
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppMy/system_comment")
    Observable<DtMessageBean> getDtMessage(@Header("Cookie") String cookie, @Field("page") int page, @Field("time") int time, @Field("token") String token);

    /**
     * 删除系统评价状态
     *
     * @param messge_id 　消息ID
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppMy/message_del")
    Observable<StatusInfoBean> deleteDt(@Header("Cookie") String cookie, @Field("message_id") int messge_id, @Field("time") int time, @Field("token") String token);

    /**
     * 获取系统消息
     */
    @FormUrlEncoded
    @POST("/AppMy/system_inform")
    Observable<SystemMessageBean> getSystemMessage(@Header("Cookie") String cookie, @Field("page") int page, @Field("time") int time, @Field("token") String token);

    /**
     * 删除系统消息
     */
    @FormUrlEncoded
    @POST("AppMy/system_inform_del")
    Observable<StatusInfoBean> deleteSystemMessage(@Header("Cookie") String cookie, @Field("id") int id, @Field("time") int time, @Field("token") String token);

    /**
     * 获取我的关注的问题
     *
     * @param page
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppProblem/my_problem_attention")
    Observable<MyProblemCollcetBaen> myProblemCollect(@Header("Cookie") String cookie, @Field("page") int page, @Field("time") int time, @Field("token") String token);

    /**
     * 获取我收藏的资讯
     *
     * @param page
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppMy/My_collection")
    Observable<MyCollectBean> myCollect(@Header("Cookie") String cookie, @Field("page") int page, @Field("time") int time, @Field("token") String token);


    /**
     * 删除我的关注问题
     *
     * @param problem_id
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppProblem/problem_del")
    Observable<StatusInfoBean> deleteProblem(@Header("Cookie") String cookie, @Field("problem_id") int problem_id, @Field("time") int time, @Field("token") String token);

    /**
     * 删除收藏资讯
     *
     * @param collection_id
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppMy/collection_del")
    Observable<StatusInfoBean> deleteCollect(@Header("Cookie") String cookie, @Field("collection_id") String collection_id, @Field("time") int time, @Field("token") String token);

    /**
     * 增加关注
     *
     * @param followG 　被关注者id
     * @param type    1：关注用户，2：关注话题
     * @param token
     * @param time
     * @return
     */
    @FormUrlEncoded
    @POST("/followG.html")
    Observable<StatusInfoBean> collectUser(@Header("Cookie") String cookie, @Field("followG") int followG, @Field("type") int type, @Field("token") String token, @Field("time") int time);

    /**
     * 取消关注
     *
     * @param qfollowG
     * @param token
     * @param time
     * @return
     */
    @FormUrlEncoded
    @POST("/Qfollowg")
    Observable<StatusInfoBean> deCollectUser(@Header("Cookie") String cookie, @Field("qfollowG") int qfollowG, @Field("token") String token, @Field("time") int time);

    /**
     * 我我关注的用户
     *
     * @param page
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppMy/my_attention")
    Observable<MyCollectUserBean> myCollectUser(@Header("Cookie") String cookie, @Field("page") int page, @Field("time") int time, @Field("token") String token);


    /**
     * 我的粉絲
     *
     * @param page
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppMy/attention_my")
    Observable<MyKafenUserBean> myKafenUser(@Header("Cookie") String cookie, @Field("page") int page, @Field("time") int time, @Field("token") String token);

    /**
     * 他人的空間用戶的關注
     *
     * @param page
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppMy/my_attention")
    Observable<MyCollectUserBean> otherUserCollectUser(@Header("Cookie") String cookie, @Field("page") int page, @Field("uid") int uid, @Field("time") int time, @Field("token") String token);


    /**
     * 他人空间的关注　
     *
     * @param page
     * @param uid
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppMy/attention_my")
    Observable<MyKafenUserBean> otherUserKafenUser(@Header("Cookie") String cookie, @Field("page") int page, @Field("uid") int uid, @Field("time") int time, @Field("token") String token);


    /**
     * 我的回答
     *
     * @param page
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppProblem/my_problem_answer")
    Observable<MyResponseBean> myProblemResponse(@Header("Cookie") String cookie, @Field("page") int page, @Field("time") int time, @Field("token") String token);

    /**
     * 获取我的所有问题
     *
     * @param page
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppProblem/my_problem")
    Observable<AllMyProblemBean> allMyproblem(@Header("Cookie") String cookie, @Field("page") int page, @Field("time") int time, @Field("token") String token);

    /**
     * 回复系统评论
     *
     * @param ParentUserID
     * @param plvalue
     * @param replyuid
     * @param replycontent
     * @param token
     * @param time
     * @return
     */
    @FormUrlEncoded
    @POST("/Reply.html")
    Observable<PlBean> replyPerson(@Header("Cookie") String cookie, @Field("replyid") String ParentUserID, @Field("plvalue") String plvalue, @Field("replyuid") String replyuid, @Field("replycontent") String replycontent, @Field("token") String token, @Field("time") int time);


    /**
     * 回复系统的官方评论
     *
     * @param ParentUserID
     * @param plvalue
     * @param token
     * @param time
     * @return
     */
    @FormUrlEncoded
    @POST("/Reply.html")
    Observable<PlBean> replyPl(@Header("Cookie") String cookie, @Field("replyid") String ParentUserID, @Field("plvalue") String plvalue, @Field("token") String token, @Field("time") int time);

    /**
     * 上传实名认证
     */
    @Multipart
    @POST("/Auth_Realname")
    Observable<JsonObject> authRealName(@Header("Cookie") String cookie, @Part List<MultipartBody.Part> params);

    /**
     * 上传营业执照
     */
    @Multipart
    @POST("/Auth_EnterpriseAuth")
    Observable<JsonObject> authEnterprise(@Header("Cookie") String cookie, @Part List<MultipartBody.Part> params);

    /**
     * 上传营业执照
     */
    @Multipart
    @POST("/Auth_EnterpriseAuth")
    Observable<JsonObject> authLicense(@Header("Cookie") String cookie, @Part List<MultipartBody.Part> params);

    /**
     * 提交大咖好认证信息
     */
    @GET("/Auth_AuthDkh/token/{token}/time/{time}")
    Observable<JsonObject> authDaka(@Header("Cookie") String cookie, @Path("token") String token, @Path("time") int time);

    /**
     * //1  实名认证　　2 企业认证　３　大咖好认证
     * 检查各个认证的条件是否已经通过
     */
    @GET("/Auth_dkh/token/{token}/time/{time}")
    Observable<JsonObject> checkAuthCondition(@Header("Cookie") String cookie, @Path("token") String token, @Path("time") int time);

    /**
     * //1  实名认证　　2 企业认证　３　大咖好认证
     * 检查认证状态
     */
    @GET("/Auth_Enterprise/token/{token}/time/{time}")
    Observable<JsonObject> checkAuth(@Header("Cookie") String cookie, @Path("token") String token, @Path("time") int time);

    /**
     * //1  重新实名认证　　2 重新企业认证　３　重新大咖好认证
     */
    @FormUrlEncoded
    @POST("/App_auth_again")
    Observable<JsonObject> reAuth(@Header("Cookie") String cookie, @Field("type") String type, @Field("time") int time, @Field("token") String token);

    /**
     * 换绑手机号
     */
    @FormUrlEncoded
    @POST("/AppLogin/change_phone")
    Observable<StatusIntegerBean> changePhone(@Header("Cookie") String cookie, @Field("phone") String phone, @Field("verify") String verify, @Field("time") int time, @Field("token") String token);


    /**
     * 根据关键字搜索评论信息
     *
     * @param DeatilsName 关键字
     * @param page        分页　从1开始
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/loadinpg")
    Observable<BeanResultComment> loadinpg(@Field("DeatilsName") String DeatilsName, @Field("page") int page, @Field("time") int time, @Field("token") String token);

    /**
     * 获取评论详情
     */
    @FormUrlEncoded
    @POST("/Detailsh")
    Observable<CommentDetailBean> commentDetail(@Field("HdetailsId") int HdetailsId, @Field("token") String token, @Field("time") int time);

    /**
     * 提交评论
     *
     * @param DetailsId
     * @param plvalue
     * @param token
     * @param time
     * @return
     */
    @FormUrlEncoded
    @POST("/Release/Release.html")
    Observable<PlBean> HomeDetailPl(@Header("Cookie") String cookie, @Field("comment") String DetailsId, @Field("plvalue") String plvalue, @Field("token") String token, @Field("time") int time);

    /**
     * 动态详情加载更多评论
     */
    @GET("/Xloading/{DeatilsName}/{page}/{token}/{time}")
    Observable<HomeCommentMoreBean> HomeDetailCommentMore(@Path("DeatilsName") int DeatilsName, @Path("page") int page, @Path("token") String token, @Path("time") int time);


    /**
     * 获取具体的动态详细
     *
     * @param Detailsid
     * @param token
     * @param time
     * @return
     */
    @GET("/Details/{Detailsid}/{token}/{time}")
    Observable<HomeDetailBean> getHomeDetail(@Path("Detailsid") int Detailsid, @Path("token") String token, @Path("time") int time);


    /**
     * 大咖好视频接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/DetailsVideo.html")
    Observable<KfxDetailBean> kfxDetail(@Field("DetailsVideoID") String DetailsVideoID, @Field("token") String token, @Field("time") int time);

    @FormUrlEncoded
    @POST("/DetailsVideo.html")
    Observable<KfxDetailBean> kfxDetail2(@Field("token") String token, @Field("time") int time);



    /**
     * 查询某一条是否已经关注某用户
     *
     * @return
     */
    @GET("/Follow/{followID}/{token}/{time}")
    Observable<StatusInfoBean> isUserCollect(@Header("Cookie") String cookie, @Path("followID") int followID, @Path("token") String token, @Path("time") int time);


    /**
     * 查询某一条信息是否已经收藏
     *
     * @return
     */
    @GET("/Collection/{CollectionID}/{token}/{time}")
    Observable<StatusInfoBean> isInfoCollect(@Header("Cookie") String cookie, @Path("CollectionID") String CollectionID, @Path("token") String token, @Path("time") int time);


    /**
     * 收藏信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/CollectionS")
    Observable<StatusInfoBean> collectInfo(@Header("Cookie") String cookie, @Field("CollectionID") int CollectionID, @Field("token") String token, @Field("time") int time);


    /**
     * 取消收藏
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/CollectionQ")
    Observable<StatusInfoBean> decollectInfo(@Header("Cookie") String cookie, @Field("CollectionQID") int CollectionQID, @Field("token") String token, @Field("time") int time);


    /**
     * 搜索接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/Exhibition/input_search")
    Observable<JsonObject> searchKey(@Header("Cookie") String cookie, @Field("val") String val, @Field("time") int time, @Field("token") String token);

    /**
     * 搜索接口  大咖好视频　行业信息　有分类的搜索
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/Exhibition/search")
    Observable<JsonObject> searchTypeKey(@Header("Cookie") String cookie, @Field("val") String val, @Field("info") int info, @Field("page") int page, @Field("time") int time, @Field("token") String token);


    /**
     * 举报接口
     *
     * @return
     */
    @POST("/Report")
    @Multipart
    Observable<StatusInfoBean> jubao(@Header("Cookie") String cookie, @Part List<MultipartBody.Part> partList);


    /**
     * 发布问题
     *
     * @param cookie
     * @param partList
     * @return
     */
    @POST("/AppProblem/issue_problem")
    @Multipart
    Observable<PubProblemBean> pubProblem(@Header("Cookie") String cookie, @Part List<MultipartBody.Part> partList);


    /**
     * 问题搜索补全
     *
     * @param value
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppProblem/quiz_detection")
    Observable<ProblemSearchBean> problemSearch(@Field("value") String value, @Field("time") int time, @Field("token") String token);

    /**
     * 搜索问题下一页
     *
     * @param search_val
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppProblem/problem_search")
    Observable<ProblemSearchBean> problemSearchList(@Field("search_val") String search_val, @Field("time") int time, @Field("token") String token);


    /**
     * 获取问题详情
     *
     * @param problem_id
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppProblem/problem_details")
    Observable<ProblemDetailBean> getProblemDetail(@Field("problem_id") String problem_id, @Field("time") int time, @Field("token") String token);


    /**
     * 关注问题
     *
     * @param problem_id
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppProblem/attention_problem")
    Observable<StatusBaen> collectProblem(@Header("Cookie") String cookie, @Field("problem_id") int problem_id, @Field("time") int time, @Field("token") String token);


    /**
     * 获取问题的回答
     *
     * @param page       请求页数
     * @param problem_id 问题ID
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppProblem/answer_list")
    Observable<ProblemResponseListBean> getProblemResponesList(@Field("page") int page, @Field("problem_id") int problem_id, @Field("time") int time, @Field("token") String token);


    /**
     * 问题诗选页面
     */
    @FormUrlEncoded
    @POST("/AppProblem/discover_problem")
    Observable<HomeSearchBean> problemfind(@Header("Cookie") String cookie, @Field("time") int time, @Field("token") String token);

    /**
     * 首页搜索
     */
    @FormUrlEncoded
    @POST("/AppProblem/index_search")
    Observable<HomeSearchBean> homeSearch(@Field("page") int page, @Field("time") int time, @Field("token") String token, @Field("search_val") String search_val);


    /**
     * 获取问题的评论列表
     *
     * @time
     * @token
     */
    @FormUrlEncoded
    @POST("/AppProblem/comment_list")
    Observable<ProblemComment> answerCommentList(@Field("page") int page, @Field("answer_id") int answer_id, @Field("time") int time, @Field("token") String token);

    /**
     * 获取详情二级评论
     *
     * @param page
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppProblem/comment_details")
    Observable<ProblemCommentRBean> problemCommect(@Field("comment_id") int comment_id, @Field("page") int page, @Field("time") int time, @Field("token") String token);


    /**
     * 针对回答评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/AppProblem/add_comment")
    Observable<ProblemPlBean> ProblemAddComment(@Header("Cookie") String cookie, @Field("answer_id") int answer_id, @Field("content") String content, @Field("time") int time, @Field("token") String token);


    /**
     * 针对评论评论　或者对评论的回复
     *
     * @return
     */
    @POST("/AppProblem/comment_reply")
    @Multipart
    Observable<ProblemCommentBean> problemPlReply(@Header("Cookie") String cookie, @Part List<MultipartBody.Part> partList);

    /**
     * 上传回答的图片
     *
     * @return
     */
    @POST("/AppProblem/answer_img")
    @Multipart
    Observable<StatusInfoBean> problemUpLoadimg(@Header("Cookie") String cookie, @Part List<MultipartBody.Part> partList);

    /**
     * 上传回答的视频
     *
     * @return
     */
    @POST("/AppProblem/answer_video")
    @Multipart
    Observable<StatusInfoBean> problemUpLoadVideo(@Header("Cookie") String cookie, @Part List<MultipartBody.Part> partList);

    /**
     * 根据回答ID获取回答详情
     *
     * @param answer_id 回答I
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppProblem/answer_details")
    Observable<AnswerDetail> answerDetail(@Header("Cookie") String cookie, @Field("answer_id") int answer_id, @Field("time") int time, @Field("token") String token);


    /**
     * 回答问题
     *
     * @param content      回答内容
     * @param comment_info 1:文字,2:文字和图片 3:文字和视频  资料上传的都是数组
     * @param problem_id   问题ID
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppProblem/answer_problem")
    Observable<StatusInfoBean> response(@Header("Cookie") String cookie, @Field("content") String content, @Field("comment_info") int comment_info, @Field("problem_id") int problem_id, @Field("time") int time, @Field("token") String token);


    /**
     * 邀请回答列表
     *
     * @param problem_id 问题ID
     * @param type       类型 1为邀请回答者 2为被邀请回答者
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppProblem/user_invite")
    Observable<InvateListBean> getInvateList(@Header("Cookie") String cookie, @Field("problem_id") int problem_id, @Field("type") int type, @Field("time") int time, @Field("token") String token);


    /**
     * 邀请回答的
     *
     * @param user_id    用户ID
     * @param problem_id 问题ID
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppProblem/answer_invite")
    Observable<StatusInfoBean> invate(@Header("Cookie") String cookie, @Field("user_id") int user_id, @Field("problem_id") int problem_id, @Field("time") int time, @Field("token") String token);


    /**
     * 名片
     * @param province
     * @param city
     * @param district
     * @param time
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/AppBusiness/advertising_carousel")
    Observable<Result<List<BeanAdvertising>>> advertising(@Header("Cookie") String cookie,@Field("province")String province,@Field("city") String city,@Field("district") String district,@Field("time") int time, @Field("token") String token);

    /**
     * 名片首页
     */
    @FormUrlEncoded
    @POST("/AppBusiness/index")
    Observable<BeanCardIndex> index(@Header("Cookie") String cookie,@Field("province")String province, @Field("city") String city, @Field("district") String district, @Field("info") String info, @Field("page") String page, @Field("time") int time, @Field("classify") String classify, @Field("token") String token);

    /**
     * 名片搜索
     */
    @FormUrlEncoded
    @POST("/AppBusiness/search")
    Observable<BeanCardIndex> cardSearch(@Header("Cookie") String cookie,@Field("page") int page, @Field("val") String val, @Field("classify") String classify, @Field("province") String province, @Field("city") String city, @Field("district") String district, @Field("time") int time, @Field("token") String token);

    /**
     * 一级分类
     */
    @FormUrlEncoded
    @POST("/AppBusiness/stair_classify")
    Observable<BeanCard> stairClassify(@Header("Cookie") String cookie,@Field("province") String province, @Field("city") String city, @Field("district") String district, @Field("time") int time, @Field("token") String token);

    /**
     * 二级分类
     */
    @FormUrlEncoded
    @POST("/AppBusiness/second_classify")
    Observable<BeanCard> secondClassify(@Header("Cookie") String cookie,@Field("classify")String classify, @Field("province") String province, @Field("city") String city, @Field("district") String district, @Field("time") int time, @Field("token") String token);

    /**
     * 入驻商执行价格查询
     */
    @FormUrlEncoded
    @POST("/AppBusiness/member_price")
    Observable<BeanPriceResult> initPrice(@Header("Cookie") String cookie,@Field("type")String type, @Field("province")String province, @Field("city")String city, @Field("district")String district, @Field("time") int time, @Field("token") String token);

    /**
     * 推广名片默认查看
     */
    @FormUrlEncoded
    @POST("/AppBusiness/generalize")
    Observable<Result<List<BeanSpread>>> mySpread(@Header("Cookie") String cookie,@Field("page")int page, @Field("info") Integer info, @Field("time") int time, @Field("token") String token);
    /**
     * 商圈广而告之
     */
    @FormUrlEncoded
    @POST("/AppBusiness/business_discounts_user")
    Observable<Result<BeanCardShare>> businessDiscounts(@Header("Cookie") String cookie,@Field("time") int time, @Field("token") String token);

    /**
     * 第一个页面分类
     */
    @FormUrlEncoded
    @POST("/AppBusiness/classify")
    Observable<ClassifyBean> classify(@Header("Cookie") String cookie,@Field("time") int time, @Field("token") String token);

    /**
     * 我的名片
     */
    @FormUrlEncoded
    @POST("/AppBusiness/my_business")
    Observable<BeanMyCard> myCard(@Header("Cookie") String cookie,@Field("page") int page,@Field("info") String info,@Field("time") int time, @Field("token") String token);

    /**
     * 我的名片-草稿列表
     */
    @FormUrlEncoded
    @POST("/AppBusiness/draft_list")
    Observable<BeanMyCard> draftsCard(@Header("Cookie") String cookie,@Field("page")int page, @Field("time") int time, @Field("token") String token);

    /**
     * 我的名片-草稿内容
     */
    @FormUrlEncoded
    @POST("/AppBusiness/draft_default")
    Observable<Result<BeanCardDefault>> draftsCardDefault(@Header("Cookie") String cookie,@Field("id")int id, @Field("time") int time, @Field("token") String token);

    /**
     * 我的名片-被驳回的名片列表
     */
    @FormUrlEncoded
    @POST("/AppBusiness/turn_list")
    Observable<BeanMyCard> myRejectCard(@Header("Cookie") String cookie,@Field("page") int page, @Field("time") int time, @Field("token") String token);

    /**
     * 我的名片-添加草稿
     */
    @POST("/AppBusiness/add_draft")
    @Multipart
    Observable<Result<String>> addDraftCard(@Header("Cookie") String cookie,@Part List<MultipartBody.Part> partList);

    /**
     * 刷新名片信息
     */
    @FormUrlEncoded
    @POST("/AppBusiness/refresh_business")
    Observable<ResultStr> refreshCard(@Header("Cookie") String cookie,@Field("id") int id,@Field("time") int time,@Field("token") String token);

    /**
     * 查询明天置顶排序是否有额滿的
     */
    @FormUrlEncoded
    @POST("/AppBusiness/stick_price")
    Observable<Result<BeanCardTopInfo>> topCardInfo(@Header("Cookie") String cookie,@Field("id")int id, @Field("time") int time, @Field("token") String token);

    /**
     * 置顶排序
     */
    @FormUrlEncoded
    @POST("/AppBusiness/stick_business")
    Observable<JsonObject> topCard(@Header("Cookie") String cookie,@Field("id")int id, @Field("number") int number, @Field("time") int time, @Field("token") String token);

    /**
     * 编辑名片-获取编辑
     */
    @FormUrlEncoded
    @POST("/AppBusiness/compile_default")
    Observable<Result<BeanCardDefault>> compileDefault(@Header("Cookie") String cookie,@Field("id") int id,@Field("time") int time,@Field("token") String token);

    /**
     * 删除名片
     */
    @FormUrlEncoded
    @POST("/AppBusiness/del")
    Observable<Result<String>> deleteCard(@Header("Cookie") String cookie,@Field("id") int id,@Field("time") int time,@Field("token") String token);

    /**
     * 名片详情
     */
    @FormUrlEncoded
    @POST("/AppBusiness/particulars")
    Observable<BeanCardDetail> cardDetail(@Header("Cookie") String cookie,@Field("id")int id, @Field("time") int time, @Field("token") String token);

    /**
     * 名片详情推荐
     */
    @FormUrlEncoded
    @POST("/Details/correlation")
    Observable<Result<List<BeanRecommendContent>>> recommend(@Header("Cookie") String cookie,@Field("id")int id, @Field("time") int time, @Field("token") String token);

    /**
     * 更改为上架，同时生成名片
     */
    @FormUrlEncoded
    @POST("/AppBusiness/putaway_business")
    Observable<Result<String>> putAwayBusiness(@Header("Cookie") String cookie,@Field("id") int id, @Field("province") String province, @Field("city") String city, @Field("district") String district, @Field("deadline") String deadline, @Field("discounts_code") String discounts_code, @Field("time") int time, @Field("token") String token);

    /**
     * 上架 投放广告金额
     */
    @FormUrlEncoded
    @POST("/AppBusiness/putaway_price")
    Observable<BeanPriceResult> putAwayPrice(@Header("Cookie") String cookie,@Field("id") int id, @Field("province")String province, @Field("city")String city, @Field("district")String district, @Field("time") int time, @Field("token") String token);

    /**
     * 修改名片ID
     */
    @POST("/AppBusiness/compile")
    @Multipart
    Observable<Result<String>> compile(@Header("Cookie") String cookie,@Part List<MultipartBody.Part> partList);

    /**
     * 发布名片到大咖好
     */
    @POST("/AppBusiness/issue")
    @Multipart
    Observable<JsonObject> issue(@Header("Cookie") String cookie,@Part List<MultipartBody.Part> partList);

    /********************************开业*********************************************/
    /**
     * 开启开业(进入开业红包创建界面)
     */
    @FormUrlEncoded
    @POST("/AppPacket/store_particulars")
    Observable<BeanShopDetail> detailShop(@Header("Cookie") String cookie,@Field("id")int id, @Field("time") int time, @Field("token") String token);

    /********************************开业*********************************************/

    /**
     * 进入主界面附近的红包
     */
    @FormUrlEncoded
    @POST("/AppPacket/packet_index")
    Observable<BeanPacketIndex> squareIndex(@Header("Cookie") String cookie,@Field("page")int page, @Field("info") int info, @Field("province") String province, @Field("city") String city, @Field("district") String district, @Field("longitude") String longitude, @Field("latitude")String latitude, @Field("time") int time, @Field("token") String token);

    /**
     * 广场顶部的红包
     */
    @FormUrlEncoded
    @POST("/AppPacket/packet_top")
    Observable<JsonObject> squareTop(@Header("Cookie") String cookie,@Field("time") int time, @Field("token") String token);

    /**
     * 初始化发红包
     */
    @FormUrlEncoded
    @POST("/AppPacket/packet_default")
    Observable<BeanInitHongbao> initSendHongBao(@Header("Cookie") String cookie,@Field("info") int info, @Field("time") int time, @Field("token") String token);

    /**
     * 发红包
     */
    @POST("/AppPacket/issue_packet")
    @Multipart
    Observable<JsonObject> sendHongBao(@Header("Cookie") String cookie,@Part List<MultipartBody.Part> partList);

    /**
     * 红包详情
     */
    @FormUrlEncoded
    @POST("/AppPacket/packet_details")
    Observable<BeanHongBaoDetail> hongbaoDetail(@Header("Cookie") String cookie,@Field("id") int id, @Field("time") int time, @Field("token") String token);

    /**
     * 领取红包
     */
    @FormUrlEncoded
    @POST("/AppPacket/gain_packet")
    Observable<JsonObject> acceptHongBao(@Header("Cookie") String cookie,@Field("id") int id, @Field("province") String province, @Field("city") String city, @Field("district") String district, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("time") int time, @Field("token") String token);

    /**
     * 领取红包中有验证码的
     * @return
     */
    @FormUrlEncoded
    @POST("/AppPacket/gain_packet")
    Observable<JsonObject> acceptHongBaoWithCode(@Header("Cookie") String cookie,@Field("id") int id, @Field("province") String province, @Field("city") String city, @Field("district") String district, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("time") int time, @Field("token") String token,@Field("video_verification") String video_verification,@Field("info") String info);

    /**
     * 领取红包的验证码
     */
    @FormUrlEncoded
    @POST("/AppPacket/video_verification")
    Observable<JsonObject> reloadCode(@Header("Cookie") String cookie,@Field("id") int id,@Field("time") int time, @Field("token") String token);

    /**
     * 用户红包查询
     */
    @FormUrlEncoded
    @POST("/AppPacket/user_get_packet")
    Observable<ResultHongbao> userHongbao(@Header("Cookie") String cookie,@Field("page") int page, @Field("time") int time, @Field("token") String token);

    /**
     * 用户红包查询-模糊查询
     */
    @FormUrlEncoded
    @POST("/AppPacket/user_get_packet")
    Observable<ResultHongbao> userHongbaoSearch(@Header("Cookie") String cookie,@Field("page") int page, @Field("search_val") String search_val, @Field("time") int time, @Field("token") String token);

    /**
     * 我的开业情况
     */
    @FormUrlEncoded
    @POST("/AppPacket/packet_user")
    Observable<JsonObject> accountInfo(@Header("Cookie") String cookie,@Field("user_info") String user_info, @Field("time") int time, @Field("token") String token);

    /**
     * 我的开业-红包列表
     * @param cookie
     * @param info 　1未分配 2营业
     * @param page
     * @param token
     * @param time
     * @return
     */
    @FormUrlEncoded
    @POST("/AppPacket/out_packet")
    Observable<ResultShopHongBao> hongBaoList(@Header("Cookie") String cookie,@Field("info") int info, @Field("page") int page, @Field("time") int time, @Field("token") String token);
    /**
     * Uses the same /AppPacket/out_packet endpoint and ResultShopHongBao result as hongBaoList,
     * adding search_val between page and time. The form fields go out in parameter order: info,
     * page, search_val, time, token. According to hongBaoList's comment, info is 1 for unassigned
     * and 2 for open for business. A null search_val is dropped by Retrofit, so the request then
     * equals hongBaoList with the same arguments. The Cookie header selects whose red envelopes
     * are listed.
     */
    @FormUrlEncoded
    @POST("/AppPacket/out_packet")
    Observable<ResultShopHongBao> hongBaoSearchList(@Header("Cookie") String cookie,@Field("info") int info, @Field("page") int page, @Field("search_val") String search_val, @Field("time") int time, @Field("token") String token);

    /**
     * 我的开业-发送红包
     */
    @POST("/AppPacket/store_message")
    @Multipart
    Observable<JsonObject> createShop(@Header("Cookie") String cookie,@Part List<MultipartBody.Part> partList);

    /**
     * 开业红包-获取抽奖记录
     */
    @FormUrlEncoded
    @POST("/AppPacket/get_list")
    Observable<ResultDrawRecorder> drawRecorderList(@Header("Cookie") String cookie,@Field("id")int id, @Field("page")int page, @Field("time") int time, @Field("token") String token);

    /**
     * 开业-查看各客户
     * @param cookie
     * @param info 1我的開業 2我的預約 3已失效紅包 4身份證 5相片
     * @param page
     * @param token
     * @param time
     * @return
     */
    @FormUrlEncoded
    @POST("/AppPacket/client_manage")
    Observable<ResultShopCustomer> shopCustomerList(@Header("Cookie") String cookie,@Field("info") int info, @Field("page") int page, @Field("time") int time, @Field("token") String token);

    /**
     * 开业红包-获取我的开业信息
     */
    @FormUrlEncoded
    @POST("/AppPacket/gain_store_message")
    Observable<JsonObject> shopInfo(@Header("Cookie") String cookie, @Field("time") int time, @Field("token") String token);

    /**
     * 我的开业-商圈 1未分类 2商圈
     * @param cookie
     * @param token
     * @param time
     * @return
     */
    @FormUrlEncoded
    @POST("/AppPacket/discounts_manage")
    Observable<ResultShopQuan> shopQuanList(@Header("Cookie") String cookie,@Field("info") int info, @Field("page") int page,@Field("time") int time, @Field("token") String token);
    /**
     * One of four methods posting to /AppPacket/discounts_manage. This one and shopQuanList decode
     * into ResultShopQuan, while quanList and quanSearchList decode into ResultQuan. The body adds
     * search_val after page. With a null search_val, the request matches shopQuanList. The info
     * value follows shopQuanList's comment, where 1 is unclassified and 2 is business circle.
     * Which bean fits the reply depends on the caller choosing the matching method.
     */
    @FormUrlEncoded
    @POST("/AppPacket/discounts_manage")
    Observable<ResultShopQuan> shopQuanSearchList(@Header("Cookie") String cookie,@Field("info") int info, @Field("page") int page, @Field("search_val") String search_val, @Field("time") int time, @Field("token") String token);

    /**
     * 使用商圈
     */
    @FormUrlEncoded
    @POST("/AppPacket/use_discounts")
    Observable<JsonObject> useDiscounts(@Header("Cookie") String cookie,@Field("id") int id, @Field("time") int time, @Field("token") String token);

    /**
     * 用户商圈查询
     */
    @FormUrlEncoded
    @POST("/AppPacket/discounts_manage")
    Observable<ResultQuan> quanList(@Header("Cookie") String cookie,@Field("info") int info, @Field("page") int page, @Field("time") int time, @Field("token") String token);
    /**
     * Takes the same parameters and sends the same form body as shopQuanSearchList to the same
     * endpoint; the only difference is the declared result type, ResultQuan, which the response is
     * decoded into. So the same arguments and Cookie produce an identical request from either
     * method. Passing a null search_val drops that field, which makes the call equal to quanList.
     */
    @FormUrlEncoded
    @POST("/AppPacket/discounts_manage")
    Observable<ResultQuan> quanSearchList(@Header("Cookie") String cookie,@Field("info") int info, @Field("page") int page, @Field("search_val") String search_val, @Field("time") int time, @Field("token") String token);
    /**
     * 我的邀请
     */
    @FormUrlEncoded
    @POST("/AppPacket/task_packwt_invite")
    Observable<Result<List<BeanMyInvite>>> myInvite(@Header("Cookie") String cookie,@Field("page") int page, @Field("time") int time, @Field("token") String token);

    /**
     * 我的邀请下面详情
     */
    @FormUrlEncoded
    @POST("/AppPacket/invite_list")
    Observable<Result<List<ResultInviteDetail>>> myInviteDetail(@Header("Cookie") String cookie,@Field("page") int page, @Field("scope") int scope, @Field("time") int time, @Field("token") String token);

    /**
     * 我的邀请－接受邀请
     */
    @FormUrlEncoded
    @POST("/AppPacket/gain_packet")
    Observable<JsonObject> acceptInviteHongBao(@Header("Cookie") String cookie,@Field("id") int id, @Field("province") String province, @Field("city") String city, @Field("district") String district, @Field("longitude") String longitude, @Field("latitude") String latitude,@Field("time") int time, @Field("code") String code, @Field("token") String token);

    /**
     * 启动页推广
     */
    @POST("/AppAdvertising/spread")
    @FormUrlEncoded
    Observable<Result<BeanSplashAd>> splashSpread(@Field("time") int time,@Field("token") String token );

    /**
     * 下载文件
     * @param down_url
     * @return
     */
    @GET
    Observable<ResponseBody> downloadFile(@Url String down_url);

}
