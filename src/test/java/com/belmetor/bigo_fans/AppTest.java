/*
 * Robolectric tests that drive the app's screens on the JVM: the splash launcher, MainActivity
 * with its WebView, drawer, exit dialog and ads, and MoreOptions. Each screen is built with
 * setup(), and its state is checked right after. open() reaches MoreOptions only through a real
 * drawer tap, so that screen gets the same intent MainActivity sends. goOffline() must run before
 * a screen is built, because the screens pick between the page and the retry views as they are
 * created. Ad and push state is read from the stubbed AppLovin and OneSignal classes, whose loadAd
 * calls leave a visible mark.
 */
package com.belmetor.bigo_fans;

import static android.os.Looper.getMainLooper;
import static androidx.core.view.GravityCompat.START;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.onesignal.OneSignal;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The Business page that the action_blog entry hands to MoreOptions; the drawer test and the
     * MoreOptions tests both compare against it.
     */
    static final String URL = "https://www.blog.example/search/label/Business/";

    /**
     * Clears the shadow ConnectivityManager's active network so that the app sees no connection;
     * call it before start() or open(), as the offline tests do.
     */
    static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Stops at the first view whose visibility differs; an empty list passes.
     */
    static void assertVisibility(int visibility, View... views) {
        for (View view : views) {
            assertEquals(visibility, view.getVisibility());
        }
    }

    /** Opens MoreOptions as MainActivity's Business entry does. */
    static MoreOptions open() {
        // Starts a fresh MainActivity and builds MoreOptions from the intent the tap returns, so
        // the screen receives the name Business and the URL above as extras.
        return Robolectric.buildActivity(MoreOptions.class, tap(start(), R.id.action_blog)).setup().get();
    }

    static MainActivity start() {
        // setup() drives the activity through create, start, resume and visible, so what onCreate
        // loads and shows is in place when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Plays a second of frames: Robolectric draws none, and the drawer slides in computeScroll. */
    static DrawerLayout settle(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // 60 frames of 16 ms advance the main looper clock by 960 ms, enough for the drawer to
        // finish opening or closing; each computeScroll moves it one step.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        return drawer;
    }

    static AlertDialog pressBack(MainActivity activity) {
        activity.onBackPressed();
        // Throws ClassCastException if the latest dialog is not an AndroidX AlertDialog; the
        // assert then checks that it is still up.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void launcherSplashOpensMainAfter1600ms() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // Read before setup, so the wait is measured from before the splash could post its delayed
        // start.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // Idles to 1599 ms after created: if setup took 5 ms, it idles 1594 ms, and nothing may
        // have started yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(created + 1599 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // The last millisecond reaches 1600 ms, when MainActivity must start and the splash must
        // finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainOnlineLoadsHomePageAndAds() {
        MainActivity activity = start();
        assertEquals("https://blog.example", shadowOf(activity.webView).getLastLoadedUrl());
        assertVisibility(View.GONE, activity.progressBar, activity.connectionText, activity.refreshButton);
        // The banner view is added to the R.id.banner container, and the stub's grey background
        // shows that loadAd ran.
        assertSame(activity.findViewById(R.id.banner), activity.bannerAd.getParent());
        assertNotNull(activity.bannerAd.getBackground());
        // The stub interstitial is ready only after loadAd, so this shows that it was loaded
        // during setup.
        assertTrue(activity.interstitialAd.isReady());
        assertSame(activity, OneSignal.context);
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.appId);
    }

    @Test
    public void mainOfflineShowsRetryWithoutAdsAndRefreshRestarts() {
        goOffline();
        MainActivity activity = start();
        assertVisibility(View.GONE, activity.webView);
        assertVisibility(View.VISIBLE, activity.progressBar, activity.connectionText, activity.refreshButton);
        // No background means the banner's loadAd was never called while offline.
        assertNull(activity.bannerAd.getBackground());
        // Back still brings up the exit dialog with no connection.
        pressBack(activity);
        assertFalse(activity.interstitialAd.isReady());

        // Refresh restarts the screen: it finishes and starts the very same Intent object.
        activity.refreshButton.performClick();
        assertTrue(activity.isFinishing());
        assertSame(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
    }

    /** Reports a load error to the WebView's client: the bundled page, which ships, loads instead. */
    static void assertLoadErrorShows(String page, WebView webView) throws Exception {
        // The client is the one the activity registered; an error for the home URL must make the
        // WebView load the named file from the app's assets.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "", "https://blog.example");
        assertEquals("file:///android_asset/" + page, shadowOf(webView).getLastLoadedUrl());
        // Opening the asset throws IOException if no such file is bundled, which fails the test.
        webView.getContext().getAssets().open(page).close();
    }

    @Test
    public void mainLoadErrorShowsBundledPage() throws Exception {
        assertLoadErrorShows("index.html", start().webView);
    }

    /** Taps the entry in the open drawer, checks that the drawer closed and returns what started. */
    static Intent tap(MainActivity activity, int entry) {
        // Settles first, so that the previous tap's close has finished; the drawer is then opened
        // without animation.
        settle(activity).openDrawer(START, false);
        activity.navigationView.getMenu().performIdentifierAction(entry, 0);
        // The second settle lets the close animation run its course, so that isDrawerOpen reports
        // the end state.
        assertFalse(settle(activity).isDrawerOpen(START));
        // getNextStartedActivity removes the intent it returns, so each tap sees only what it
        // started, and gets null if the entry started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpensPage(Intent intent, String name, String url) {
        assertEquals(MoreOptions.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("name"));
        assertEquals(url, intent.getStringExtra("url"));
    }

    @Test
    public void drawerEntriesStartTheirScreensAndCloseTheDrawer() {
        MainActivity activity = start();
        // Home also goes to MoreOptions, with a trailing-slash URL, not back to MainActivity.
        assertOpensPage(tap(activity, R.id.action_latest), "Home", "https://blog.example/");
        assertOpensPage(tap(activity, R.id.action_blog), "Business", URL);
        assertOpensPage(tap(activity, R.id.action_contact), "Blogging",
                "https://www.blog.example/2024/04/the-ultimate-guide-to-starting.html/");
        String store = "https://play.google.com/store/apps/details?id=com.belmetor.bigo_fans";
        assertEquals(store, tap(activity, R.id.action_rate).getDataString());
        Intent more = tap(activity, R.id.action_more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=SampleDeveloper", more.getDataString());
        // Share wraps an ACTION_SEND text intent in a chooser; the text is the app name, a blank
        // line and the store link.
        Intent chooser = tap(activity, R.id.action_share);
        assertEquals("Share to Friends!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Blog Reader\n\n" + store, share.getStringExtra(Intent.EXTRA_TEXT));

        // The home entry restarts MainActivity with its own intent and finishes this one, so it is
        // tapped last.
        assertSame(activity.getIntent(), tap(activity, R.id.action_home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeButtonTogglesTheDrawerAndBackClosesIt() {
        MainActivity activity = start();
        // android.R.id.home is the action bar's drawer toggle; each press flips the drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(settle(activity).isDrawerOpen(START));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertFalse(settle(activity).isDrawerOpen(START));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(activity);
        // Back with the drawer open only closes it: no exit dialog appears, and the interstitial
        // stays ready because it was not shown.
        activity.onBackPressed();
        assertFalse(settle(activity).isDrawerOpen(START));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.interstitialAd.isReady());
    }

    @Test
    public void backShowsExitDialogAndInterstitial() {
        MainActivity activity = start();
        AlertDialog dialog = pressBack(activity);
        // Showing the exit dialog also used up the interstitial through showAd.
        assertFalse(activity.interstitialAd.isReady());
        assertEquals("Exit ?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        assertEquals("Do you really want to Exit ?", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getColor(R.color.cancel), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.colorPrimary), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());

        // Cancel dismisses the dialog and leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(activity);
        assertFalse(dialog.isShowing() || activity.isFinishing());
        // A second back makes a fresh dialog even though the interstitial is no longer ready; its
        // positive button finishes the activity.
        pressBack(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreOptionsOnlineShowsNamedPageAndBanner() {
        MoreOptions activity = open();
        ActionBar actionBar = activity.getSupportActionBar();
        // The title comes from the name extra that the drawer entry put in the intent.
        assertEquals("Business", actionBar.getTitle());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertVisibility(View.GONE, activity.progressBar, activity.connectionText, activity.refreshButton);
        // This screen's banner goes in R.id.banner2, not in MainActivity's container.
        assertSame(activity.findViewById(R.id.banner2), activity.bannerAd.getParent());
        assertNotNull(activity.bannerAd.getBackground());
    }

    @Test
    public void moreOptionsOfflineShowsRetryWithoutBannerAndRefreshKeepsThePage() {
        goOffline();
        MoreOptions activity = open();
        assertVisibility(View.GONE, activity.webView);
        assertVisibility(View.VISIBLE, activity.progressBar, activity.connectionText, activity.refreshButton);
        assertNull(activity.bannerAd.getBackground());

        // Refresh restarts with the same Intent, so the name and URL extras survive and the same
        // page loads again.
        activity.refreshButton.performClick();
        assertTrue(activity.isFinishing());
        assertSame(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreOptionsLoadErrorShowsBundledPage() throws Exception {
        // MoreOptions falls back to a different bundled page than MainActivity.
        assertLoadErrorShows("contactus.html", open().webView);
    }

    @Test
    public void moreOptionsUpFinishesTheScreen() {
        MoreOptions activity = open();
        // The home item is the up arrow enabled by DISPLAY_HOME_AS_UP; pressing it must finish
        // this screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
