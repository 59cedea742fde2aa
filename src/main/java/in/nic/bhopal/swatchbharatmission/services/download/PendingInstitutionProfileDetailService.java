/*
 * Fetches, for one village, a list of institution profiles from a web service and passes it
 * straight to the host context without storing it. getData sends the village id, reports started,
 * and then reports either completed with the parsed list or error. Unlike the generic message used
 * for transport and parse failures, a failure body from the server gets its own message passed on
 * where one can be found. The host context must implement DataDownloadStatus and extend
 * BaseActivity.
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
import in.nic.bhopal.swatchbharatmission.model.InstitutionProfileDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingInstitutionProfileDetailService {

    private String url = AppConstant.Institutions_Profile_Pending_For_Sanitation_Profile;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Institutions_Profile_Pending_For_Sanitation_Profile;
    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;

    public PendingInstitutionProfileDetailService(Context ctx) {
        this.context = ctx;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }


    /**
     * The village id is sent as the VillageId query parameter. Each call makes a fresh request,
     * since nothing is cached.
     */
    public void getData(final int villageId) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("VillageId", villageId);
        httpClient.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        httpClient.get(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    // The match ignores case. A body with "Fail" and no "Success" is an error,
                    // while one holding both words is parsed.
                    if (responseString.toUpperCase().contains("FAIL")
                            && !responseString.toUpperCase().contains("SUCCESS")) {

                        try {
                            // The message is taken from the first array element's Rows object,
                            // from its columns array, first entry. Any other shape throws, and the
                            // whole raw body is passed to error instead.
                            String msg = new JSONArray(responseString).getJSONObject(0).getJSONObject("Rows").getJSONArray("columns").getString(0);
                            errorOccured(msg);
                        } catch (Exception ex) {
                            errorOccured(responseString);
                        }
                    } else {
                        parseAndSave(responseString, villageId);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorOccured();
            }
        });
    }

    /**
     * Rows is read here as text and parsed by Gson. An empty array, a missing key, bad JSON or an
     * empty list all report the generic failure message.
     */
    private void parseAndSave(String jsonData, int villageId) {
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            JSONObject object = jsonArray.getJSONObject(0);
            String stringBody = object.getString("Rows");
            List<InstitutionProfileDetail> list = new Gson().fromJson(stringBody, new TypeToken<List<InstitutionProfileDetail>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                // The parsed objects go to completed directly, with no database write and no
                // read-back.
                dataDownloadStatus.completed(list, apiTask);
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

    /**
     * This overload passes the given text to error unchanged. It is used for messages taken from
     * the server's failure body.
     */
    private void errorOccured(String msg) {
        dataDownloadStatus.error(msg);
    }
}
