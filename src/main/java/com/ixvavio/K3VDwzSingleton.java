/*
 * Turns a long URL into a short one by posting a form to the short-link address from the app
 * config and parsing its JSON reply. requestShortUrl allows one request at a time through a static
 * busy flag, keeps the caller's listener in a static field and starts an AsyncTask. The task runs
 * requestShortUrlBlock off the calling thread and returns either a parsed response or an
 * ErrorBean, and onPostExecute turns that into listener callbacks. cancel clears the task, the
 * listener and the flag so a new request can start. requestShortUrlBlock can be called directly,
 * but it blocks on the network.
 */
package com.ixvavio;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.other.DebugLog;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.NetErrorCodeEnum;
import cn.dranovel.simple_network_engine.other.SimpleException;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import core_lib.app_config.MyAppConfigManage;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * k3v 短域名 生成器 单例模式
 */
public enum K3VDwzSingleton{

	/**
	 * Sole enum constant; every caller shares it, together with the static busy flag and listener
	 * below.
	 */
	getInstance;



	/**
	 * k3v 短域名响应数据
	 */
	public static class K3VDwzResponse {
		/**
		 * Gson fills these from the JSON object under the reply's result key, matched by the
		 * serialized names; source_url and short_url land in longUrl and shortUrl.
		 */
		@SerializedName("keyid")        private String keyid;
		@SerializedName("exits")        private String exits;
		@SerializedName("source_url")   private String longUrl;
		@SerializedName("short_url")    private String shortUrl;


		public String getKeyid() {
			return keyid;
		}
		/**
		 * True only when exits holds exactly the string 1; null or any other text gives false.
		 */
		public boolean isExits() {
			return TextUtils.equals("1",exits);
		}
		public String getLongUrl() {
			return longUrl;
		}
		public String getShortUrl() {
			return shortUrl;
		}
	}


	private static final String TAG = "K3VDwzSingleton";
	/**
	 * Static and shared: true from the moment a task is started until its onPostExecute runs or
	 * cancel is called, and while true requestShortUrl refuses new calls.
	 */
	private static boolean isBusy = false;
	/**
	 * Listener of the current request, read by the task in onPostExecute; each accepted call
	 * replaces it and cancel sets it to null.
	 */
	private static IRespondBeanAsyncResponseListener<K3VDwzResponse> asyncResponseListener = null;

	private RequestShortUrlAsyncTask requestShortUrlAsyncTask;
	/**
	 * Returns at once and reports results on the listener. A busy rejection calls only onFailure
	 * on the passed listener, without onEnd, and leaves the stored listener of the running request
	 * in place.
	 */
	public void requestShortUrl(String longUrl, IRespondBeanAsyncResponseListener<K3VDwzResponse> asyncResponseListener){
		DebugLog.e(TAG, "requestShortUrl -> longUrl = " + longUrl);
		if(isBusy){
			if(asyncResponseListener != null){
				asyncResponseListener.onFailure(new ErrorBean(NetErrorCodeEnum.Client_ProgrammingError.getCode(),"上一个请求尚未完成."));
			}
			return;
		}
		// Stored before the empty-URL check, so an empty URL also replaces the previous listener
		// although no task starts.
		K3VDwzSingleton.asyncResponseListener = asyncResponseListener;
		if(TextUtils.isEmpty(longUrl)){
			if(asyncResponseListener != null){
				asyncResponseListener.onFailure(new ErrorBean(NetErrorCodeEnum.Client_ProgrammingError.getCode(),"入参 longUrl 为空."));
			}
			return;
		}
		try{
			// Set before execute so a second call made while this one runs is rejected.
			isBusy = true;
			requestShortUrlAsyncTask = new RequestShortUrlAsyncTask();
			requestShortUrlAsyncTask.execute(longUrl);//去执行业务请求
			if(asyncResponseListener != null) {
				asyncResponseListener.onBegin();
			}
		}catch (Exception e){
			// If creating or starting the task throws, the flag and task are reset so later calls
			// are not blocked, and the listener gets the failure sequence onFailure, onEnd(),
			// onEnd with FAILURE, each guarded so one throwing call does not skip the next.
			e.printStackTrace();
			isBusy = false;
			if(requestShortUrlAsyncTask != null){
				requestShortUrlAsyncTask.cancel(true);
				requestShortUrlAsyncTask = null;
			}
			if(asyncResponseListener != null){
				//业务异常抛出
				ErrorBean errorBean = new ErrorBean(NetErrorCodeEnum.Client_ProgrammingError.getCode(), e.getLocalizedMessage());
				try{
					asyncResponseListener.onFailure(errorBean);
				}catch (Exception e1){
					e1.printStackTrace();
				}
				try{
					asyncResponseListener.onEnd();
				}catch (Exception e1){
					e1.printStackTrace();
				}
				try{
					asyncResponseListener.onEnd(NetRequestResultEnum.FAILURE,null,errorBean);
				}catch (Exception e1){
					e1.printStackTrace();
				}
			}
		}

	}

	/**
	 * 请求短域名的异步任务
	 */
	private static class RequestShortUrlAsyncTask extends AsyncTask<String,Integer,Object> {

