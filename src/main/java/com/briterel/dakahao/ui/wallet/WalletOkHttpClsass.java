/*
 * Wraps OkHttp requests and builds the request signature used by the wallet screens. The two async
 * methods enqueue a GET or form POST and deliver the result to the caller's Callback on an OkHttp
 * thread. The sync POST blocks and returns the body text. Each request method builds a new
 * OkHttpClient and adds a PHPSESSID cookie header only when cookie is non-empty. encryptParams
 * hashes its parameters through md5En, and getNowTime supplies the seconds timestamp that callers
 * sign and send next to the signature.
 */
package com.briterel.dakahao.ui.wallet;

import android.util.Log;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp的一个封装
 */
public class WalletOkHttpClsass {
    //get请求
    public void sendGetOkHttpRequest(String address, Callback callback,String cookie){
         OkHttpClient client = new OkHttpClient();
        // cookie must be non-null. An empty string sends no cookie header. Any other value sends
        // the header "cookie: PHPSESSID=" followed by the value.
        if (cookie.length()!=0){
            Request request = new Request.Builder()
                    .url(address)
                    .addHeader("cookie","PHPSESSID="+cookie)
                    .build();
            client.newCall(request).enqueue(callback);
        }else {
            Request request = new Request.Builder()
                    .url(address)
                    .build();
            client.newCall(request).enqueue(callback);
        }

    }

    //异步post请求
    public void sendPostOkHttpRequest(String address, Callback callback,String cookie, FormBody body){
        OkHttpClient client = new OkHttpClient();
        if (cookie.length()!=0){
            Request request = new Request.Builder()
                    .post(body)
                    .url(address)
                    .addHeader("cookie","PHPSESSID="+cookie)
                    .build();
            client.newCall(request).enqueue(callback);
        }else {
            Request request = new Request.Builder()
                    .post(body)
                    .url(address)
                    .build();
            client.newCall(request).enqueue(callback);
        }

    }

    //同步post请求--返回String---出现问题时返回字符串"fail"
    public String sendPostSyncOkHttpRequest(String address,String cookie, FormBody body){
        // Blocks the calling thread until the response arrives, so it has to run on a background
        // thread rather than the Android main thread.
        OkHttpClient client = new OkHttpClient();
        Request request;
        if (cookie.length()!=0){
            request = new Request.Builder()
                    .post(body)
                    .url(address)
                    .addHeader("cookie","PHPSESSID="+cookie)
                    .build();
        }else {
            request = new Request.Builder()
                    .post(body)
                    .url(address)
                    .build();
        }
        String result="";
        try {
            // HTTP error statuses do not throw here, so their body text is returned like any
            // other. Only an IOException produces "fail".
            Response execute = client.newCall(request).execute();
            result=execute.body().string();
        } catch (IOException e) {
            Log.v("toast","数据请求失败");
            result="fail";
        }
        return result;
    }

    //加密---通过传入参数——返回加密结果----若参数超过六个或出现其他错误返回字符串"fail"
    public String encryptParams(String[] params){
        // Accepts at most six parameters. More than six logs and returns "fail" without hashing.
        if (params.length>6){
            Log.v("toast","加密失败");
            return "fail";
        }
        String encryption="";
        // The signature input is MD5 of a fixed prefix, then MD5 of each parameter in order, then
        // MD5 of a fixed suffix, each 32 hex characters. The joined string is hashed once more.
        // With one parameter, 96 characters go in and 32 come out, and reordering parameters
        // changes the result.
        encryption=md5En("<SALT_PREFIX_PLACEHOLDER>");
        String par_tem;
        for (int i = 0; i <params.length ; i++) {
            par_tem=md5En(params[i]);
            if (par_tem=="fail"){
                Log.v("toast","加密失败");
                return "fail";
            }else{
                encryption+=par_tem;
            }
        }
        encryption+=md5En("<SALT_SUFFIX_PLACEHOLDER>");
        encryption=md5En(encryption);
        return encryption;
    }

    //md5加密方法----出现问题时返回字符串"fail"
    public String md5En(String str){
        // getBytes below uses the platform default charset.
        StringBuffer sb=new StringBuffer();
        try {
            //通过MD5加密算法的摘要代码获取对象
            MessageDigest instance = MessageDigest.getInstance("MD5");
            //将加密的数据打散成byte数组
            byte[] bt = instance.digest(str.getBytes());
            for(byte i : bt){
                //将获取到的对象转成十六进制并且与11111111(0xff)做与运算
                int n = i & 0xff;
                String s = Integer.toHexString(n);
                //补位,保证此MD5生成的散列码为32位
                if(s.length() == 1){
                    sb.append("0");
                }
                sb.append(s);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.v("toast","加密失败");
            return "fail";
        }
        return sb.toString();
    }

    //生成当前时间戳
    public String getNowTime(){
        Date date =new Date();
        // getTime is milliseconds since the epoch, for example 1234567890123. Keeping the first 10
        // digits gives 1234567890, the whole seconds, as long as the value has 13 digits.
        String timeStr = String.valueOf(date.getTime());
        timeStr=timeStr.substring(0,10);
        return timeStr;
    }

}
