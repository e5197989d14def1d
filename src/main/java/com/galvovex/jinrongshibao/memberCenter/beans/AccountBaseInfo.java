package com.galvovex.jinrongshibao.memberCenter.beans;

import java.io.Serializable;

/**
 * The member's base info; {@link InteractionEntity} tells whether replies to the member's
 * tip-offs or political questions wait unread (1 = yes).
 */
public class AccountBaseInfo implements Serializable {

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
