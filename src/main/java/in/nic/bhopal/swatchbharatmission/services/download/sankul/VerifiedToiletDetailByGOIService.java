/*
 * Fetches verified toilet details for a GOI id and the Swachagrahi id fixed at construction, then
 * hands the first returned VerifiedToiletDetail to the caller's listener without storing it.
 * getData sends the request and shows progress. Its reply handler either extracts a server failure
 * message or passes the body to parseAndSave. Network failures only show a toast. The Context must
 * be both a DataDownloadStatus and a BaseActivity, because the constructor casts it to each.
 */
package in.nic.bhopal.swatchbharatmission.services.download.sankul;

import android.content.Context;
import android.widget.Toast;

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
import in.nic.bhopal.swatchbharatmission.model.sankul.VerifiedToiletDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifiedToiletDetailByGOIService {
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    private String url = AppConstant.Get_Verified_Toilet_Details_By_GOI_ID_SG_ID;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_Verified_Toilet_Details_By_GOI_ID_SG_ID;
    /**
     * Fixed for each instance and sent as SwachhaGrihiID with every request, so a different
     * Swachagrahi needs a new service.
     */
    int swachhagrahiId;

    public VerifiedToiletDetailByGOIService(Context context, int swachhagrahiId) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
        this.swachhagrahiId=swachhagrahiId;
    }



    /**
     * Sends GOI_ID and SwachhaGrihiID with a 60-second timeout. started is signalled and progress
     * is shown before the call, and both callbacks stop the progress before doing anything else.
     */
    public void getData(final int goid,final int villageId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("GOI_ID",goid);
        params.put("SwachhaGrihiID",swachhagrahiId);
        client.setTimeout(60000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        activity.showProgress(activity,context.getResources().getString(R.string.gettingData));
        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                activity.stopProgress();
                if (responseString != null) {
                    // A body is treated as a failure only when it contains FAIL and not SUCCESS,
                    // ignoring case; everything else non-null is parsed.
                    if (responseString.toUpperCase().contains("FAIL") && !responseString.toUpperCase().contains("SUCCESS")) {
                        // failure message is returned in Rows.columns[0]
                        try {
                            JSONArray jsonArray = new JSONArray(responseString);
                            JSONObject jsonobject = jsonArray.getJSONObject(0);
                            JSONObject jsonObjectRows = jsonobject.getJSONObject("Rows");
                            JSONArray jsonArrayColumn = jsonObjectRows.getJSONArray("columns");
                            String message = jsonArrayColumn.getString(0);
                            // The listener gets the server's message through error, then completed
                            // with null, so a completed handler for this task must accept null.
                            dataDownloadStatus.error(message);
                            dataDownloadStatus.completed(null,apiTask);

                        } catch (Exception e) {
                            // When the failure body lacks Rows.columns, only a toast appears and
                            // the listener is not called.
                            Toast.makeText(activity, "जानकारी उपलब्ध नहीं है, कृपया पुनः प्रयास करें", Toast.LENGTH_LONG).show();
                        }
                    }
                    else {

                        // A non-null body that is not a failure is parsed here, including one with
                        // neither keyword. Parse problems reach the listener as the generic error.
                        parseAndSave(responseString, goid,villageId);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                activity.stopProgress();
                // A transport failure is shown only as a toast; the listener's error callback is
                // not used.
                Toast.makeText(activity, "जानकारी उपलब्ध नहीं है, कृपया पुनः प्रयास करें", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Maps the Rows value of the first array element to a list with Gson and reports only its
     * first record through completed.
     */
    private void parseAndSave(String json, int goid,int villageId) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String strData = jsonObject.getString("Rows");
            Gson gson = new Gson();
            Type listType = new TypeToken<List<VerifiedToiletDetail>>(){}.getType();
            List<VerifiedToiletDetail> list = gson.fromJson(strData, listType);

            if (list != null && list.size() > 0) {

                VerifiedToiletDetail result1=list.get(0);


                dataDownloadStatus.completed(result1,apiTask);

            } else {
                // A null or empty list and any parsing exception both produce the generic failure
                // message.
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
