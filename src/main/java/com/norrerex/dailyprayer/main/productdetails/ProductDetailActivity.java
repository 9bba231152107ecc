/*
 * Displays, in a WebView, the web page whose address arrives in the "link" intent extra, with an
 * up button and a share action in the toolbar. A nested WebViewClient keeps every navigation
 * inside the WebView and shows the progress bar while a page loads. On a certificate error it
 * shows a dialog that cancels the load. The private "ads" preference decides both whether
 * JavaScript runs in the page and whether the ad container stays visible.
 */
package com.norrerex.dailyprayer.main.productdetails;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.billygraham.devotionals.R;

import databinding.ActivityProductDetailBinding;

public class ProductDetailActivity extends AppCompatActivity {
    private ActivityProductDetailBinding binding;

    static {
        // Allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Uses the app name as the title and a custom drawable as the up indicator; the null check
     * covers a theme that supplies no action bar.
     */
    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.products_detail_toolbar);
        setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_product_detail);
        binding.setLifecycleOwner(this);
        binding.executePendingBindings();

        setupToolbar();

        // The page is fitted to the screen width on first load, and pinch zoom is allowed.
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        // The client is installed before loadUrl so that the first load already gets the progress
        // and certificate-error handling.
        binding.webView.setWebViewClient(new SslWebViewClient());

        // The address comes from the "link" extra that the favorites and search screens put on the
        // intent.
        binding.webView.loadUrl(getIntent().getStringExtra("link"));

        SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // JavaScript is enabled only while "ads" is true, its default; when it is false JavaScript
        // is disabled and the ad container is hidden.
        if (settings.getBoolean("ads", true)) {
            binding.webView.getSettings().setJavaScriptEnabled(true);
        }else{
            binding.webView.getSettings().setJavaScriptEnabled(false);
            binding.adContainer.setVisibility(View.GONE);
        }

    }

   @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.share_menu, menu);
        // Returns true directly, so the share menu is always shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            // Shares the app name, a store link and a catalog link as plain text. With no return
            // here, the method ends with the superclass call.
            case R.id.menu_share_action: {
                Intent myIntent = new Intent();
                myIntent.setAction(Intent.ACTION_SEND);
                myIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\nAndroid App : https://play.google.com/store/apps/details?id=com.example.devotionals" +"\nCheck out other christian apps at http://catalog.example");
                myIntent.setType("text/plain");
                startActivity(myIntent);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-static inner class, so it can reach the activity's binding for the progress bar and
     * use the activity as the dialog context.
     */
    public class SslWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {

            // Tell the user of the certificate problem: the page is not loaded
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    ProductDetailActivity.this);
            String message = "SSL Certificate error.";
            // Only the primary error picks the message, and unlisted codes keep the generic text.
            // Every message gets the same suffix, e.g. an expired certificate reads "The
            // certificate has expired. The page is not loaded."
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
                default:
                    break;
            }

            message += " The page is not loaded.";

            builder.setTitle("SSL Certificate Error");
            builder.setMessage(message);
            // Both buttons cancel the handler, so the page never continues after a certificate
            // error, whichever button is pressed.
            builder.setPositiveButton("ok", (dialog, which) -> okOnSslError(handler, dialog, which));
            builder.setNegativeButton("cancel", (dialog, which) -> cancelOnSslError(handler, dialog, which));
            builder.create().show();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same WebView, and returning true stops the system
            // from handing the URL elsewhere; the spinner shown here is hidden again in
            // onPageFinished.
            binding.progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }

        private static void okOnSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
            handler.cancel();
        }

        private static void cancelOnSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the spinner whenever a page finishes, including the first page loaded from
            // onCreate.
            binding.progressBar.setVisibility(View.GONE);
        }

    }
}
