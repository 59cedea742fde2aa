/*
 * Keeps the waste category list in local storage through WasteCategoryDAO and refreshes it from a
 * web endpoint. getDataFromDB reads the stored categories and may trigger getData. getData runs an
 * asynchronous GET whose reply is screened and then passed to parseAndSave, which swaps the stored
 * rows for the downloaded ones. Each step reports to the DataDownloadStatus listener, which is the
 * same Context object as the BaseActivity used for network checks and dialogs.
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
import in.nic.bhopal.swatchbharatmission.database.dao.WasteCategoryDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.WasteCategory;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class WasteCategoryService {

    private String url = AppConstant.Msr_Waste_Category;

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Msr_Waste_Category;

    /**
     * Both casts assume the caller is an activity that implements DataDownloadStatus; any other
     * Context fails here with ClassCastException.
     */
    public WasteCategoryService(Context context) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public List<WasteCategory> getDataFromDB() {
        List<WasteCategory> wasteCategoryList = WasteCategoryDAO.getInstance().getList(context);
        // The refresh runs only when the DAO returns exactly one category, so an empty table does
        // not start a download. Without a network connection, a dialog is shown and the single
        // stored row is still returned.
        if (wasteCategoryList.size() == 1) {
            if (activity.isHaveNetworkConnection()) {
                getData();
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return wasteCategoryList;
    }

    public void getData() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // The listener is told before the request is made, so it can show progress using the
        // gettingData string until completed or error arrives.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable arg3) {
                errorOccured();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    // The reply is treated as a failure only if, ignoring case, it contains "FAIL"
                    // and not "SUCCESS". Anything else, including text that is not JSON, goes on
                    // to parseAndSave, where a parse error also becomes a failure.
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
            // Only the first element's "Rows" field is read; it is a string of JSON that Gson
            // turns into WasteCategory objects.
            String rows = arr.getJSONObject(0).getString("Rows");
            List<WasteCategory> wasteCategoryList = new Gson().fromJson(rows, new TypeToken<List<WasteCategory>>() {
            }.getType());
            if (wasteCategoryList != null && wasteCategoryList.size() > 0) {
                WasteCategoryDAO dbHandler = WasteCategoryDAO.getInstance();
                // Deleting before inserting replaces the whole category table rather than merging
                // with it. This happens only for a non-empty list, so an empty or null parse keeps
                // the old rows and reports an error.
                dbHandler.deleteAll(context);
                dbHandler.insert(context, wasteCategoryList);
                // The listener receives the list as re-read from the DAO, not the objects Gson
                // built.
                wasteCategoryList = dbHandler.getList(context);
                dataDownloadStatus.completed(wasteCategoryList, apiTask);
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
