/*
 * Keeps a local cache of potential-solution records for each waste category in step with a remote
 * endpoint. getDataFromDB reads the cache for one category. When that read holds exactly one row,
 * it starts getData if the device is online, or shows a Hindi notice asking the user to go online.
 * getData fetches that category's records asynchronously, and parseAndSave replaces the stored
 * rows and reports the re-read rows through DataDownloadStatus. Every failure path ends in
 * errorOccured, and the constructor needs a context that is both a DataDownloadStatus and a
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
import in.nic.bhopal.swatchbharatmission.database.dao.PotentialSolutionDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.PotentialSolution;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PotentialSolutionService {

    private String url = AppConstant.Msr_Potential_Solutions;
    /**
     * Tag passed with started and completed so the listener can tell which download is reporting.
     */
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Msr_Potential_Solutions;

    private DataDownloadStatus dataDownloadStatus;
    private Context context;
    private BaseActivity activity;

    public PotentialSolutionService(Context context) {
        this.context = context;
        // Both casts throw ClassCastException during construction if the context does not
        // implement DataDownloadStatus or extend BaseActivity.
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    /**
     * Returns the cached list at once; a download started here finishes later, and its rows reach
     * the listener's completed callback, not this return value.
     */
    public List<PotentialSolution> getDataFromDB(int wasteCategoryId) {
        List<PotentialSolution> list = PotentialSolutionDAO.getInstance().getList(context, wasteCategoryId);
        // Only a stored list of exactly one row triggers a refresh or the notice; zero rows or two
        // or more are returned without any download.
        if (list.size() == 1) {
            if (activity.isHaveNetworkConnection()) {
                getData(wasteCategoryId);
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return list;
    }

    public void getData(final int wasteCategoryId) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout of 30000 ms, that is 30 seconds.
        client.setTimeout(30000);

        RequestParams params = new RequestParams();
        params.put("WasteCategoryId", wasteCategoryId);

        // started is reported before the request is sent, so the listener hears of the start
        // before any success or error callback.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    // The match ignores case: a body such as "Failed" is treated as an error,
                    // while one holding both words, such as "Success, 0 failed", goes on to
                    // parsing; a null body reaches neither branch.
                    if ((responseString.toUpperCase().contains("FAIL")) && !(responseString.toUpperCase().contains("SUCCESS"))) {
                        try {
                            errorOccured();
                        } catch (Exception ignored) {
                        }
                    } else {
                        parseAndSave(responseString, wasteCategoryId);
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
     * Expects a JSON array whose first object has a Rows value, and hands the text of that value
     * to Gson; malformed JSON, an empty array, a missing Rows key or an empty list all end in
     * errorOccured.
     */
    private void parseAndSave(String response, int wasteCategoryId) {
        try {
            JSONArray array = new JSONArray(response);
            JSONObject obj = array.getJSONObject(0);

            String rows = obj.getString("Rows");
            java.lang.reflect.Type listType = new TypeToken<List<PotentialSolution>>() {
            }.getType();
            List<PotentialSolution> list = new Gson().fromJson(rows, listType);

            if ((list != null) && (list.size() > 0)) {
                for (PotentialSolution tempData : list) {
                    // Stamps the requested category on every record, so the rows are saved under
                    // the same id that deleteAll and getList use.
                    tempData.setWasteCategoryId(wasteCategoryId);
                }

                PotentialSolutionDAO dao = PotentialSolutionDAO.getInstance();
                // Old rows for the category are removed only after a non-empty list has parsed, so
                // a failed download leaves the previous cache untouched.
                dao.deleteAll(context, wasteCategoryId);
                dao.insert(context, list);

                List<PotentialSolution> list1 = dao.getList(context, wasteCategoryId);
                dataDownloadStatus.completed(list1, apiTask);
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
}
