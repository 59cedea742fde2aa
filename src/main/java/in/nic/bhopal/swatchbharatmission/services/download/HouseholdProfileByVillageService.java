/*
 * Downloads every household profile of a village and returns them to the calling activity through
 * DataDownloadStatus callbacks. getData posts started, then sends a GET with the village id. Its
 * handler parses replies that do not read as failures in parseAndSave, which fills surveyor id and
 * uploaded flag on each record before calling completed. Network errors, failure replies, parse
 * errors and empty lists all end in errorOccured.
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
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.HouseholdProfile;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class HouseholdProfileByVillageService {

    private String url = AppConstant.Household_Profile_By_Village;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Household_Profile_By_Village;
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;

    public HouseholdProfileByVillageService(Context context) {
        this.context = context;
        // These casts require the context to implement DataDownloadStatus and extend BaseActivity,
        // otherwise ClassCastException is thrown.
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public void getData(final int swachagrahiId, final int villageId) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // Reported before the asynchronous call, so started always comes first for the receiver.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        RequestParams requestParams = new RequestParams();
        requestParams.put("VillageId", villageId);
        client.get(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null body produces no callback at all after started.
                if (responseString != null) {
                    // Case is ignored. A body reading "Fail" is sent to errorOccured; one that
                    // also contains "success" is parsed.
                    if (responseString.toUpperCase().contains("FAIL") && !responseString.toUpperCase().contains("SUCCESS")) {
                        try {
                            errorOccured();
                        } catch (Exception ex) {

                        }
                    } else {
                        parseAndSave(responseString, swachagrahiId, villageId);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorOccured();
            }
        });
    }

    private void parseAndSave(String response, final int swachagrahiId, final int villageId) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            // The list comes from the Rows value of the first array element. A non-array body, an
            // empty array or a missing key throws into the catch.
            String json = jsonArray.getJSONObject(0).getString("Rows");
            Gson gson = new Gson();
            // The TypeToken carries the generic element type that Gson needs for
            // List<HouseholdProfile>.
            List<HouseholdProfile> dataList = gson.fromJson(json, new TypeToken<List<HouseholdProfile>>() {
            }.getType());
            if (dataList != null && dataList.size() > 0) {
                for (HouseholdProfile d : dataList) {
                    // Rows fetched from the server are assigned to the requesting surveyor and
                    // flagged as uploaded.
                    d.setSwachhagrahiId(swachagrahiId);
                    d.setUploaded(true);
                }

                dataDownloadStatus.completed(dataList, apiTask);
            } else {
                // Treats an empty or null list as a failure instead of completing with nothing.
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
