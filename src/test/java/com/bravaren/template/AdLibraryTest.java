/*
 * Exercises the ad library's banner views, its browser activity and its request queue under
 * Robolectric, against the servers that WithServers keeps running. Before each test, open() builds
 * a fresh Activity whose content view is a FrameLayout, and banners are added to or removed from
 * that root, so being attached and visible is what drives their loading. Effects on the server
 * side are checked by counting recorded request lines. Each assertion compares against a count
 * taken earlier in the same test rather than against an absolute number. Main-looper time is
 * advanced with idleFor to fire refresh and retry timers, while Looping.until waits for background
 * work to land.
 */
package com.bravaren.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.fentezo.library.AdView;
import com.fentezo.library.AppInfo;
import com.fentezo.library.BrowserActivity;
import com.fentezo.library.RequestQueue;
import com.fentezo.library.request.AdRequest;
import com.fentezo.library.request.base.Request;
import com.fentezo.library.request.base.RequestCallback;
import com.fentezo.library.request.base.ResponseException;
import com.fentezo.library.request.base.UrlRequest;
import com.fentezo.library.views.BannerAdView;
import com.fentezo.library.views.QuadBannerAdView;
import com.fentezo.library.views.TabletBannerAdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import servers.StandInServers;

/**
 * The ad library against the ad server stand-in: banners, the browser and the request queue.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest extends WithServers {

    /**
     * Rebuilt before each test. root is the activity's content view, so adding a banner to it or
     * removing one from it attaches that banner to the window or detaches it.
     */
    private Activity activity;
    private FrameLayout root;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Counts the entries of StandInServers.requests() that equal the given "METHOD path?query"
     * string exactly. Repeats count separately, and no match gives 0.
     */
    private static int count(String request) {
        int n = 0;
        for (String r : StandInServers.requests()) {
            n += r.equals(request) ? 1 : 0;
        }
        return n;
    }

    /**
     * The banner's WebView is the first child of the banner's first child. The tap test takes the
     * second child of that same container as the click area, so both helpers rely on this child
     * order.
     */
    private static WebView web(AdView banner) {
        return (WebView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void shownBannerLoadsItsAdReportsTheShowAndRefreshes() throws Exception {
        // Baselines are taken first so that the deltas below count only this banner's requests.
        int ads = count("POST /users/ad?unit=banner");
        int shows = count("GET /users/show?unit=banner");
        AdView banner = new BannerAdView(activity, null);
        root.addView(banner);
        Looping.until(() -> web(banner).getVisibility() == View.VISIBLE);
        assertEquals(ads + 1, count("POST /users/ad?unit=banner"));
        assertTrue(shadowOf(web(banner)).getLastLoadDataWithBaseURL().data.contains("Banner ad"));
        // The container is 320 dp wide in pixels. At density 1.5 that is (int) (320 * 1.5) = 480.
        assertEquals((int) (320 * activity.getResources().getDisplayMetrics().density), banner.getChildAt(0).getLayoutParams().width);
        Looping.until(() -> count("GET /users/show?unit=banner") == shows + 1);

        // Thirty seconds matches the refresh time the banner answer carries (the queue test reads
        // 30). Advancing by that much brings a second ad request and a second show report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Looping.until(() -> count("GET /users/show?unit=banner") == shows + 2);
        assertEquals(ads + 2, count("POST /users/ad?unit=banner"));

        // Once the banner is detached, 90 seconds would cover three refresh periods, yet the ad
        // count must stay at ads + 2. The short real sleep gives any background request time to
        // reach the server before the check.
        root.removeView(banner);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        Thread.sleep(300);
        assertEquals(ads + 2, count("POST /users/ad?unit=banner"));
        // Reattaching loads again straight away, with no clock advance.
        root.addView(banner);
        Looping.until(() -> count("POST /users/ad?unit=banner") == ads + 3);
    }

    @Test
    public void bannerWithoutBodyOrWithAnErrorHidesItsShownAd() throws Exception {
        AdView empty = new QuadBannerAdView(activity, null);
        AdView failing = new TabletBannerAdView(activity, null);
        // Both views start on the banner unit so that each first shows an ad. Only then are they
        // moved to units whose answers hide that ad.
        for (AdView view : new AdView[]{empty, failing}) {
            view.setUnit("banner");
            root.addView(view);
        }
        Looping.until(() -> web(empty).getVisibility() == View.VISIBLE && web(failing).getVisibility() == View.VISIBLE);
        empty.setUnit("quad_banner");
        failing.setUnit("banner_tablet");
        empty.loadAd();
        failing.loadAd();
        // Both WebViews go from VISIBLE to GONE, so an empty or error answer hides the ad that was
        // already shown.
        Looping.until(() -> web(empty).getVisibility() == View.GONE && web(failing).getVisibility() == View.GONE);
        int asked = count("POST /users/ad?unit=quad_banner") + count("POST /users/ad?unit=banner_tablet");
        // After 60 more seconds each view asks again once, so asked + 2 means one retry per view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Looping.until(() -> count("POST /users/ad?unit=quad_banner") + count("POST /users/ad?unit=banner_tablet") == asked + 2);
    }

    @Test
    public void hiddenBannerRetriesAMinuteLater() throws Exception {
        AdView banner = new QuadBannerAdView(activity, null);
        int ads = count("POST /users/ad?unit=quad_banner");
        // With the root INVISIBLE the banner is attached but not shown, and through 59 seconds it
        // sends no ad request.
        root.setVisibility(View.INVISIBLE);
        root.addView(banner);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        Thread.sleep(300);
        assertEquals(ads, count("POST /users/ad?unit=quad_banner"));
        // Making the root visible and advancing the last second reaches the one-minute mark, where
        // the request goes out.
        root.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Looping.until(() -> count("POST /users/ad?unit=quad_banner") == ads + 1);
    }

    @Test
    public void tapOpensTheClickUrlInTheBrowserOnce() throws Exception {
        AdView banner = new BannerAdView(activity, null);
        root.addView(banner);
        Looping.until(() -> web(banner).getVisibility() == View.VISIBLE);
        // The click area is the second child of the container that holds the WebView.
        View tapArea = ((ViewGroup) banner.getChildAt(0)).getChildAt(1);
        tapArea.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The ad's click URL travels to BrowserActivity as the "url" extra.
        assertEquals("http://ads.example/users/click?unit=banner", browser.getStringExtra("url"));
        // A second tap on the same ad starts no activity.
        tapArea.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void browserLoadsTheUrlAndHandsStoreAndErrorLinksOn() {
        // An empty URL starts nothing.
        BrowserActivity.open("", activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent open = new Intent(activity, BrowserActivity.class).putExtra("url", "http://ads.example/users/click?unit=banner");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("http://ads.example/users/click?unit=banner", shadowOf(web).getLastLoadedUrl());

        // The client takes over market: links by returning true, starts an activity with that URI
        // as its data, and finishes the browser.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.example.puzzles"));
        assertEquals("market://details?id=com.example.puzzles", shadowOf(browser).getNextStartedActivity().getDataString());
        assertTrue(browser.isFinishing());

        BrowserActivity second = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        WebView web2 = (WebView) ((ViewGroup) ((ViewGroup) second.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // An error: link is also taken over and closes the browser.
        assertTrue(shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, "error:closed"));
        assertTrue(second.isFinishing());

        BrowserActivity noStore = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        WebView web3 = (WebView) ((ViewGroup) ((ViewGroup) noStore.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for any start
        // that no installed activity can handle. The market link therefore has no store app here,
        // and the browser must still take the link over and finish.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web3).getWebViewClient().shouldOverrideUrlLoading(web3, "market://details?id=com.example.puzzles"));
        assertTrue(noStore.isFinishing());
    }

    /**
     * Enqueues the request with a listener and waits until that listener has been called. A null
     * exception is recorded as a placeholder so the list becomes non-empty on success as well.
     * Callers then read the outcome from the request's own getException().
     */
    private static Request run(Request request) throws Exception {
        final List<Exception> told = new ArrayList<Exception>();
        final RequestCallback callback = new RequestCallback() {
            @Override
            public void onRequestFinished(Request r, Exception exception) {
                told.add(exception == null ? new Exception("none") : exception);
            }
        };
        request.setListener(callback);
        RequestQueue.enqueue(request);
        Looping.until(() -> !told.isEmpty());
        return request;
    }

    @Test
    public void queueReadsAnswersByStatus() throws Exception {
        AdRequest ad = (AdRequest) run(new AdRequest("banner"));
        assertNull(ad.getException());
        assertTrue(ad.isReady());
        assertEquals("http://ads.example/users/click?unit=banner", ad.getOnClickUrl());
        assertEquals(30, ad.getRefreshTime());

        // A throwaway server on a free port (port 0) answers 409 with no body, because length -1
        // means no body. The request finishing without an exception shows that 409 is not treated
        // as a failure.
        HttpServer conflict = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        conflict.createContext("/", exchange -> {
            exchange.sendResponseHeaders(409, -1);
            exchange.close();
        });
        conflict.start();
        try {
            assertNull(run(new UrlRequest("http://localhost:" + conflict.getAddress().getPort() + "/session")).getException());
        } finally {
            conflict.stop(0);
        }

        // The banner_tablet unit answers 404, which surfaces as a ResponseException whose message
        // carries the status.
        Request missing = run(new AdRequest("banner_tablet"));
        assertTrue(missing.getException() instanceof ResponseException);
        assertEquals("Response status code 404", missing.getException().getMessage());
        // On localhost, port 1 normally has no listener, so connecting fails with an IOException
        // instead of an HTTP status.
        assertTrue(run(new UrlRequest("http://localhost:1/none")).getException() instanceof IOException);
    }

    @Test
    public void sessionReportGoesOutOnlyWhenDue() throws Exception {
        // Application start sends a session report. The real sleep lets any report still in flight
        // land before the baseline is taken, and then reportIfDue must send nothing more.
        Looping.until(() -> count("POST /users/session") > 0);
        Thread.sleep(300);
        int sessions = count("POST /users/session");
        AppInfo.getInstance().reportIfDue();
        Thread.sleep(300);
        assertEquals(sessions, count("POST /users/session"));
    }
}
