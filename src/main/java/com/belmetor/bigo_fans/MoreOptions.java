/*
 * Shows one page chosen by the launching intent in a WebView, with its title in the action bar and
 * an AppLovin MAX banner below. onCreate reads the "url" and "name" extras, binds views, builds
 * the banner, and checks connectivity once: online hides the progress bar, message and refresh
 * button and loads the banner, offline hides the WebView. Any reported page load error replaces
 * the page with a bundled asset, and the refresh button restarts the activity with the same
 * intent. The up button finishes the activity, returning to whatever launched it.
 */
package com.belmetor.bigo_fans;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxAdView;

import java.util.Objects;

public class MoreOptions extends AppCompatActivity {
    WebView webView;
    Button refreshButton;
    ProgressBar progressBar;
    TextView connectionText;
    /**
     * Shown in place of the requested page when a load error is reported.
     */
    String offlineUrl = "file:///android_asset/contactus.html";
    /**
     * Taken from the "url" extra, which MainActivity's drawer supplies.
     */
    String url;
    MaxAdView bannerAd;

    private void initViews() {
        progressBar = findViewById(R.id.progress2);
        connectionText = findViewById(R.id.connection2);
        refreshButton = findViewById(R.id.refresh2);
        webView = findViewById(R.id.wv2);
    }

    /**
     * Relaunching the original intent keeps the same name and url extras, so the retry reloads the
     * same page.
     */
    private void onRefreshClick(View view) {
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_options);

        url = getIntent().getStringExtra("url");

        ActionBar actionBar = getSupportActionBar();
        // The title comes from the "name" extra; requireNonNull throws if the theme has no action
        // bar, and the two calls below rely on that check having passed.
        Objects.requireNonNull(actionBar).setTitle(getIntent().getStringExtra("name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        initViews();

        // Built like MainActivity's banner but placed in the banner2 container; this screen has no
        // interstitial.
        bannerAd = new MaxAdView(getString(R.string.applovin_banner), this);
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
        bannerAd.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        LinearLayout banner = findViewById(R.id.banner2);
        banner.addView(bannerAd);

        // getActiveNetworkInfo returns null when no network is active, which takes the offline
        // branch.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            progressBar.setVisibility(View.GONE);
            connectionText.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);

            bannerAd.loadAd();

        } else {
            webView.setVisibility(View.GONE);
        }
        refreshButton.setOnClickListener(this::onRefreshClick);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Overrides the LOAD_NO_CACHE set above, so the effective cache mode is LOAD_DEFAULT.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Loads whatever the url extra held, even offline while the WebView is hidden.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Show the bundled page when the site cannot be loaded
                webView.loadUrl(offlineUrl);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home ID is the action bar up arrow enabled in onCreate; finishing returns to the
        // previous activity, and default handling still runs afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
