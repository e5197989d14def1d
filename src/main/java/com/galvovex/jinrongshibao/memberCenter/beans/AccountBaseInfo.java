package com.galvovex.jinrongshibao.memberCenter.beans;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The member's base info (scores, invites, face, address) and whether replies to the member's
 * tip-offs or political questions wait unread.
 */
public class AccountBaseInfo implements Serializable {
    private int scores;
    private int inviteNum;
    private String faceUrl;
    private String address;
    private InteractionEntity interaction;

    public static AccountBaseInfo objectFromData(String str) {
        return new Gson().fromJson(str, AccountBaseInfo.class);
    }

    public int getScores() {
        return scores;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getAddress() {
        return address;
    }

    public InteractionEntity getInteraction() {
        return interaction;
    }

    public static class InteractionEntity implements Serializable {
        private int tipoffReply;
        private int politicsReply;

        public int getTipoffReply() {
            return tipoffReply;
        }

        public int getPoliticsReply() {
            return politicsReply;
        }
    }
}
