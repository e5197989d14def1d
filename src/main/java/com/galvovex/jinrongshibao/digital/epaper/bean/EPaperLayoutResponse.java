/*
 * Gson fills these public fields by name from the getPaperLayouts reply; any list missing from the
 * reply stays null, which is why readers check layouts and list before iterating.
 */
package com.galvovex.jinrongshibao.digital.epaper.bean;

import java.util.List;

/** One issue of a paper: its date and its pages, each with its picture, size, articles and hotspots. */
public class EPaperLayoutResponse {
    public boolean success;
    public String date;
    public List<EpaperLayout> layouts;

    public static class EpaperLayout {
        public int id;
        public String name;
        public String picUrl;
        public int width;
        public int height;
        public List<EPaperPerResponse> list;
        public List<HotLayout> mapping;
    }

    /** An article's hotspot: its polygon as "x%,y%" points on the page. */
    public static class HotLayout {
        public int articleID;
        public List<String> mapping;
    }
}
