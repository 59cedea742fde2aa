/*
 * Keeps village rows cached per gram panchayat id and refreshes one panchayat's rows from a web
 * endpoint. getDataFromDB reads the rows for gpId and, when exactly one is cached and the device
 * is online, calls getData. getData sends gpId as a query parameter and passes a usable body to
 * parseAndSave. parseAndSave stamps each parsed row with gpId and replaces only that panchayat's
 * rows. It then reports completed with the re-read rows, while each failure path reports one
 * shared error.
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
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulVillageDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulVillage;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SankulVillageService {
    private String url = AppConstant.Get_List_Of_Villages_By_GPID;
      private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_List_Of_Villages_By_GPID;

    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;

    public SankulVillageService(Context context) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity)context;
    }

    /**
     * The cache is read by gpId alone; userId is passed on to getData but not used for the read.
     */
    public List<SankulVillage> getDataFromDB(int userId, int gpId) {
        List<SankulVillage> list = SankulVillageDAO.getInstance().getList(context, gpId);
        // Exactly one cached row for this gpId triggers a refresh; offline, a notice dialog shows
        // instead.
        if (list.size() == 1) {
            if (activity.isHaveNetworkConnection()) {
                getData(userId,gpId);
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return list;
    }

    public void getData(int userId,final int gpid) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rq = new RequestParams();
        // Sent as GP_Id in the GET query string; gpid is final so the callback can pass it on to
        // parseAndSave.
        rq.put("GP_Id", gpid);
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
                    // FAIL without SUCCESS, ignoring case, marks a server error; other bodies go
                    // to parsing.
                    if (respStr.toUpperCase().contains("FAIL") && !respStr.toUpperCase().contains("SUCCESS")) {
                        try {
                            JSONArray ja = new JSONArray(respStr);
                            JSONObject jo = ja.getJSONObject(0);
                            jo = jo.getJSONObject("Rows");
                            ja = jo.getJSONArray("columns");

                            String error = ja.getString(0);
                            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                        }
                        // Called after the try rather than inside it, so the error is reported
                        // once whether or not the toast text could be read.
                        errorOccured();
                    } else {
                        parseAndSave(respStr, gpid);
                    }
                }
            }
        });
    }

    /**
     * gpId is taken from the request, not the response, so saved rows carry the id that was asked
     * for.
     */
    private void parseAndSave(String returnStr, int gpId) {
        try {
            JSONArray ja = new JSONArray(returnStr);
            JSONObject jo = ja.getJSONObject(0);
            returnStr = jo.getString("Rows");
            // Every "---" in the JSON text becomes "0" before Gson parses it; for example
            // "x":"---" turns into "x":"0".
            returnStr = returnStr.replace("---", "0");
            Gson gson = new Gson();
            List<SankulVillage> modelList = gson.fromJson(returnStr, new TypeToken<List<SankulVillage>>() {
            }.getType());

            // A null or empty list leaves this panchayat's cached rows as they were and reports an
            // error.
            if (modelList != null && modelList.size() > 0) {

                // Each row is tagged with gpId before insert, so the scoped delete and read below
                // find them.
                for (SankulVillage village : modelList) {
                    village.setGpId(gpId);
                }
                SankulVillageDAO dao = SankulVillageDAO.getInstance();
                // Only rows for this gpId are cleared, so other panchayats' cached villages stay
                // in place.
                dao.deleteAll(context,gpId);
                dao.insert(context, modelList);
                // completed gets the stored rows for this gpId as read back after the insert.
                List<SankulVillage> list = dao.getList(context, gpId);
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
