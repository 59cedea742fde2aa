/*
 * Holds the gender list in the local database and refreshes it from the server. getDataFromDB
 * returns what is stored and, when exactly one row exists and a connection is available, starts
 * the asynchronous getData. getData announces started and sends the GET. A reply without a failure
 * marker goes to parseAndSave, which replaces the stored genders and reports the re-read list
 * through completed. Network errors, failure bodies and parse errors each reach error on the
 * context.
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
import in.nic.bhopal.swatchbharatmission.helper.Gender;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class GenderService {

    private String  url     = AppConstant.GET_GENDERS;
    private Context context = null;
    private DataDownloadStatus dataDownloadStatus;
    /**
     * Identifies this download in the started and completed callbacks.
     */
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.GET_GENDERS;
    private BaseActivity activity;

    public GenderService(Context context) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        // Casting requires the context to be a DataDownloadStatus and a BaseActivity; otherwise
        // ClassCastException is thrown at construction.
        activity = (BaseActivity) context;
    }

    public List<Gender> getDataFromDB() {
        List<Gender> list = DatabaseHandler.getInstance(context).getGenders();
        // The download condition is size exactly one: an empty table or two or more rows return
        // with no request. The caller gets the stored list right away, before any download result.
        if (list.size() == 1) {
            if(activity.isHaveNetworkConnection()){
                getData();
            }
            else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return list;
    }


    public void getData() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                // With a null body the method does nothing, so no completed or error follows
                // started.
                if (res != null) {
                    // Both tests use the uppercased body: "fail" without "success" means error,
                    // and a body containing both words is handed to parseAndSave.
                    if (res.toUpperCase().contains("FAIL")
                            && !res.toUpperCase().contains("SUCCESS")) {
                        try {
                            errorOccured();
                        }catch (Exception e){}
                    } else {
                        parseAndSave(res);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                errorOccured();
            }
        });

    }


    private void parseAndSave(String jsonStr)
    {
        try {
            JSONArray arr = new JSONArray(jsonStr);
            // The first object of the JSON array must hold the list under "Rows"; any other shape
            // throws into the catch.
            String rows = arr.getJSONObject(0).getString("Rows");
            Gson gson = new Gson();
            List<Gender> result = gson.fromJson(rows, new TypeToken<List<Gender>>() {}.getType());
            if (result == null || result.size() <= 0) {
                errorOccured();
            } else {
                DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                // Deleting before inserting leaves the table holding only the newly downloaded
                // genders.
                dbHandler.deleteGender();
                dbHandler.insertGenders(result);
                // The genders are read back from the database so the listener sees what was
                // actually stored.
                List<Gender> list = dbHandler.getGenders();
                dataDownloadStatus.completed(list, apiTask);
            }
        } catch (Exception ex) {
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
