/*
 * Sends a new discussion post for a topic to the server as a signed form POST. publish gets the
 * endpoint from getPublishUrl and the parameter map from buildParams, then hands both to
 * HttpClient2 with a TopicPublishCallback. That callback logs the server reply and passes it on
 * unchanged to the caller's RequestCallback. buildParams signs the sid resource, uid, topic ID and
 * content with signKey, so those four values must reach the server exactly as they were signed.
 * The view reference is kept only until detach clears it, and no method here reads it.
 */
package com.galvovex.jinrongshibao.discuss

import com.galvovex.jinrongshibao.R
import com.galvovex.jinrongshibao.ReaderApplication
import com.galvovex.jinrongshibao.digital.callback.RequestCallback
import com.galvovex.jinrongshibao.core.network.service.HttpClient2
import com.galvovex.jinrongshibao.security.cipher.CipherUtil
import com.galvovex.jinrongshibao.discuss.view.DiscussView
import com.galvovex.jinrongshibao.welcome.presenter.BasePresenter
import com.galvovex.jinrongshibaoCommon.util.Logger
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class TopicPublishPresenter(view: DiscussView?) : BasePresenter {

    private var view: DiscussView? = view
    /**
     * Assigned once in init and read only by buildParams when it computes the sign field.
     */
    private val signKey: String

    init {
        // key used to sign the request parameters
        signKey = "YOUR_SIGN_KEY"
    }

    fun publish(topicID:String, uid:String, content:String, publishstatus:String, discussImagesList:ArrayList<String>, callBackListener: RequestCallback<String>) {
        HttpClient2.getInstance().post(
                getPublishUrl(),
                buildParams(topicID,uid,content,publishstatus,discussImagesList),
                TopicPublishCallback(callBackListener))
    }

    fun getPublishUrl(): String {
        Logger.logDebug("=====getTopicPublishUrl=====",
                "https://h5.portal.example/api/".replace("api/", "") + "topicApi/insertDiscuss")
        // Removing the "api/" segment means the topicApi path is appended to the site root rather
        // than under the api path. The debug log above builds the same string.
        return "https://h5.portal.example/api/".replace("api/", "") + "topicApi/insertDiscuss"
    }

    fun buildParams(topicid:String, uid:String, content: String, publishstatus:String, discussImagesList:ArrayList<String>):
            HashMap<String, String>{

        val topicPublishMap = hashMapOf<String, String>()
        // The signed text is sid, uid, topicid and content joined in that order with no separator.
        // publishstatus and the image list are not signed, and changing this order or its fields
        // changes the sign value sent.
        val sign = CipherUtil.sign(signKey, ReaderApplication.getInstace().getResources()
                .getString(R.string.post_sid) + uid  + topicid + content)

        topicPublishMap.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid))
        topicPublishMap.put("topicID", topicid)
        topicPublishMap.put("uid", uid)
        topicPublishMap.put("content", content)
        topicPublishMap.put("publishStatus", publishstatus)
        topicPublishMap.put("sign", sign)
        // Two images "a.jpg" and "b.jpg" become {"pics":[{"url":"a.jpg"},{"url":"b.jpg"}]}. An
        // empty list still sends attUrls, but as an empty string.
        if(discussImagesList.size > 0){
            val `object` = JSONObject()
            var arr = JSONArray()
            for (i in discussImagesList){
                var picJsonObject = JSONObject()
                picJsonObject.put("url", i)
                arr.put(picJsonObject)
            }
            `object`.put("pics",arr);
            topicPublishMap.put("attUrls",`object`.toString())
        }else{
            topicPublishMap.put("attUrls","")
        }

        Logger.logInfo("=====getTopicPublishMap=====", "getTopicPublishMap:" +
                topicPublishMap.toString())

        return topicPublishMap
    }

    override fun onStart() {
    }

    fun detach() {
        if (view != null) view = null
    }

    /**
     * Logs each result under an insertDiscuss tag before forwarding success or failure to the
     * wrapped listener.
     */
    class TopicPublishCallback : RequestCallback<String> {
        private val callBackListener: RequestCallback<String>

        constructor(callBackListener: RequestCallback<String>) {
            this.callBackListener = callBackListener
        }

        override fun onSuccess(result: String?) {
            Logger.logDebug("==insertDiscuss.success.result==",result)
            callBackListener.onSuccess(result)
        }

        override fun onFail(result: String?) {
            Logger.logDebug("==insertDiscuss.fail.result==",result)
            callBackListener.onFail(result)
        }

        /**
         * onFinish is not forwarded, so the caller's listener only ever receives onSuccess or
         * onFail.
         */
        override fun onFinish() {
        }

    }
}
