/*
 * Posts Weibo statuses, with optional local photos, from one background worker thread that drains
 * a shared queue. sendWeibo drops null or repeated models, queues the rest, and starts the worker
 * if it has not started yet or has ended. For each model the worker compresses each photo into a
 * cache file and uploads that file to get a picture id. It deletes the file, then posts the text
 * alone or with the comma-joined ids. init must run first, because the worker reads the context
 * and cache directory it stores; the token is read from SimpleSinaOauth at send time.
 */
package cn.belriria.share.sina_weibo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.belriria.share.sina_send_weibo.simple_network_engine.SinaWeiboNetworkEngineSingleton;
import cn.dranovel.other.utils.ImageTools;
import cn.dranovel.other.utils.SimpleCopyFileTools;
import cn.dranovel.other.utils.SimpleMD5Tools;
import cn.dranovel.simple_network_engine.other.DebugLog;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An enum with one constant serves as the process-wide singleton, reached as getInstance.
 */
public enum  SimpleSinaSendWeibo {
    getInstance;


    private final String TAG = getClass().getSimpleName();


    private Context context;


    /**
     * Set only by init; the worker builds each cache path as this value plus "/" plus a file name.
     */
    private String imageTmpCachePath;//存放缓存图片体目录, 用于刚下载或者拷贝到应用自己私有目录的图片文件, 保证曲图片最终上传的地址, 结束立即删除以便节省用户空间.


    /**
     * Models already accepted by sendWeibo. This class only ever adds to it, so a model equal to
     * an earlier one (same text, same photo paths in the same order) is dropped for the rest of
     * the process.
     */
    private final Set<SimpleWeiboModel> cacheSet = new HashSet<>();


    private Thread sendWeiboThread;
    /**
     * Static and shared by every worker, so a replacement thread takes from the same queue and
     * models queued before a worker ended are still sent.
     */
    private static BlockingQueue<SimpleWeiboModel> waitingQueue = new LinkedBlockingQueue<>();


    SimpleSinaSendWeibo(){
        // Created unstarted; the first sendWeibo call starts it.
        sendWeiboThread = new SendWeiboThread();
    }


    /**
     * Stores the context used for SDK requests and the directory for compressed photos, and sets
     * up the network engine singleton with the debug flag; call it before sendWeibo.
     */
    public void init(Context context, String imageTmpCachePath, boolean debug){
        this.context = context;
        this.imageTmpCachePath = imageTmpCachePath;
        SinaWeiboNetworkEngineSingleton.getInstance.init(context, debug);
    }


    /**
     * Synchronized so that the state check and any restart of the worker run for one caller at a
     * time, which keeps two callers from both starting a thread.
     */
    public synchronized void sendWeibo(SimpleWeiboModel weiboModel){
        if(weiboModel == null){
            return;
        }
        if(cacheSet.contains(weiboModel)){
            return;
        }
        try{
            // Queued before the state check, so a worker started just below finds the model
            // already waiting.
            waitingQueue.add(weiboModel);
            Thread.State state = sendWeiboThread.getState();
            // RUNNABLE, WAITING and the other live states need nothing, since the running worker
            // will take the model from the queue.
            switch (state){
                case NEW://去执行
                    sendWeiboThread.start();
                    break;
                case TERMINATED://重新执行
                    // A Thread cannot be started twice, so an ended worker is replaced by a new
                    // one.
                    sendWeiboThread = new SendWeiboThread();
                    sendWeiboThread.start();
                    break;
            }
            // Recorded only after the add and any start succeed; if either throws, the catch skips
            // this line and an equal model can be offered again.
            cacheSet.add(weiboModel);
        }catch (Exception exp){
            exp.printStackTrace();
        }
    }


    /**
     * Handles one model at a time, in queue order; all uploads and the final post for a model
     * finish before the next is taken.
     */
    private class SendWeiboThread extends Thread{

