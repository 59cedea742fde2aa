package in.nic.bhopal.swatchbharatmission.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.nic.bhopal.swatchbharatmission.R;

/**
 * Shows the page named by the "url" extra: a bundled asset or a report on the mission's site.
 */
public class LoadPageByUrlActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_page_by_url);
        setupToolBar();

        webView = (WebView) findViewById(R.id.webViewLoadPage);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(getIntent().getExtras().getString("url"));
    }
}
