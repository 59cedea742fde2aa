/*
 * Keeps the activity types of one category, fixed at construction, in the local table.
 * getDataFromDB calls getData when exactly one row is stored for that category and the device is
 * online, and getData requests that category's list. parseAndSave stamps each row with the
 * category, replaces that category's rows, and re-reads them before calling completed. All
 * feedback goes to the context, which must implement DataDownloadStatus and extend BaseActivity.
 */
package in.nic.bhopal.swatchbharatmission.services.download;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.ActivityType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class ActivityTypeService {
    private String url = AppConstant.Get_Master_Activities;
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    private int catagoryId;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_Master_Activities;

    /**
     * catagoryId scopes every read, request and delete that this instance makes.
     */
    public ActivityTypeService(Context context, int catagoryId) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
        this.catagoryId = catagoryId;
    }


    public List<ActivityType> getDataFromDB() {
        List<ActivityType> actvityTypes = DatabaseHandler.getInstance(context).getActivityType(catagoryId);
        // The download trigger is a count of exactly one: with zero rows, or with two or more, no
        // request is made and the stored list is returned as it is.
        if (actvityTypes.size() == 1) {
            if (activity.isHaveNetworkConnection()) {
                getData();
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return actvityTypes;
    }

    public void getData() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("Category_Id", catagoryId);
        httpClient.setTimeout(30 * 1000);

        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        httpClient.get(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    // A FAIL body is treated as an error only when it lacks SUCCESS; a null body
                    // produces no callback at all.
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

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                errorOccured();
            }
        });

    }


    private void parseAndSave(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            String rows = jsonArray.getJSONObject(0).getString("Rows");

            List<ActivityType> rowData = (new Gson()).fromJson(rows, new TypeToken<List<ActivityType>>() {
            }.getType());

            if (rowData != null && rowData.size() > 0) {
                for (ActivityType type : rowData) {
                    // Each server row is stamped with this category so that the delete and later
                    // reads, which filter by category, match it.
                    type.setCategoryId(catagoryId);
                }

                DatabaseHandler db = DatabaseHandler.getInstance(context);
                db.deleteActivityType(catagoryId);
                db.insertActivityType(rowData);
                // The list passed to completed is re-read from the table, so it holds whatever
                // getActivityType returns for the category after the insert, not the parsed list
                // itself.
                List<ActivityType> result = db.getActivityType(catagoryId);
                dataDownloadStatus.completed(result, apiTask);
            } else {
                // An empty list is reported as a failure before any delete runs, so the stored
                // rows survive.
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