        @Override
        public void run() {
            try{
                while (!isInterrupted()){
                    // Blocks until a model is queued. An interrupt here throws
                    // InterruptedException, and the outer catch then ends the thread until
                    // sendWeibo starts a new one.
                    SimpleWeiboModel weiboModel = waitingQueue.take();

                    DebugLog.e(TAG, "------------> 开始发送新浪微博. weiboModel = "+weiboModel.toString());

                    List<String> imagePathList = new LinkedList<>();//存放缓存文件的地址.
                    for(String filePath : weiboModel.getLocalPhotos()){
                        try{
                            byte[] data = ImageTools.compressedImage(filePath, 1280);//压缩图片最大边不超过1280的压缩
                            // A null or empty result stops the remaining photos of this model,
                            // though photos already cached are still uploaded; an exception, by
                            // contrast, skips just that photo.
                            if(data == null || data.length <= 0){
                                break;
                            }
                            // The cache name is the lowercase MD5 of the source path plus ".jpg",
                            // so a given source path always lands in the same file under
                            // imageTmpCachePath.
                            String newFileName = SimpleMD5Tools.getMd5ToLowerCase(filePath)+".jpg";
                            String newFilePath = imageTmpCachePath +"/"+newFileName;
                            boolean writeResult = SimpleCopyFileTools.copyFileUseBufferedStream(data, newFilePath);
                            // A failed write likewise stops the loop for the remaining photos.
                            if(writeResult){
                                imagePathList.add(newFilePath);
                            }else{
                                break;
                            }
                        }catch (Exception exp){
                            //ignore
                            //do not anything
                        }
                    }


                    List<String> picIdList = new ArrayList<>();
                    // Each cached file is uploaded on its own, and only non-empty ids are kept, so
                    // picIdList may be shorter than imagePathList or empty.
                    for(String filePath : imagePathList){
                        try{
                            WeiboParameters params = new WeiboParameters(SimpleSinaOauth.getInstance.getAppKey());
                            Oauth2AccessToken accessToken = SimpleSinaOauth.getInstance.getOauth2AccessToken();
                            params.put("access_token", accessToken.getToken());
                            // The cached JPEG is decoded back into a Bitmap, which is passed to
                            // the SDK as the pic parameter.
                            params.put("pic", BitmapFactory.decodeFile(filePath));//上传文件


                            AsyncWeiboRunner asyncWeiboRunner = new AsyncWeiboRunner(context);
                            String responseData = asyncWeiboRunner.request("https://api.weibo.com/2/statuses/upload_pic.json", params, "POST");
                            JSONObject jsonObject = new JSONObject(responseData);

                            // getString throws JSONException when pic_id is absent, as in an error
                            // response; that is logged below and the photo gets no id.
                            String pic_id = jsonObject.getString("pic_id");
                            if(!TextUtils.isEmpty(pic_id)){
                                picIdList.add(pic_id);
                            }
                        }catch (WeiboException exp){
                            DebugLog.e(TAG, exp.getLocalizedMessage());
                            //ignore
                            //do not anything
                        }catch (JSONException exp){
                            DebugLog.e(TAG, exp.getLocalizedMessage());
                        }
                        //上传新浪成功, 或者失败, 都应该做一次临时文件删除的动作.
                        File cacheFile = new File(filePath);
                        cacheFile.delete();
                    }

                    try{
                        // Its toString lists the app key and all parameters, which the debug log
                        // below prints.
                        SimpleWeiboParameters params = new SimpleWeiboParameters(SimpleSinaOauth.getInstance.getAppKey());
                        Oauth2AccessToken accessToken = SimpleSinaOauth.getInstance.getOauth2AccessToken();
                        params.put("access_token", accessToken.getToken());
                        params.put("source", SimpleSinaOauth.getInstance.getAppKey());
                        params.put("status", weiboModel.getText());
                        params.put("visible", "0");//0：所有人能看

                        String url;
                        // Example: ids a1 and b2 give pic_id "a1,b2" and the upload_url_text
                        // endpoint; with no ids, even if photos were given, the text is posted
                        // alone to update.json.
                        if(picIdList.size() > 0){//带有图片
                            url = "https://api.weibo.com/2/statuses/upload_url_text.json";
                            String pic_ids = TextUtils.join(",", picIdList);
                            params.put("pic_id", pic_ids);
                        }else{//纯文字
                            url = "https://api.weibo.com/2/statuses/update.json";
                        }

                        DebugLog.e(TAG, "------------> request params = "+params.toString());

                        AsyncWeiboRunner asyncWeiboRunner = new AsyncWeiboRunner(context);
                        String responseData = asyncWeiboRunner.request(url, params, "POST");

                        if(!TextUtils.isEmpty(responseData)){
                            JSONObject responseJsonObject = new JSONObject(responseData);
                            // An error_code field marks failure; the code is passed on so that an
                            // expired authorization is broadcast to the app.
                            if(responseJsonObject.has("error_code")){
                                int errorCode = responseJsonObject.optInt("error_code");
                                String errorMessage = responseJsonObject.optString("error");
                                SimpleSinaWeiboTools.sendOauthExpiredBroadcast(errorCode);
                                DebugLog.e(TAG, "<------------ 同步至新浪微博失败, 原因 = message : "+errorMessage+", code = "+errorCode);
                            }else{
                                DebugLog.e(TAG, "<------------ 同步至新浪微博成功. responseData  = "+responseData);
                            }
                        }else{
                            DebugLog.e(TAG, "<------------ 同步至新浪微博失败, 原因 = 新浪服务器没有返回任何数据给客户端.");
                        }
                    }catch (Exception exp){
                        // Any exception during the final post is logged, and the loop moves on to
                        // the next model.
                        DebugLog.e(TAG, "<------------ 同步至新浪微博失败, 原因 = "+exp.getLocalizedMessage());
                        //ignore
                        //do not anything
                    }
                }
            }catch (Exception exp){
                // Reached when take is interrupted or an exception escapes the per-model steps;
                // the thread then ends, and the next sendWeibo call replaces it.
                DebugLog.e(TAG, "<------------ 同步至新浪微博线程被中断, 原因 = "+exp.getLocalizedMessage());
                //ignore
                //do not anything
            }
        }
    }
}
