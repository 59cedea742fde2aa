/*
 * Loads the villages mapped to one swachhagrahi id and downloads them when none are stored.
 * getDataFromDB reads by the numeric form of the id and calls getData only when the result is
 * empty and the device is online. getData sends the id as text. parseAndSave clears the village
 * table through a call that takes no id, inserts the new rows and reports them. Status and errors
 * go to the context, which must implement DataDownloadStatus and extend BaseActivity.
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
import in.nic.bhopal.swatchbharatmission.model.SwachhagrahiGPVillage;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class AllSwachhagrahiGPVillageService {
    private String url = AppConstant.Get_Mapped_Village_By_Swachhagrihi;
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_Mapped_Village_By_Swachhagrihi;

    public AllSwachhagrahiGPVillageService(Context context) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    /**
     * swachhagrihiId must be a decimal integer string; Integer.parseInt throws
     * NumberFormatException on input such as "12a" or null, before any database or network work.
     * The returned list is the stored one, and downloaded rows arrive later through completed.
     */
    public List<SwachhagrahiGPVillage> getDataFromDB(String swachhagrihiId) {
        List<SwachhagrahiGPVillage> villages = DatabaseHandler.getInstance(context).getSwachhagrahiGPVillage(Integer.parseInt(swachhagrihiId));
        if (villages.size() == 0) {
            if (activity.isHaveNetworkConnection()) {
                getData(swachhagrihiId);
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return villages;
    }


    public void getData(String swachhagrihiId) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        // The id is sent as the original string, while the local read uses its parsed int form.
        requestParams.put("SwachhaGrahiId", swachhagrihiId);
        httpClient.setTimeout(30 * 1000);

        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        httpClient.get(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    // Bodies containing FAIL but not SUCCESS are errors; every other non-null body
                    // is parsed, and a null body produces no callback.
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
            // Element 0 of the reply array holds the list as JSON text under Rows, which Gson then
            // decodes.
            String rows = jsonArray.getJSONObject(0).getString("Rows");

            List<SwachhagrahiGPVillage> rowData = (new Gson()).fromJson(rows, new TypeToken<List<SwachhagrahiGPVillage>>() {
            }.getType());

            // Empty or missing rows are reported as a failure and skip the delete, so the existing
            // rows are kept.
            if (rowData != null && rowData.size() > 0) {
                DatabaseHandler db = DatabaseHandler.getInstance(context);
                db.deleteSwachhagrahiGPVillage();
                db.insertSwachhagrahiGPVillage(rowData);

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
