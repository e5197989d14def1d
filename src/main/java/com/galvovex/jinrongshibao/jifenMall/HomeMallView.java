package com.galvovex.jinrongshibao.jifenMall;

/**
 * 首页商城
 */
public interface HomeMallView {
    /**
     * 获取商城加密的Url
     * @param url
     */
    void getHomeMallUrl(String url);

}
