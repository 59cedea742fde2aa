/*
 * Retrieves a village's household waste management survey rows and hands them to the activity that
 * created the service. A call to getData announces started, requests the data by village id, and
 * passes a data-looking reply to parseAndSave. That method builds model objects with Gson, stamps
 * each with the surveyor id and the uploaded flag, then calls completed. Every other outcome goes
 * through errorOccured.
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
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyWasteDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class HHSurveyWasteDetailService {

    private String url = AppConstant.Household_Survey_Waste_Management_By_Village;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Household_Survey_Waste_Management_By_Village;
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;

    public HHSurveyWasteDetailService(Context context) {
        this.context = context;
        // A context that is not also a DataDownloadStatus and a BaseActivity throws
        // ClassCastException here.
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public void getData(final int swachagrahiId, final int villageId) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // The started callback fires first, before any network result can arrive.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        RequestParams requestParams = new RequestParams();
        requestParams.put("VillageId", villageId);
        client.get(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // When the body is null, the method returns without reporting completed or error.
                if (responseString != null) {
                    // Compared case-insensitively. "FAILURE" leads to errorOccured, but a body
                    // containing "SUCCESS" as well is still parsed.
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
            // Expects the record list as the Rows value of the array's first object. An empty
            // array throws on index 0 and is caught below.
            String json = jsonArray.getJSONObject(0).getString("Rows");
            Gson gson = new Gson();
            List<HouseholdSurveyWasteDetail> dataList = gson.fromJson(json, new TypeToken<List<HouseholdSurveyWasteDetail>>() {
            }.getType());
            if (dataList != null && dataList.size() > 0) {
                for (HouseholdSurveyWasteDetail d : dataList) {
                    // Each record is tied to the surveyor who asked for it and flagged uploaded,
                    // since it came from the server.
                    d.setSwachhagrahiId(swachagrahiId);
                    d.setUploaded(true);
                }
                dataDownloadStatus.completed(dataList, apiTask);
            } else {
                // An empty or null result is reported as an error, not passed on as an empty list.
                errorOccured();
            }
        } catch (Exception ex) {
            errorOccured();
        }
    }

    private void errorOccured() {
        // A single fixed message covers network, parse and empty-result failures alike.
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }

}
