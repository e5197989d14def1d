package com.galvovex.jinrongshibao.upload.view;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** What an ImageUploader reports: compressing, then uploading, each with its progress (0-100). */
public interface ImageUploadListener {
    void onStartCompressImages();

    void onCompressImagesProgress(int progress);

    /** The same keys, each with its compressed file. */
    void onEndCompressImages(LinkedHashMap<String, String> compressed);

    void onStartUploadedImages();

    void onUploadImagesProgress(int progress);

    /** The same keys, each with its uploaded file's URL. */
    void onEndUploadedImages(HashMap<String, String> uploaded);
}
