/*
 * Public fields filled by Gson from the reply's success and info keys; a missing info stays null.
 */
package com.galvovex.jinrongshibao.home.model;

import com.google.gson.Gson;

/** The getOSSInfo reply: the upload settings, encrypted, in info. */
public class UploadEnCodingResponse {
    public boolean success;
    public String info;

    public static UploadEnCodingResponse objectFromData(String str) {
        return new Gson().fromJson(str, UploadEnCodingResponse.class);
    }
}
