/*
 * Loads a page of live-feed entries and sizes their pictures before showing them. For each entry
 * with exactly one non-empty picture, OssImageInfoLoader looks up the image size, and
 * computeImageSize scales it to a box based on the screen height. The result is stored on the
 * entry's attachments. The list is shown when the last lookup finishes, or at once if no entry
 * qualifies. setScreenSize must be called before any lookup returns, and detach() cancels the
 * request so that pending lookups no longer show the list.
 */
package com.galvovex.jinrongshibao.newsdetail.presenter;

import android.graphics.Point;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.common.OssImageInfoCommon.OssImageInfoBean;
import com.galvovex.jinrongshibao.common.OssImageInfoCommon.OssImageInfoCallback;
import com.galvovex.jinrongshibao.common.OssImageInfoCommon.OssImageInfoLoader;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.newsdetail.bean.LivingResponse;
import com.galvovex.jinrongshibao.newsdetail.view.LivingView;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.welcome.presenter.BasePresenter;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;

/**
 * The presenter is its own request callback: loadLivingList passes this to HttpClient2.
 */
public class LivingDetailPresenter implements BasePresenter, RequestCallback<String> {
    /**
     * Besides cancel, this field serves as a liveness check. A cancelled call keeps the size
     * lookups from calling showList.
     */
    private Call call;
    /**
     * Read by computeImageSize without a null check, so it has to be set first.
     */
    private Point screenSize;
    private LivingView view;

    public LivingDetailPresenter(LivingView view) {
        this.view = view;
    }

