/*
 * Hosts the main screen: a WebView showing the home site, a navigation drawer, and AppLovin MAX
 * banner and interstitial ads. onCreate binds the views, starts OneSignal, builds the ads, then
 * checks connectivity once to decide whether the WebView or the offline progress bar, text and
 * refresh button stay visible. Drawer items either restart this activity, open MoreOptions with a
 * title and URL extra, or hand off to the Play Store or a share chooser. Back presses close an
 * open drawer first and otherwise raise an exit dialog whose Exit button runs the default back
 * behaviour.
 */
package com.belmetor.bigo_fans;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    WebView webView;
    NavigationView navigationView;
    Button refreshButton;
    ProgressBar progressBar;
    TextView connectionText;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    MaxAdView bannerAd;
    MaxInterstitialAd interstitialAd;
    /**
     * Loaded into the WebView on every creation of the activity, online or not.
     */
    String homeUrl = "https://blog.example";
    /**
     * Bundled asset page that the WebViewClient loads whenever a page load reports an error.
     */
    String offlineUrl = "file:///android_asset/index.html";

    /**
     * Must run after setContentView, since each lookup searches the inflated activity_main layout;
     * onCreate calls it before any of these fields is used.
     */
    private void initViews() {
        progressBar = findViewById(R.id.progress);
        connectionText = findViewById(R.id.connection);
        refreshButton = findViewById(R.id.refresh);
        webView = findViewById(R.id.wv);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_menu);
    }

    /**
     * Restarts the activity by finishing it and relaunching the same intent, so onCreate runs the
     * connectivity check again and reloads the page.
     */
    private void onRefreshClick(View view) {
        finish();
        startActivity(getIntent());
    }

    /**
     * Handles drawer selections; the three content items reuse MoreOptions, which reads the "name"
     * extra as its action bar title and "url" as the page to load. Returns true for every item,
     * marking it handled, and closes the drawer afterwards, including for IDs that match no case.
     */
    private boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Home restarts this activity the same way the refresh button does.
            case R.id.action_home:
                finish();
                startActivity(getIntent());
                break;

            case R.id.action_latest: {
                Intent intent = new Intent(MainActivity.this, MoreOptions.class);
                intent.putExtra("name", "Home");
                intent.putExtra("url", "https://blog.example/");
                startActivity(intent);
                break;
            }

            case R.id.action_blog: {
                Intent intent = new Intent(MainActivity.this, MoreOptions.class);
                intent.putExtra("name", "Business");
                intent.putExtra("url", "https://www.blog.example/search/label/Business/");
                startActivity(intent);
                break;
            }

            case R.id.action_contact: {
                Intent intent = new Intent(MainActivity.this, MoreOptions.class);
                intent.putExtra("name", "Blogging");
                intent.putExtra("url", "https://www.blog.example/2024/04/the-ultimate-guide-to-starting.html/");
                startActivity(intent);
                break;
            }

            case R.id.action_rate:
                // The store listing URL is built from the running package name, so it follows the
                // application ID without hardcoding it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                break;

            case R.id.action_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // Shared text is the app name, a blank line, then the store link for this package.
                String message = getString(R.string.app_name) + "\n\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(intent, "Share to Friends!"));
                break;

            case R.id.action_more:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper")));
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Static because it only dismisses the dialog passed in; it serves as the Close button's
     * listener.
     */
    private static void onCloseDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Calls the superclass back handling directly; calling this class's onBackPressed would open
     * the exit dialog again instead of leaving.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        super.onBackPressed();
    }

    private void showExitDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle("Exit ?");
        alertDialog.setIcon(ContextCompat.getDrawable(this, R.drawable.icon_news));
        // Not cancelable, so touching outside or pressing back does not dismiss it; only Close or
        // Exit ends it.
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Do you really want to Exit ?");
        alertDialog.setNegativeButton("Close", MainActivity::onCloseDialog);
        alertDialog.setPositiveButton("Exit", this::onExitConfirmed);
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        // The buttons are recoloured only after show(), because AlertDialog creates its button
        // views when the dialog is shown and getButton returns null before that.
        Button btnCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnCancel.setTextColor(getResources().getColor(R.color.cancel));
        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onBackPressed() {
        // An open drawer absorbs the first back press; only with the drawer closed does the exit
        // dialog appear.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();

            // The interstitial shows only if its load has finished; it is loaded once in onCreate,
            // and only on the online branch.
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            }

        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initViews();

        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // The banner is created in code with matching parent width and a fixed pixel height from
        // banner_height, then appended to the banner container in the layout.
        bannerAd = new MaxAdView(getString(R.string.applovin_banner), this);
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
        bannerAd.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        LinearLayout banner = findViewById(R.id.banner);
        banner.addView(bannerAd);

        interstitialAd = new MaxInterstitialAd(getString(R.string.applovin_full), this);

        // Connectivity is checked once per creation: online hides the progress bar, message and
        // refresh button and starts both ad loads; offline hides the WebView instead, leaving
        // refresh as the way to retry. getActiveNetworkInfo returns null when no network is
        // active, which takes the offline branch.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            progressBar.setVisibility(View.GONE);
            connectionText.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);

            interstitialAd.loadAd();
            bannerAd.loadAd();

        } else {
            webView.setVisibility(View.GONE);
        }
        // Set in both branches, though the button is visible only offline.
        refreshButton.setOnClickListener(this::onRefreshClick);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // This later call overrides the LOAD_NO_CACHE set above, so the effective cache mode is
        // LOAD_DEFAULT.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The load is issued even offline, while the WebView is hidden.
        webView.loadUrl(homeUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Show the bundled page when the site cannot be loaded
                webView.loadUrl(offlineUrl);
            }
        });

        // Both description resources are app_name. addDrawerListener lets the toggle follow drawer
        // slides, and syncState matches its icon to the drawer's current state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws if the theme provides no action bar; enabling the up affordance is
        // what shows the drawer toggle's icon.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toggle consumes home-button taps to open or close the drawer; any other item falls
        // through to the default handling.
        return drawerToggle.onOptionsItemSelected(menuItem) || super.onOptionsItemSelected(menuItem);
    }
}
