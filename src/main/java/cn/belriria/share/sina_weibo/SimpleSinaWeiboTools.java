/*
 * Opens Weibo pages and tells the app when Weibo authorization has expired. When OtherTools
 * reports the Weibo app installed, each goto method builds a sinaweibo: scheme URI; otherwise it
 * builds an m.weibo.cn web address. Either form is sent as a VIEW intent.
 * sendOauthExpiredBroadcast turns two server error codes into a local broadcast.
 */
package cn.belriria.share.sina_weibo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import cn.dranovel.other.utils.ApplicationSingleton;
import cn.dranovel.other.utils.OtherTools;

final public class SimpleSinaWeiboTools {

    private SimpleSinaWeiboTools(){
        // Throwing here stops instances from being made, even through reflection.
        throw new AssertionError("这个是一个工具类, 不能创建实例对象.");
    }


    //打开新浪微博App
    private static void startSinaWeiBoFromApp(Context context, Uri uri){
        // No FLAG_ACTIVITY_NEW_TASK is added, which Android needs when the context is not an
        // Activity, so callers should pass an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }


    //使用浏览器打开新浪微博
    private static void startSinaWeiBoFromBrowser(Context context, String url){
        Intent intent = new Intent();
        // This string is the value of Intent.ACTION_VIEW, so both helpers send the same kind of
        // intent.
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);
    }


    /**
     * 跳转到用个人人主页, myuid输入新浪微博的个人uid
     */
    public static void gotoSinaWeiBoUserHomepage(Context context, String myuid){
        if(OtherTools.hasSinaWeiboApp()){
            startSinaWeiBoFromApp(context, Uri.parse("sinaweibo://userinfo?uid="+myuid));
        }else{
            startSinaWeiBoFromBrowser(context, "https://m.weibo.cn/u/"+myuid);
        }
    }


    /**
     * 跳转到微博详情页面, mblogid输入一条微博的id
     */
    public static void gotoSinaWeiBoDetail(Context context, String mblogid){
        if(OtherTools.hasSinaWeiboApp()){
            startSinaWeiBoFromApp(context, Uri.parse("sinaweibo://detail?mblogid="+mblogid));
        }else{
            startSinaWeiBoFromBrowser(context, "https://m.weibo.cn/status/"+mblogid);
        }
    }


    /**
     * 跳转到用户/话题搜索页 word=交搜索的内容
     */
    public static void gotoSinaWeiBoSearch(Context context, String word){
        if(OtherTools.hasSinaWeiboApp()){
            // The word goes straight after the question mark with no parameter name; in the web
            // branch it goes into the /p/ path, the same path used for topics.
            startSinaWeiBoFromApp(context, Uri.parse("sinaweibo://searchall?"+word));
        }else{
            startSinaWeiBoFromBrowser(context, "https://m.weibo.cn/p/"+word);
        }
    }


    /**
     * 跳转到指定话题页面
     *
     * @param containerid 话题id
     */
    @SuppressWarnings("unused")
    public static void gotoSinaWeiBoTopic(Context context, String containerid){
        if(OtherTools.hasSinaWeiboApp()){
            startSinaWeiBoFromApp(context, Uri.parse("sinaweibo://pageinfo?containerid="+containerid));
        }else{
            startSinaWeiBoFromBrowser(context, "https://m.weibo.cn/p/"+containerid);
        }
    }


    public static void sendOauthExpiredBroadcast(int errorCode){
        // Every other code does nothing, so callers can pass every error code they receive.
        if(errorCode == 21315 || errorCode == 21327){
            //oauth belriria_user token expired
            //发送本地广播
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationSingleton.getInstance.getApplication());
            // The action string is the enum constant's name; receivers must register for that name
            // with LocalBroadcastManager, since the broadcast stays inside the app process.
            Intent oauthExpiredIntent = new Intent(SimpleSinaOauth.LocalBroadcastAction.SINA_OAUTH_EXPIRED.name());
            localBroadcastManager.sendBroadcast(oauthExpiredIntent);
        }
    }
}
