/*
 * Keeps a local table of SankulGP rows and refreshes it from a web endpoint, sending the given
 * user id as a query parameter. getDataFromDB returns the cached rows. When exactly one is cached
 * and the device is online, it calls getData, which reports started and sends an asynchronous GET.
 * A usable body goes to parseAndSave, which replaces the table and reports completed with the
 * re-read rows. Failures report one shared error message.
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
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulGPDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulGP;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SankulGPService {
    private String url = AppConstant.Get_List_Of_GPs_Mapped_with_Cluster_Facilitator;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Cluster_Facilitator;

    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;

    public SankulGPService(Context context) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity)context;
    }

    /**
     * userId is used only for the download; the cached read ignores it and returns every row in
     * the table.
     */
    public List<SankulGP> getDataFromDB(int userId) {
        List<SankulGP> list = SankulGPDAO.getInstance().getList(context);
        // Only a cache of exactly one row triggers a refresh; offline, a notice dialog is shown
        // and that row is still returned.
        if (list.size() == 1) {
            if (activity.isHaveNetworkConnection()) {
                getData(userId);
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return list;
    }

    public void getData(final int userId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rq = new RequestParams();
        // Sent as Cluster_Facilitator_ID in the GET query string; the same id is not written onto
        // the saved rows.
        rq.put("Cluster_Facilitator_ID", userId);
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        client.get(url, rq, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
                errorOccured();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String respStr) {
                if (respStr != null) {
                    // Upper-casing first means a body with "Fail" but no "success" in any case is
                    // treated as a server error.
                    if (respStr.toUpperCase().contains("FAIL") && !respStr.toUpperCase().contains("SUCCESS")) {
                        try {
                            // The first entry of Rows.columns in the first array element is shown
                            // as a toast; errorOccured is called in both the normal and the catch
                            // path, so the host gets one error either way.
                            JSONArray ja = new JSONArray(respStr);
                            JSONObject jo = ja.getJSONObject(0);
                            jo = jo.getJSONObject("Rows");
                            ja = jo.getJSONArray("columns");

                            String error = ja.getString(0);
                            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                            errorOccured();
                        } catch (Exception ex) {
                            errorOccured();
                        }
                    } else {
                        parseAndSave(respStr);
                    }
                }
            }
        });
    }

    /**
     * Anything thrown here, including by the DAO, is turned into a single error report.
     */
    private void parseAndSave(String returnStr) {
        try {
            JSONArray ja = new JSONArray(returnStr);
            JSONObject jo = ja.getJSONObject(0);
            returnStr = jo.getString("Rows");

            Gson gson = new Gson();
            List<SankulGP> modelList = gson.fromJson(returnStr, new TypeToken<List<SankulGP>>() {
            }.getType());


            // A null or empty list keeps the old table and reports an error.
            if (modelList != null && modelList.size() > 0) {
                SankulGPDAO dao = SankulGPDAO.getInstance();
                // deleteAll takes no id, so rows saved for any earlier user id are removed too
                // before the new rows go in.
                dao.deleteAll(context);

                dao.insert(context, modelList);

                // completed receives the DAO's full table after the insert, not the parsed list.
                List<SankulGP> list = dao.getList(context);
                dataDownloadStatus.completed(list, apiTask);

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
