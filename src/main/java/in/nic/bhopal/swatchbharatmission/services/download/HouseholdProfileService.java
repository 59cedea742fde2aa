/*
 * Keeps the local household profile rows for one surveyor, village and ward in step with the
 * server. getDataFromDB returns the stored rows at once and, when exactly one is stored, either
 * starts getData or asks the user to go online. getData fetches by village and ward. A parsed
 * reply replaces the matching local rows through HouseholdProfileDAO, and completed receives the
 * rows read back from the database. A server failure reply still hands back the stored rows before
 * reporting its message.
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
import in.nic.bhopal.swatchbharatmission.database.dao.HouseholdProfileDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.HouseholdProfile;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class HouseholdProfileService {

    private String url = AppConstant.Household_Profile_By_Ward;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Household_Profile_By_Ward;
    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;

    public HouseholdProfileService(Context context) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        // Throws ClassCastException unless the context is a DataDownloadStatus and a BaseActivity.
        // The activity is also used for the network check and dialog below.
        activity = (BaseActivity) context;
    }

    /**
     * Returns synchronously. Any refresh it starts reports later through the callbacks, so the
     * caller always gets the stored list first.
     */
    public List<HouseholdProfile> getDataFromDB(final int swachagrahiId, final int villageId, final int wardId) {
        List<HouseholdProfile> list = HouseholdProfileDAO.getInstance().getList(context, swachagrahiId, villageId, wardId);
        // Only a count of exactly one triggers a refresh; zero rows, or two or more, return
        // without contacting the server.
        if (list.size() == 1) {
            if (activity.isHaveNetworkConnection()) {
                getData(swachagrahiId, villageId, wardId);
            } else {
                // Without a connection the stored list is still returned, and a dialog asks the
                // user to connect and update the data.
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return list;
    }

    public void getData(final int swachagrahiId, final int villageId, final int wardId) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // Started is signalled before the request, whichever branch later answers.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        RequestParams requestParams = new RequestParams();
        requestParams.put("VillageId", villageId);
        // Both the village and ward ids go on the query.
        requestParams.put("WardId", wardId);
        client.get(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null body produces neither completed nor error.
                if (responseString != null) {
                    // Case-insensitive test. "Failed" enters this branch, but a body also
                    // containing "SUCCESS" is treated as data.
                    if (responseString.toUpperCase().contains("FAIL") && !responseString.toUpperCase().contains("SUCCESS")) {
                        try {
                            // hand back the locally stored list, then report the server's failure message
                            JSONArray jsonArray = new JSONArray(responseString);
                            // If this message path is missing, the catch skips both callbacks
                            // below and reports only the generic message.
                            String out = jsonArray.getJSONObject(0).getJSONObject("Rows").getJSONArray("columns").getString(0);
                            List<HouseholdProfile> list = HouseholdProfileDAO.getInstance().getList(context, swachagrahiId, villageId, wardId);
                            dataDownloadStatus.completed(list, apiTask);
                            dataDownloadStatus.error(out);
                        } catch (Exception ex) {
                            errorOccured();
                        }
                    } else {
                        parseAndSave(responseString, swachagrahiId, villageId, wardId);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                errorOccured();
            }
        });
    }

    private void parseAndSave(String response, final int swachagrahiId, final int villageId, final int wardId) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            String json = jsonArray.getJSONObject(0).getString("Rows");
            Gson gson = new Gson();
            List<HouseholdProfile> dataList = gson.fromJson(json, new TypeToken<List<HouseholdProfile>>() {
            }.getType());
            // An empty download reports an error and leaves the stored rows untouched, because
            // deletion happens only in this branch.
            if (dataList != null && dataList.size() > 0) {
                for (HouseholdProfile d : dataList) {
                    d.setSwachhagrahiId(swachagrahiId);
                    d.setUploaded(true);
                }

                HouseholdProfileDAO dao = HouseholdProfileDAO.getInstance();
                // Clearing the matching rows first makes the download replace them instead of
                // adding to them.
                dao.delete(context, swachagrahiId, villageId, wardId);
                dao.insert(context, dataList);

                // The list passed on is read back from the database, not the parsed objects, so
                // the receiver sees what was stored.
                List<HouseholdProfile> list = dao.getList(context, swachagrahiId, villageId, wardId);
                dataDownloadStatus.completed(list, apiTask);
            } else {
                errorOccured();
            }
        } catch (Exception ex) {
            // A JSON, Gson or database exception anywhere above is reported with the generic
            // message.
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }

}
