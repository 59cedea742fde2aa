/*
 * Keeps a local copy of offender-group rows from a web service through a DAO. getDataFromDB
 * returns the stored rows at once and, in one case, also triggers a download if the device is
 * online, or shows a notice dialog if it is not. getData reports started, and then error or
 * completed, to the host context, which must implement DataDownloadStatus and extend BaseActivity.
 * A successful download deletes all stored rows, inserts the new ones and passes the list the DAO
 * reads back to completed.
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
import in.nic.bhopal.swatchbharatmission.database.dao.ODFOffenderGroupDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.ODFOffenderGroup;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OffenderGroupService {

    private String url = AppConstant.Offenders_Group;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_Offender_Group;
    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;

    public OffenderGroupService(Context ctx) {
        this.context = ctx;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }

    public List<ODFOffenderGroup> getDataFromDB() {
        List<ODFOffenderGroup> countList = ODFOffenderGroupDAO.getInstance().getList(context);
        // A download starts only when exactly one row is stored. Zero or several rows are returned
        // with no request made.
        if (countList.size() == 1) {
            if (activity.isHaveNetworkConnection()) {
                getData();
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return countList;
    }


    public void getData() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        httpClient.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The check ignores case. A body with "Fail" and no "Success" becomes an error,
                // while one with both words is parsed.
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
     * Expects a JSON array whose first object has Rows as JSON text. An empty array, a missing key
     * or bad JSON go to the catch and report the generic failure.
     */
    private void parseAndSave(String jsonData) {
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            JSONObject object = jsonArray.getJSONObject(0);
            String stringBody = object.getString("Rows");
            List<ODFOffenderGroup> list = new Gson().fromJson(stringBody, new TypeToken<List<ODFOffenderGroup>>() {
            }.getType());
            // An empty parsed list is treated as an error, so stored rows are deleted only when
            // replacements exist.
            if (list != null && list.size() > 0) {
                ODFOffenderGroupDAO dao = ODFOffenderGroupDAO.getInstance();
                dao.deleteAll(context);
                dao.insert(context,list);

                // Reading back after the insert gives completed the rows as the DAO stores them,
                // not the parsed objects.
                List<ODFOffenderGroup> countList = dao.getList(context);
                dataDownloadStatus.completed(countList, apiTask);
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