    /**
     * call is cancelled but not cleared, so the isCanceled() checks in pending lookup callbacks
     * see the cancellation.
     */
    public void detach() {
        if (call != null) {
            call.cancel();
        }
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void onSuccess(final String result) {
        Logger.logDebug("DetailLivingResult", result);
        if (view == null) {
            return;
        }
        // An empty body skips straight to hideLoading, with neither a list nor an error.
        if (!StringUtils.isEmpty(result)) {
            final LivingResponse response = LivingResponse.objectFromData(result);

            if (response.isSuccess()) {
                // Nothing is shown when the request was cancelled by detach().
                if (call != null && !call.isCanceled()) {
                    int num =0;
                    // The first pass only counts the entries that have exactly one non-empty
                    // picture. num becomes the number of lookups the second pass starts. For
                    // example, with 5 entries of which 3 qualify, three lookups run and the third
                    // one to finish shows the list.
                    if(response != null &&response.getList().size()>0){
                        for (LivingResponse.MainEntity entity : response.getList()) {
                            if (entity != null && entity.getAttachments() != null && entity.getAttachments().getPics() != null
                                    && entity.getAttachments().getPics().size() == 1 && StringUtils.isEmpty(entity.getAttachments().getPics().get(0))==false) {
                                num++;
                            }
                        }
                        // 重置计数
                        OssImageInfoLoader.pendingCount = 0;
                        // One counter is shared by all lookups of this response. AtomicInteger
                        // keeps the increments whole if callbacks run concurrently.
                        final AtomicInteger finished = new AtomicInteger(0);
                        // Second pass starts one size lookup per counted entry; each finished
                        // lookup of this response counts into finished.
                        for (final LivingResponse.MainEntity entity : response.getList()) {
                            if (entity != null && entity.getAttachments() != null && entity.getAttachments().getPics() != null
                                    && entity.getAttachments().getPics().size() == 1 && StringUtils.isEmpty(entity.getAttachments().getPics().get(0))==false) {
                                final int total = num;
                                new OssImageInfoLoader(new OssImageInfoCallback() {
                                    @Override
                                    public void getOssImageInfo(OssImageInfoBean info, int pendingCount) {
                                        // A missing info is treated as size 0×0, which takes the
                                        // default box in computeImageSize.
                                        HashMap<String, Integer> imageSize = new HashMap<>();
                                        if (info != null) {
                                            imageSize = computeImageSize(info.getImageWidth().getValue(), info.getImageHeight().getValue());
                                        } else {
                                            imageSize = computeImageSize("0", "0");
                                        }
                                        // Sizes are written onto the entity itself, so the list
                                        // shown later carries them.
                                        entity.getAttachments().setPic1width(imageSize.get("width"));
                                        entity.getAttachments().setPic1height(imageSize.get("height"));
                                        Logger.logInfo("mazt", "width: " + imageSize.get("width") + " height: " + imageSize.get("height"));
                                        // finished counts this response's completed lookups;
                                        // only the callback that brings it up to total
                                        // shows the list.
                                        if (finished.incrementAndGet() < total) {
                                            return;
                                        }
                                        // This is checked again because detach() may have run
                                        // while the lookups were pending.
                                        if (call != null && !call.isCanceled() && view != null) {
                                            if (response != null ) {
                                                view.showList(response);
                                                OssImageInfoLoader.pendingCount = 0;
                                            }
                                        }
                                    }
                                }).load(entity.getAttachments().getPics().get(0));
                            }
                        }
                    }

                    // With no qualifying entry there is nothing to wait for, so the list is shown
                    // at once.
                    if (num == 0) {
                        view.showList(response);
                    }
                }

            } else {
                view.showError(response.getMsg());
            }
        }
        // This runs right after the lookups start, so loading is hidden while sizes may still be
        // pending.
        view.hideLoading();
    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onFail(String msg) {
        if (view != null) {
            Logger.logInfo("DetailLivingPl", "-DetailLivingPl-onFail-" + msg);
            // The server message is only logged. The view always gets the fixed network-error
            // string.
            view.showError(ReaderApplication.getInstace().getResources().getString(R.string.base_check_net_error));
            view.hideLoading();
        }
    }

    /**
     * Parses both values; a parse failure or a non-positive value falls back to a fixed portrait
     * box. Worked examples below assume a screen height H of 1920.
     */
    private HashMap<String, Integer> computeImageSize(String widthStr, String heightStr) {
        int SCREEN_WIDTH = screenSize.x;
        int SCREEN_HEIGHT = screenSize.y;
        int width = 0;
        int height = 0;
        float ratio = 0;

        try {
            width = Integer.valueOf(widthStr);
            height = Integer.valueOf(heightStr);
        } catch (Exception e) {
            width = 0;
            height = 0;
        }

        if (width > 0 && height > 0) {
            ratio = width / (float) height;
            // For very tall images (ratio under 0.56), the box is width H/4 and height 1.78 times
            // that width, so 480×854.
            if (ratio > 0 && ratio < 0.56) {
                width = SCREEN_HEIGHT / 4;
                height = (int) (width * 1.78);
            } else if (ratio >= 0.56 && ratio < 1) {
                width = SCREEN_HEIGHT / 4;
                height = (int) (width / (double) ratio);
            } else if (ratio == 1) {
                width = SCREEN_HEIGHT / 4;
                height = width;
            } else if (ratio > 1 && ratio <= 1.78) {
                height = (int) (SCREEN_HEIGHT / 3.5);
                width = (int) (ratio * (SCREEN_HEIGHT / 3.5));
            } else if (ratio > 1.78) {
                height = (int) (SCREEN_HEIGHT / 3.5);
                width = (int) (SCREEN_HEIGHT / 3.5 * 1.78);
            }
        } else {
            // Default used for 0×0 and unparsable sizes: 480×854 on H=1920.
            width = SCREEN_HEIGHT / 4;
            height = (int) (width * 1.78);
        }
        HashMap<String, Integer> imageSize = new HashMap<>();
        imageSize.put("width", width);
        imageSize.put("height", height);
        return imageSize;
    }


    private String buildLivingUrl(String id, int num, int rowNumber, String aType, int way) {
        // num is sent as lastFileID, aType as aid and way as isAsc.
        return "https://h5.newsapp.example/api/getLiveList?" + ReaderApplication.getInstace().getResources().getString(R.string.sid) + "&id=" + id + "&lastFileID=" + num + "&rowNumber=" + rowNumber + "&aid=" + aType + "&isAsc=" + way;

    }

    public void loadLivingList(String id, int num, int rowNumber, String aType, int way) {
        String loadLivingListApiUrl = buildLivingUrl(id, num, rowNumber, aType, way);
        // The call is stored so detach() can cancel it and onSuccess can check whether it is still
        // live.
        call = HttpClient2.getInstance().request(loadLivingListApiUrl, this);
    }

    public void setScreenSize(Point mScreenSize) {
        this.screenSize = mScreenSize;
    }
}
