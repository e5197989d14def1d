package com.galvovex.jinrongshibao.newsdetail.bean;

/** The dynamic stats of an article, as getArticleStatDy names them. */
public class ArticleStatDyBean {
}
