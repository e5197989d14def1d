/*
 * Runs a keyword search and passes the resulting list to a SearchView. A blank keyword produces an
 * error message and no request. Otherwise the method gets an app token, signs the request values,
 * and sends them as a parameter map through requestWithParams. The whole response body is parsed
 * as the list, with no success/msg envelope and no token retry. cancelRequests detaches the view
 * and cancels the last search call.
 */
package com.galvovex.jinrongshibao.political.presenter;

import android.content.Context;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.security.cipher.CipherUtil;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.network.api.service.ApiFactory;
import com.galvovex.jinrongshibao.network.api.service.ApiService;
import com.galvovex.jinrongshibao.political.model.PoliticalListchildBean;
import com.galvovex.jinrongshibao.upload.view.SearchView;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.welcome.presenter.BasePresenter;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliticalSearchPresenter implements BasePresenter {

    /**
     * Set to null by cancelRequests, after which every callback skips the view.
     */
    private SearchView view;
    /**
     * Holds only the most recent search call. A new search replaces it without cancelling the
     * previous one.
     */
    private Call searchCall = null;

    /**
     * Unlike PoliticalPresenter, the constructor does not show loading. Loading is shown in the
     * token callback's onStart. The context is not stored.
     */
    public PoliticalSearchPresenter(Context context, SearchView view) {
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStart() {

    }

    public void searchPoliticalList(String keyword, int rowNumber, int lastFileId) {
        // The trimmed keyword must be non-empty. A null keyword throws from trim() before any
        // check.
        if (keyword.trim().equals("")) {
            if (view != null) {
                view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key));
            }
        } else {
            HttpClient2.getInstance().getAppToken(new RequestCallback<String>() {
                @Override
                public void onStart() {
                    // Loading appears only on the non-blank path, once the token request starts.
                    if (view != null)
                        view.showLoading();
                }

                @Override
                public void onSuccess(String t) {
                    HashMap<String, String> pramers = DeviceInfo.getRequestParams();
                    String sign = null;
                    try {
                        // Here rowNumber comes before lastFileId in the signed text, the reverse
                        // of PoliticalPresenter's list signatures. For example, rowNumber 20 and
                        // lastFileId 0 add "200".
                        sign = CipherUtil.sign(t, pramers.get("tenant")
                                + pramers.get("nonce") + pramers.get("timeStamp") +
                                pramers.get("version") + rowNumber + lastFileId +
                                pramers.get("deviceID") + pramers.get("source"));
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                    // These values travel as a parameter map, not inside the URL. The key
                    // "lastFileID" uses this exact casing.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("sid", pramers.get("sid"));
                    params.put("keyword", keyword);
                    params.put("rowNumber", rowNumber + "");
                    params.put("lastFileID", lastFileId + "");
                    params.put("deviceID", pramers.get("deviceID"));
                    params.put("source", pramers.get("source"));
                    params.put("sign", sign);
                    ApiService service = ApiFactory.create(ApiService.class);
                    // The User-Agent value comes from CommonHelper.getUserAgent(), not from the
                    // "UserAgent" entry of pramers.
                    searchCall = service.requestWithParams(DeviceInfo.getPoliticalSearchUrl(), params,
                            pramers.get("tenant"), t,
                            pramers.get("timeStamp"), pramers.get("nonce"),
                            pramers.get("version"), CommonHelper.getUserAgent());
                    searchCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            if (view != null) {
                                view.hideLoading();
                                view.showError(ReaderApplication.getInstace()
                                        .getResources().getString(R.string.input_key_error));
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response == null || !response.isSuccessful()) {
                                onFailure(null, null);
                                return;
                            }
                            String jsonResult = response.body().toString();
                            if (StringUtils.isEmpty(jsonResult))
                                return;
                            try {
                                // The entire response text is handed to the search parser. A parse
                                // or cast exception leads to onFailure.
                                ArrayList<PoliticalListchildBean> list = (ArrayList<PoliticalListchildBean>) PoliticalListchildBean.arrayPoliticalSearchListResponseFromData(jsonResult);
                                if (view != null) {
                                    view.hideLoading();
                                    view.loadSearchDataView(list);
                                }
                            } catch (Exception e) {
                                Logger.logInfo("JSON", "JSON:" + e.getMessage());
                                onFailure(null, null);
                            }
                        }
                    });
                }

                @Override
                public void onFail(String error) {
                    if (view != null) {
                        view.hideLoading();
                        view.showError(ReaderApplication.getInstace()
                                .getResources().getString(R.string.input_key_error));
                    }
                }

            });
        }
    }

    public void cancelRequests() {
        // Clearing the view first means the onFailure that Retrofit delivers for the cancelled
        // call finds no view to update.
        if (null != view) {
            view = null;
        }
        if (searchCall != null) {
            // The call is cancelled but the field keeps its reference.
            searchCall.cancel();
        }
    }
}
