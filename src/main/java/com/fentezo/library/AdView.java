/*
 * Banner ad view that loads ad HTML into a WebView, sizes its inner container to the ad's size,
 * and opens the ad's click URL in BrowserActivity when the overlay above the web view is tapped.
 * Loading runs as a Handler loop: refreshRunnable calls loadAd, the request callback shows the ad
 * and schedules the next refresh after the ad's refresh time, and failures or an unshown view fall
 * back to retryRunnable every minute. Attaching to a window starts the loop; detaching removes
 * both pending runnables.
 */
package com.fentezo.library;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.fentezo.library.request.AdRequest;
import com.fentezo.library.request.base.Request;
import com.fentezo.library.request.base.RequestCallback;

public class AdView extends RelativeLayout implements RequestCallback {

	private WebView webView;
	private RelativeLayout container;

	/**
	 * Bound to the thread that built the view; every refresh and retry goes through it so both can
	 * be removed together.
	 */
	Handler handler;
	/**
	 * Set from each ready ad and cleared after one tap, so a second tap before the next ad opens
	 * nothing, since BrowserActivity.open ignores null.
	 */
	String clickUrl;
	private String unit = "banner";

	private AdRequest adRequest;

	public AdView(Context context, AttributeSet attrs) {

		super(context, attrs);
		init();
	}

	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private int dpToPx(float dp) {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		return (int) (dp * metrics.density);
	}

	private void init() {
		handler = new Handler();

		container = new RelativeLayout(getContext());
		// Added at 0x0; onRequestFinished later sets the real size in pixels from the ad's dp
		// width and height.
		addView(container, 0, 0);

		webView = new WebView(getContext());
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.clearCache(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
		});
		webView.setVisibility(View.GONE);
		container.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// A plain view added after the web view, so it sits on top, takes all touches and routes
		// every tap to the click URL instead of the ad HTML.
		View bg = new View(getContext());
		container.addView(bg, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BrowserActivity.open(clickUrl, getContext());
				clickUrl = null;
			}
		});

		handler.post(refreshRunnable);

	}

	/**
	 * Load new ad from server
	 */
	public void loadAd() {
		// Both pending runnables are removed first so at most one load or retry waits at a time.
		handler.removeCallbacks(refreshRunnable);
		handler.removeCallbacks(retryRunnable);
		// A view that is hidden, or has a hidden ancestor, sends no request; retryRunnable checks
		// again after one minute.
		if (isShown()) {
			adRequest = new AdRequest(unit);
			adRequest.setListener(this);
			RequestQueue.enqueue(adRequest);

			// Each load also lets AppInfo send a session report if due; AppInfo is null until its
			// init is called.
			if (AppInfo.getInstance() != null)
				AppInfo.getInstance().reportIfDue();
		} else {
			handler.removeCallbacks(refreshRunnable);
			handler.postDelayed(retryRunnable, 1000 * 60);
		}
	}

	/**
	 * refresh runnable. Used to execute loadAd() every refresh interval
	 */
	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			loadAd();
		}

	};

	private Runnable retryRunnable = new Runnable() {
		@Override
		public void run() {
			if (isShown())
				loadAd();
			else
				handler.postDelayed(this, 1000 * 60);
		}

	};

	@Override
	public void onRequestFinished(Request request, Exception error) {
		// Only a ready response for the newest request is shown; a response for a replaced
		// request, or one not ready, takes the failure branch.
		if (request == adRequest && adRequest.isReady()) {
			webView.setVisibility(View.VISIBLE);
			// Loading about:blank first clears the previous ad before the new HTML goes in.
			webView.loadUrl("about:blank");
			webView.loadDataWithBaseURL("", adRequest.getBodyHtml(), "text/html", "UTF-8", "");

			clickUrl = adRequest.getOnClickUrl();

			LayoutParams containerLP = (LayoutParams) container.getLayoutParams();
			containerLP.width = dpToPx(adRequest.getPlatformWidth());
			containerLP.height = dpToPx(adRequest.getPlatformHeight());
			container.requestLayout();

			// The show URL fires only if the view is visible at this moment.
			if (isShown())
				RequestQueue.enqueueUrl(adRequest.getOnShowUrl());

			// Only a view still attached to a window schedules the next refresh; the refresh time
			// is multiplied by 1000, so 30 gives a 30000 ms delay.
			if (getWindowToken() != null)
				handler.postDelayed(refreshRunnable, 1000 * adRequest.getRefreshTime());
		} else {
			webView.setVisibility(View.GONE);
			// Failed or stale responses retry after one minute, again only while attached.
			if (getWindowToken() != null)
				handler.postDelayed(retryRunnable, 1000 * 60);
		}
	}

	public String getUnit() {
		return unit;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.post(refreshRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(refreshRunnable);
		handler.removeCallbacks(retryRunnable);
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
