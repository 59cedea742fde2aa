/*
 * Downloads the institute waste-management survey rows for one village and hands them to the
 * hosting activity through its DataDownloadStatus callbacks, without storing them locally. getData
 * reports started and sends an asynchronous GET with VillageId. It routes the reply either to
 * errorOccured or to parseAndSave. parseAndSave stamps every parsed row with the caller's
 * swachhagrahi id and marks it uploaded before calling completed. The context given to the
 * constructor serves as both the listener and the activity.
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
import in.nic.bhopal.swatchbharatmission.model.InstituteSurveyWasteDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class InstituteSurveyWasteDetailService {

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;

    public InstituteSurveyWasteDetailService(Context context) {
        this.context = context;
        // Both casts throw ClassCastException during construction unless the context is a
        // BaseActivity that also implements DataDownloadStatus.
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }

    /**
     * Field initialisers run before the constructor body, so url and apiTask are already set even
     * though they are declared below the constructor.
     */
    private String url = AppConstant.Institute_Survey_For_Waste_Management_By_Village;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Institute_Survey_For_Waste_Management_By_Village;

    /**
     * Only villageId goes into the request; swachhagrahiId is applied to the parsed rows
     * afterwards.
     */
    public void getData(final int swachhagrahiId, final int villageId) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        RequestParams params = new RequestParams();
        params.put("VillageId", villageId);
        client.get(url, params, new TextHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                if (responseBody != null) {
                    // The check ignores case, and a body counts as a failure only when it mentions
                    // FAIL but not SUCCESS. For example, "Fail" goes to errorOccured, while a body
                    // containing both words is parsed as data. A null body on success reports
                    // neither completed nor error.
                    if (responseBody.toUpperCase().contains("FAIL") && !responseBody.toUpperCase().contains("SUCCESS")) {
                        try {
                            errorOccured();
                        } catch (Exception e) {
                        }

                    } else {
                        parseAndSave(responseBody, swachhagrahiId, villageId);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                errorOccured();
            }
        });
    }

    private void parseAndSave(String responseBody, int swachhagrahiId, int villageId) {
        try {
            JSONArray jsonArray = new JSONArray(responseBody);
            responseBody = jsonArray.getJSONObject(0).getString("Rows");
            List<InstituteSurveyWasteDetail> items = new Gson().fromJson(responseBody,
                    new TypeToken<List<InstituteSurveyWasteDetail>>() {
                    }.getType());
            // Gson gives null for a Rows text of "null". That case, and an empty list, are
            // reported as a download failure, the same as any JSON or parse exception caught
            // below.
            if (items != null && items.size() > 0) {
                for (InstituteSurveyWasteDetail instituteSurveyWasteDetail : items) {
                    instituteSurveyWasteDetail.setSwachhagrahiId(swachhagrahiId);
                    // Every downloaded row is flagged as uploaded, and the caller's id replaces
                    // whatever swachhagrahi id the server sent.
                    instituteSurveyWasteDetail.setUploaded(true);
                }
                dataDownloadStatus.completed(items, apiTask);
            } else
                errorOccured();
        } catch (Exception e) {
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
