/*
 * Shows a web page for a family id that the user types in. The page address is the base url from
 * the intent with the entered id appended. A WebView handles the loading, and its MyBrowser client
 * keeps every followed link inside that view and shows a progress dialog while each page loads.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import in.nic.bhopal.swatchbharatmission.R;

public class LoadPage extends BaseActivity{
    String url;
    WebView webView;
    Button btnBack,btnGetStatus;
    ProgressDialog pDialog;
    EditText etSamagraId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initializeView();

        // The url extra is only a prefix; the entered id is appended to it on each lookup.
        url=getIntent().getExtras().getString("url");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnGetStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is accepted only if it passes validation and has exactly 8 characters:
                // "12345678" loads url+"12345678", while a 7-character entry shows the alert.
                if(checkETValidation(etSamagraId) && etSamagraId.getText().length()==8){
                    loadUrl(url+etSamagraId.getText());
                }else{
                    showAlert(LoadPage.this,"Alert","परिवार समग्र आई.डी. गलत है");
                }
            }
        });

    }
    public void loadUrl(String url){
        // A fresh client and the same settings are applied on every lookup, with JavaScript
        // enabled for the loaded page.
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.loadUrl(url);
    }
    public void initializeView(){
        // The dialog is created before any load because MyBrowser's callbacks show and dismiss it.
        pDialog=new ProgressDialog(this);
        webView=(WebView)findViewById(R.id.webViewLoadPage);
        btnBack=(Button)findViewById(R.id.btnBackLoadPage);
        etSamagraId=(EditText)findViewById(R.id.etSamagraId);
        btnGetStatus=(Button)findViewById(R.id.btnGetStatus);
    }
    /**
     * Returning true after loading the link itself keeps every navigation inside this WebView.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The dialog is shown again at each page start, and onPageFinished dismisses it only
            // if it is still showing.
            pDialog.setMessage("कृपया प्रतीक्षा करें...");
            pDialog.show();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pDialog.isShowing())
                pDialog.dismiss();
        }
    }
}
