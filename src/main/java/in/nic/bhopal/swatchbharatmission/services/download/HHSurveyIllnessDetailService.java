/*
 * Fetches a village's household illness survey records over HTTP and passes them to the hosting
 * activity. The constructor casts one context to both callback types. getData signals started,
 * issues the GET, and its handler sends the reply either to parseAndSave or to errorOccured.
 * Parsed records are stamped with the surveyor id before completed is called, and every failure
 * reports one fixed message.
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
import in.nic.bhopal.swatchbharatmission.model.HouseholdSurveyIllnessDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class HHSurveyIllnessDetailService {

    private String url = AppConstant.Household_Illness_Survey_By_Village;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Household_Illness_Survey_By_Village;
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;

    public HHSurveyIllnessDetailService(Context context) {
        this.context = context;
        // Both casts throw ClassCastException if the context does not implement DataDownloadStatus
        // and extend BaseActivity, so construction fails early.
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public void getData(final int swachagrahiId, final int villageId) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // Signalled before the request goes out, so the receiver hears started even when the call
        // then fails.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        RequestParams requestParams = new RequestParams();
        requestParams.put("VillageId", villageId);
        client.get(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null body reaches neither completed nor error, leaving the receiver with only
                // the started signal.
                if (responseString != null) {
                    // The match ignores case. A body like "Failed" takes the error path, while one
                    // holding both words, or neither, is parsed as data.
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
            // The list sits under Illness_Profile in the first array element. An empty array or a
            // missing key throws into the catch below.
            String json = jsonArray.getJSONObject(0).getString("Illness_Profile");
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the List element type, which erasure would otherwise
            // drop.
            List<HouseholdSurveyIllnessDetail> dataList = gson.fromJson(json, new TypeToken<List<HouseholdSurveyIllnessDetail>>() {
            }.getType());
            if (dataList != null && dataList.size() > 0) {
                for (HouseholdSurveyIllnessDetail d : dataList) {
                    // These records come from the server, so they are marked uploaded and tagged
                    // with the requesting surveyor.
                    d.setSwachhagrahiId(swachagrahiId);
                    d.setUploaded(true);
                }
                dataDownloadStatus.completed(dataList, apiTask);
            } else {
                // An empty or null list is reported as a failure rather than as an empty result.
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
