/*
 * Wraps an OSS client and a bucket. Each getInstance call builds a new uploader. upload starts one
 * asynchronous put of a local file under the given object key and returns the task, so the caller
 * can cancel it or wait on it.
 */
package com.galvovex.jinrongshibao.core.aliyun;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/** Puts one file into a bucket of the object store. */
public class OssUploader {
    private final OSS oss;
    private final String bucket;

    private OssUploader(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    public static OssUploader getInstance(OSS oss, String bucket) {
        return new OssUploader(oss, bucket);
    }

    public OSSAsyncTask upload(String objectKey, String filePath, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completed,
                               OSSProgressCallback<PutObjectRequest> progress) {
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, filePath);
        // Progress is reported through the request, and completion through the callback passed to
        // asyncPutObject.
        put.setProgressCallback(progress);
        return oss.asyncPutObject(put, completed);
    }
}
