/*
 * Performs one HTTP POST to the given URL with the parameters as a UTF-8 form body and returns the
 * response body as text. It is run through HttpRequester's executor.
 */
package com.galvovex.sdk;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PostCallable implements Callable<String>{

	private String url;
	private List<NameValuePair> params;
	
	public PostCallable(String url, List<NameValuePair> params){
		this.url = url;
		this.params = params;
	}
	@Override
	public String call() throws Exception {
		
		String result = null;
		
		// A null or empty url skips the request, so the result stays null.
		if(!"".equals(url) && url != null){
			HttpPost request = new HttpPost(url);

			// A new DefaultHttpClient is created for every call.
			HttpClient client = new DefaultHttpClient();
			
			try {
				
				request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				// The body is read whatever the status code, so an error page is returned like a
				// normal reply.
				HttpResponse response = client.execute(request);
				if (response != null) {
					result = EntityUtils.toString(response.getEntity(), "UTF-8");
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				String s = e.toString();
			} catch (IOException e) {
				e.printStackTrace();
				String s = e.toString();
			}
		}
		
		// String.valueOf turns a null result into the text "null", so a skipped or failed request
		// returns "null" rather than "".
		return String.valueOf(result);
	}
}
