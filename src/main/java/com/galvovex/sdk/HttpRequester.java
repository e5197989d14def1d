/*
 * Posts form parameters by running a PostCallable on a one-off single-thread executor and waiting
 * at most five seconds for its reply, which it returns as is. Interruption, an exception inside
 * the callable, or a timeout each yield "".
 */
package com.galvovex.sdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.NameValuePair;

/**
 * @ClassName HttpRequester
 * @Description http请求工具类
 */
public class HttpRequester {

	/**
	 * @Description http的post请求功能函数
	 * @param context
	 * @param param 多个参数
	 * @param url 网络地址
	 * @param appKey
	 * @return String
	 */
	public String postRequest(Context context, List<NameValuePair> param, String url, String appKey){
		String urlLog = "请求url："+url;
		String paramLog = "请求参数："+param.toString();
		String result;
		
		ExecutorService threadPool = Executors.newSingleThreadExecutor();
		Future<String> future = threadPool.submit(new PostCallable(url, param));
		// shutdown does not cancel the task. After a timeout the request keeps running in the
		// background and its result is discarded, and the thread ends once the task finishes.
		threadPool.shutdown();
		try { 
			 result = future.get(5, TimeUnit.SECONDS);
		 } catch (InterruptedException e) {
			 e.printStackTrace();
			 result = "";
		     String s = e.toString();
		 } catch (ExecutionException e) {
			 e.printStackTrace();
			 result = "";
		     String s = e.toString();
		 } catch (TimeoutException e) {
			 e.printStackTrace();
			 result = "";
		     String s = e.toString();
		 }
		
		String resultLog = "返回结果："+result;
		return result;
	}
	
}
