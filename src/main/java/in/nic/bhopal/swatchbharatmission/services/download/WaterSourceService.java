/*
 * Reads the water source list from the local database and, when needed, reloads it from a web
 * endpoint. getDataFromDB decides from the stored row count whether to call getData, which runs an
 * asynchronous request. A successful reply goes through a failure-marker check and into
 * parseAndSave, which clears the stored sources, inserts the new ones and reports them. Every
 * outcome is reported to the DataDownloadStatus listener, which is the same activity object passed
 * to the constructor.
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
import in.nic.bhopal.swatchbharatmission.helper.WaterSource;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class WaterSourceService {

    private String url = AppConstant.GET_WATER_SOURCES;

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.GET_WATER_SOURCE;

    /**
     * This constructor throws ClassCastException unless the context is a BaseActivity that also
     * implements DataDownloadStatus.
     */
    public WaterSourceService(Context context) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public List<WaterSource> getDataFromDB() {
        List<WaterSource> waterSourceList = DatabaseHandler.getInstance(context).getWaterSources();
        // The network fetch happens only when exactly one source is stored; zero rows or more than
        // one row returns the list with no request. When offline, the dialog is shown and the one
        // stored row is returned as it is.
        if (waterSourceList.size() == 1) {

            if (activity.isHaveNetworkConnection()) {
                getData();
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return waterSourceList;
    }


    public void getData() {

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // started is sent before the request, and it is later matched by either completed or
        // error, except when a successful reply has a null body.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable arg3) {
                errorOccured();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    // The text is upper-cased before both checks, so "fail" and "FAIL" match
                    // alike, while a body that also contains "success" is still parsed rather than
                    // treated as an error.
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
            // The reply is a JSON array whose first object's "Rows" value is itself a JSON list in
            // string form, which Gson maps to WaterSource.
            String rows = arr.getJSONObject(0).getString("Rows");
            List<WaterSource> waterSourceList = new Gson().fromJson(rows, new TypeToken<List<WaterSource>>() {
            }.getType());
            if (waterSourceList != null && waterSourceList.size() > 0) {
                DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                // The table is emptied only once a non-empty list has parsed, so a failure at any
                // earlier step keeps the previous sources.
                dbHandler.deleteWaterSource();
                dbHandler.insertWaterSources(waterSourceList);
                // The listener gets the rows as read back from the database after the insert.
                waterSourceList = dbHandler.getWaterSources();
                dataDownloadStatus.completed(waterSourceList, apiTask);
            } else {
                errorOccured();
            }
        } catch (Exception e) {
            // A JSON error, a missing key or a database exception all lead to the same failure
            // callback.
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
