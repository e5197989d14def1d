/*
 * Handles two jobs: uploading files to Alibaba OSS and submitting signed question forms. onStart
 * builds the OSS client at once from cached settings if there are any. It then always fetches
 * fresh encrypted settings, decrypts them with signKey and caches them, but builds the client from
 * them only when there was no cached copy. uploadFile does nothing until initOssClient has filled
 * the static fields, then reports progress and the public location to the view. submitQuestion
 * fetches a signing key, signs the form and device fields, and posts them. release detaches the
 * view and cancels that post.
 */
package com.galvovex.jinrongshibao.political.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.core.aliyun.OssUploader;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.security.cipher.CipherUtil;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.home.model.UploadEnCodingResponse;
import com.galvovex.jinrongshibao.home.model.UploadParamsResponse;
import com.galvovex.jinrongshibao.network.api.service.ApiFactory;
import com.galvovex.jinrongshibao.network.api.service.ApiService;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.political.ui.AskQuestionFragment;
import com.galvovex.jinrongshibao.upload.view.UploadView;
import com.galvovex.jinrongshibao.util.FileTypeUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.welcome.presenter.BasePresenter;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadPresenter implements BasePresenter {
    /**
     * Holds the most recent submit call so that release can cancel it. Only submitQuestion sets
     * it.
     */
    private Call call = null;
    private UploadView view;
    private OSS ossClient;
    /**
     * These settings are static, so an initOssClient call on any presenter changes them for every
     * instance. They stay empty until settings load, and uploadFile uses an empty accessKeyId to
     * tell.
     */
    private static String ossEndpoint = "";
    private static String accessKeyId = "";
    private static String accessKeySecret = "";
    private static String bucket = "";
    private static String uploadDir = "";
    private static String uploadFile = "";
    private static String webRoot = "";
    /**
     * Serves both as the key for decrypting the fetched settings and as the suffix of the key they
     * are cached under.
     */
    private String signKey = "YOUR_OSS_INFO_KEY";
    private CacheManager cache;
    /**
     * Stays null until settings come from the cache or are decrypted from the server's reply.
     */
    private UploadParamsResponse uploadParams;
    private UploadEnCodingResponse encodingResponse;

    public UploadPresenter(Context context, AskQuestionFragment askQuestionFragment, UploadView uploadview) {
        view = uploadview;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * The settings endpoint, with the app's sid string resource appended as its query.
     */
    private String getCipherRequestUrl() {
        String url = "https://h5.example/api/getOSSInfo?" + ReaderApplication.getInstace().getResources().getString(R.string.sid);
        return url;
    }

    @Override
    public void onStart() {
        // Settings cached by an earlier start let uploads work before the network answers.
        uploadParams = (UploadParamsResponse) cache.get("political_cache_" + signKey);
        // Declared final so the anonymous callback below can read it.
        final boolean hasCache;
        if (uploadParams != null) {
            initOssClient(uploadParams);
            hasCache = true;
        } else {
            hasCache = false;
        }
        // The request runs every time, even when a cached copy exists, so that the cache gets
        // refreshed.
        HttpClient2.getInstance().request(getCipherRequestUrl(), new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // Only a body that starts with { and ends with } is parsed. Anything else goes to
                // onError, which does nothing.
                if (result != null && result.length() > 0 && result.startsWith("{") && result.endsWith("}")) {
                    encodingResponse = UploadEnCodingResponse.objectFromData(result);
                    try {
                        if (encodingResponse != null) {
                            // The info field holds ciphertext, and decrypting it with signKey
                            // yields the settings JSON. If decryption or parsing throws, the
                            // exception is printed and uploadParams keeps its earlier value,
                            // cached or null.
                            String resultInfo = CipherUtil.decode(signKey, encodingResponse.info);
                            uploadParams = UploadParamsResponse.objectFromData(resultInfo);
                            cache.put("political_cache_" + signKey, uploadParams);
                        }
                    } catch (Exception ex) {
                        System.out.print(ex.toString());
                    }
                    // On a cache hit the client was already built from the older settings, so the
                    // fresh ones are only stored for the next start. Without a cache hit this is
                    // the first configuration, and initOssClient does nothing if uploadParams is
                    // still null.
                    if (!hasCache) {
                        initOssClient(uploadParams);
                    }
                } else {
                    onError("");
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Shows the upload-failed text as a short toast, taking both the context and the string from
     * the application.
     */
    public void showUploadFailure() {
        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), ReaderApplication.getInstace().getString(R.string.upload_fail));
    }


    public void submitQuestion(HashMap<String, String> parms) {
        HttpClient2.getInstance().fetchSignKey(new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String result) {
                HashMap<String, String> cipherParams = DeviceInfo.getParams();
                String sign = null;
                try {
                    // The signature covers the device fields and the form fields joined in this
                    // fixed order with no separators. Reordering or adding a field changes the
                    // signed string. A key missing from either map adds the text null.
                    sign = CipherUtil.sign(result, cipherParams.get("tenant") + cipherParams.get("nonce") + cipherParams.get("timeStamp") + cipherParams.get("version") + cipherParams.get("uid")
                            + parms.get("groupID") + parms.get("regionID") + parms.get("acceptDep") + parms.get("title") + parms.get("content") + parms.get("userName") + parms.get("phone")
                            + parms.get("isSecrecy") + parms.get("isAnonymous") + cipherParams.get("deviceID") + cipherParams.get("source"));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                // The caller's map is changed in place: the sid, device identity, source and
                // signature are added to it before it is sent.
                parms.put("sid", cipherParams.get("sid"));
                parms.put("uid", cipherParams.get("uid"));
                parms.put("deviceID", cipherParams.get("deviceID"));
                parms.put("source", cipherParams.get("source"));
                parms.put("sign", sign);
                ApiService apiService = ApiFactory.create(ApiService.class);
                // The fetched key is passed to the call as well, together with the tenant, time
                // stamp, nonce and version that went into the signature, and the user's token.
                call = apiService.submit(DeviceInfo.getBaseUrl(), parms, cipherParams.get("tenant"), result, cipherParams.get("timeStamp"), cipherParams.get("nonce"), cipherParams.get("version"), CommonHelper.getToken());
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (view != null) {
                            view.hideLoading();
                            view.showUploadResult(false);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful()) {
                            String json = response.body().toString();

                            if (!StringUtils.isEmpty(json)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    // optBoolean treats a missing success field as false, so that
                                    // case is reported as a failure.
                                    if (jsonObject.optBoolean("success")) {
                                        if (view != null) {
                                            view.hideLoading();
                                            view.showUploadResult(true);
                                        }
                                    } else {
                                        if (view != null) {
                                            view.hideLoading();
                                            view.showUploadResult(false);
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger.logInfo("JSON", "JSON:" + e.getMessage());
                                    // Both a JSON parse error and an unsuccessful HTTP response
                                    // reuse onFailure, which hides loading and reports failure.
                                    onFailure(null, null);
                                }
                            }
                        } else {
                            onFailure(null, null);
                        }

                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                if (view != null) {
                    view.hideLoading();
                    view.showUploadResult(false);
                }
            }
        });
    }

    /**
     * type 1 reports to onPictureUploaded and any other type to onUploadSuccess, and a failed upload
     * to showUploadResult(false); type 2 takes its suffix from the last dot. Nothing happens until
     * the OSS settings have loaded.
     */
    public void uploadFile(String filePath, final int type) {
        // An empty key means the OSS settings have not loaded, so the call returns without any
        // callback to the view.
        if (accessKeyId == null || accessKeyId.length() <= 0) {
            return;
        }
        // The default suffix is the last four characters, so photo.jpg gives .jpg but photo.jpeg
        // gives jpeg. A path shorter than four characters throws StringIndexOutOfBoundsException.
        String fileSuffix = filePath.substring(filePath.length() - 4, filePath.length());
        // Type 2 takes the text after the last dot instead, so photo.jpeg gives .jpeg.
        if (type == 2) {
            String[] splits = filePath.split("\\.");
            if (splits[splits.length - 1] != null) {
                fileSuffix = "." + splits[splits.length - 1];
            }
        }
        // For example, uploadDir "q/", uploadFile "f" and suffix ".jpg" give "q/f_<random id>.jpg":
        // each upload gets its own key, so that two pictures do not overwrite each other.
        final String objectKey = uploadDir + uploadFile + "_" + UUID.randomUUID().toString().replace("-", "") + fileSuffix;
        Logger.logDebug("successLocation", filePath);
        ObjectMetadata metaData = new ObjectMetadata();
        String contentType = FileTypeUtil.getMIMETypeFromUrl(filePath);
        if (!StringUtils.isEmpty(contentType)) {
            metaData.setContentType(contentType);
        }

        // Uploads with the client and bucket that initOssClient last set.
        OssUploader.getInstance(ossClient, bucket).upload(objectKey, filePath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                // The public address joins webRoot and the object key with a slash, so root R and
                // key q/f_id.jpg give R/q/f_id.jpg.
                String location = webRoot + "/" + objectKey;
                Logger.logDebug("log", location);
                if (view != null) {
                    if (type == 1) {
                        view.onPictureUploaded(location);
                    } else {
                        view.onUploadSuccess(location);
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                Logger.logDebug("log", "PutObjectUtils onFailure:" + e);
                // The object store calls back on its own thread; the view hears of it on the main one.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (view != null) {
                        view.showUploadResult(false);
                    }
                });
            }
        }, new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                Logger.logVerbose("log", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Gives a whole percentage, so 512 of 2048 bytes gives 25. A zero total gives 0
                // when nothing has been sent, and Long.MAX_VALUE otherwise, because of float
                // division by zero. type is passed along so the view can tell which upload moved.
                long progress = (long) (((float) currentSize / (float) totalSize) * 100); // 上传进度
                if (view != null) {
                    view.updateProgress(progress, type);
                }

            }
        });
    }

    /**
     * Copies the settings into the static fields, then builds a client from the plain key pair. A
     * null argument changes nothing. If building the client throws, the failure toast is shown
     * instead.
     */
    public void initOssClient(UploadParamsResponse uploadParams) {
        if (uploadParams != null) {
            ossEndpoint = uploadParams.endpoint;
            accessKeyId = uploadParams.accessKeyId;
            accessKeySecret = uploadParams.accessKeySecret;
            bucket = uploadParams.bucket;
            uploadDir = uploadParams.uploadDir;
            uploadFile = uploadParams.uploadFile;
            webRoot = uploadParams.webRoot;
            String picRoot = uploadParams.picRoot;
            try {
                OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
                ClientConfiguration config = new ClientConfiguration();
                config.setConnectionTimeout(30 * 1000); // 连接超时
                config.setSocketTimeout(30 * 1000); // socket超时
                config.setMaxConcurrentRequest(5); // 最大并发请求数
                config.setMaxErrorRetry(2); // 失败后最大重试次数
                OSSLog.disableLog();
                ossClient = new OSSClient(ReaderApplication.getInstace(), ossEndpoint, credentialProvider, config);
            } catch (Exception e) {
                showUploadFailure();
            }
        }

    }

    /**
     * Each view callback checks for null, so clearing the view keeps late results from reaching a
     * destroyed screen. Cancelling stops a question submit that is still pending.
     */
    public void release() {
        if (view != null) {
            view = null;
        }
        if (call != null) {
            call.cancel();
        }
    }
}
