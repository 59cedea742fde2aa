/*
 * Downloads the pet details recorded in a village's household survey and delivers them to the
 * hosting activity. getData reports started, sends a GET carrying the village id, and routes the
 * reply to parseAndSave when it looks like data, or to errorOccured otherwise. Records that parse
 * are tagged with the surveyor id and flagged uploaded before completed receives them.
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
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyPetDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class HHSurveyPetDetailService {

    private String url = AppConstant.Household_Survey_Pet_Details_By_Village;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Household_Survey_Pet_Details_By_Village;
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;

    public HHSurveyPetDetailService(Context context) {
        this.context = context;
        // The context must be both a DataDownloadStatus and a BaseActivity, or construction fails
        // with ClassCastException.
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public void getData(final int swachagrahiId, final int villageId) {
        AsyncHttpClient client = new AsyncHttpClient();
        // 30000 ms, that is 30 seconds, allowed for the request.
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        RequestParams requestParams = new RequestParams();
        requestParams.put("VillageId", villageId);
        client.get(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // No callback follows a null body, so the receiver sees started without completed
                // or error.
                if (responseString != null) {
                    // Tested on upper-cased text. "request failed" goes to errorOccured, while
                    // "FAIL ... SUCCESS" or a body with neither word is parsed.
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
            // Reads the Rows field of the first array element as text for Gson. Any JSON error
            // here drops to the catch.
            String json = jsonArray.getJSONObject(0).getString("Rows");
            Gson gson = new Gson();
            // The TypeToken subclass preserves List<HouseholdSurveyPetDetail> at runtime so Gson
            // builds the right element type.
            List<HouseholdSurveyPetDetail> dataList = gson.fromJson(json, new TypeToken<List<HouseholdSurveyPetDetail>>() {
            }.getType());
            if (dataList != null && dataList.size() > 0) {
                for (HouseholdSurveyPetDetail d : dataList) {
                    // Downloaded records belong to the requesting surveyor and already exist on
                    // the server, hence the uploaded flag.
                    d.setSwachhagrahiId(swachagrahiId);
                    d.setUploaded(true);
                }
                dataDownloadStatus.completed(dataList, apiTask);
            } else {
                // Zero records is treated as a failed download.
                errorOccured();
            }
        } catch (Exception ex) {
            errorOccured();
        }
    }

    private void errorOccured() {
        // Shared by every failure path, so the receiver always gets the same fixed message
        // whatever went wrong.
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }

}
