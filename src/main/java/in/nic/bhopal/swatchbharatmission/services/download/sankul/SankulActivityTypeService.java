/*
 * Keeps a local table of SankulActivityType rows and refreshes it from a web endpoint.
 * getDataFromDB returns what the DAO holds. When that list has exactly one row and the device is
 * online, it calls getData, which reports started, sends an asynchronous GET and passes a usable
 * body to parseAndSave. parseAndSave replaces the whole table and reports completed with the
 * re-read list. Every failure ends in errorOccured. The host Context must be both a BaseActivity
 * and a DataDownloadStatus.
 */
package in.nic.bhopal.swatchbharatmission.services.download.sankul;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulActivityTypeDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulActivityType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SankulActivityTypeService {
    private String url = AppConstant.Get_Cluster_Activity_Types;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_Cluster_Activity_Types;

    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;

    /**
     * Both casts run here, so a Context lacking either type throws ClassCastException at
     * construction rather than inside a later callback.
     */
    public SankulActivityTypeService(Context context) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity)context;
    }

    /**
     * Returns the cached list at once; a download started here finishes later, so fresh rows reach
     * the host only through completed, not through this return value.
     */
    public List<SankulActivityType> getDataFromDB() {
        List<SankulActivityType> list = SankulActivityTypeDAO.getInstance().getList(context);
        // A refresh starts only when exactly one row is cached; an empty list or one with two or
        // more rows is returned with no request and no dialog.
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
        // 30000 ms is a 30 second limit; a timeout arrives through onFailure.
        client.setTimeout(30000);
        // started is reported before the request is sent, so the host hears it even when the
        // request then fails.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        client.get(url, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
                errorOccured();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String respStr) {
                // A null body reports neither completion nor error.
                if (respStr != null) {
                    // The match is case-insensitive and needs FAIL without SUCCESS, so a body
                    // containing both words still goes to parseAndSave.
                    if (respStr.toUpperCase().contains("FAIL") && !respStr.toUpperCase().contains("SUCCESS")) {
                        try {
                            // Expects an array whose first object has a Rows object holding a
                            // columns array, and toasts that array's first entry. Any other shape
                            // lands in the catch, which still reports the error.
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

    private void parseAndSave(String returnStr) {
        try {
            JSONArray ja = new JSONArray(returnStr);
            JSONObject jo = ja.getJSONObject(0);
            // Rows is read as text, so an array value comes back as its JSON string for Gson to
            // map into model objects.
            returnStr = jo.getString("Rows");

            Gson gson = new Gson();
            List<SankulActivityType> modelList = gson.fromJson(returnStr, new TypeToken<List<SankulActivityType>>() {
            }.getType());

            // A null or empty parse leaves the existing table untouched and reports an error
            // instead.
            if (modelList != null && modelList.size() > 0) {
                SankulActivityTypeDAO dao = SankulActivityTypeDAO.getInstance();
                // Clearing the whole table before inserting leaves only the downloaded rows;
                // without it old rows would sit beside the new ones.
                dao.deleteAll(context);

                dao.insert(context, modelList);
                // The list sent to completed is read back from the DAO, so it shows what was
                // stored rather than the parsed objects.
                List<SankulActivityType> list = dao.getList(context);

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
