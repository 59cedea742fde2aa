/*
 * Keeps the sub-activity types of one parent activity cached in the local database. The parent id
 * is fixed at construction and used for the request, for stamping records and for the database
 * delete and read. getDataFromDB returns the stored children; when exactly one is stored, it calls
 * getData if online, or shows a Hindi notice. getData sends the parent id as Category_Id, and
 * parseAndSave stores the reply and reports the re-read rows through DataDownloadStatus. Every
 * failure calls errorOccured.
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
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.ActivityType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubActivityTypeService {
    private String url = AppConstant.Get_Sub_Activity_By_Activity_Id;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_Sub_Activity_By_Activity_Id;

    private DataDownloadStatus dataDownloadStatus;
    private Context context;
    private BaseActivity activity;
    /**
     * Set once in the constructor; a different parent needs a new service instance.
     */
    private int parentId;

    public SubActivityTypeService(Context context, int parentId) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        // Throws ClassCastException unless the context implements DataDownloadStatus and extends
        // BaseActivity.
        activity = (BaseActivity) context;
        this.parentId = parentId;
    }

    public List<ActivityType> getDataFromDB() {
        List<ActivityType> list = DatabaseHandler.getInstance(context).getSubActivityType(parentId);
        // Only exactly one stored child row starts a download or shows the notice; other sizes
        // return without either.
        if (list.size() == 1) {
            if (activity.isHaveNetworkConnection()) {
                getData();
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return list;
    }


    public void getData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The parent id is sent under the Category_Id query parameter.
        params.put("Category_Id", parentId);
        // 30000 ms, or 30 seconds, before the request fails through onFailure.
        client.setTimeout(30000);

        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    // A case-insensitive "FAIL" with no "SUCCESS" is treated as an error; a null
                    // body leads to neither branch.
                    if ((responseString.toUpperCase().contains("FAIL")) && !(responseString.toUpperCase().contains("SUCCESS"))) {
                        try {
                            errorOccured();
                        } catch (Exception ignored) {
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
     * Takes element 0 of the JSON array and gives its Rows text to Gson; bad JSON, a missing key,
     * no elements or an empty list all call errorOccured.
     */
    private void parseAndSave(String response) {
        try {
            JSONArray array = new JSONArray(response);
            JSONObject obj = array.getJSONObject(0);

            String rows = obj.getString("Rows");
            java.lang.reflect.Type listType = new TypeToken<List<ActivityType>>() {
            }.getType();
            List<ActivityType> list = new Gson().fromJson(rows, listType);

            if ((list != null) && (list.size() > 0)) {
                for (ActivityType tempData : list) {
                    // Every record gets the parent id, so the rows are stored under the same
                    // parent that deleteSubActivityType and getSubActivityType use.
                    tempData.setParentActivityId(parentId);
                }
                DatabaseHandler dao = DatabaseHandler.getInstance(context);
                // Only this parent's children are deleted, and only after a non-empty parse, so
                // other parents' rows and a failed refresh leave the cache as it was.
                dao.deleteSubActivityType(parentId);
                dao.insertActivityType(list);

                // The listener receives the children as read back from the database after the
                // insert.
                List<ActivityType> list1 = dao.getSubActivityType(parentId);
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
