/*
 * A serializable pair parsed from JSON by Gson, which fills the private fields by name; there are
 * getters only.
 */
package com.galvovex.jinrongshibao.home.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The server-side signature for opening the bank's mall page: the encrypted body and its sign.
 */
public class CiticbankSignBean implements Serializable {
    private String encryptBody;
    private String sign;

    public static CiticbankSignBean objectFromData(String str) {
        // Malformed JSON makes Gson throw rather than return a partial object.
        return new Gson().fromJson(str, CiticbankSignBean.class);
    }

    public String getEncryptBody() {
        return encryptBody;
    }

    public String getSign() {
        return sign;
    }
}
