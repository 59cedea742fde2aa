/*
 * Keeps the activity category table filled from the server. getDataFromDB reads the local table
 * and calls getData only when the table is empty and the device is online. The HTTP reply goes
 * through parseAndSave, which replaces the table and reports through DataDownloadStatus. The
 * context passed in is both the callback target and the BaseActivity used for network checks and
 * dialogs, so results reach that activity asynchronously rather than as return values.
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
import in.nic.bhopal.swatchbharatmission.model.ActivityCategory;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class ActivityCategoryService {
    private String url = AppConstant.GET_ACTIVITY_CATEGORIES;
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.GET_ACTIVITY_CATEGORIES;

    /**
     * The context must both implement DataDownloadStatus and extend BaseActivity; otherwise one of
     * the casts throws ClassCastException.
     */
    public ActivityCategoryService(Context context) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }


    /**
     * Returns the stored rows at once; when a download starts, the returned list is still empty
     * and the new rows reach the caller only through completed.
     */
    public List<ActivityCategory> getDataFromDB() {
        List<ActivityCategory> occupations = DatabaseHandler.getInstance(context).getActivityCategory();
        if (occupations.size() == 0) {
            if (activity.isHaveNetworkConnection()) {
                getData();
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return occupations;
    }

    public void getData() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(30 * 1000);

        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        httpClient.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    // A body containing FAIL counts as an error only if it does not also contain
                    // SUCCESS, so a body holding both words is still parsed.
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
            // Element 0 of the outer array carries a Rows field whose value is itself JSON text
            // for the list that Gson decodes.
            String rows = jsonArray.getJSONObject(0).getString("Rows");

            List<ActivityCategory> rowData = (new Gson()).fromJson(rows, new TypeToken<List<ActivityCategory>>() {
            }.getType());

            // An empty or missing list is reported as a failure, and the stored rows stay as they
            // were because the delete only runs after this check.
            if (rowData != null && rowData.size() > 0) {
                DatabaseHandler db = DatabaseHandler.getInstance(context);
                db.deleteActivityCategory();
                db.insertActivityCategory(rowData);
                dataDownloadStatus.completed(rowData, apiTask);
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
