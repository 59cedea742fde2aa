/*
 * Keeps complaint types in local storage through ComplaintTypeDAO and reloads them from the server
 * on demand. getDataFromDB answers from storage and, in one case, also starts an asynchronous
 * getData. getData reports started first. A reply that passes the failure check is parsed, written
 * over the stored rows and read back for completed. HTTP failure, a failure body or a parse
 * problem each produce error. The context given to the constructor receives every callback and
 * provides the connectivity check and dialog.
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
import in.nic.bhopal.swatchbharatmission.database.dao.ComplaintTypeDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.ComplaintType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class ComplaintTypeService {

    private String url = AppConstant.Get_Complaint_List;
    private Context context = null;
    private DataDownloadStatus dataDownloadStatus;
    /**
     * Passed with started and completed so the receiving activity can match callbacks to this
     * download.
     */
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_Complaint_List;
    private BaseActivity activity;

    public ComplaintTypeService(Context context) {
        this.context = context;
        // Construction needs a context that is both a DataDownloadStatus and a BaseActivity;
        // anything else raises ClassCastException here.
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public List<ComplaintType> getDataFromDB() {
        List<ComplaintType> complaintType = ComplaintTypeDAO.getInstance().getList(context);
        // Only a stored list of size exactly one triggers a download. Sizes 0, 2 or more skip it.
        // Either way the list returned is the one read before the download, since the fresh data
        // comes back through completed.
        if (complaintType.size() == 1) {
            if(activity.isHaveNetworkConnection()){
                // getData returns at once; its result is delivered later on the handler's
                // callbacks.
                getData();
            }
            else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return complaintType;
    }

    public void getData() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                if (res != null) {
                    // Error only when "FAIL" appears and "SUCCESS" does not, ignoring case; a body
                    // holding both is still parsed. A null body ends the request with no callback.
                    if (res.toUpperCase().contains("FAIL")
                            && !res.toUpperCase().contains("SUCCESS")) {
                        try {
                            errorOccured();
                        } catch (Exception e) {
                        }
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


    private void parseAndSave(String jsonStr) {
        try {
            JSONArray arr = new JSONArray(jsonStr);
            // Reads the JSON text stored under "Rows" in the array's first object; an empty array
            // or absent key throws a JSONException, which the catch turns into error.
            String rows = arr.getJSONObject(0).getString("Rows");
            Gson gson = new Gson();
            List<ComplaintType> result = gson.fromJson(rows, new TypeToken<List<ComplaintType>>() {
            }.getType());
            if (result == null || result.size() <= 0) {
                errorOccured();
            } else {
                ComplaintTypeDAO dao = ComplaintTypeDAO.getInstance();
                // deleteAll runs before insert, so after a successful download only the new
                // complaint types remain stored.
                dao.deleteAll(context);
                dao.insert(context, result);
                List<ComplaintType> ComplaintType = dao.getList(context);
                dataDownloadStatus.completed(ComplaintType, apiTask);
            }
        } catch (Exception ex) {
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
