/*
 * Downloads the Swachagrahi records mapped to a village from a web service and caches them in the
 * local database through SwachagrahiDAO. getDataFromDB returns the cached rows at once, and when
 * exactly one is cached and the network is up it also starts getData in the background. The reply
 * then goes to parseAndSave, which replaces the village's rows and reports the fresh list. The
 * Context passed in must be both a DataDownloadStatus and a BaseActivity, because the constructor
 * casts it to both. Outcomes reach that listener through its started, completed and error
 * callbacks.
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
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SwachagrahiDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.Swachagrahi;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwachagrahiService {
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    /**
     * Endpoint and task tag for this download; apiTask goes with started and completed so a
     * listener serving several services can tell which one finished.
     */
    private String url = AppConstant.Get_Mapped_Swachhagrihi_With_VW_By_VWID;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_Mapped_Swachhagrihi_With_VW_By_VWID;

    public SwachagrahiService(Context context) {
        this.context = context;
        // These casts throw ClassCastException at construction if the context does not implement
        // DataDownloadStatus or extend BaseActivity.
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }

    /**
     * Returns the local list synchronously. A refresh started here reports later through the
     * listener, so the caller gets the old rows now and the new rows in completed.
     */
    public List<Swachagrahi> getDataFromDB(int userid, int villageId) {

        List<Swachagrahi> list = SwachagrahiDAO.getInstance().getList(context, villageId);

        if (list.size() == 1) { // refresh from the server when exactly one local record exists
            if (activity.isHaveNetworkConnection()) {
                getData(userid, villageId);
            } else {
                // With no connection the cached list is still returned, and a notice dialog is
                // shown in place of the refresh.
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return list;
    }


    /**
     * Sends only VillageID as a query parameter, with a 30-second timeout. started is signalled
     * before the request goes out. Afterwards either completed or error follows, except when the
     * reply body is null, which produces no callback.
     */
    public void getData(final int userid, final int vid) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("VillageID", vid);
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    // A body counts as a failure only when it contains FAIL and does not contain
                    // SUCCESS, ignoring case. For example, a body containing "Success" goes to
                    // parseAndSave even if some row text contains "failed".
                    if (responseString.toUpperCase().contains("FAIL") && !responseString.toUpperCase().contains("SUCCESS")) {
                        // failure message is returned in Rows.columns[0]
                        try {
                            JSONArray jsonArray = new JSONArray(responseString);
                            JSONObject jsonobject = jsonArray.getJSONObject(0);
                            JSONObject jsonObjectRows = jsonobject.getJSONObject("Rows");
                            JSONArray jsonArrayColumn = jsonObjectRows.getJSONArray("columns");
                            String message = jsonArrayColumn.getString(0);
                            // The server's message is shown, and the listener then gets error
                            // on this path.
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {

                        }
                        // Runs whether or not the message could be extracted, so the listener
                        // always hears of a failure reply, even when the toast was skipped.
                        errorOccured();
                    } else {
                        parseAndSave(responseString, vid);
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
     * Expects a JSON array whose first object holds the records under "Rows". getString returns
     * that value as JSON text, which Gson then maps to Swachagrahi objects.
     */
    private void parseAndSave(String json, int vid) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String strData = jsonObject.getString("Rows");
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Swachagrahi>>(){}.getType();
            List<Swachagrahi> list = gson.fromJson(strData, listType);

            // A null or empty list is reported as an error, and the cached rows stay untouched.
            if (list != null && list.size() > 0) {
                for (Swachagrahi swachagrahi : list) {
                    // Stamps each downloaded row with the requested village id, so that deleteAll
                    // and getList, which are both keyed by vid, find these rows.
                    swachagrahi.setVid(vid);
                }
                SwachagrahiDAO dao = SwachagrahiDAO.getInstance();
                // Deleting before inserting replaces the village's cache instead of adding
                // duplicates. The list is then read back from the DAO, so the listener receives
                // exactly what was stored.
                dao.deleteAll(context, vid);
                dao.insert(context, list);
                List<Swachagrahi> data = dao.getList(context, vid);
                dataDownloadStatus.completed(data, apiTask);
            } else {
                errorOccured();
            }
        } catch (Exception e) {
            // Any JSON, Gson or database exception becomes the same generic failure message.
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
