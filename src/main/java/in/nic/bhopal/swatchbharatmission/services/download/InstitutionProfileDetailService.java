/*
 * Fetches institution profile details for one village and passes the parsed list straight to the
 * host's completed callback, keeping nothing in a local table. getData announces the start and
 * sends VillageId with a 30-second timeout. If the reply is flagged as a failure, it tries to pull
 * a server-supplied message out of the reply before reporting an error. Successful replies go to
 * parseAndSave, which unwraps the Rows value of the first array element and deserializes it with
 * Gson. The two errorOccured overloads separate the fixed failure text from a message taken from
 * the server.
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

public class InstitutionProfileDetailService {

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;

    public InstitutionProfileDetailService(Context context) {
        this.context = context;
        // The context must be a BaseActivity implementing DataDownloadStatus, or these casts throw
        // ClassCastException.
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }

    private String url = AppConstant.Get_Institution_Profile_By_Village;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_Institution_Profile_By_Village;

    public void getData(final int villageId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("VillageId", villageId);
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, params, new TextHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                if (responseBody != null) {
                    // A body that mentions FAIL without SUCCESS, in any case, is treated as an
                    // error envelope rather than data.
                    if (responseBody.toUpperCase().contains("FAIL") && !responseBody.toUpperCase().contains("SUCCESS")) {
                        try {
                            // The expected failure shape is an array whose first object has Rows
                            // as an object holding a columns array, and the first column string
                            // becomes the message. For example, [{"Rows":{"columns":["No data"]}}]
                            // reports "No data".
                            JSONArray tableArray = new JSONArray(responseBody);

                            JSONObject jsonObject = tableArray.getJSONObject(0);
                            jsonObject = jsonObject.getJSONObject("Rows");

                            JSONArray columnArray = jsonObject.getJSONArray("columns");
                            String errorMessage = columnArray.getString(0);

                            errorOccured(errorMessage);
                        } catch (Exception e) {
                            // If the reply lacks that shape, the raw body itself is shown as the
                            // error message.
                            errorOccured(responseBody);
                        }

                    } else {
                        parseAndSave(responseBody, villageId);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                // HTTP error statuses and network failures, timeouts included, get the fixed
                // failure text, not the server body.
                errorOccured();
            }
        });
    }

    private void parseAndSave(String responseBody, int villageId) {
        try {
            JSONArray jsonArray = new JSONArray(responseBody);
            // On Android, org.json's getString returns the Rows value as text whether it arrived
            // as a string or as a nested array, so Gson can parse either form.
            responseBody = jsonArray.getJSONObject(0).getString("Rows");
            List<InstitutionProfileDetail> items = new Gson().fromJson(responseBody,
                    new TypeToken<List<InstitutionProfileDetail>>() {
                    }.getType());
            // An empty or null list counts as a failed download, even though the server replied
            // without the FAIL marker.
            if (items != null && items.size() > 0) {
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

    private void errorOccured(String message) {
        dataDownloadStatus.error(message);
    }
}
