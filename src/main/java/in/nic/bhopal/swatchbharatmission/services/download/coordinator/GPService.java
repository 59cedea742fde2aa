/*
 * Fetches the gram panchayat rows under one janpad id from a web service, stores them and reports
 * progress to the hosting screen through DataDownloadStatus. getDataFromDB(jID) reads the stored
 * rows for that id and, when exactly one comes back and the device is online, calls getData(jID).
 * The asynchronous reply goes either to the error-envelope branch or to parseAndSave, which
 * stamps, replaces and re-reads the rows before calling completed. The context given to the
 * constructor must implement DataDownloadStatus and extend BaseActivity.
 */
package in.nic.bhopal.swatchbharatmission.services.download.coordinator;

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
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.GP;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GPService {
    private Context context;
    private String url = AppConstant.GET_GP_URL;
    private BaseActivity activity;
    // Tell if method is complete
    private DataDownloadStatus dataDownloadStatus;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.GET_GP_URL;

    public GPService(Context context) {
        this.context = context;
        // Both casts throw ClassCastException at construction if the context lacks either type.
        this.dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) this.context;
    }

    /**
     * Returns the stored rows for jID immediately; only a count of exactly one starts a download,
     * whose result comes later through completed.
     */
    public List<GP> getDataFromDB(int jID) {
        List<GP> data = DatabaseHandler.getInstance(context).getGramPanchayat(jID);
        if (data.size() == 1) {
            if (activity.isHaveNetworkConnection()) {
                getData(jID);
            } else {
                // Offline, the stored row is returned and only a dialog is shown, with no started
                // or error callback.
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return data;
    }

    public void getData(final int jID) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The janpad id is sent as the LBID query parameter, so jID 12 adds LBID=12 to the GET.
        params.put("LBID", jID);
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    // The test ignores case: a body containing "FAIL" and not "SUCCESS" is treated
                    // as a server error envelope, and everything else as data.
                    if (responseString.toUpperCase().contains("FAIL") && (responseString.toUpperCase().contains("SUCCESS") == false)) {
                        try {
                            JSONArray array = new JSONArray(responseString);
                            JSONObject first = array.getJSONObject(0);
                            JSONObject rows = first.getJSONObject("Rows");
                            JSONArray columns = rows.getJSONArray("columns");
                            String message = columns.getString(0);
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                            // Even after the server text is shown, the host gets only the generic
                            // DATA_DOWNLOAD_FAIL_MSG.
                            errorOccured();
                        } catch (Exception ignore) {
                            errorOccured();
                        }
                    } else {
                        parseAndSave(responseString, jID);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                errorOccured();
            }
        });
    }

    private void parseAndSave(String data, int jID) {
        try {
            Gson gson = new Gson();
            List<GP> temp = gson.fromJson(data, new TypeToken<List<GP>>(){}.getType());
            if (temp != null && temp.size() > 0) {
                // Each row is stamped with the requested jID before insert, so the
                // getGramPanchayat(jID) read-back finds them whatever the reply carried in that
                // field.
                for (GP gp : temp) {
                    gp.setJpId(jID);
                }
                DatabaseHandler db = DatabaseHandler.getInstance(context);
                // deleteGramPanchayat takes no id; it runs only once the reply parsed to a
                // non-empty list, so a failed parse keeps the stored rows.
                db.deleteGramPanchayat();
                db.insertGramPanchayat(temp);
                // completed receives the rows read back for jID, not the parsed objects.
                List<GP> data1 = db.getGramPanchayat(jID);
                dataDownloadStatus.completed(data1, apiTask);
            } else {
                errorOccured();
            }

        } catch (Exception e) {
            // Gson syntax errors, database exceptions and exceptions thrown from completed all end
            // here as one error callback.
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