		@Override
		protected Object doInBackground(String... params) {
			// A task cancelled before its work starts skips the network call and yields null,
			// which matches neither type in onPostExecute and so reaches no callback.
			if(isCancelled()){
				return null;
			}
			try {

				// A SimpleException becomes an ErrorBean value, so the result is either a
				// K3VDwzResponse or an ErrorBean and onPostExecute chooses its path by type.
				return requestShortUrlBlock(params[0]);

			} catch (SimpleException e) {
				return new ErrorBean(e.getCode(),e.getMsg());
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			// Cleared before the cancellation check so every completion resets the flag.
			isBusy = false;
			if(isCancelled()){
				return;
			}
			if(result instanceof K3VDwzResponse){
				if(asyncResponseListener != null) {
					//业务请求成功
					try {

						K3VDwzResponse netRespondBean = (K3VDwzResponse) result;
						try {
							// An exception from onSuccess is rethrown to the outer catch, which
							// then reports the request as a failure; exceptions from either onEnd
							// are only logged.
							asyncResponseListener.onSuccess(netRespondBean);//不一定会成功
						}catch (Exception e){
							throw e;
						}
						try{
							asyncResponseListener.onEnd();
						}catch (Exception e){
							e.printStackTrace();
						}
						try{
							asyncResponseListener.onEnd(NetRequestResultEnum.SUCCESS,netRespondBean,null);
						}catch (Exception e){
							e.printStackTrace();
						}

					} catch (Exception e) {
						e.printStackTrace();
						//业务异常抛出
						ErrorBean errorBean = new ErrorBean(NetErrorCodeEnum.Client_ProgrammingError.getCode(),e.getLocalizedMessage());
						try{
							asyncResponseListener.onFailure(errorBean);
						}catch (Exception e1){
							e1.printStackTrace();
						}
						try{
							asyncResponseListener.onEnd();
						}catch (Exception e1){
							e1.printStackTrace();
						}
						try{
							asyncResponseListener.onEnd(NetRequestResultEnum.FAILURE,null,errorBean);
						}catch (Exception e1){
							e1.printStackTrace();
						}
					}
				}
			}else if(result instanceof ErrorBean){
				//业务请求成功但是有错误信息的情况
				try{
					// Error path calls onFailure, onEnd() and onEnd with FAILURE in the same order
					// as the success path, each in its own guard.
					asyncResponseListener.onFailure((ErrorBean) result);
				}catch (Exception e1){
					e1.printStackTrace();
				}
				try {
					asyncResponseListener.onEnd();
				}catch (Exception e){
					e.printStackTrace();
				}
				try{
					asyncResponseListener.onEnd(NetRequestResultEnum.FAILURE,null,(ErrorBean) result);
				}catch (Exception e1){
					e1.printStackTrace();
				}
			}
		}
	}
	/**
	 * 取消请求
	 */
	public void cancel() {
		// A cancelled AsyncTask delivers no result to onPostExecute; the listener is dropped and
		// the flag cleared so a new request can start at once.
		if(requestShortUrlAsyncTask != null){
			requestShortUrlAsyncTask.cancel(true);
			requestShortUrlAsyncTask = null;
		}
		asyncResponseListener = null;
		isBusy = false;
	}


	/**
	 * Builds a fresh OkHttpClient per call with a 60,000 ms connect timeout and 300,000 ms (five
	 * minute) read and write timeouts, posts the form and checks the reply. Any problem, whether
	 * I/O, an HTTP error status, bad JSON or a failed check, ends as a SimpleException with code
	 * -1 and the cause's message.
	 */
	public static K3VDwzResponse requestShortUrlBlock(String longUrl) throws SimpleException {
		try{
			OkHttpClient okHttpClient = new OkHttpClient.Builder()
					.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
					.readTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS)//读取超时
					.writeTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS)//写入超时
					.build();

			FormBody formBody = new FormBody.Builder()
						                                  .add("url",       longUrl)//需要转化的长网址
					                                  .add("appkey",    "YOUR_APP_KEY")
					                                  .add("sign",      "YOUR_SIGN")
					                                  .add("format",    "json")
					                                  .build();

			Request request = new Request.Builder().url(MyAppConfigManage.getInstance.getShortUrlK3v())//使用短域名服务接口地址
					                       .post(formBody)//POST 方式请求数据
					                       .build();
			Call call = okHttpClient.newCall(request);
			Response response = call.execute();
			// A reply passes only if success is present and equals the string 1, result is
			// present, Gson yields an object and shortUrl is non-empty; for example success 1 with
			// an empty short_url throws.
			if (response.isSuccessful()) {
				String jsonStr = response.body().string();

				JSONObject jsonObject = new JSONObject(jsonStr);
				if(!jsonObject.has("success")){
					throw new Exception("丢失关键字段 success ");
				}
				String success = jsonObject.optString("success");
				String msgid = jsonObject.optString("msgid");
				String msg = jsonObject.optString("msg");
				if(!TextUtils.equals("1",success)){
					throw new Exception("访问接口失败, 原因 msg=" + msg + ", msgid=" + msgid);
				}
				if(!jsonObject.has("result")){
					throw new Exception("丢失关键字段 result ");
				}
				Gson gson = new Gson();
				K3VDwzResponse respondBean = gson.fromJson(jsonObject.optJSONObject("result").toString(), K3VDwzResponse.class);
				if(respondBean == null){
					throw new Exception("反射 K3VDwzResponse 失败.");
				}
				if(TextUtils.isEmpty(respondBean.getShortUrl())){
					throw new Exception("K3V 服务端返回的 shortUrl 字段为空.");
				}
				return respondBean;

			}else{
				// The status code for the message is read after close; it comes from the response
				// line, not the body.
				response.close();
				throw new Exception("http 请求失败.code = " + response.code());
			}
		}catch (Exception e){
			throw new SimpleException(-1,e.getLocalizedMessage());
		}
	}



}
