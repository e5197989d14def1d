package com.galvovex.jinrongshibao.welcome.presenter;

/**
 * 定义引导页与Model层交互的所有接口。
 * 
 */
public interface SplashPresenter extends BasePresenter {
	/**
	 * 开始获取引导页数据
	 * @param pushState
	 */
	public void startDownload(boolean pushState);

}
