/*
 * Fetches the community meeting records for one village from a web service and hands them straight
 * to the DataDownloadStatus listener, storing nothing. getData sends the village id as a query
 * parameter and reports its start. Its handler either pulls a server message out of a failure body
 * or passes the body to parseAndSave, which converts the "Rows" records with Gson and reports them
 * as completed. Network failures, empty lists and parse errors use the no-argument errorOccured
 * with the fixed message; server failures use the overload that carries text.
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
import in.nic.bhopal.swatchbharatmission.model.VillageCommunityMeetingDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VillageCommunityMeetDetailService {
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;

    private String url = AppConstant.Village_Community_Meet_By_Village;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Village_Community_Meet_By_Village;

    /**
     * The context must implement DataDownloadStatus and extend BaseActivity, or these casts throw.
     */
    public VillageCommunityMeetDetailService(Context context) {
        this.context = context;
        this.dataDownloadStatus = ((DataDownloadStatus) context);
        this.activity = ((BaseActivity) context);
    }

    /**
     * There is no local cache here, so each call makes a fresh request.
     */
    public void getData(final int villageId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("VillageId", villageId);
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                if (response != null) {
                    // A body holding "FAIL" but not "SUCCESS", compared in upper case, takes the
                    // message-extraction path below.
                    if (response.toUpperCase().contains("FAIL") && !response.toUpperCase().contains("SUCCESS")) {
                        try {
                            // On failure, "Rows" is read as an object whose "columns" array holds
                            // the message as its first entry; on success, "Rows" holds the record
                            // list instead.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("Rows");
                            JSONArray jsonArray1 = jsonObject1.getJSONArray("columns");
                            String msg = jsonArray1.getString(0);
                            errorOccured(msg);
                        } catch (Exception e) {
                            // If the failure body does not fit that layout, the raw body text
                            // itself becomes the error message.
                            errorOccured(response);
                        }
                    } else {
                        parseAndSave(response, villageId);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorOccured();
            }
        });
    }

    private void parseAndSave(String jsonString, int villageId) {
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String rows = jsonObject.getString("Rows");
            List<VillageCommunityMeetingDetail> list = new Gson().fromJson(rows, new TypeToken<List<VillageCommunityMeetingDetail>>() {
            }.getType());
            // An empty list is reported as a failure, not as a completion with no records.
            if (list != null && list.size() > 0) {
                dataDownloadStatus.completed(list, apiTask);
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

    /**
     * Passes server-supplied text to the listener unchanged, unlike the fixed message above.
     */
    private void errorOccured(String msg) {
        dataDownloadStatus.error(msg);
    }
}
