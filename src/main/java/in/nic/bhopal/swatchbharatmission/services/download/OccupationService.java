/*
 * Keeps a local copy of the occupation list from a web service in the shared DatabaseHandler.
 * getDataFromDB returns the stored list at once and, in one case, also triggers a download if the
 * device is online, or shows a notice dialog if it is not. getData reports started, and then error
 * or completed, to the host context, which must implement DataDownloadStatus and extend
 * BaseActivity. A successful download deletes the stored occupations, inserts the new ones and
 * passes the list read back from the database to completed.
 */
package in.nic.bhopal.swatchbharatmission.services.download;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.Occupation;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OccupationService {

    private String url = AppConstant.GET_OCCUPATION;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.GET_OCCUPATIONS;
    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;

    public OccupationService(Context ctx) {
        this.context = ctx;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }

    public List<Occupation> getDataFromDB() {
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        List<Occupation> occupations = dbHandler.getOccupations();
        // A download starts only when exactly one row is stored. With zero or several rows, the
        // list is returned without any request.
        if (occupations.size() == 1) {
            if (activity.isHaveNetworkConnection()) {
                getData();
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return occupations;
    }

    public void getData() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        httpClient.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The match ignores case. A body with "Fail" and no "Success" is an error, while
                // one holding both words is parsed.
                if (responseString != null) {
                    if (responseString.toUpperCase().contains("FAIL")
                            && !responseString.toUpperCase().contains("SUCCESS")) {

                        try {
                            errorOccured();
                        } catch (Exception ex) {

                        }

                    } else {
                        parseAndSave(responseString);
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
     * The body must be a JSON array whose first object has Rows as JSON text. An empty array, a
     * missing key or bad JSON fall to the catch and report the generic failure.
     */
    private void parseAndSave(String jsonData) {
        try {


            JSONArray jsonArray = new JSONArray(jsonData);
            JSONObject object = jsonArray.getJSONObject(0);
            String stringBody = object.getString("Rows");
            List<Occupation> list = new Gson().fromJson(stringBody, new TypeToken<List<Occupation>>() {
            }.getType());

            // An empty parsed list counts as an error, so the stored occupations are deleted only
            // when replacements exist.
            if (list != null && list.size() > 0) {
                DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                dbHandler.deleteOccupation();
                dbHandler.insertOccupations(list);

                // Reading back after the insert means completed gets the list as getOccupations
                // builds it, not the raw parsed objects.
                List<Occupation> occupations = dbHandler.getOccupations();
                dataDownloadStatus.completed(occupations, apiTask);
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

}
