/*
 * Fetches activity records for one village, date range and category mode, and caches them locally
 * through ActivityDetailDAO. getDataFromDB returns the cached rows and calls getData only when
 * none match and the device is online. getData sends the four filters as query parameters and
 * sorts the reply into success, a failure reported by the server, or a generic failure. It hands
 * successful bodies to parseAndSave together with the same filters, so the stored rows are keyed
 * by them. Results and errors go to the context, which must implement DataDownloadStatus and
 * extend BaseActivity.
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
import in.nic.bhopal.swatchbharatmission.database.dao.ActivityDetailDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.ActivityDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityDetailService {
    private String url = AppConstant.Get_Activity_Details_By_Date;
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_Activity_Details_By_Date;


    public ActivityDetailService(Context context) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    /**
     * Returns the cached list immediately; when that list is empty a download begins, and its rows
     * arrive later through completed rather than in this return value.
     */
    public List<ActivityDetail> getDataFromDB(int villageId, String startDate, String endDate, int modeId) {
        List<ActivityDetail> activityDetails = ActivityDetailDAO.getInstance().getList(context, villageId, startDate, endDate, modeId);
        if (activityDetails.size() == 0) {
            if (activity.isHaveNetworkConnection()) {
                getData(villageId, startDate, endDate, modeId);
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return activityDetails;
    }


    public void getData(final int villageId, final String startDate, final String endDate, final int modeId) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        // modeId is sent as Category_ID, and parseAndSave later stores the same value as each
        // row's category.
        requestParams.put("Category_ID", modeId);
        requestParams.put("Village_Id", villageId);
        requestParams.put("FromDate", startDate);
        requestParams.put("ToDate", endDate);
        httpClient.setTimeout(30 * 1000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        httpClient.get(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    // SUCCESS is tested first, so a body containing both words is parsed, and the
                    // FAIL branch only ever sees bodies without SUCCESS.
                    if (response.toUpperCase().contains("SUCCESS")) {
                        parseAndSave(response, villageId, startDate, endDate, modeId);
                    } else if (response.toUpperCase().contains("FAIL") && !response.toUpperCase().contains("SUCCESS")) {
                        try {
                            JSONArray array = new JSONArray(response);
                            JSONObject object = array.getJSONObject(0);
                            // On failure, Rows is expected to be an object whose columns array
                            // holds the server's message at index 0; if the reply has a different
                            // shape, the raw response text is shown instead.
                            String errorMsg = object.getJSONObject("Rows")
                                    .getJSONArray("columns")
                                    .getString(0);

                            errorOccured(errorMsg);
                        } catch (Exception e) {
                            errorOccured(response);
                        }
                    } else {
                        // A body with neither keyword, like a null body below, falls back to the
                        // shared default message.
                        errorOccured();
                    }
                } else {
                    errorOccured();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                errorOccured();
            }
        });

    }


    /**
     * Server rows carry no village or category, so both are stamped before saving. deleteAll
     * receives the same village, date range and mode, so the replace is limited to those keys.
     */
    private void parseAndSave(String response, int villageId, String startDate, String endDate, int modeId) {
        try {

            JSONArray jsonArray = new JSONArray(response);
            String rows = jsonArray.getJSONObject(0).getString("Rows");

            List<ActivityDetail> rowData = (new Gson()).fromJson(rows, new TypeToken<List<ActivityDetail>>() {
            }.getType());

            if (rowData != null && rowData.size() > 0) {
                for (ActivityDetail row : rowData) {
                    row.setVillageId(villageId);
                    row.setCatagoryId(modeId);
                }
                ActivityDetailDAO activityDetailDAO = ActivityDetailDAO.getInstance();
                activityDetailDAO.deleteAll(context, villageId, startDate, endDate, modeId);
                activityDetailDAO.insert(context, rowData);

                // The caller receives the stamped list exactly as parsed, not a re-read of the
                // table.
                dataDownloadStatus.completed(rowData, apiTask);
            } else {
                // Zero rows count as a failure, and the cached range is left untouched because the
                // delete has not run yet.
                errorOccured();
            }
        } catch (Exception e) {
            errorOccured();
        }
    }


    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }

    /**
     * Passes a message from the server, or the raw response, straight to the callback, unlike the
     * no-argument form.
     */
    private void errorOccured(String errorMsg) {
        dataDownloadStatus.error(errorMsg);
    }
}
