/*
 * Carries a picture tap from an article to the gallery: which article it is, its source and title,
 * the tapped index and the pictures.
 */
package com.galvovex.jinrongshibao.newsdetail.model;

import com.galvovex.jinrongshibao.newsdetail.bean.NewsDetailResponse;

import java.util.ArrayList;

/**
 * Hands an article picture tap to the gallery: the article, where it comes from, its title, the
 * picture tapped and the pictures (null to load them from the server).
 */
public class ImageDetailEvent {
    private final int newsId;
    /**
     * columnId and syncUser stay writable after construction, unlike the final fields around them.
     */
    public int columnId;
    private final String fromType;
    private final String newsTitle;
    private final int index;
    /**
     * The list is kept by reference, not copied, so later changes the sender makes to it show here
     * too.
     */
    private final ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageItems;
    public boolean syncUser;

    public ImageDetailEvent(int newsId, int columnId, String fromType, String newsTitle, int index,
                            ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageItems) {
        this.newsId = newsId;
        this.columnId = columnId;
        this.fromType = fromType;
        this.newsTitle = newsTitle;
        this.index = index;
        this.imageItems = imageItems;
    }

    public int getNewsId() {
        return newsId;
    }

    public String getFromType() {
        return fromType;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> getImageItems() {
        return imageItems;
    }
}
