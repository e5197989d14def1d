/*
 * Drives a progress bar from page-load progress values.
 */
package com.belratix.newssdk;

import android.view.View;
import android.widget.ProgressBar;

/** Shows a page's loading progress on the bar and hides it when the page is done. */
public class ProgressHandler {

	private final ProgressBar progressBar;

	public ProgressHandler(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void start() {
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void setProgress(int progress) {
		progressBar.setProgress(progress);
		// Example: 40 leaves the bar visible at 40; 100 or more hides it until start shows it
		// again.
		if (progress >= 100) progressBar.setVisibility(View.GONE);
	}
}
