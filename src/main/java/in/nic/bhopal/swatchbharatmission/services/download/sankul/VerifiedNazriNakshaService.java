/*
 * Fetches the VerifiedNazriNaksha record for a user, village and ward from a web service and hands
 * the first returned record to the caller's listener without storing it. getData sends the request
 * and shows a progress indicator. On reply it routes the body either to parseAndSave or to
 * extracting the server's failure message. Network failures and null bodies only show a toast. The
 * Context must be both a DataDownloadStatus and a BaseActivity, because the constructor casts it
 * to each.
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
import in.nic.bhopal.swatchbharatmission.model.sankul.VerifiedNazriNaksha;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifiedNazriNakshaService {
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    private String url = AppConstant.Get_Sitemap_Details_By_VWID_UserID_WardID;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_Sitemap_Details_By_VWID_UserID_WardID;
    String swachhagrahiId;

    public VerifiedNazriNakshaService(Context context,String swachhagrahiId) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
        this.swachhagrahiId=swachhagrahiId;
    }



    /**
     * Sends Crud_By, Village_ID and Ward_ID with a 60-second timeout. started is signalled and a
     * progress indicator is shown before the call, and each callback stops the progress first.
     */
    public void getData(final int userid, final int villageId, final int wardId) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("Crud_By", userid);
        params.put("Village_ID", villageId);
        params.put("Ward_ID", wardId);
        client.setTimeout(60000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        activity.showProgress(activity,context.getResources().getString(R.string.gettingData));
        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                activity.stopProgress();
                if (responseString != null) {
                    // This check comes first, so any body containing SUCCESS, ignoring case, goes
                    // to parsing even if it also contains FAIL.
                    if (responseString.toUpperCase().contains("SUCCESS")) {
                        parseAndSave(responseString, userid, villageId);

                    } else if (responseString.toUpperCase().contains("FAIL") && !responseString.toUpperCase().contains("SUCCESS")) {
                        // failure message is returned in Rows.columns[0]
                        try {
                            // Failure replies carry their message in the first element of
                            // Rows.columns, and reading it throws if that shape is absent.
                            JSONArray jsonArray = new JSONArray(responseString);
                            JSONObject jsonobject = jsonArray.getJSONObject(0);
                            JSONObject jsonObjectRows = jsonobject.getJSONObject("Rows");
                            JSONArray jsonArrayColumn = jsonObjectRows.getJSONArray("columns");
                            String message = jsonArrayColumn.getString(0);
                            // On a failure the server reports, the listener receives error with
                            // the server's text and then completed with a null result, so a
                            // completed handler for this task must accept null.
                            dataDownloadStatus.error(message);
                            dataDownloadStatus.completed(null,apiTask);

                        } catch (Exception e) {
                            // If the failure body cannot be read, only a toast is shown and the
                            // listener gets no callback.
                            Toast.makeText(activity, "जानकारी उपलब्ध नहीं है, कृपया पुनः प्रयास करें", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                else {
                    Toast.makeText(activity, "जानकारी उपलब्ध नहीं है, कृपया पुनः प्रयास करें", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                activity.stopProgress();
                // A transport failure or non-2xx status is shown as a toast only; error is not
                // called on the listener.
                Toast.makeText(activity, "जानकारी उपलब्ध नहीं है, कृपया पुनः प्रयास करें", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads Rows from the first element of the JSON array and maps it with Gson to a list. Only
     * the first element is passed to completed, so a three-row reply yields just its first row.
     */
    private void parseAndSave(String json, int userid, int villageId) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String strData = jsonObject.getString("Rows");
            Gson gson = new Gson();
            Type listType = new TypeToken<List<VerifiedNazriNaksha>>(){}.getType();
            List<VerifiedNazriNaksha> list = gson.fromJson(strData, listType);

            if (list != null && list.size() > 0) {


                VerifiedNazriNaksha result1=list.get(0);


                dataDownloadStatus.completed(result1,apiTask);

            } else {
                // A null or empty Rows list and any exception both report the generic failure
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
