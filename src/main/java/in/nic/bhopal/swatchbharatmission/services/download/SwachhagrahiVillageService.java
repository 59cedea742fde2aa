/*
 * Keeps a per-gram-panchayat cache of villages and wards in the local database and refreshes it
 * from a web service. getDataFromDB returns the cached rows at once. Only when exactly one row is
 * cached and the network is up does it also start getData in the background. getData reports
 * progress through the DataDownloadStatus listener taken from the constructor, and its handler
 * passes the body to parseAndSave. parseAndSave replaces that panchayat's cached rows and reports
 * the reloaded list, while every failure ends in errorOccured with a fixed message.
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
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwachhagrahiVillageService {

    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;

    private String url = AppConstant.GET_MAPPED_VILLAGEWARDS_FOR_SWACHHAGRIHI;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES;

    /**
     * The context must be both a DataDownloadStatus and a BaseActivity; any other context makes
     * these casts throw ClassCastException.
     */
    public SwachhagrahiVillageService(Context context) {
        this.context = context;
        this.dataDownloadStatus = ((DataDownloadStatus) context);
        this.activity = ((BaseActivity) context);
    }

    public List<SwachhagrahiVillage> getDataFromDB(String userId, int gpId) {
        List<SwachhagrahiVillage> swachhagrahiVillageList = DatabaseHandler.getInstance(context).getSwachhagrahiVillages(gpId);
        // A download starts only at a size of exactly 1; an empty list, or two or more rows, is
        // returned as it is with no request.
        if (swachhagrahiVillageList.size() == 1) {
            if (activity.isHaveNetworkConnection()) { //if network is available
                getData(userId, gpId);
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        // This is the list read before any download, since getData finishes later on a callback.
        return swachhagrahiVillageList;
    }

    public void getData(String userId, final int gpId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("SwachhaGrihiID", userId);
        requestParams.put("GP_Id", gpId);
        // 30000 ms, a 30 second timeout.
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                if (response != null) {
                    // A body is a failure only if, upper-cased, it holds "FAIL" but not "SUCCESS":
                    // "Failed" is an error, while a body holding both words goes on to parsing.
                    if (response.toUpperCase().contains("FAIL") && !response.toUpperCase().contains("SUCCESS")) {
                        try {
                            errorOccured();
                        } catch (Exception e) {
                        }
                    } else {
                        parseAndSave(response, gpId);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorOccured();
            }
        });
    }

    private void parseAndSave(String jsonString, int gpId) {
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            // Records arrive as the "Rows" value of the first element of a top-level array; a
            // missing element or key throws and is reported by the catch below.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String rows = jsonObject.getString("Rows");
            List<SwachhagrahiVillage> swachhagrahiVillageList = new Gson().fromJson(rows, new TypeToken<List<SwachhagrahiVillage>>() {
            }.getType());
            if (swachhagrahiVillageList != null && swachhagrahiVillageList.size() > 0) {
                for (SwachhagrahiVillage swachhagrahiVillage : swachhagrahiVillageList) {
                    // Each row is stamped with the requested gpId before saving, so the delete and
                    // the reload by gpId find it.
                    swachhagrahiVillage.setGpId(gpId);
                }

                // The delete runs only after a non-empty list is parsed, so an empty server answer
                // leaves the old cache in place.
                DatabaseHandler.getInstance(context).deleteSwachhagrahiVillages(gpId);
                DatabaseHandler.getInstance(context).insertSwachhagrahiVillages(swachhagrahiVillageList);
                List<SwachhagrahiVillage> areaList = DatabaseHandler.getInstance(context).getSwachhagrahiVillages(gpId);
                dataDownloadStatus.completed(areaList, apiTask);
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
