/*
 * In-app browser for ad clicks: open starts this activity with a non-empty URL in the "url" extra,
 * and onCreate shows it in a full-screen WebView with a centered spinner visible while a page
 * loads. Links starting with "market:" are handed to another app and close the browser; links
 * starting with "error:" just close it.
 */
package com.fentezo.library;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class BrowserActivity extends Activity {

	private String url;
	private WebView webView;
	ProgressBar progressBar;

	/**
	 * Null or empty URLs are ignored and no activity starts.
	 */
	public static void open(String url, Context context) {
		if (url != null && url.length() > 0) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra("url", url);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Expects the extras that open puts in; started without extras, this line throws.
		url = getIntent().getExtras().getString("url");
		RelativeLayout container = new RelativeLayout(this);

		webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Callbacks arrive later on the main thread, after progressBar has been assigned
				// below.
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("market:")) {
					try {
						// If no app can open the market link, the exception is swallowed and the
						// browser still closes.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						// no store app to open the link
					}
					finish();
					return true;
				} else if (url.startsWith("error:")) {
					finish();
					return true;
				} else {
					view.loadUrl(url);

					return false;
				}
			}
		});
		webView.loadUrl(url);

		progressBar = new ProgressBar(this);
		container.addView(webView, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		container.addView(progressBar);
		// The bar's layout params exist only after addView, which gives it RelativeLayout params,
		// so they are read and changed after adding.
		RelativeLayout.LayoutParams progressLP = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
		progressLP.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		progressLP.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		progressLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		setContentView(container);
	}
}
