/*
 * Filled by Gson; openArticle hands all four fields to the detail screen.
 */
package com.galvovex.jinrongshibao.digital.epaper.bean;

/** One article on an e-paper page. */
public class EPaperPerResponse {
    public int id;
    public String title;
    public String curl;
    public String version;
}
