/*
 * Public fields hold one server reply in which only the list that call returns is set; the other
 * stays null, so readers check it first.
 */
package com.galvovex.jinrongshibao.digital.epaperhistory.bean;

import java.util.List;

/** The e-paper's papers (getPapers), or one paper's past issue dates (getPaperDates). */
public class EPaperResponse {
    public boolean success;
    public List<Paper> papers;
    public List<String> dates;

    public static class Paper {
        public int id;
        public String name;
        public String date;
    }
}
