/*
 * Caches the category list in the local database and refreshes it from the server. getDataFromDB
 * returns the stored rows at once and may start getData, which runs in the background. A usable
 * reply reaches parseAndSave, which replaces the whole table and passes the re-read rows to
 * completed. Every failure ends in error. All callbacks go to the constructor's context, which
 * also supplies the network check and the dialog.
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
import in.nic.bhopal.swatchbharatmission.helper.Category;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class CategoryService {

    private String  url     = AppConstant.GET_CATEGORIES;
    private Context context = null;
    private DataDownloadStatus dataDownloadStatus;
    /**
     * Tags both the started and completed callbacks so the listener can tell which download they
     * belong to.
     */
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.GET_CATEGORIES;
    private BaseActivity activity;

    public CategoryService(Context context) {
        this.context = context;
        // The context must implement DataDownloadStatus and extend BaseActivity, or one of these
        // casts throws ClassCastException when the service is built.
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public List<Category> getDataFromDB() {
        List<Category> category = DatabaseHandler.getInstance(context).getCategory();
        // A refresh starts only when exactly one row is stored; an empty list or one with two or
        // more rows is returned as it is. The caller always gets the rows from before any
        // download, and newer rows arrive later through completed.
        if (category.size() == 1) {
            if(activity.isHaveNetworkConnection()){
                getData();
            }
            else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return category;
    }



    public void getData() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so 30000 means 30 seconds.
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData),apiTask);
        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                // A null body produces no callback, so the listener saw started but never hears
                // completed or error.
                if (res != null) {
                    // Uppercasing makes the check case-insensitive: a body like "Failed" reports
                    // an error, while one that also contains "success" goes on to parsing.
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
            // Rows must sit under "Rows" in the first object of a JSON array; an empty array or a
            // missing key throws and ends in the catch below.
            String rows = arr.getJSONObject(0).getString("Rows");
            Gson gson = new Gson();
            List<Category> result = gson.fromJson(rows, new TypeToken<List<Category>>() {}.getType());
            if (result == null || result.size() <= 0) {
                errorOccured();
            } else {
                DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                // The table is cleared before the insert, so it holds only the downloaded rows,
                // with none left over from earlier downloads.
                dbHandler.deleteCategory();
                dbHandler.insertCategory(result);
                // The listener gets the rows read back from the database, not the parsed objects.
                List<Category> category = dbHandler.getCategory();
                dataDownloadStatus.completed(category, apiTask);
            }
        } catch (Exception ex) {
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
