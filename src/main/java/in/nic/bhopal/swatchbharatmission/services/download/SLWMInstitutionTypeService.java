/*
 * Fetches the list of SLWM institution types and mirrors it in a local table. getDataFromDB
 * returns the stored rows and, when exactly one is stored, either calls getData if online or shows
 * a Hindi notice to go online. getData issues an asynchronous GET and announces its start to the
 * DataDownloadStatus listener. parseAndSave turns the reply into records, replaces the table
 * contents and reports the rows read back. Every failure is sent to the same listener through
 * errorOccured.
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
import in.nic.bhopal.swatchbharatmission.database.dao.SLWMInstitutionTypeDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.SLWMInstitutionType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SLWMInstitutionTypeService {

    private String url = AppConstant.Msr_Institute_Type;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Msr_Institute_Type;

    private DataDownloadStatus dataDownloadStatus;
    private Context context;
    private BaseActivity activity;

    public SLWMInstitutionTypeService(Context context) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        // The context has to be both a DataDownloadStatus and a BaseActivity, or these casts throw
        // ClassCastException.
        activity = (BaseActivity) context;
    }

    /**
     * The list comes back before any refresh ends, so callers see new rows only via the completed
     * callback.
     */
    public List<SLWMInstitutionType> getDataFromDB() {
        List<SLWMInstitutionType> list = SLWMInstitutionTypeDAO.getInstance().getList(context);
        // Only a stored size of exactly one leads to a download or the offline notice.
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
        // A 30000 ms (30 s) limit; exceeding it is reported through onFailure.
        client.setTimeout(30000);

        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    // Upper-cased matching: "Failed" alone is an error, while "Success" with or
                    // without "fail" goes on to parsing.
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
     * The first object of the returned JSON array must hold Rows with the institution types; an
     * empty parse result or any exception ends in errorOccured.
     */
    private void parseAndSave(String response) {
        try {
            JSONArray array = new JSONArray(response);
            JSONObject obj = array.getJSONObject(0);

            String rows = obj.getString("Rows");
            java.lang.reflect.Type listType = new TypeToken<List<SLWMInstitutionType>>() {
            }.getType();
            List<SLWMInstitutionType> list = new Gson().fromJson(rows, listType);

            if ((list != null) && (list.size() > 0)) {
                SLWMInstitutionTypeDAO dao = SLWMInstitutionTypeDAO.getInstance();
                // Stored rows are removed only once a non-empty list exists, so a bad response
                // leaves the old table in place.
                dao.deleteAll(context);
                dao.insert(context, list);

                // The listener gets the rows returned by getList after the insert.
                List<SLWMInstitutionType> list1 = dao.getList(context);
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
