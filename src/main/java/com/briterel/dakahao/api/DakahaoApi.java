/*
 * Wraps the app's server endpoints in methods that each sign a request and return an RxJava
 * Observable from one shared Retrofit service. Each signing method takes the current Unix time in
 * seconds and hashes a fixed prefix string, chosen request fields, the time and a fixed suffix
 * string separately with getMD5. It joins those hex digests in a set order and hashes the joined
 * string again into the token that is sent beside the time. Most methods also pass the stored
 * session value as a "PHPSESSID=" cookie. Upload methods put the fields, time, token and files
 * into multipart form parts instead of separate arguments.
 */
package com.briterel.dakahao.api;

import android.content.Context;
import android.util.Log;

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
import com.briterel.dakahao.extra.bean.index.BeanParas;
import com.briterel.dakahao.extra.bean.index.BeanPriceResult;
import com.briterel.dakahao.extra.bean.index.BeanRecommendContent;
import com.briterel.dakahao.extra.bean.index.ClassifyBean;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.BeanMyInvite;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultHongbao;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultInviteDetail;
import com.briterel.dakahao.extra.bean.redenvelopes.account.personal.ResultQuan;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanShop;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.BeanShopDetail;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultDrawRecorder;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopCustomer;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopHongBao;
import com.briterel.dakahao.extra.bean.redenvelopes.account.shop.ResultShopQuan;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanHongBao;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanHongBaoDetail;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanInitHongbao;
import com.briterel.dakahao.extra.bean.redenvelopes.square.BeanPacketIndex;
import com.briterel.dakahao.extra.okhttp.HttpLogger;
import com.briterel.dakahao.utils.SharedPreferencesUtil;
import com.briterel.dakahao.utils.StringUtils;

import io.reactivex.Observable;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the single DakahaoApiService built in the constructor, and every request method delegates
 * to it. Changing the base address, timeouts or converters there therefore changes every endpoint
 * at once. Time, token and form parts are locals in each method, so calls share no request state
 * through fields.
 */
public class DakahaoApi {
    private String TAG = "DakahaoApi";
    private final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Retrofit-generated implementation of DakahaoApiService. Its methods take cookie, fields,
     * time and token in positions that differ from endpoint to endpoint (md5 before time in some,
     * after it in others). When a call is edited, the argument order must follow that interface,
     * not the order used to build the token.
     */
    private DakahaoApiService service;
    /**
     * OkHttp client built once in the constructor and handed to Retrofit, so every service call
     * shares its timeouts, logging and connection pool.
     */
    private OkHttpClient client;
    /**
     * Set by getInstance on its first call. Because it is public and static it can be read
     * directly, but it stays null until getInstance has run once.
     */
    public static DakahaoApi instance;
    private OkHttpClient.Builder builder;

    /**
     * Lazy singleton. The first call constructs the object with the given Context, and every later
     * call returns that same object whatever Context it is given.
     */
    public static DakahaoApi getInstance(Context context) {
        if (instance == null) {
            instance = new DakahaoApi(context);
        }
        return instance;
    }

    public DakahaoApi(Context context) {

        // The logging interceptor passes its output lines to HttpLogger. Level BODY includes
        // headers and complete request and response bodies, multipart uploads among them. It is
        // added as a network interceptor, so it sees requests as they go on the wire, after OkHttp
        // has added its own headers.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // connectTimeout is set twice and the builder keeps the last value, so the connect timeout
        // is 20000 ms, the same as the read timeout. retryOnConnectionFailure lets OkHttp retry
        // some connection failures before an error reaches the Observable.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .build();

        // The base address is fixed here. The Gson converter parses each JSON response into the
        // bean type declared by the service method, or into a raw JsonObject where that is the
        // declared type. The RxJava2 adapter is what lets service methods return Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://www.service-host.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(DakahaoApiService.class);

    }

    /**
     * Passes the given address straight to the service with no cookie, time or token. The caller
     * receives the raw ResponseBody and, as with any OkHttp body, must read or close it.
     */
    public Observable<ResponseBody> downloadFile(String url){
        return service.downloadFile(url);
    }


    /**
     * Requests the first page of the home list through the same service method as getHomeListMore,
     * with page fixed at 1. The token hashes the parts in this order: classificationId,
     * identifyId, the literal 1, then the time. getHomeListMore instead hashes page, time and then
     * identifyId. With classificationId 5 and identifyId "abc", the final hash input is
     * MD5("$dkh")+MD5("5")+MD5("abc")+MD5("1")+MD5(seconds)+MD5("$wts"), six 32-character digests,
     * 192 characters in all.
     */
    public Observable<HomeListBean> getHomeList(int classificationId, String identifyId)
    {


        // Whole Unix seconds; 1700000000123 ms becomes 1700000000. The same variable is hashed
        // into the token and sent as the time argument, so both sides see one value. The (int)
        // cast keeps it exact while the seconds stay at or below 2147483647.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(classificationId));
        String c = getMD5(String.valueOf(identifyId));
        String d = getMD5(String.valueOf(1));
        String e = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        // Each part is 32 lowercase hex characters, or "" for an empty input, and the joined
        // string is hashed again to another 32 characters. Swapping any two operands of the
        // concatenation produces a completely different token.
        String md5 = getMD5(a + b + c + d + e + f);
        // The session value stored under the key "cookie" is prefixed with "PHPSESSID=" and
        // becomes the first service argument. Most of the methods below repeat this pattern.
        Observable<HomeListBean> observable = service.getHomeListMore("PHPSESSID=" + SharedPreferencesUtil.getInstance().
                getString("cookie"),classificationId,1,md5,(int)time,identifyId)
                ;
        return observable;
    }


    //获取其他个人用户的信息与动态
    public Observable<UserSpaceBean> getOtherUserInfo(int userId,int page)
    {

        // Fetches another user's info and posts without a session cookie. The token order is
        // userId, page, time, and the service takes time before md5.
        long time = System.currentTimeMillis() / 1000;

        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(userId));
        String c = getMD5(String.valueOf(page));
        String d = getMD5(String.valueOf(time));

        String e = getMD5("$wts");
        String md5 = getMD5(a + b + c + d + e);

        Observable<UserSpaceBean> observable = service.getOtherUserInfo(userId,page,(int)time,md5)
                ;
        return observable;
    }

    //获取问题详情
    public Observable<ProblemDetailBean> getProblemDetail(String id)
    {

        // The id is hashed as given, with no String.valueOf. An empty id makes getMD5 return "",
        // so the token then covers only the prefix, time and suffix.
        long time = System.currentTimeMillis() / 1000;

        String a = getMD5("$dkh");
        String b = getMD5(id);
        String c = getMD5(String.valueOf(time));


        String f = getMD5("$wts");
        String md5 = getMD5(a + b + c + f);


        Observable<ProblemDetailBean> observable = service.getProblemDetail(id,(int)time,md5)
                ;
        return observable;
    }

//获取卡否详情
    public Observable<KfxDetailBean> kfxDetail(String id)
    {

        // String.valueOf on a String id returns the same text, or "null" for a null reference,
        // which is then hashed as those four letters. This service method takes md5 before time.
        long time = System.currentTimeMillis() / 1000;

        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(id));
        String c = getMD5(String.valueOf(time));


        String f = getMD5("$wts");
        String md5 = getMD5(a + b + c + f);


        Observable<KfxDetailBean> observable = service.kfxDetail(id,md5,(int)time)
                ;
        return observable;
    }

    public Observable<KfxDetailBean> kfxDetail2()
    {

        // Has no request fields, so the token is MD5(MD5("$dkh")+MD5(seconds)+MD5("$wts")) and
        // changes only with the time.
        long time = System.currentTimeMillis() / 1000;

        String a = getMD5("$dkh");

        String c = getMD5(String.valueOf(time));


        String f = getMD5("$wts");
        String md5 = getMD5(a + c + f);


        Observable<KfxDetailBean> observable = service.kfxDetail2(md5,(int)time)
                ;
        return observable;
    }
