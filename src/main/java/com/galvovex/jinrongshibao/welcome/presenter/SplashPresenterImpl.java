/*
 * Starts SplashDownloadService with a ResultReceiver and turns its progress messages into view
 * calls for the splash screen. startDownload shows loading and launches the service.
 * SplashDownloadReceiver updates the state flags on each message with code 8344. Once a config has
 * arrived and no data error is flagged, showSplash hides loading, passes the config to the view
 * and may start a location lookup. onDestroy detaches the view.
 */
package com.galvovex.jinrongshibao.welcome.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.common.LocationManager2;
import com.galvovex.jinrongshibao.mvp.view.SplashContract;
import com.galvovex.jinrongshibao.welcome.beans.ConfigResponse;
import com.galvovex.jinrongshibao.welcome.beans.IplbsAddressBean;
import com.galvovex.jinrongshibaoCommon.util.Logger;

/**
 * 
 * Function: 启动页Presenter 类
 */
public class SplashPresenterImpl implements SplashPresenter {
	private static final String TAG = SplashPresenterImpl.class.getSimpleName();
	
	private Context context = null;
	private SplashContract view = null;

	// 是否下载完成的成员变量
	private boolean configDownloaded = false;// config.json是否下载完成

	/**
	 * Starts true and is never set false here, so it does not hold up showSplash.
	 */
	private boolean columnDownloaded = true;// 栏目是否已经准备好

	/**
	 * Set on progress 205 but not consulted by the condition that calls showSplash.
	 */
	private boolean netError = false;// 网络是否错误
	private boolean dataError = false;// 数据是否错误

	private SplashDownloadReceiver downloadReceiver;
	private ConfigResponse config;

	public SplashPresenterImpl(final Context context, SplashContract view) {
		this.context = context;
		this.view = view;
	}

	/**
	 * Stops location updates after the first non-null result, which becomes the shared
	 * ReaderApplication.iplbsAddressBean; null results keep the updates running.
	 */
	private void loadIplbsAddress() {
		LocationManager2.getInstance().initLocation();
		LocationManager2.getInstance().startLocation(new LocationManager2.LocationListener() {
			@Override
			public void onLocation(IplbsAddressBean iplbsAddressBean) {
				if (iplbsAddressBean != null) {
					ReaderApplication.iplbsAddressBean = iplbsAddressBean;
				 	LocationManager2.getInstance().stopLocation();
				}
			}
		});
	}

	@Override
	public void onStart() {

	}

	private void showSplash() {
		if(view != null) {
			view.hideLoading();
			if(config!=null){
				view.loadSplashData(config);
			}

			if(context.getResources().getBoolean(R.bool.isAutoCheckLocationColumn)){
				loadIplbsAddress();
			}
		}
	}

	@Override
	public void startDownload(boolean pushState) {
		view.showLoading();
		/**
		 * 创建接收下载结果的Receiver
		 */
		downloadReceiver = new SplashDownloadReceiver(new Handler());
		// ResultReceiver is Parcelable, so it can travel as an Intent extra. The Handler created
		// in startDownload makes onReceiveResult run on that calling thread's looper.
		Intent downLoadService = new Intent(ReaderApplication.getInstace().getApplicationContext(),
				SplashDownloadService.class);
		// 为Intent传递一个结果接收器对象
		downLoadService.putExtra("receiver", downloadReceiver);
		downLoadService.putExtra("pushState", pushState);
		// 启动IntentService
		context.startService(downLoadService);
	}

	/**
	 * 
	 * Function: 下载完数据之后，返回到主线程。
	 */
	@SuppressLint("ParcelCreator")
	private class SplashDownloadReceiver extends ResultReceiver {

		// 处理下载结果
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {

			// 当接收数据完成时
			if (resultCode == 8344) {

				// 获取当前进度
				int progress = resultData.getInt("DownloadProgress");

				// 207 also sets dataError, which keeps showSplash from running after the close-app
				// dialog.
				if (progress == 207) {
					dataError = true;
					if (view != null) view.showCloseApp();//展示关闭App框
				} else if (progress == 202) {
					/**
					 * config.json下载完成
					 */
					configDownloaded = true;
					// Clearing dataError lets a 202 that follows an earlier 206 still reach
					// showSplash.
					dataError = false;
					config = (ConfigResponse) resultData.getSerializable("configResponse");

				} else if (progress == 204) {

					/**
					 * 栏目准备完成
					 */

					columnDownloaded = true;

				} else if (progress == 205) {
					netError = true;

					if (view != null) view.showNetError();

				} else if (progress == 206) {
					dataError = true;
					if (view != null) view.showError(context.getString(R.string.loading_error));
				}
			}

			// 打印日志
			Logger.logInfo(TAG, TAG + ", isConfigDownload=" + configDownloaded + ", isTemplateDownload=" + ", isColumnDownload="
					+ columnDownloaded + ", isDataError=" + dataError + ", isNetError=" + netError);

			// config下载完成且数据无误时
			if (configDownloaded && !dataError) {
				// Runs again on every later message while the flags still allow it, so the view
				// can receive loadSplashData more than once.
				showSplash();
			}
		}

		/**
		 * 构造方法
		 * 
		 * @param handler
		 */
		private SplashDownloadReceiver(Handler handler) {
			super(handler);
		}
	}

	public void onDestroy() {

		// 通知downloadReceiver
		if (downloadReceiver != null) {
			// Code 0 matches none of the progress branches; it only reruns the flag check.
			downloadReceiver.send(0, new Bundle());
		}

		// showSplash and the progress branches check for null, so a result arriving after this
		// does not reach the view.
		view = null;
	}

}
