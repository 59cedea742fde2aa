/*
 * Keeps a local table of SankulSubActivityType rows and refreshes it from a web endpoint. Each
 * instance is bound to one activityTypeId, which filters the DAO reads but is not sent with the
 * request. getDataFromDB returns the filtered cache and, when exactly one row matches and the
 * device is online, calls getData. getData reports started, sends a parameterless asynchronous GET
 * and hands a usable body to parseAndSave. parseAndSave rewrites the whole table and reports
 * completed with the re-filtered rows. Failures report one shared error.
 */
package in.nic.bhopal.swatchbharatmission.services.download.sankul;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulSubActivityTypeDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulSubActivityType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SankulSubActivityTypeService {


    private String url = AppConstant.Get_Cluster_Sub_Activity_Types_By_ActivityTypeID;
    private     EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_Cluster_Sub_Activity_Types_By_ActivityTypeID;
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    /**
     * Set once in the constructor; both getList calls filter by it, so one instance always reports
     * rows for a single activity type.
     */
    private int activityTypeId;

    public SankulSubActivityTypeService(Context context, int activityTypeId) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity)context;
        this.activityTypeId = activityTypeId;
    }

    public List<SankulSubActivityType> getDataFromDB() {
        // Only rows matching activityTypeId count toward the single-row check below, not the
        // table's full size.
        List<SankulSubActivityType> list = SankulSubActivityTypeDAO.getInstance().getList(context,activityTypeId);
        // Exactly one matching row starts a refresh; zero or several return the cache with no
        // request.
        if (list.size() == 1) {
            if (activity.isHaveNetworkConnection()) {
                getData();
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return list;
    }

    public void getData() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        // No query parameters are attached, so the download is the same whatever activityTypeId
        // this instance holds.
        client.get(url, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
                errorOccured();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String respStr) {
                if (respStr != null) {
                    // A body containing FAIL but not SUCCESS, ignoring case, is treated as a
                    // server error; anything else is parsed as data.
                    if (respStr.toUpperCase().contains("FAIL") && !respStr.toUpperCase().contains("SUCCESS")) {
                        try {
                            // The error text is the first entry of Rows.columns in the first array
                            // element; a different shape falls to the catch, and both paths report
                            // the error once.
                            JSONArray ja = new JSONArray(respStr);
                            JSONObject jo = ja.getJSONObject(0);
                            jo = jo.getJSONObject("Rows");
                            ja = jo.getJSONArray("columns");

                            String error = ja.getString(0);
                            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                            errorOccured();
                        } catch (Exception ex) {
                            errorOccured();
                        }
                    } else {
                        parseAndSave(respStr);
                    }
                }
            }
        });
    }

    /**
     * Any exception from parsing or the DAO ends in errorOccured, leaving the host with one error
     * callback.
     */
    private void parseAndSave(String returnStr) {
        try {
            JSONArray ja = new JSONArray(returnStr);
            JSONObject jo = ja.getJSONObject(0);
            returnStr = jo.getString("Rows");

            Gson gson = new Gson();
            List<SankulSubActivityType> modelList = gson.fromJson(returnStr, new TypeToken<List<SankulSubActivityType>>() {
            }.getType());

            // A null or empty parse keeps the existing table and reports an error.
            if (modelList != null && modelList.size() > 0) {
                SankulSubActivityTypeDAO dao = SankulSubActivityTypeDAO.getInstance();
                // The table is cleared for all activity types, not just this one, before the
                // download is inserted.
                dao.deleteAll(context);

                dao.insert(context, modelList);

                // Re-read filtered: if the download holds rows for activity types 1 and 2 and this
                // instance was built with 2, all are stored but completed receives only the type 2
                // rows.
                List<SankulSubActivityType> list = dao.getList(context,activityTypeId);
                dataDownloadStatus.completed(list, apiTask);

            } else {
                errorOccured();
            }

        } catch (Exception ex) {
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
