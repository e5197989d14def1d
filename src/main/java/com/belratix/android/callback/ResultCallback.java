/*
 * Callback interface with two completion hooks, one of them carrying a result string.
 */
package com.belratix.android.callback;

public interface ResultCallback {

	public void onFinished(String result);

	public void onFinished();

}
