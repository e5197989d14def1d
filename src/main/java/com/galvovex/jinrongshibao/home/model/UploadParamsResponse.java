/*
 * Public fields that Gson fills from JSON keys of the same names. Missing keys stay null, and the
 * object is serializable so it can be passed on intact.
 */
package com.galvovex.jinrongshibao.home.model;

import com.google.gson.Gson;

import java.io.Serializable;

/** The object store's upload settings. */
public class UploadParamsResponse implements Serializable {
    public String endpoint;
    public String accessKeyId;
    public String accessKeySecret;
    public String bucket;
    public String uploadDir;
    public String uploadFile;
    public String webRoot;
    public String picRoot;

    public static UploadParamsResponse objectFromData(String str) {
        return new Gson().fromJson(str, UploadParamsResponse.class);
    }
}
