/*
 * Loads the ward list from the local database and, when it is judged stale, refreshes it from a
 * web endpoint. getDataFromDB returns the stored rows at once and may start getData. getData
 * fetches the list asynchronously, screens the reply for a failure marker and hands it to
 * parseAndSave, which replaces the stored wards and reports back. Progress, completion and errors
 * all go to the Context given to the constructor, which serves as both the listener and the
 * activity, and started is always sent before the request goes out.
 */
package in.nic.bhopal.swatchbharatmission.services.download;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.Ward;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class WardService {

    private String url = AppConstant.GET_WARDS;

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.GET_WARD;

    /**
     * The context must be both a DataDownloadStatus and a BaseActivity, or one of the casts throws
     * ClassCastException here.
     */
    public WardService(Context context) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public List<Ward> getDataFromDB() {
        List<Ward> wardList = DatabaseHandler.getInstance(context).getWards();
        // A download starts only when exactly one row is stored; an empty list, or two or more
        // rows, is returned without any request. The stored list is returned at once, so fresh
        // data reaches the caller only through the completed callback.
        if (wardList.size() == 1) {

            if (activity.isHaveNetworkConnection()) {
                getData();
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return wardList;
    }


    public void getData() {

        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so this is 30 seconds.
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable arg3) {
                errorOccured();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    // The check ignores case: a body such as "Fail" is reported as an error, while
                    // one holding both "FAIL" and "SUCCESS" is parsed. A null body takes neither
                    // path, so neither completed nor error follows the earlier started call.
                    if (response.toUpperCase().contains("FAIL") && !response.toUpperCase().contains("SUCCESS")) {
                        try {
                            errorOccured();
                        } catch (Exception e) {
                        }
                    } else {
                        parseAndSave(response);
                    }
                }
            }
        });
    }

    private void parseAndSave(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            // The reply must be a JSON array whose first object has a "Rows" string, and that
            // string itself holds a JSON list of wards.
            String rows = arr.getJSONObject(0).getString("Rows");
            List<Ward> wardList = new Gson().fromJson(rows, new TypeToken<List<Ward>>() {
            }.getType());
            if (wardList != null && wardList.size() > 0) {
                DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                // Old rows are deleted only after a non-empty list has parsed, so a bad or empty
                // reply leaves the stored wards as they were. Reading back after the insert hands
                // the listener what the database now holds.
                dbHandler.deleteWards();
                dbHandler.insertWards(wardList);
                wardList = dbHandler.getWards();
                dataDownloadStatus.completed(wardList, apiTask);
            } else {
                errorOccured();
            }
        } catch (Exception e) {
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }

}
