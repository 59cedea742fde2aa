// Stand-in for the maker's update-check library (not served by any registry): asks the server for the app's latest version.
package bhopal.nic.in.check4updatelibrary.endpoint;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class GetLatestAppVersion {

    private static final String URL = "http://www.swachh.mp.gov.in/check4update/GetLatestVersion";

    private final Activity activity;
    private final ProgressStatus progressStatus;

    public GetLatestAppVersion(Activity activity) {
        this.activity = activity;
        this.progressStatus = (ProgressStatus) activity;
    }

    public void GetLatestVersion() {
        progressStatus.show("Checking for update...");
        RequestParams params = new RequestParams();
        params.put("PackageName", activity.getPackageName());
        new AsyncHttpClient().get(URL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                progressStatus.hide();
                try {
                    String latest = new JSONObject(response).getString("VersionName");
                    String installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                    if (isNewer(latest, installed) && !activity.isFinishing()) {
                        new AlertDialog.Builder(activity)
                                .setTitle("Update")
                                .setMessage("A new version " + latest + " of this app is available (installed: " + installed + "). Please update.")
                                .setPositiveButton("OK", null)
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                progressStatus.hide();
            }
        });
    }

    private static boolean isNewer(String latest, String installed) {
        String[] a = latest.split("\\.");
        String[] b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
