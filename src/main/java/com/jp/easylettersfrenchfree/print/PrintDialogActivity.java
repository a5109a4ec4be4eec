/*
 * Hosts a WebView that loads a web print dialog page with JavaScript enabled, a custom
 * WebViewClient and a JavaScript interface registered under the name AndroidPrintDialog. The
 * letter and argument ids read from the launching intent are passed back to ParamsActivity on Up
 * navigation. A scan result delivered to onActivityResult is loaded into the same WebView when its
 * scheme is http or https. Start and stop are reported to Google Analytics, and Back plays a
 * custom transition.
 */
package com.jp.easylettersfrenchfree.print;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.webkit.WebView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.jp.easylettersfrenchfree.EasyLettersApplication;
import com.jp.easylettersfrenchfree.ParamsActivity;
import com.jp.easylettersfrenchfree.R;

public class PrintDialogActivity extends Activity {
 
	private WebView webView;
	private String letterId;
	private String argId;
	Intent intent;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a result for request code 65743 that came back RESULT_OK is handled; the
		// SCAN_RESULT extra may be null, which isWebUrl rejects.
		if(requestCode == 65743) {
			if(resultCode == RESULT_OK) { 
				String scanResult = intent.getStringExtra("SCAN_RESULT");
				if (isWebUrl(scanResult)) {
					webView.loadUrl(scanResult);
				}
			}
		}
	}
	
	/**
	 * Accepts a string only when its parsed scheme is http or https, ignoring case and surrounding
	 * spaces; a value starting with HTTPS: passes, while one with scheme file, javascript or no
	 * scheme returns false.
	 */
	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url.trim()).getScheme();
		return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_dialog);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        // Both ids are used only to rebuild the parent intent when Up is pressed.
        letterId = bundle.getString("letter_id");
        argId = bundle.getString("arg_id");
 
        webView = (WebView)findViewById(R.id.webview);
        intent = getIntent();
   
        // Enable JavaScript for the print dialog page
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PrintDialogWebViewClient(this));
 
        // Provides an interface from javascript to our Android application
        webView.addJavascriptInterface(new PrintDialogBridge(this),
                "AndroidPrintDialog");
 
        // Load the dialog page
        webView.loadUrl("https://www.google.com/cloudprint/dialog.html");
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    // Respond to the action bar's Up/Home button
	        case android.R.id.home:
		    // The parent intent carries the same letter_id and arg_id extras this activity
		    // received.
		    Intent upIntent = new Intent(this, ParamsActivity.class);
		    upIntent.putExtra("letter_id", letterId);
	        upIntent.putExtra("arg_id", argId);
		    NavUtils.navigateUpTo(this, upIntent);
		    return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		((EasyLettersApplication)getApplication()).getTracker();
		// Paired with reportActivityStop in onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
}