//首页搜索
    public Observable<HomeSearchBean>homeSearch(int page,String keyword)
    {
        // The keyword is hashed after the time (page, time, keyword), while the service receives
        // page, time, md5 and then keyword. An empty keyword adds nothing to the token.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(page));
        String c = getMD5(String.valueOf(time));

        String d = getMD5(keyword);


        String f = getMD5("$wts");
        String md5 = getMD5(a + b + c + d + f);
        Observable<HomeSearchBean> observable = service.homeSearch(page, (int) time, md5, keyword)
                ;
        return observable;
    }

   //获取城市列表

    public Observable<StatusInfoBean>getCity()
    {
        // Sends no cookie and hashes no request fields. The overload getCity(String, String, int)
        // further down calls a different service method and returns HomeListBean instead.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String c = getMD5(String.valueOf(time));



        String f = getMD5("$wts");
        String md5 = getMD5(a + c + f);
        Observable<StatusInfoBean> observable = service.getCity(md5,(int)time)
                ;
        return observable;
    }

    //卡否详情里的回复
    public Observable<ProblemResponseListBean>getProblemResponseList(int page,int problemId)
    {

        // Token order is page, problemId, time; no cookie is sent.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(page));
        String c = getMD5(String.valueOf(problemId));
        String d = getMD5(String.valueOf(time));


        String f = getMD5("$wts");
        String md5 = getMD5(a + b + c + d + f);

        Observable<ProblemResponseListBean> observable = service.getProblemResponesList(page,problemId,(int)time,md5)
                ;
        return observable;
    }

    public Observable<StatusInfoBean> deleteDt(int id)
    {

        // Deletes an item owned by the session user, so the cookie is sent and only the id and
        // time are signed.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(id));
        String d = getMD5(String.valueOf(time));


        String f = getMD5("$wts");
        String md5 = getMD5(a + b + d + f);
        Observable<StatusInfoBean> observable = service.deleteDt("PHPSESSID=" + SharedPreferencesUtil.getInstance().
                getString("cookie"),id,(int)time,md5)
                ;
        return observable;
    }


    //收藏的卡否
    public Observable<MyProblemCollcetBaen> myProblemCollect( int page )
    {
        // Writes a fixed info line to the Android log on every call, then signs page and time.
        Log.i("dddd", "myProblemCollect");
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(page));
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + d + f);

        Observable<MyProblemCollcetBaen> observable = service.myProblemCollect("PHPSESSID=" +
                SharedPreferencesUtil.getInstance().getString("cookie"),page,(int)time,md5);
        return observable;
    }

    public Observable<StatusInfoBean> zan(int type,int id)
    {

        // type is hashed before id, matching the service argument order type, id, followed by md5
        // and then time.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(type));
        String c = getMD5(String.valueOf(id));
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + c + d + f);


        Observable<StatusInfoBean> observable = service.zan("PHPSESSID="+ SharedPreferencesUtil.getInstance().
                getString("cookie"),type,id,md5,(int)time);
        return observable;
    }

    public Observable<StatusInfoBean> zanPl(int id)
    {

        // Same shape as zan but with the type left out of both the token and the call.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(id));

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b  + d + f);


        Observable<StatusInfoBean> observable = service.zanPl("PHPSESSID="+SharedPreferencesUtil.getInstance().
                getString("cookie"),id,md5,(int)time);
        return observable;
    }

    public Observable<MyResponseBean> myProblemResponse( int page )
    {

        // Session-scoped paged list; the token covers only the page and the time.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(page));
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + d + f);

        Observable<MyResponseBean> observable = service.myProblemResponse("PHPSESSID=" +
                SharedPreferencesUtil.getInstance().getString("cookie"),page,(int)time,md5);
        return observable;
    }

    public Observable<PlBean> HomeDeteilPl( String id, String content)
    {

        // Both id and content are hashed. An empty content still goes to the service but adds
        // nothing to the token, because getMD5 returns "" for it.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String b = getMD5(id);
        String c = getMD5(content);
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + c + d + f);

        Observable<PlBean> observable = service.HomeDetailPl("PHPSESSID=" +
                SharedPreferencesUtil.getInstance().getString("cookie"),id,content,md5,(int)time);
        return observable;
    }

    public Observable<PlBean> replyPl( String id, String content)
    {

        // Same token layout as HomeDeteilPl (id, content, time) but goes to a different service
        // method.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String b = getMD5(id);
        String c = getMD5(content);
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + c + d + f);

        Observable<PlBean> observable = service.replyPl("PHPSESSID=" +
                SharedPreferencesUtil.getInstance().getString("cookie"),id,content,md5,(int)time);
        return observable;
    }

    public Observable<UserInfoBean> getUserInfo()
    {


        // The session cookie identifies the user, so the token contains no request fields and only
        // the time varies.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + d + f);

        Observable<UserInfoBean> observable = service.getUserInfo("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),(int)time,md5);
        return observable;
    }

    public Observable<StatusInfoBean> exit()
    {

        // Same signing as getUserInfo. The cookie tells the server which session to end.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + d + f);

        Observable<StatusInfoBean> observable = service.exit("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),(int)time,md5);
        return observable;
    }

    public Observable<StatusInfoBean>deleteCollect(String collectionId)
    {
        // The parts are computed in a different order from the one they are joined in. Only the
        // concatenation a + b + d + f decides the token, with collectionId before the time.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String b = getMD5(collectionId);

        String md5 = getMD5(a + b + d + f);

        Observable<StatusInfoBean> observable = service.deleteCollect("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),collectionId,(int)time,md5);
        return observable;
    }

    public Observable<MyHeadBean> loadMyHeadInfo()
    {
        // Session-only request; the token covers the prefix, time and suffix.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a  + d + f);

        Observable<MyHeadBean> observable = service.loadMyHeadInfo("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),(int)time,md5);
        return observable;
    }

    public Observable<WxUserInfo> getWxUserInfo(String url)
    {
        // Passes a complete address to the service with no cookie or token. The caller builds the
        // full query.
        return service.getWxUserInfo(url);
    }
    public Observable<WxTokenBean> getWxToken(String url)
    {
        // Same pass-through as getWxUserInfo.
        return service.getWxToken(url);
    }


    public Observable<ProblemPlBean> problemAddComment(int answerId ,String content)
    {

        // answerId, content and time are hashed in that order, and the service receives them in
        // the same order, followed by md5.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String b = getMD5(String.valueOf(answerId));

        String c = getMD5(content);
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a  + b + c +d + f);

        Observable<ProblemPlBean> observable = service.ProblemAddComment("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie")
                ,answerId,content,(int)time,md5);
        return observable;
    }

    public Observable<LoginBaen> loginThird(int type, String openid, String name,
                                            String url,String unionid)
    {
        // An empty picture address is swapped for a fixed default image address before hashing.
        // The token and the sent url therefore always agree.
        if(StringUtils.isEmpty(url))
            url = "http://www.service-host.example/Public/images/wx_headerimg.png";

        // Sends no cookie, and the token has eight parts: prefix, type, openid, name, url, time,
        // unionid, suffix. The time is hashed before unionid even though the service gets time
        // before unionid as well.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(type));
        String c = getMD5(openid);
        String d = getMD5(name);
        String e = getMD5(url);

        String f = getMD5(String.valueOf(time));
        String g = getMD5(unionid);
        String h = getMD5("$wts");

        String md5 = getMD5(a  + b + c +d + e + f + g + h);

        Observable<LoginBaen> observable = service.loginThird( type,openid,name,url,(int)time,unionid,md5);
        return observable;
    }

    public Observable<InvateListBean> getInvateList(int problemId,int type)
    {

        // problemId and type are hashed in that order, matching the service call.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(problemId));
        String c = getMD5(String.valueOf(type));
        String d = getMD5(String.valueOf(time));

        String f = getMD5("$wts");

        String md5 = getMD5(a  + b  + c + d +  f);

        Observable<InvateListBean> observable = service.getInvateList("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),problemId,type,(int)time,md5);
        return observable;
    }

    public Observable<StatusInfoBean> invate(int userId,int problemId)
    {

        // Signs the invited user's id, then the problem id, then the time.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(userId));
        String c = getMD5(String.valueOf(problemId));

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a  + b  + c + d + f);

        Observable<StatusInfoBean> observable = service.invate("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),userId,problemId,(int)time,md5);
        return observable;
    }

public Observable<StatusBaen> collectProblem(int problemId)
{

    // Same token as the other single-id calls (problemId, time), but the response is parsed as
    // StatusBaen.
    long time = System.currentTimeMillis() / 1000;
    String a = getMD5("$dkh");

    String b = getMD5(String.valueOf(problemId));

    String d = getMD5(String.valueOf(time));
    String f = getMD5("$wts");

    String md5 = getMD5(a  + b  + d + f);

    Observable<StatusBaen> observable = service.collectProblem("PHPSESSID="+
            SharedPreferencesUtil.getInstance().getString("cookie"),problemId,(int)time,md5);
    return observable;
}
    public Observable<AllMyProblemBean> allMyproblem(int page)
    {

        // allMyproblem, getSystemMessage and getDtMessage share one layout: cookie, page, time,
        // md5, with the token over page and time. Only the service method and result type differ.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String b = getMD5(String.valueOf(page));

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a +b+ d + f);

        Observable<AllMyProblemBean> observable = service.allMyproblem("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),page,(int)time,md5);
        return observable;
    }
    public Observable<SystemMessageBean> getSystemMessage(int page)
    {

        // Same page-and-time signing as allMyproblem.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String b = getMD5(String.valueOf(page));

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a +b+ d + f);

        Observable<SystemMessageBean> observable = service.getSystemMessage("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),page,(int)time,md5);
        return observable;
    }

    public Observable<DtMessageBean> getDtMessage(int page)
    {

        // Same page-and-time signing as allMyproblem.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String b = getMD5(String.valueOf(page));

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a +b+ d + f);

        Observable<DtMessageBean> observable = service.getDtMessage("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),page,(int)time,md5);
        return observable;
    }

    public Observable<MesageCountBean> getMessageCount()
    {

        // Session-only request whose token covers just the time.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");



        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a  + d + f);

        Observable<MesageCountBean> observable = service.getMessageCount("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),(int)time,md5);
        return observable;
    }

    public Observable<PlBean> replyPerson(String commentId, String content, String replyUid, String replyContent)
    {

        // Seven-part token: commentId, content, replyUid, replyContent, then the time and suffix.
        // Any empty field drops out of the token but is still passed to the service.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(commentId);
        String c = getMD5(content);
        String d = getMD5(replyUid);

        String e = getMD5(replyContent);


        String f = getMD5(String.valueOf(time));

        String g = getMD5("$wts");
        String md5 = getMD5(a + b + c + d + e+f+g);

        Observable<PlBean> observable = service.replyPerson("PHPSESSID=" +
                SharedPreferencesUtil.getInstance().getString("cookie"),commentId,content,replyUid,replyContent,md5,(int)time);
        return observable;
    }

    public Observable<StatusInfoBean> delSystemMessage(int id)
    {
        // The service method is deleteSystemMessage, while this wrapper is named delSystemMessage.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(id));

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a  + b   + d + f);

        Observable<StatusInfoBean> observable = service.deleteSystemMessage("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),id,(int)time,md5);
        return observable;

    }

    public Observable<StatusInfoBean> isUserCollect(int targetId)
    {
        // Takes an int target id; the service takes md5 before time.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(targetId));

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a  + b + d + f);

        Observable<StatusInfoBean> observable = service.isUserCollect("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),targetId,md5,(int)time);
        return observable;
    }


    public Observable<StatusInfoBean> isInfoCollect(String targetId)
    {
        // The String variant of isUserCollect. The id is hashed as given, so an empty id adds
        // nothing to the token.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String b = getMD5(targetId);


        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a   + b  + d + f);



        Observable<StatusInfoBean> observable = service.isInfoCollect("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),targetId,md5,(int)time);
        return observable;
    }

    public Observable<StatusInfoBean>collectInfo(int id)
    {

        // collectInfo and decollectInfo sign identically (id, time) and differ only in the service
        // method they call.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String b = getMD5(String.valueOf(id));


        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a   + b  + d + f);



        Observable<StatusInfoBean> observable = service.collectInfo("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),id,md5,(int)time);
        return observable;
    }

    public Observable<StatusInfoBean>decollectInfo(int id)
    {

        // Same token as collectInfo, sent to the removal endpoint.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String b = getMD5(String.valueOf(id));


        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a   + b  + d + f);



        Observable<StatusInfoBean> observable = service.decollectInfo("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),id,md5,(int)time);
        return observable;
    }

    public Observable<StatusInfoBean>pubdz( String addr,String content)
    {

        // The parameters are (addr, content), but content is hashed before addr and passed to the
        // service before addr. Callers must still pass the address first.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String b = getMD5(content);
        String c = getMD5(addr);

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a   + b  + c +d + f);



        Observable<StatusInfoBean> observable = service.pubdz("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),content,addr,(int)time,md5);
        return observable;
    }

    public Observable<MyDtBean>getMyDt(int page)
    {

        // Session-scoped paged list signed over page and time.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String b = getMD5(String.valueOf(page));

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a    + b  +d + f);



        Observable<MyDtBean> observable = service.getMyDt("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),page,(int)time,md5);
        return observable;
    }

    public Observable<UpdateBean>CheckUpdate()
    {

        // Plain pass-through with no cookie, time or token.
        return service.checkUpdate();
    }

    public Observable<StatusInfoBean>collectUser(int id,int type)
    {

        // id is hashed before type, matching the service argument order, which puts md5 before
        // time.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(id));
        String c = getMD5(String.valueOf(type));
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a + b+c + d + f);

        Observable<StatusInfoBean> observable = service.collectUser("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),id,type,md5,(int)time);
        return observable;

    }

    public Observable<Lable>lable()
    {

        // Session-only request whose token covers just the time.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a   + d + f);

        Observable<Lable> observable = service.lable("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),(int)time,md5);
        return observable;
    }

public Observable<HomeSearchBean>problemfind()
{

    // Session-only request, parsed as HomeSearchBean.
    long time = System.currentTimeMillis() / 1000;
    String a = getMD5("$dkh");

    String d = getMD5(String.valueOf(time));
    String f = getMD5("$wts");

    String md5 = getMD5(a     + d + f);
    Observable<HomeSearchBean> observable = service.problemfind("PHPSESSID="+
            SharedPreferencesUtil.getInstance().getString("cookie"),(int)time,md5);
    return observable;
}

    public Observable<ProblemCommentRBean>problemCommentDetail(int commentId,int page)
    {

        // No cookie is sent. commentId and page are hashed before the time.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String b = getMD5(String.valueOf(commentId));
        String c = getMD5(String.valueOf(page));

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a    + b + c + d + f);
        Observable<ProblemCommentRBean> observable = service.problemCommect(commentId,page,(int)time,md5);
        return observable;
    }

    public Observable<StatusIntegerBean> changePhone(String phone,String code)
    {

        // Both the new phone and the code are hashed. String.valueOf on the String code changes
        // nothing unless it is null.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String b = getMD5(phone);
        String c = getMD5(String.valueOf(code));

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a + b + c + d + f);

        Observable<StatusIntegerBean> observable = service.changePhone("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),phone,code,(int)time,md5);
        return observable;
    }

    public Observable<MyCollectUserBean> myCollectUser(  int page )
    {
        // myCollectUser and myKafenUser share the cookie, page, time and md5 layout and call
        // different service methods.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(page));
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + d + f);

        Observable<MyCollectUserBean> observable = service.myCollectUser("PHPSESSID=" +
                SharedPreferencesUtil.getInstance().getString("cookie"),page,(int)time,md5);
        return observable;


    }

    public Observable<MyKafenUserBean> myKafenUser(  int page )
    {
        // Same layout as myCollectUser.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(page));
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + d + f);

        Observable<MyKafenUserBean> observable = service.myKafenUser("PHPSESSID=" +
                SharedPreferencesUtil.getInstance().getString("cookie"),page,(int)time,md5);
        return observable;


    }

    public Observable<StatusIntegerBean> alterUserPwd(String code,
                                               String phone,String password){
        // Sends no cookie. The literal "2" is both hashed and sent as an argument, so the token
        // order is code, phone, password, "2", time.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String b = getMD5(String.valueOf(code));
        String c = getMD5(phone);

        String d = getMD5(password);

        String g = getMD5("2");
        String h = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a + b + c + d + g +h + f);

        Observable<StatusIntegerBean> observable = service.alterUserPwd(code,phone,
                password,"2",(int)time,md5);
        return observable;
    }
    public Observable<MyCollectBean> myCollect(int page) {
        // Session-scoped page list; the arguments are passed in the order cookie, page, time, md5.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(page));

        String d = getMD5(String.valueOf(time));

        String f = getMD5("$wts");

        String md5 = getMD5(a  + b + d + f);

        Observable<MyCollectBean> observable = service.myCollect("PHPSESSID=" +
                SharedPreferencesUtil.getInstance().getString("cookie"), page, (int) time, md5
        );
        return observable;
    }
    public Observable<StatusInfoBean>deCollectUser(int id)
    {

        // Same single-id signing as the other removals, with md5 before time in the service call.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(id));
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a +b  + d + f);

        Observable<StatusInfoBean> observable = service.deCollectUser("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),id,md5,(int)time);
        return observable;

    }
    public Observable<StatusInfoBean>response(String content,int commentInfo,int problemId)
    {
        // Only commentInfo and problemId are signed. content is passed to the service but is not
        // part of the token.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(commentInfo));
        String c = getMD5(String.valueOf(problemId));
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a +b   + c + d + f);

        Observable<StatusInfoBean> observable = service.response("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),content,commentInfo,problemId,(int)time,md5);
        return observable;
    }

    public Observable<AnswerDetail>answerDetail(int id)
    {
        // Cookie plus id and time; the service receives time before md5.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(id));

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + d + f);

        Observable<AnswerDetail> observable = service.answerDetail("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),id,(int)time,md5);
        return observable;
    }

    public Observable<ProblemComment>answerCommentList(int page,int answerId)
    {
        // No cookie is sent. page is hashed before answerId, as in the argument list.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(page));
        String c = getMD5(String.valueOf(answerId));
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + c + d + f);
        Observable<ProblemComment> observable = service.answerCommentList(page,answerId,(int)time,md5);
        return observable;
    }

    public Observable<HomeListBean> getHomeListMore(int classificationId, int page,String identifyId) {

        // Token order: classificationId, page, time, then identifyId. The service receives
        // classificationId, page, md5, time, identifyId.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(classificationId));
        String c = getMD5(String.valueOf(page));
        String d = getMD5(String.valueOf(time));
        String f = getMD5(String.valueOf(identifyId));
        String g = getMD5("$wts");
        String md5 = getMD5(a + b + c + d +f+g);


        Observable<HomeListBean> observable = service.getHomeListMore("PHPSESSID="
                + SharedPreferencesUtil.getInstance().getString("cookie")
                ,classificationId,page,md5,(int)time,identifyId);

        return observable;
    }

    //获取问题列表
    public Observable<ProblemListBaen>getProblemList(int current_no){
        // Sends no cookie. The argument current_no is the page number being signed.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(current_no));
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + d + f);

        Observable<ProblemListBaen> observable = service.getQuestionList(current_no,(int)time,md5);
        return observable;
    }

    public Observable<StatusIntegerBean> sendCode(String phone, int type) {
        // Sends no cookie; phone, type and time are signed.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(phone);
        String c = getMD5(String.valueOf(type));
        String e = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + c + e + f);

        Observable<StatusIntegerBean> observable = service.sendCode(phone, type, (int) time, md5
        );
        return observable;
    }

    public Observable<LoginBaen> login(String phone, String _password) {

        // Sends no cookie. phone and _password are each hashed, in that order, before the time.
        long time = System.currentTimeMillis() / 1000;

        String a = getMD5("$dkh");
        String b = getMD5(phone);
        String c = getMD5(_password);

        String e = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + c + e + f);

        Observable<LoginBaen> observable = service.login(phone, _password,
                (int)time, md5);
        return observable;
    }

    public Observable<StatusIntegerBean> checkCode(String phone, String code) {
        // Same layout as sendCode, with the code in place of the type.
        long time = System.currentTimeMillis() / 1000;

        String a = getMD5("$dkh");
        String b = getMD5(phone);
        String c = getMD5(String.valueOf(code));

        String e = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + c + e + f);

        Observable<StatusIntegerBean> observable = service.checkCode(phone, code,
                (int)time, md5);
        return observable;
    }

    public Observable<ProblemSearchBean> problemSearchList(String text){

        // problemSearchList and problemSearch build the same token (text, time) and call different
        // service methods.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(text);
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + d + f);

        Observable<ProblemSearchBean> observable = service.problemSearchList(text,(int)time
                ,md5);
        return observable;
    }

    public Observable<HomeDetailBean>getHomeDetail(int id){
        // Sends no cookie; the service takes md5 before time.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String c = getMD5(String.valueOf(id));
        String d = getMD5(String.valueOf(time));


        String f = getMD5("$wts");
        String md5 = getMD5(a +c+ d + f);

        Observable<HomeDetailBean> observable = service.getHomeDetail(id,md5,(int)time)
                ;
        return observable;
    }

    public Observable<HomeCommentMoreBean>getHomeDetailCommentMore(int id,int page){

        // Sends no cookie. id and page are hashed in order, and the service receives md5 before
        // time.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(id));
        String c = getMD5(String.valueOf(page));
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + c + d + f);

        Observable<HomeCommentMoreBean> observable = service.HomeDetailCommentMore(id,page,md5,(int)time)
                ;
        return observable;
    }

    public Observable<CommentDetailBean>getCommentDetail(int id){
        // Same id-and-time signing as getHomeDetail, sent to the comment detail endpoint.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String c = getMD5(String.valueOf(id));
        String d = getMD5(String.valueOf(time));


        String f = getMD5("$wts");
        String md5 = getMD5(a +c+ d + f);

        Observable<CommentDetailBean> observable = service.commentDetail(id,md5,(int)time)
                ;
        return observable;
    }

    public Observable<StatusIntegerBean> register(String password, String code, String phone) {
        // Sends no cookie. The token order is password, code, phone, time, which matches the
        // argument order.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(password);
        String c = getMD5(String.valueOf(code));
        String d = getMD5(phone);

        String e = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a + b + c + d + e + f);

        Observable<StatusIntegerBean> observable = service.register(password, code,
                phone, (int)time, md5);
        return observable;
    }

        public Observable<ProblemSearchBean>problemSearch(String text){
        // Same token as problemSearchList, sent to the problemSearch service method.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(text);
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String md5 = getMD5(a +b+ d+ f);
        Observable<ProblemSearchBean> observable = service.problemSearch(text,(int)time,
                md5);
        return observable;
    }

 //发布问题
    public Observable<PubProblemBean>pubProblem(String title,String describe,List<File>files){
        // Uploads a new question as multipart form parts. describe must not be null, because
        // equals is called on it.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(title);
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String g ;
        // the description only enters the token when it is not empty
        if(describe.equals("")){
            // With an empty description the token skips it: MD5(a+b+d+f). Otherwise its digest
            // goes between title and time.
            g = getMD5(a +b+ d+ f);
        }else {
            String c = getMD5(describe);
            g= getMD5(a +b+ c+d+ f);
        }


        // Every field, including time and token, travels as a form part rather than a separate
        // service argument. Only the cookie stays separate.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("title",title);
        // The content part is added even when it is empty; only the token treats empty text
        // differently.
        builder.addFormDataPart("content",describe);
        builder.addFormDataPart("time",String.valueOf(time));
        builder.addFormDataPart("token",g);

        // Each file becomes its own "img[]" part under its own file name. An empty list adds no
        // file parts, and the order of the list decides the part order.
        for (int i = 0; i < files.size(); i++)
        {

            RequestBody imgBdody = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
            builder.addFormDataPart("img[]", files.get(i).getName(), imgBdody);
        }
            // The built body is used only for its list of parts, which the service takes directly.
            List<MultipartBody.Part> parts = builder.build().parts();

        Observable<PubProblemBean> observable = service.pubProblem("PHPSESSID=" +
                SharedPreferencesUtil.getInstance().getString("cookie"), parts);
        return observable;
    }

    public Observable<ChangeCoverBean>changeCover(File file)
    {
        // The token covers only the time. The cover file is not hashed, so it travels outside the
        // signature.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String g = getMD5(a +d + f);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("time",String.valueOf(time));
        builder.addFormDataPart("token",g);


            RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("cover_img", file.getName(), imgBody);


        List<MultipartBody.Part> parts = builder.build().parts();

        Observable<ChangeCoverBean> observable = service.changeCover("PHPSESSID=" +
                SharedPreferencesUtil.getInstance().getString("cookie"), parts)
                ;
        return observable;
    }

    public Observable<StatusInfoBean> homepubvideo(String content, File file, int duration, String address){

        // Token order: content, duration, address, time. The form part names are content,
        // video_duration, addr, time, token and video.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(content);
        String c = getMD5(String.valueOf(duration));
        String d = getMD5(address);
        String e = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String g = getMD5(a + b + c + d+ e + f);


        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("video_duration", String.valueOf(duration));
        builder.addFormDataPart("addr", address);
        builder.addFormDataPart("time", String.valueOf(time));
        builder.addFormDataPart("token", g);
        RequestBody imgBdody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("video", file.getName(), imgBdody);
        List<MultipartBody.Part> parts = builder.build().parts();

        Observable<StatusInfoBean> observable = service.homepubvideo("PHPSESSID=" +
                SharedPreferencesUtil.getInstance().getString("cookie"), parts);
        return observable;
    }

    public Observable<StatusInfoBean>pubTc(int type, List<File> files, String addr,String content){
        // Token order is type, content, addr, while homepubimg hashes type, addr, content. The two
        // forms differ even though they carry the same inputs. The type is sent under the part
        // name "label".
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(type));
        String c = getMD5(content);
        String d = getMD5(addr);
        String e = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String g = getMD5(a + b + c + d + e + f);


        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("label", String.valueOf(type));
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("addr", addr);
        builder.addFormDataPart("time", String.valueOf(time));
        builder.addFormDataPart("token", g);

        if (files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {

                RequestBody imgBdody = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
                builder.addFormDataPart("img[]", files.get(i).getName(), imgBdody
                );
            }
        }
        List<MultipartBody.Part> parts = builder.build().parts();

        Observable<StatusInfoBean> observable = service.pubtc("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString     ("cookie"), parts);
        return observable;
    }



    public Observable<StatusInfoBean> homepubimg(int type, List<File>files, String addr,String content){
        // Token order is type, addr, content. The type is sent under the part name "type", and
        // files follow as "img[]" parts.
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(type));
        String c = getMD5(addr);
        String d = getMD5(content);
        String e = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String g = getMD5(a + b + c + d + e + f);


        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("type", String.valueOf(type));
        builder.addFormDataPart("addr", addr);
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("time", String.valueOf(time));
        builder.addFormDataPart("token", g);

        if (files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {

                RequestBody imgBdody = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
                builder.addFormDataPart("img[]", files.get(i).getName(), imgBdody
                );
            }
        }
        List<MultipartBody.Part> parts = builder.build().parts();

        Observable<StatusInfoBean> observable = service.homepubimg("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString     ("cookie"), parts)
        ;
        return observable;
    }




    /**
     * Sends only the profile fields that were supplied, and signs exactly those in the order name,
     * signature, address, then time. An address of "0" counts as not supplied in the branches that
     * test it. Example: name "", signature "hi", address "0" sends autograph, time and token with
     * token MD5(a+MD5("hi")+d+f). Example: name "N", signature "", address "12" sends uname,
     * user_addr, time and token with token MD5(a+MD5("N")+b+d+f). name and signatrue must not be
     * null.
     */
    public Observable<StatusInfoBean> alertUserInfo(String name,String signatrue,String address)
    {

        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b= getMD5(String.valueOf(address));
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String g;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // only the non-empty fields are sent and signed
        if (name.equals("")){
            if (signatrue.equals("")){
                // When both name and signature are empty, the address is sent and signed even if
                // it is "0".
                g = getMD5(a+b+d+f);
                builder.addFormDataPart("user_addr",String.valueOf(address));
                builder.addFormDataPart("time",String.valueOf(time));
                builder.addFormDataPart("token",g);

                }else {
                // With only a signature supplied, an address of "0" leaves user_addr out of both
                // the parts and the token.
                if (address.equals("0")){
                    String e = getMD5(signatrue);
                    g = getMD5(a+e+d+f);
                    builder.addFormDataPart("autograph",signatrue);
                    builder.addFormDataPart("time",String.valueOf(time));
                    builder.addFormDataPart("token",g);
                }else {
                    String e = getMD5(signatrue);
                    g = getMD5(a+e+b+d+f);
                    builder.addFormDataPart("autograph",signatrue);
                    builder.addFormDataPart("user_addr",String.valueOf(address));
                    builder.addFormDataPart("time",String.valueOf(time));
                    builder.addFormDataPart("token",g);
                }
                }

            }
            else {
            if (signatrue.equals("")){
                if (name.equals("")){
                    g = getMD5(a+b+d+f);
                    builder.addFormDataPart("user_addr",String.valueOf(address));
                    builder.addFormDataPart("time",String.valueOf(time));
                    builder.addFormDataPart("token",g);
                }else {
                    if (address.equals("0")){
                        String c = getMD5(name);
                        g = getMD5(a+c+d+f);
                        builder.addFormDataPart("uname",name);
                        builder.addFormDataPart("time",String.valueOf(time));
                        builder.addFormDataPart("token",g);
                    }else {
                        String c = getMD5(name);
                        g = getMD5(a+c+b+d+f);
                        builder.addFormDataPart("uname",name);
                        builder.addFormDataPart("user_addr",String.valueOf(address));
                        builder.addFormDataPart("time",String.valueOf(time));
                        builder.addFormDataPart("token",g);
                    }

                }
            }else {
                if (address.equals("0")){
                    if (name.equals("")){
                        String e = getMD5(signatrue);
                        g = getMD5(a+e+d+f);
                        builder.addFormDataPart("autograph",signatrue);
                        builder.addFormDataPart("time",String.valueOf(time));
                        builder.addFormDataPart("token",g);
                    }else {
                        if (signatrue.equals("")){
                            String c = getMD5(name);
                            g = getMD5(a+c+d+f);
                            builder.addFormDataPart("uname",name);
                            builder.addFormDataPart("time",String.valueOf(time));
                            builder.addFormDataPart("token",g);
                        }else {
                            String c = getMD5(name);
                            String e = getMD5(signatrue);
                            g = getMD5(a+c+e+d+f);
                            builder.addFormDataPart("name",name);
                            builder.addFormDataPart("autograph",signatrue);
                            builder.addFormDataPart("time",String.valueOf(time));
                            builder.addFormDataPart("token",g);
                        }
                    }

                }else {
                    // All three fields are present here, so the token joins name, signature and
                    // address digests before the time. m hashes the same value as b.
                    String c = getMD5(name);
                    String e = getMD5(signatrue);
                    String m = getMD5(String.valueOf(address));
                    g = getMD5( a + c + e+m+d+f);
                    builder.addFormDataPart("uname",name);
                    builder.addFormDataPart("autograph",signatrue);
                    builder.addFormDataPart("user_addr",String.valueOf(address));
                    builder.addFormDataPart("time",String.valueOf(time));
                    builder.addFormDataPart("token",g);

                }
            }


            }

        List<MultipartBody.Part> parts = builder.build().parts();
        Observable<StatusInfoBean> observable = service.alterUserInfo("PHPSESSID=" +
                SharedPreferencesUtil.getInstance().getString("cookie"), parts);
        return observable;
    }

    public Observable<StatusInfoBean> alterUserIcon(File file){
        // Only the time is signed; the portrait file goes under the part name "user_portrait".
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String g = getMD5(a+d+f);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("time",String.valueOf(time));
        builder.addFormDataPart("token",g);

        RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("user_portrait", file.getName(), imgBody);

        List<MultipartBody.Part> parts = builder.build().parts();
        Observable<StatusInfoBean> observable = service.alterUserIcon("PHPSESSID=" +
                SharedPreferencesUtil.getInstance().getString("cookie"), parts);
        return observable;
    }

    public Observable<StatusInfoBean> problemupLoadVideo(File file){
        // Same time-only token as alterUserIcon; the file part is named "video".
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String h = getMD5(a+d+f);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("time",String.valueOf(time));
        builder.addFormDataPart("token",h);

        RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("video", file.getName(), imgBody);

        List<MultipartBody.Part> parts = builder.build().parts();
        Observable<StatusInfoBean> observable = service.problemUpLoadVideo("PHPSESSID="+SharedPreferencesUtil.getInstance().getString("cookie"),parts);
        return observable;
    }

    public Observable<StatusInfoBean> problemupLoadimg(File file){
        // Same as problemupLoadVideo but with the file part named "img".
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");
        String h = getMD5(a+d+f);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("time",String.valueOf(time));
        builder.addFormDataPart("token",h);

        RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("img", file.getName(), imgBody);

        List<MultipartBody.Part> parts = builder.build().parts();
        Observable<StatusInfoBean> observable = service.problemUpLoadimg("PHPSESSID="+SharedPreferencesUtil.getInstance().getString("cookie"),parts);
        return observable;
    }
    /**
     * A report carries the reporter id only when userid is longer than one character. For example,
     * userid "17" sends reportder and signs content, userid, problem_id, reportType, time, while
     * userid "7" or "" omits it from both. userid must not be null.
     */
    public Observable<StatusInfoBean>jubao(String content,String userid,int problem_id,int reportType){

        long time = System.currentTimeMillis() / 1000;



        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (userid.length() >1) {
            String a = getMD5("$dkh");
            String b = getMD5(content);
            String c = getMD5(userid);
            String d = getMD5(String.valueOf(problem_id));
            String f = getMD5(String.valueOf(reportType));
            String e = getMD5(String.valueOf(time));
            String h = getMD5("$wts");
            String g = getMD5(a+b+c+d+f+e+h);
            builder.addFormDataPart("report",content);
            builder.addFormDataPart("reportder",userid);
            builder.addFormDataPart("uhrefid",String.valueOf(problem_id));
            builder.addFormDataPart("type",String.valueOf(reportType));
            builder.addFormDataPart("token",g);
            builder.addFormDataPart("time",String.valueOf(time));
        }else {
            String a = getMD5("$dkh");
            String b = getMD5(content);
            String d = getMD5(String.valueOf(problem_id));
            String f = getMD5(String.valueOf(reportType));
            String e = getMD5(String.valueOf(time));
            String h = getMD5("$wts");
            String g = getMD5(a+b+d+f+e+h);
            builder.addFormDataPart("report",content);
            builder.addFormDataPart("uhrefid",String.valueOf(problem_id));
            builder.addFormDataPart("type",String.valueOf(reportType));
            builder.addFormDataPart("token",g);
            builder.addFormDataPart("time",String.valueOf(time));
        }


        List<MultipartBody.Part> parts = builder.build().parts();
    Observable<StatusInfoBean> observable = service.jubao(
            "PHPSESSID="+SharedPreferencesUtil.getInstance().getString("cookie"),parts);
    return observable;
}

    /**
     * reply_id of -1 leaves the reply_id part and its digest out. For example, comment 9 with
     * reply 4 signs 9, 4, content and time, while comment 9 with reply -1 signs 9, content and
     * time.
     */
    public Observable<ProblemCommentBean>problemCommentReply(int comment_id,int reply_id,String content){
        long time = System.currentTimeMillis() / 1000;

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // reply_id == -1 means a reply to the comment itself
        if(reply_id!=-1){
            String a = getMD5("$dkh");
            String b = getMD5(String.valueOf(comment_id));
            String c = getMD5(String.valueOf(reply_id));
            String d = getMD5(content);

            String e = getMD5(String.valueOf(time));
            String h = getMD5("$wts");
            String g = getMD5(a + b +c+d+e+h);

            builder.addFormDataPart("comment_id",String.valueOf(comment_id));
            builder.addFormDataPart("reply_id",String.valueOf(reply_id));
            builder.addFormDataPart("content",content);
            builder.addFormDataPart("time",String.valueOf(time));
            builder.addFormDataPart("token",g);
        }else {
            String a = getMD5("$dkh");
            String b = getMD5(String.valueOf(comment_id));
            String d = getMD5(content);

            String e = getMD5(String.valueOf(time));
            String h = getMD5("$wts");
            String g = getMD5(a + b +d+e+h);

            builder.addFormDataPart("comment_id",String.valueOf(comment_id));
            builder.addFormDataPart("content",content);
            builder.addFormDataPart("time",String.valueOf(time));
            builder.addFormDataPart("token",g);
        }


        List<MultipartBody.Part> parts = builder.build().parts();
        Observable<ProblemCommentBean> observable = service.problemPlReply("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),parts);
        return observable;
    }

    public Observable<StatusInfoBean>deleteProblem(int id)
    {
        long time = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");

        String b = getMD5(String.valueOf(id));

        String d = getMD5(String.valueOf(time));
        String f = getMD5("$wts");

        String md5 = getMD5(a  + b + d + f);

        Observable<StatusInfoBean> observable = service.deleteProblem("PHPSESSID="+
                SharedPreferencesUtil.getInstance().getString("cookie"),id,(int)time,md5);
        return observable;
    }

    /**
     * Lower-case hex MD5 of the input; empty input gives "", a failure gives " ".
     *
     * @param input input
     * @return String
     */
    public static String getMD5(String input) {

        // An input that StringUtils.isEmpty accepts yields "", so an empty field contributes
        // nothing to a joined token string.
        if (StringUtils.isEmpty(input)) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // UTF-8 bytes are hashed, so non-ASCII text such as Chinese content gets the same
            // digest the server computes from UTF-8.
            byte[] mdBytes = messageDigest.digest(input.getBytes("UTF-8"));
            StringBuilder str = new StringBuilder(mdBytes.length * 2);

            for (byte tmp : mdBytes) {
                // Masking with 0xFF turns a negative byte into 0-255; for example, -1 becomes 255,
                // giving "ff". Values below 16 get a leading "0", so 0x0A gives "0a" and the
                // result is always 32 characters.
                int v = tmp & 0xFF;
                if (v < 16)
                    str.append("0");

                str.append(Integer.toHexString(v));
            }
            return str.toString();
        } catch (Exception e) {
            // Any failure yields a single space instead of a digest, and that space becomes part
            // of any token built from it.
            return " ";
        }
    }

    //Real name Auth

    public Observable<JsonObject> checkAuth() {
        // The int time is used both for hashing, through its String form, and as the sent
        // argument.
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5(getMD5("$dkh") + getMD5(timestamp) + getMD5("$wts"));
        return service.checkAuth("PHPSESSID=" +
                SharedPreferencesUtil.getInstance().getString("cookie"), token, time);
    }



    /**
     * Signs birth, name, idCard and sex without String.valueOf, then the time. The id number goes
     * under the part name "caridid", and three image files follow as idupload, iduploadz and
     * iduploadf.
     */
    public Observable<JsonObject> authRealName(String birth, String name, String idCard, String sex, File handHeldPhoto, File idFront, File idBack) {

        int time = (int) (System.currentTimeMillis() / 1000);
        String toke = getMD5("$dkh") + getMD5(birth) + getMD5(name) + getMD5(idCard) + getMD5(sex) + getMD5(String.valueOf(time)) + getMD5("$wts");
        String token = getMD5(toke);


        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("birth",birth);
        builder.addFormDataPart("name",name);
        builder.addFormDataPart("caridid",idCard);
        builder.addFormDataPart("sex",sex);
        builder.addFormDataPart("time",String.valueOf(time));
        builder.addFormDataPart("token",token);

        RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), handHeldPhoto);
        builder.addFormDataPart("idupload", handHeldPhoto.getName(), imgBody);

        RequestBody imgB = RequestBody.create(MediaType.parse("multipart/form-data"), idFront);
        builder.addFormDataPart("iduploadz", idFront.getName(), imgB);

        RequestBody imgH = RequestBody.create(MediaType.parse("multipart/form-data"), idBack);
        builder.addFormDataPart("iduploadf", idBack.getName(), imgH);
        List<MultipartBody.Part> parts = builder.build().parts();


        return service.authRealName("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"), parts);
    }

    public Observable<JsonObject> reAuth(String type) {
        int time = (int) (System.currentTimeMillis() / 1000);
        // The joined digests are stored unhashed in token, and the final getMD5 is applied in the
        // call itself.
        String token = getMD5("$dkh") + getMD5(type) + getMD5(String.valueOf(time)) + getMD5("$wts");

        return service.reAuth("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"), type, time, getMD5(token));

    }

    public Observable<JsonObject> checkAuthCondition() {

        int time = (int) (System.currentTimeMillis() / 1000);
        // Same time-only signing as checkAuth, with the last hash applied at the call.
        String token = getMD5("$dkh") + getMD5(String.valueOf(time)) + getMD5("$wts");
        return service.checkAuthCondition("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"), getMD5(token), time);
    }

    public Observable<JsonObject> authDaka() {
        int time = (int) (System.currentTimeMillis() / 1000);
        // Same time-only signing as checkAuthCondition.
        String token = getMD5("$dkh") + getMD5(String.valueOf(time)) + getMD5("$wts");
        return service.authDaka("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"), getMD5(token), time);
    }

    public Observable<JsonObject> authEnterprise(String txtId, File file) {
        int time = (int) (System.currentTimeMillis() / 1000);
        // txtId and time are signed; the file goes under "imgone" and is not part of the token.
        String token = getMD5("$dkh") + getMD5(txtId) + getMD5(String.valueOf(time)) + getMD5("$wts");

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("txtId",txtId);
        builder.addFormDataPart("time",String.valueOf(time));
        builder.addFormDataPart("token",getMD5(token));

        RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("imgone",file.getName(),imgBody);
        List<MultipartBody.Part> parts = builder.build().parts();

        return service.authEnterprise("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"), parts);
    }

    public Observable<JsonObject> authLicense(File file) {

        int time = (int) (System.currentTimeMillis() / 1000);

        // Only the time is signed; the licence image is sent as "imgtwo".
        String token = getMD5("$dkh") + getMD5(String.valueOf(time)) + getMD5("$wts");

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        builder.addFormDataPart("time",String.valueOf(time));
        builder.addFormDataPart("token",getMD5(token));

        RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("imgtwo",file.getName(),imgBody);
        List<MultipartBody.Part> parts = builder.build().parts();

        return service.authLicense("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"), parts);
    }

    public Observable<MyCollectUserBean> otherUserCollectUser(int page,int uid) {
        // otherUserCollectUser and otherUserKafenUser sign page, uid and time in that order and
        // call different service methods.
        long timestamp = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(page));
        String c = getMD5(String.valueOf(uid));
        String d = getMD5(String.valueOf(timestamp));
        String f = getMD5("$wts");
        String token = getMD5(a + b + c + d + f);

        return service.otherUserCollectUser("PHPSESSID="
                + SharedPreferencesUtil.getInstance().getString("cookie"),page,uid,(int)timestamp
                ,token);
    }

    public Observable<MyKafenUserBean> otherUserKafenUser(int page,int uid){
        // Same layout as otherUserCollectUser.
        long timestamp = System.currentTimeMillis() / 1000;
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(page));
        String c = getMD5(String.valueOf(uid));
        String d = getMD5(String.valueOf(timestamp));
        String f = getMD5("$wts");
        String token = getMD5(a + b + c + d + f);

        return service.otherUserKafenUser("PHPSESSID="
                + SharedPreferencesUtil.getInstance().getString("cookie"),page,uid,(int)timestamp
                ,token);
    }

    public Observable<JsonObject>searchKey(String key){

        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        // key is hashed between the prefix and the time; a null key is hashed as the text "null".
        String token = getMD5("$dkh") + getMD5(String.valueOf(key)) + getMD5(timestamp) + getMD5("$wts");


        return service.searchKey("PHPSESSID="
                + SharedPreferencesUtil.getInstance().getString("cookie")
                , key, time, getMD5(token)
        );
    }

    public Observable<JsonObject>searchTypeKey(String key,int type,int page){

        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        // Token order: key, type, page, time. The service receives key, type, page, time, md5 in
        // the same order.
        String token = getMD5("$dkh") + getMD5(String.valueOf(key)) + getMD5(String.valueOf(type))
                + getMD5(String.valueOf(page)) + getMD5(timestamp) + getMD5("$wts");

        return service.searchTypeKey("PHPSESSID="
                + SharedPreferencesUtil.getInstance().getString("cookie")
                , key, type,page,time, getMD5(token)
        );

    }

    public Observable<BeanResultComment> loadinpg(String id, int page){
        // Sends no cookie. The String id and the page are signed before the time.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String a = getMD5("$dkh");
        String b = getMD5(id);
        String c = getMD5(String.valueOf(page));
        String d = getMD5(String.valueOf(timestamp));
        String f = getMD5("$wts");
        String token = getMD5(a + b + c + d + f);


        return service.loadinpg(id,page,timestamp,token);
    }

    //packet


    public Observable<JsonObject> squareTop(){


        // Time-only signing, with the raw JSON returned as a JsonObject.
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(timestamp) + getMD5("$wts");

        return service.squareTop("PHPSESSID="+SharedPreferencesUtil.getInstance().getString("cookie"),time,getMD5(token));

    }
    /**
     * Calls the squareIndex service with page 0 and a second value of 1, both hashed as "0" and
     * "1". The token covers the location text and longitude but not latitude or the time, which
     * are sent unsigned.
     */
    public Observable<BeanPacketIndex>squareTop(String province, String city,
                                                String district, String longitude,String latitude){


        int time = (int) (System.currentTimeMillis() / 1000);

        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(0));
        String c = getMD5(String.valueOf(1));
        String d = getMD5(String.valueOf(province));
        String e = getMD5(String.valueOf(city));
        String f = getMD5(String.valueOf(district));
        String g = getMD5(String.valueOf(longitude));
        String h = getMD5(String.valueOf("$wts"));
        String token = getMD5(a + b + c + d + e + f + g + h);

        return service.squareIndex("PHPSESSID="+SharedPreferencesUtil.getInstance().getString("cookie")
                ,0,1,province,city,district,longitude,latitude,time,token);
    }


    /**
     * Same as the squareTop overload but with the caller's page and a second value of 2.
     * String.valueOf turns a null province, city, district or longitude into "null" before
     * hashing.
     */
    public Observable<BeanPacketIndex> squareIndex(int page, String province, String city,
                                                   String district, String longitude, String latitude) {


        int time = (int) (System.currentTimeMillis() / 1000);

        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(page));
        String c = getMD5(String.valueOf(2));
        String d = getMD5(String.valueOf(province));
        String e = getMD5(String.valueOf(city));
        String f = getMD5(String.valueOf(district));
        String g = getMD5(String.valueOf(longitude));
        String h = getMD5(String.valueOf("$wts"));
        String token = getMD5(a + b + c + d + e + f + g + h);

        return service.squareIndex("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie")
                , page, 2, province, city, district, longitude, latitude, time, token);
    }


    public Observable<BeanShopDetail> detailShop(int id){


        // Single-id signing with the last hash applied at the call.
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(id))+getMD5(timestamp) + getMD5("$wts");

        return service.detailShop("PHPSESSID="+SharedPreferencesUtil.getInstance().getString("cookie"),id,time,getMD5(token));
    }

    public Observable<ResultHongbao> userHongbao(int page){


        // Session page list signed over page and time.
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(page))+getMD5(timestamp) + getMD5("$wts");

        return service.userHongbao("PHPSESSID="+SharedPreferencesUtil.getInstance().getString("cookie"),page,time,getMD5(token));
    }
    public Observable<ResultHongbao> userHongbaoSearch(int page,String keyword){


        // Token order: page, keyword, time.
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(page)) + getMD5(String.valueOf(keyword))
                + getMD5(timestamp) + getMD5("$wts");

        return service.userHongbaoSearch("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie"),
                page,keyword,time,getMD5(token));
    }

    public Observable<ResultQuan>quanList(int info,int page){

        // info, page and time are signed; quanSearchList adds the keyword between page and time.
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(info)) + getMD5(String.valueOf(page))
                + getMD5(timestamp) + getMD5("$wts");

        return service.quanList("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie"),
                info,page,time,getMD5(token));
    }

    public Observable<ResultQuan>quanSearchList(int info,int page,String keyword){

        // Same as quanList, with the keyword hashed after the page.
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(info)) + getMD5(String.valueOf(page))
                + getMD5(String.valueOf(keyword)) + getMD5(timestamp) + getMD5("$wts");

        return service.quanSearchList("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie"),
                info,page, keyword, time,getMD5(token));
    }

    public Observable<JsonObject> accountInfo(String userType){

        // userType is signed as text before the time.
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(userType))+getMD5(timestamp) + getMD5("$wts");

        return service.accountInfo("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie")
                , userType,time,getMD5(token));

    }

    /**
     * The token covers only longitude, latitude, detailed address, province, city and district.
     * The time, name, phone and every optional field are sent but not signed. Optional text fields
     * are added only when non-empty.
     */
    public Observable<JsonObject>createShop(final BeanShop shop){
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh")+getMD5(shop.getLongitude())+getMD5(shop.getLatitude())
                +getMD5(shop.getStore_minute_addr())+getMD5(shop.getProvince())+getMD5(shop.getCity())+
                getMD5(shop.getDistrict())+getMD5("$wts");

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("longitude",shop.getLongitude());
        builder.addFormDataPart("latitude",shop.getLatitude());
        builder.addFormDataPart("store_minute_addr",shop.getStore_minute_addr());
        builder.addFormDataPart("province",shop.getProvince());
        builder.addFormDataPart("city",shop.getCity());
        builder.addFormDataPart("district",shop.getDistrict());
        builder.addFormDataPart("time",timestamp);
        builder.addFormDataPart("token",getMD5(token));
        builder.addFormDataPart("store_name",shop.getStore_name());
        builder.addFormDataPart("store_phone",shop.getStore_phone());

        if (!StringUtils.isEmpty(shop.getStore_wx())){
            builder.addFormDataPart("store_wx",shop.getStore_wx());
        }

        if (!StringUtils.isEmpty(shop.getStore_qq())){
            builder.addFormDataPart("store_qq",shop.getStore_qq());
        }

        if (!StringUtils.isEmpty(shop.getStore_url())){
            builder.addFormDataPart("store_url",shop.getStore_url());
        }

        if (!StringUtils.isEmpty(shop.getStore_url_title())){
            builder.addFormDataPart("store_url_title",shop.getStore_url_title());
        }

        if (!StringUtils.isEmpty(shop.getStore_url1())){
            builder.addFormDataPart("store_url1",shop.getStore_url1());
        }

        if (!StringUtils.isEmpty(shop.getStore_url1_title())){
            builder.addFormDataPart("store_url1_title",shop.getStore_url1_title());
        }

        if (!StringUtils.isEmpty(shop.getStore_url1_money())){
            builder.addFormDataPart("store_url1_money",shop.getStore_url1_money());
        }

        // a new file is uploaded, otherwise the existing path is sent
        if (shop.getStore_url_img()!=null){
            RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), shop.getStore_url_img());
            builder.addFormDataPart("store_url_img", shop.getStore_url_img().getName(), imgBody);
        }else if (!StringUtils.isEmpty(shop.getStore_url_img_path())){
            builder.addFormDataPart("store_url_img",shop.getStore_url_img_path());
        }
        // For each image slot a selected File is uploaded; otherwise a previously stored path is
        // sent as plain text under the same part name. If neither is set, the slot is left out.
        if (shop.getStore_logo()!=null){
            RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), shop.getStore_logo());
            builder.addFormDataPart("store_logo", shop.getStore_logo().getName(), imgBody);
        }else if (!StringUtils.isEmpty(shop.getStore_logo_path())){
            builder.addFormDataPart("store_logo",shop.getStore_logo_path());
        }
        if (shop.getStore_cover()!=null){
            RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), shop.getStore_cover());
            builder.addFormDataPart("store_cover", shop.getStore_cover().getName(), imgBody);
        }else if (!StringUtils.isEmpty(shop.getStore_cover_path())){
            builder.addFormDataPart("store_cover",shop.getStore_cover_path());
        }
        if (shop.getStore_url1_img()!=null){
            RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), shop.getStore_url1_img());
            builder.addFormDataPart("store_url1_img", shop.getStore_url1_img().getName(), imgBody);
        }else if (!StringUtils.isEmpty(shop.getStore_url1_img_path())){
            builder.addFormDataPart("store_url1_img",shop.getStore_url1_img_path());
        }

        List<MultipartBody.Part> parts = builder.build().parts();

        return service.createShop("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"),parts);
    }

    public Observable<JsonObject>shopInfo(){

        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        // Session-only request signed over the time.
        String token = getMD5("$dkh")+getMD5(timestamp)+getMD5("$wts");

        return service.shopInfo("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"),time,getMD5(token));
    }

    /**
     * info, page and time are signed; the keyword overload below calls the search endpoint
     * instead.
     */
    public Observable<ResultShopHongBao>hongBaoList(int info,int page){

        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh")+getMD5(String.valueOf(info))+getMD5(String.valueOf(page))+getMD5(timestamp)+getMD5("$wts");

        return service.hongBaoList("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"),info,page,time,getMD5(token));
    }
    /**
     * Overload of hongBaoList with a keyword, signed after the page and routed to
     * hongBaoSearchList.
     */
    public Observable<ResultShopHongBao>hongBaoList(int info,int page,String keyword){

        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh")+getMD5(String.valueOf(info))+getMD5(String.valueOf(page))+getMD5(String.valueOf(keyword))
                +getMD5(timestamp)+getMD5("$wts");

        return service.hongBaoSearchList("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie")
        ,info,page,keyword,time,getMD5(token));
    }


    /**
     * id and page are signed before the time.
     */
    public Observable<ResultDrawRecorder>drawRecorderList(int id,int page){

        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh")+getMD5(String.valueOf(id))+getMD5(String.valueOf(page))+getMD5(timestamp)+getMD5("$wts");

        return service.drawRecorderList("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie")
                ,id,page,time,getMD5(token));
    }
    /**
     * shopCustomerList and shopQuanList sign info, page and time identically and differ only in
     * the endpoint.
     */
    public Observable<ResultShopCustomer>shopCustomerList(int info,int page){

        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh")+getMD5(String.valueOf(info))+getMD5(String.valueOf(page))+getMD5(timestamp)+getMD5("$wts");

        return service.shopCustomerList("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie")
                ,info,page,time,getMD5(token));
    }
    /**
     * Same signing as shopCustomerList.
     */
    public Observable<ResultShopQuan>shopQuanList(int info,int page){

        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh")+getMD5(String.valueOf(info))+getMD5(String.valueOf(page))+getMD5(timestamp)+getMD5("$wts");

        return service.shopQuanList("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie")
                ,info,page,time,getMD5(token));
    }

    /**
     * Adds the keyword between page and time, as in hongBaoList with a keyword.
     */
    public Observable<ResultShopQuan>shopQuanSearchList(int info,int page,String keyword){

        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh")+getMD5(String.valueOf(info))+getMD5(String.valueOf(page))+getMD5(String.valueOf(keyword))
                +getMD5(timestamp)+getMD5("$wts");

        return service.shopQuanSearchList("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie")
                ,info,page,keyword,time,getMD5(token));
    }

    /**
     * Uses the same six location fields as createShop for the token, with no time. Title, amounts,
     * count, distance and repetition are always sent, and the four discount fields go together
     * only when discounts is non-empty.
     */
    public Observable<JsonObject> sendHongBao(BeanHongBao data){
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);

        String token = getMD5("$dkh")+getMD5(data.getLongitude())+getMD5(data.getLatitude())
                +getMD5(data.getStore_minute_addr())+getMD5(data.getProvince())+getMD5(data.getCity())+
                getMD5(data.getDistrict())+getMD5("$wts");


        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("longitude",data.getLongitude());
        builder.addFormDataPart("latitude",data.getLatitude());
        builder.addFormDataPart("store_minute_addr",data.getStore_minute_addr());
        builder.addFormDataPart("province",data.getProvince());
        builder.addFormDataPart("city",data.getCity());
        builder.addFormDataPart("district",data.getDistrict());
        builder.addFormDataPart("time",timestamp);
        builder.addFormDataPart("token",getMD5(token));
        builder.addFormDataPart("title",data.getTitle());
        builder.addFormDataPart("describe",data.getDescribe());
        builder.addFormDataPart("money_fixation",data.getMoney_fixation());
        builder.addFormDataPart("single_money",data.getSingle_money());
        builder.addFormDataPart("number",data.getNumber());
        builder.addFormDataPart("distance",data.getDistance());
        builder.addFormDataPart("repetition",data.getRepetition());
        if (!StringUtils.isEmpty(data.getDiscounts())){
            builder.addFormDataPart("discounts",data.getDiscounts());
            builder.addFormDataPart("discounts_money",data.getDiscounts_money());
            builder.addFormDataPart("discounts_describe",data.getDiscounts_describe());
            builder.addFormDataPart("discounts_validity",data.getDiscounts_validity());
        }
        // getImg holds file paths. Each becomes a File and an "img[]" part named after its file.
        // An empty list adds none.
        for (int i=0;i<data.getImg().size();i++){
            File file = new File((data.getImg().get(i)));
            RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("img[]", file.getName(), imgBody);
        }

        if (!StringUtils.isEmpty(data.getStore_url())){
            builder.addFormDataPart("store_url",data.getStore_url());
        }
        if (!StringUtils.isEmpty(data.getStore_url_title())){
            builder.addFormDataPart("store_url_title",data.getStore_url_title());
        }
        if (!StringUtils.isEmpty(data.getStore_url1())){
            builder.addFormDataPart("store_url1",data.getStore_url1());
        }
        if (!StringUtils.isEmpty(data.getStore_url1_title())){
            builder.addFormDataPart("store_url1_title",data.getStore_url1_title());
        }
        if (!StringUtils.isEmpty(data.getStore_url1_money())){
            builder.addFormDataPart("store_url1_money",data.getStore_url1_money());
        }
        // As in createShop, each link image is either uploaded as a file or sent as its stored
        // path.
        if (data.getStore_url_img()!=null){
            RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), data.getStore_url_img());
            builder.addFormDataPart("store_url_img", data.getStore_url_img().getName(), imgBody);
        }else if (!StringUtils.isEmpty(data.getStore_url_img_path())){
            builder.addFormDataPart("store_url_img",data.getStore_url_img_path());
        }
        if (data.getStore_url1_img()!=null){
            RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), data.getStore_url1_img());
            builder.addFormDataPart("store_url1_img", data.getStore_url1_img().getName(), imgBody);
        }else if (!StringUtils.isEmpty(data.getStore_url1_img_path())){
            builder.addFormDataPart("store_url1_img",data.getStore_url1_img_path());
        }

        List<MultipartBody.Part> parts = builder.build().parts();

        return service.sendHongBao("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie"),
                parts);
    }

    public Observable<BeanInitHongbao> initSendHongBao(int classId) {
        // classId and time are signed.
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(classId)) + getMD5(timestamp) + getMD5("$wts");

        return service.initSendHongBao("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie"),
                classId, time, getMD5(token));
    }

    public Observable<BeanHongBaoDetail>hongBaoDetail(int id){

        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(id)) + getMD5(timestamp) + getMD5("$wts");

        return service.hongbaoDetail("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie"),
                id, time, getMD5(token));
    }

    /**
     * The token covers id and the five location values but not the time, which is sent unsigned.
     */
    public Observable<JsonObject> acceptHongBao(int id, String province, String city, String district, String longitude, String latitude){

        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") + getMD5(String.valueOf(id)) + getMD5(String.valueOf(province))
                + getMD5(String.valueOf(city)) + getMD5(String.valueOf(district)) + getMD5(String.valueOf(longitude))
                + getMD5(String.valueOf(latitude))+getMD5("$wts");

        return service.acceptHongBao("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie"),
                id,province, city, district,longitude, latitude,time, getMD5(token));
    }

    /**
     * Same token as acceptHongBao. invite_code is passed to the service but is not signed.
     */
    public Observable<JsonObject> acceptInviteHongBao(int id, String province, String city, String district, String longitude, String latitude, String invite_code){

        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") + getMD5(String.valueOf(id)) + getMD5(String.valueOf(province))
                + getMD5(String.valueOf(city)) + getMD5(String.valueOf(district)) + getMD5(String.valueOf(longitude))
                + getMD5(String.valueOf(latitude))+getMD5("$wts");

        return service.acceptInviteHongBao("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie"),
                id,province, city, district,longitude, latitude,time,invite_code, getMD5(token));
    }

    /**
     * Same token as acceptHongBao; videoCode and info are passed unsigned after the token.
     */
    public Observable<JsonObject> acceptHongBaoWithCode(int id, String province, String city, String district, String longitude, String latitude, String videoCode, String info){

        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") + getMD5(String.valueOf(id)) + getMD5(String.valueOf(province))
                + getMD5(String.valueOf(city)) + getMD5(String.valueOf(district)) + getMD5(String.valueOf(longitude))
                + getMD5(String.valueOf(latitude))+getMD5("$wts");

        return service.acceptHongBaoWithCode("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie"),
                id,province, city, district,longitude, latitude,time, getMD5(token),videoCode,info);
    }

    public Observable<JsonObject>useDiscounts(int id){

        // Single-id signing.
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(id)) + getMD5(timestamp) + getMD5("$wts");

        return service.useDiscounts("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie"),
                id, time, getMD5(token));
    }

    /**
     * Token order: cityCode, time, identifyId, page, so the time is hashed before the remaining
     * fields. The service takes token before time.
     */
    public Observable<HomeListBean> getCity(String cityCode, String identifyId, int page){

        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(cityCode) + getMD5(timestamp) + getMD5(identifyId) + getMD5(String.valueOf(page)) + getMD5("$wts");

        return service.getCity("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie"),
                cityCode,getMD5(token),time, identifyId,page);
    }

    public Observable<JsonObject>reloadCode(int id){
        // Single-id signing.
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(id)) + getMD5(timestamp) + getMD5("$wts");

        return service.reloadCode("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie"),
                id, time, getMD5(token));
    }


    //card

    public Observable<ClassifyBean> classify() {

        // Session-only request signed over the time.
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(timestamp) + getMD5("$wts");

        return service.classify("PHPSESSID=" + SharedPreferencesUtil.getInstance().
                getString("cookie"), time, getMD5(token));
    }

    /**
     * type, then province, city and district, then the time are signed.
     */
    public Observable<BeanPriceResult>initPrice(String type,String province, String city, String district){

        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh")+
                getMD5(String.valueOf(type))+
                getMD5(String.valueOf(province))+getMD5(String.valueOf(city))+getMD5(String.valueOf(district))+
                getMD5(timestamp)+
                getMD5("$wts");
        return service.initPrice("PHPSESSID=" +
                SharedPreferencesUtil.getInstance().getString("cookie"),type,province, city,
                district,time,getMD5(token));
    }
    /**
     * Signs name, phone, province, city, district and time; every other field is sent unsigned.
     * The id part is added only when getId is non-null and non-zero, so 0 and null both mean no
     * id.
     */
    public Observable<JsonObject> issue(BeanParas data) {

        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") + getMD5(data.getName()) + getMD5(data.getPhone()) + getMD5(data.getProvince())
                + getMD5(data.getCity()) + getMD5(data.getDistrict()) + getMD5(String.valueOf(time)) + getMD5("$wts");

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        builder.addFormDataPart("name",data.getName());
        builder.addFormDataPart("phone",data.getPhone());
        builder.addFormDataPart("province",data.getProvince());
        builder.addFormDataPart("city",data.getCity());
        builder.addFormDataPart("district",data.getDistrict());
        builder.addFormDataPart("time",String.valueOf(time));
        builder.addFormDataPart("token",getMD5(token));
        builder.addFormDataPart("position",data.getPosition());
        builder.addFormDataPart("weixin",data.getWeixin());
        builder.addFormDataPart("company_name",data.getCompany_name());
        builder.addFormDataPart("company_addr",data.getCompany_addr());
        builder.addFormDataPart("stair_classify",String.valueOf(data.getStair_classify()));
        builder.addFormDataPart("second_classify",String.valueOf(data.getSecond_classify()));
        builder.addFormDataPart("individuality_brief",data.getIndividuality_brief());
        builder.addFormDataPart("title",data.getTitle());
        builder.addFormDataPart("slogan",data.getSlogan());
        builder.addFormDataPart("product_brief",data.getProduct_brief());
        builder.addFormDataPart("template_id",String.valueOf(data.getTemplate_id()));
        builder.addFormDataPart("deadline",String.valueOf(data.getDeadline()));
        builder.addFormDataPart("discounts_code",data.getDiscounts_code());

        if (data.getId()!=null&&data.getId()!=0){
            builder.addFormDataPart("id", String.valueOf(data.getId()));
        }

        // Each picture path that is non-empty is turned into a File and uploaded under its part
        // name; empty paths add no part.
        if (!StringUtils.isEmpty(data.getPortraitStr())) {
            File file = new File(data.getPortraitStr());
            RequestBody Body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("portrait", file.getName(), Body);
        }
        if (!StringUtils.isEmpty(data.getWeixin_code_str())) {
            File file = new File(data.getWeixin_code_str());
            RequestBody Body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("weixin_code", file.getName(), Body);
        }
        if (!StringUtils.isEmpty(data.getImg_str())) {
            File file = new File(data.getImg_str());
            RequestBody Body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("img", file.getName(), Body);
        }
        List<MultipartBody.Part> parts = builder.build().parts();

        return service.issue("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"), parts);
    }

    /**
     * province, city, district and time are signed.
     */
    public Observable<BeanCard>stairClassify(String province,String city,String district){


        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(province))
                + getMD5(String.valueOf(city))+getMD5(String.valueOf(district))
                + getMD5(timestamp) + getMD5("$wts");

        return service.stairClassify("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie")
        ,province,city,district,time,getMD5(token));
    }

    /**
     * Signs province, city, district, info, page and time. classify is passed to the service but
     * not signed. The time comes from Long.intValue, which gives the same result as the int casts
     * elsewhere.
     */
    public Observable<BeanCardIndex> index(String province, String city,
                                           String district, String classify, String info, String page) {
        int time = new Long(System.currentTimeMillis() / 1000).intValue();
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(province));
        String c = getMD5(String.valueOf(city));
        String d = getMD5(String.valueOf(district));
        String e = getMD5(String.valueOf(info));
        String f = getMD5(String.valueOf(page));
        String g = getMD5(String.valueOf(time));
        String h = getMD5("$wts");

        String token = getMD5(a + b + c + d + e + f + g + h);


        return service.index("PHPSESSID="
                + SharedPreferencesUtil.getInstance().getString("cookie")
                , province, city, district, info, page, time, classify, token);
    }

    /**
     * Signs classify, then the three location fields, then the time.
     */
    public Observable<BeanCard>secondClassify(String classify,String province,String city,String district){
        int time = (int) (System.currentTimeMillis() / 1000);
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(classify));
        String c = getMD5(String.valueOf(province));
        String d = getMD5(String.valueOf(city));
        String e = getMD5(String.valueOf(district));

        String f = getMD5(String.valueOf(time));
        String g = getMD5("$wts");

        String token = getMD5(a + b + c + d + e + f + g);

        return service.secondClassify("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie")
                , classify, province,city,  district, time, token);
    }

    /**
     * Signs page, search, classify and the three location fields. The time is sent but is not part
     * of the token.
     */
    public Observable<BeanCardIndex>cardSearch(int page ,String search,String classify,String province,String city,String district){
        int time = (int)(System.currentTimeMillis() / 1000);
        String a = getMD5("$dkh");
        String b = getMD5(String.valueOf(page));
        String c = getMD5(String.valueOf(search));
        String d = getMD5(String.valueOf(classify));
        String e = getMD5(String.valueOf(province));
        String f = getMD5(String.valueOf(city));
        String g = getMD5(String.valueOf(district));

        String h = getMD5("$wts");

        String token = getMD5(a + b + c + d + e + f + g+h);

        return service.cardSearch("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie")
                , page,search,classify,province,city,district,time, token);
    }


    public Observable<BeanCardDetail> cardDetail(int id){


        int time = (int) (System.currentTimeMillis() / 1000);
        // b is already a digest, so the joined string has the same layout as the other single-id
        // calls.
        String b = getMD5(String.valueOf(id));
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") +  b + getMD5(timestamp) + getMD5("$wts");

        return service.cardDetail("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie")
                , id,time, getMD5(token));
    }

    /**
     * page, info and time are signed.
     */
    public Observable<BeanMyCard>myCard(int page,String info){
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(page)) +
                getMD5(String.valueOf(info)) + getMD5(timestamp) + getMD5("$wts");


        return service.myCard("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie")
                , page,info,time, getMD5(token));
    }

    /**
     * deleteCard, refreshCard, topCardInfo and compileDefault share single-id signing and differ
     * in endpoint and result type.
     */
    public Observable<Result<String>>deleteCard(int id){
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(id)) +
                getMD5(timestamp) + getMD5("$wts");


        return service.deleteCard("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie")
                , id, time, getMD5(token));
    }

    /**
     * Same single-id signing as deleteCard.
     */
    public Observable<ResultStr>refreshCard(int id){
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(id)) +
                getMD5(timestamp) + getMD5("$wts");


        return service.refreshCard("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie")
                , id, time, getMD5(token));
    }

    /**
     * Same single-id signing as deleteCard.
     */
    public Observable<Result<BeanCardTopInfo>>topCardInfo(int id){

        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(id)) +
                getMD5(timestamp) + getMD5("$wts");

        return service.topCardInfo("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie")
                , id, time, getMD5(token));
    }
    /**
     * id and days are signed in that order before the time.
     */
    public Observable<JsonObject>topCard(int id,int days){
        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(id)) +
                getMD5(String.valueOf(days))+
                getMD5(timestamp) + getMD5("$wts");

        return service.topCard("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie")
                , id, days, time, getMD5(token));
    }

    /**
     * Same single-id signing as deleteCard.
     */
    public Observable<Result<BeanCardDefault>>compileDefault(int id){

        int time = (int) (System.currentTimeMillis() / 1000);
        String timestamp = String.valueOf(time);
        String token = getMD5("$dkh") + getMD5(String.valueOf(id)) +
                getMD5(timestamp) + getMD5("$wts");

        return service.compileDefault("PHPSESSID="
                        + SharedPreferencesUtil.getInstance().getString("cookie")
                , id, time, getMD5(token));
    }

    /**
     * Signs id, name, position, phone, weixin and time. The id part is always sent, with
     * String.valueOf turning a null id into "null". Picture parts follow the same rules as in
     * issue.
     */
    public Observable<Result<String>>compile(BeanParas data) {

        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") + getMD5(String.valueOf(data.getId())) +
                getMD5(data.getName())+getMD5(data.getPosition())+
                getMD5(data.getPhone())+
                getMD5(data.getWeixin())+
                getMD5(String.valueOf(time)) + getMD5("$wts");


        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        builder.addFormDataPart("id",String.valueOf(data.getId()));
        builder.addFormDataPart("name",data.getName());
        builder.addFormDataPart("position",data.getPosition());
        builder.addFormDataPart("phone",data.getPhone());
        builder.addFormDataPart("weixin",data.getWeixin());
        builder.addFormDataPart("time",String.valueOf(time));
        builder.addFormDataPart("token",getMD5(token));
        builder.addFormDataPart("company_name",data.getCompany_name());
        builder.addFormDataPart("company_addr",data.getCompany_addr());
        builder.addFormDataPart("stair_classify",String.valueOf(data.getStair_classify()));
        builder.addFormDataPart("second_classify",String.valueOf(data.getSecond_classify()));
        builder.addFormDataPart("individuality_brief",data.getIndividuality_brief());
        builder.addFormDataPart("title",data.getTitle());
        builder.addFormDataPart("slogan",data.getSlogan());
        builder.addFormDataPart("product_brief",data.getProduct_brief());
        builder.addFormDataPart("template_id",String.valueOf(data.getTemplate_id()));


        if (!StringUtils.isEmpty(data.getPortraitStr())) {
            File file = new File(data.getPortraitStr());
            RequestBody Body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("portrait", file.getName(), Body);
        }
        if (!StringUtils.isEmpty(data.getWeixin_code_str())) {
            File file = new File(data.getWeixin_code_str());
            RequestBody Body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("weixin_code", file.getName(), Body);
        }
        if (!StringUtils.isEmpty(data.getImg_str())) {
            File file = new File(data.getImg_str());
            RequestBody Body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("img", file.getName(), Body);
        }
        List<MultipartBody.Part> parts = builder.build().parts();

        return service.compile("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"), parts);
    }

    /**
     * Signs id and the three location fields, each through String.valueOf.
     */
    public Observable<BeanPriceResult>putAwayPrice(int id,String province,String city,String district){

        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") + getMD5(String.valueOf(id)) +
                getMD5(String.valueOf(province))+getMD5(String.valueOf(city))+getMD5(String.valueOf(district))+
                getMD5(String.valueOf(time)) + getMD5("$wts");


        return service.putAwayPrice(
                "PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie")
                ,id,province,city,district,time,getMD5(token));
    }

    /**
     * Signs id, the location fields, deadline and time. discount_code is passed to the service but
     * not signed.
     */
    public Observable<Result<String>>putAwayBusiness(int id,String province, String city,
                                             String district,String deadline,String discount_code){


        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") + getMD5(String.valueOf(id)) +
                getMD5(province)+getMD5(city)+getMD5(district)+getMD5(deadline)+
                getMD5(String.valueOf(time)) + getMD5("$wts");


        return service.putAwayBusiness(
                "PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie")
                ,id,province,city,district,deadline,discount_code,time,getMD5(token));
    }

    /**
     * myRejectCard and draftsCard sign page and time and differ only in the endpoint.
     */
    public Observable<BeanMyCard>myRejectCard(int page){


        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") + getMD5(String.valueOf(page))+
                getMD5(String.valueOf(time))+
                getMD5("$wts");


        return service.myRejectCard("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"),
                 page,time,getMD5(token));

    }

    /**
     * Same signing as myRejectCard.
     */
    public Observable<BeanMyCard>draftsCard(int page){


        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") + getMD5(String.valueOf(page))+
                getMD5(String.valueOf(time))+
                getMD5("$wts");


        return service.draftsCard("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"),
                page,time,getMD5(token));

    }


    /**
     * Signs name, position, phone, weixin, company name and time. As in issue, the id part is sent
     * only when the id is non-null and non-zero.
     */
    public Observable<Result<String>>addDraftCard(BeanParas data){

        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") + getMD5(data.getName()) +
                getMD5(data.getPosition())+
                getMD5(data.getPhone())+
                getMD5(data.getWeixin())+
                getMD5(String.valueOf(data.getCompany_name()))+
                getMD5(String.valueOf(time)) + getMD5("$wts");


        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        builder.addFormDataPart("name",data.getName());
        builder.addFormDataPart("position",data.getPosition());
        builder.addFormDataPart("phone",data.getPhone());
        builder.addFormDataPart("weixin",data.getWeixin());
        builder.addFormDataPart("company_name",data.getCompany_name());
        builder.addFormDataPart("time",String.valueOf(time));
        builder.addFormDataPart("token",getMD5(token));
        builder.addFormDataPart("company_addr",data.getCompany_addr());
        builder.addFormDataPart("stair_classify",String.valueOf(data.getStair_classify()));
        builder.addFormDataPart("second_classify",String.valueOf(data.getSecond_classify()));
        builder.addFormDataPart("individuality_brief",data.getIndividuality_brief());
        builder.addFormDataPart("title",data.getTitle());
        builder.addFormDataPart("slogan",data.getSlogan());
        builder.addFormDataPart("product_brief",data.getProduct_brief());
        builder.addFormDataPart("template_id",String.valueOf(data.getTemplate_id()));

        if (data.getId()!=null&&data.getId()!=0){
            builder.addFormDataPart("id", String.valueOf(data.getId()));
        }
        if (!StringUtils.isEmpty(data.getPortraitStr())) {
            File file = new File(data.getPortraitStr());
            RequestBody Body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("portrait", file.getName(), Body);
        }
        if (!StringUtils.isEmpty(data.getWeixin_code_str())) {
            File file = new File(data.getWeixin_code_str());
            RequestBody Body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("weixin_code", file.getName(), Body);
        }
        if (!StringUtils.isEmpty(data.getImg_str())) {
            File file = new File(data.getImg_str());
            RequestBody Body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("img", file.getName(), Body);
        }
        List<MultipartBody.Part> parts = builder.build().parts();

        return service.addDraftCard("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"), parts);
    }

    /**
     * Single-id signing.
     */
    public Observable<Result<BeanCardDefault>> draftsCardDefault(int id){


        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") + getMD5(String.valueOf(id))+
                getMD5(String.valueOf(time))+
                getMD5("$wts");


        return service.draftsCardDefault("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"),
                id,time,getMD5(token));

    }

    /**
     * level is an Integer, and a null level is hashed as "null" while being passed to the service
     * as null.
     */
    public Observable<Result<List<BeanSpread>>>mySpread(int page,Integer level){


        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") + getMD5(String.valueOf(page))+
                getMD5(String.valueOf(level))+
                getMD5(String.valueOf(time))+
                getMD5("$wts");


        return service.mySpread("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"),
                page,level,time,getMD5(token));

    }

    /**
     * Signs the three location fields and the time.
     */
    public Observable<Result<List<BeanAdvertising>>>advertising(String province,String city,String district){

        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") + getMD5(String.valueOf(province))+
                getMD5(String.valueOf(city))+
                getMD5(String.valueOf(district))+
                getMD5(String.valueOf(time))+
                getMD5("$wts");


        return service.advertising("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"),
                province,city,district,time,getMD5(token));

    }
    /**
     * Session-only request signed over the time.
     */
    public Observable<Result<BeanCardShare>>businessDiscounts(){

        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") +
                getMD5(String.valueOf(time))+
                getMD5("$wts");


        return service.businessDiscounts("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"),
                time,getMD5(token));

    }

    /**
     * page and time are signed.
     */
    public Observable<Result<List<BeanMyInvite>>>myInvite(int page){

        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") +
                getMD5(String.valueOf(page))+
                getMD5(String.valueOf(time))+
                getMD5("$wts");


        return service.myInvite("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"),
                page,time,getMD5(token));

    }
    /**
     * page, scope and time are signed in that order.
     */
    public Observable<Result<List<ResultInviteDetail>>> myInviteDetail(int page,int scope){
        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") +
                getMD5(String.valueOf(page))+getMD5(String.valueOf(scope))+
                getMD5(String.valueOf(time))+
                getMD5("$wts");


        return service.myInviteDetail("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"),
                page,scope,time,getMD5(token));
    }

    /**
     * Single-id signing.
     */
    public Observable<Result<List<BeanRecommendContent>>>recommend(int id){
        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") +
                getMD5(String.valueOf(id))+
                getMD5(String.valueOf(time))+
                getMD5("$wts");


        return service.recommend("PHPSESSID=" + SharedPreferencesUtil.getInstance().getString("cookie"),
                id,time,getMD5(token));
    }

    /**
     * Sends no cookie and signs only the time.
     */
    public Observable<Result<BeanSplashAd>>splashSpread(){

        int time = (int) (System.currentTimeMillis() / 1000);
        String token = getMD5("$dkh") +
                getMD5(String.valueOf(time))+
                getMD5("$wts");

        return service.splashSpread(time,getMD5(token));
    }

}
