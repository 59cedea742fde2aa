/*
 * Fetches the verified village sanitation profile for a user and village from a web service and
 * hands the first returned VerifiedVillageSanitationProfile to the caller's listener without
 * storing it. getData sends the request and shows progress. Its reply handler either extracts a
 * server failure message or sends the body to parseAndSave. Network failures show only a toast.
 * The Context must be both a DataDownloadStatus and a BaseActivity, because the constructor casts
 * it to each.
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
import in.nic.bhopal.swatchbharatmission.model.sankul.VerifiedVillageSanitationProfile;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifiedVillageSanitaionService {
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    private String url = AppConstant.Get_List_Of_Village_Sanitation_Profile_By_VWID_UserID;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_List_Of_Village_Sanitation_Profile_By_VWID_UserID;
    String swachhagrahiId;

    public VerifiedVillageSanitaionService(Context context, String swachhagrahiId) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
        this.swachhagrahiId=swachhagrahiId;
    }



    /**
     * Sends Crud_By and Village_ID with a 60-second timeout. started is signalled and progress is
     * shown first, and both callbacks stop the progress before handling the reply.
     */
    public void getData(final int userid, final int villageId) {


        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("Crud_By", userid);
        params.put("Village_ID", villageId);
        client.setTimeout(60000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        activity.showProgress(activity,context.getResources().getString(R.string.gettingData));
        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                activity.stopProgress();
                if (responseString != null) {
                    // A failure needs FAIL without SUCCESS, ignoring case; for example, a body
                    // with "Success" in it is parsed even if a row also mentions failure.
                    if (responseString.toUpperCase().contains("FAIL") && !responseString.toUpperCase().contains("SUCCESS")) {
                        // failure message is returned in Rows.columns[0]
                        try {
                            JSONArray jsonArray = new JSONArray(responseString);
                            JSONObject jsonobject = jsonArray.getJSONObject(0);
                            JSONObject jsonObjectRows = jsonobject.getJSONObject("Rows");
                            JSONArray jsonArrayColumn = jsonObjectRows.getJSONArray("columns");
                            String message = jsonArrayColumn.getString(0);
                            // Reports the server's message through error, then calls completed
                            // with null, so a completed handler for this task must accept a null
                            // result.
                            dataDownloadStatus.error(message);
                            dataDownloadStatus.completed(null,apiTask);

                        } catch (Exception e) {
                            // When the failure body cannot be read as Rows.columns, the user sees
                            // a toast and the listener receives nothing.
                            Toast.makeText(activity, "जानकारी उपलब्ध नहीं है, कृपया पुनः प्रयास करें", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        // Any other non-null body is parsed; a null body produces no callback and
                        // no toast.
                        parseAndSave(responseString, userid, villageId);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                activity.stopProgress();
                // A transport failure is shown as a toast only, without calling error on the
                // listener.
                Toast.makeText(activity, "जानकारी उपलब्ध नहीं है, कृपया पुनः प्रयास करें", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Takes the Rows value of the first array element, maps it with Gson to a list of profiles,
     * and passes only the first profile to completed.
     */
    private void parseAndSave(String json, int userid, int villageId) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String strData = jsonObject.getString("Rows");
            Gson gson = new Gson();
            Type listType = new TypeToken<List<VerifiedVillageSanitationProfile>>(){}.getType();
            List<VerifiedVillageSanitationProfile> list = gson.fromJson(strData, listType);

            if (list != null && list.size() > 0) {


                VerifiedVillageSanitationProfile result1=list.get(0);


                dataDownloadStatus.completed(result1,apiTask);

            } else {
                // A null or empty list, like any exception in parsing, is reported as the generic
                // download failure.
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
