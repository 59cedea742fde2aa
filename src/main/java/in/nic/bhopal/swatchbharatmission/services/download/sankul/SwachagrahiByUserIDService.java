/*
 * Keeps SwachagrahiByUser rows cached per user id and refreshes one user's rows from a web
 * endpoint. getDataFromDB reads that user's rows and, when exactly one is cached and the device is
 * online, calls getData. getData sends the id as ClusterId and passes a usable body to
 * parseAndSave. parseAndSave stamps every row with the id, replaces only that user's rows and
 * reports completed with the re-read list. Each failure reports one shared error.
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
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SwachagrahiByUserDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.SwachagrahiByUser;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwachagrahiByUserIDService {
    private String url = AppConstant.Mapped_SwachhaGrihi_With_Cluster_Facilititor;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Mapped_SwachhaGrihi_With_Cluster_Facilititor;
    private Context context;
    private  DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;

    public SwachagrahiByUserIDService(Context context) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity)context;
    }

    /**
     * Returns the cached rows for userId at once; a refresh it starts reports its result later
     * through the host's DataDownloadStatus callbacks.
     */
    public List<SwachagrahiByUser> getDataFromDB(int userId) {
        List<SwachagrahiByUser> list = SwachagrahiByUserDAO.getInstance().getList(context, userId);
        // Exactly one cached row starts a download; zero or several are returned with no request.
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
        // The user id is sent under the query name ClusterId, and the same value later tags the
        // saved rows.
        rq.put("ClusterId", userId);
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
                    // Any body with FAIL but no SUCCESS, ignoring case, is treated as a server
                    // error.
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
                        // Runs after the try, so one error is reported whether or not the first
                        // Rows.columns entry could be read and toasted.
                        errorOccured();
                    } else {
                        parseAndSave(respStr, userId);
                    }
                }
            }
        });
    }

    /**
     * userId comes from the request, keeping stored rows tied to the id that was asked for even if
     * the response carries none.
     */
    private void parseAndSave(String returnStr, int userId) {
        try {
            JSONArray ja = new JSONArray(returnStr);
            JSONObject jo = ja.getJSONObject(0);
            returnStr = jo.getString("Rows");

            Gson gson = new Gson();
            List<SwachagrahiByUser> modelList = gson.fromJson(returnStr, new TypeToken<List<SwachagrahiByUser>>() {
            }.getType());

            // A null or empty parse keeps the old rows for this user and reports an error.
            if (modelList != null && modelList.size() > 0) {

                // Each row gets the user id before insert; without it the scoped delete and read
                // below would not find them.
                for (SwachagrahiByUser user : modelList) {
                    user.setUserId(userId);
                }

                SwachagrahiByUserDAO dao = SwachagrahiByUserDAO.getInstance();
                // Only this user's rows are replaced: refreshing user 5 leaves rows stored for
                // user 7 in place.
                dao.deleteAll(context,userId);
                dao.insert(context, modelList);
                // completed receives this user's rows read back from the DAO after the insert.
                List<SwachagrahiByUser> list = dao.getList(context, userId);
                dataDownloadStatus.completed(list, apiTask);
            } else {
                errorOccured();
            }

        } catch (Exception ex) {
            errorOccured();
        }
    }

    /**
     * Every failure reports the same fixed message, so the host cannot tell a timeout from a parse
     * error.
     */
    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
