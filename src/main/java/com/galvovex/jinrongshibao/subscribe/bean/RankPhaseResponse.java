/*
 * Parses a JSON array of ranking phases with Gson; each phase has its number, type, and start and
 * end times as text.
 */
package com.galvovex.jinrongshibao.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** One phase of a news ranking: its number, type and time span. */
public class RankPhaseResponse {

    private int rankNum;
    private int rankType;
    private String rankStartTime;
    private String rankEndTime;

    /**
     * The TypeToken's anonymous subclass keeps the generic ArrayList type at runtime, so Gson
     * builds RankPhaseResponse items rather than maps. The list returned is an ArrayList.
     */
    public static List<RankPhaseResponse> arrayFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<java.util.ArrayList<RankPhaseResponse>>() {
        }.getType());
    }

    public int getRankNum() {
        return rankNum;
    }

    public int getRankType() {
        return rankType;
    }

    public String getRankStartTime() {
        return rankStartTime;
    }

    public String getRankEndTime() {
        return rankEndTime;
    }
}
