/*
 * Provides the institution profiles of one village, refreshing a local table from the server when
 * a network connection exists. When online, getDataFromDB starts an asynchronous download and
 * leaves the result to the DataDownloadStatus callbacks; when offline, it reads the stored list.
 * parseAndSave marks each downloaded row as uploaded and replaces the village's stored rows with
 * them. It then reports the list re-read from the table. For failure replies it looks for a server
 * message and falls back to the fixed failure text.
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
import in.nic.bhopal.swatchbharatmission.database.dao.InstitutionProfileDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.InstitutionProfile;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstitutionProfileService {

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;

    public InstitutionProfileService(Context context) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        // The casts require a BaseActivity that also implements DataDownloadStatus; any other
        // context fails here.
        this.activity = (BaseActivity) context;
    }

    private String url = AppConstant.Institution_Profile_By_Village;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Institution_Profile_By_Village;

    /**
     * Returns null whenever a download is started, and also offline when exactly one row is
     * stored. For example, offline with 0 stored rows returns an empty list, with 1 row shows the
     * notice and returns null, and with 3 rows returns those 3.
     */
    public List<InstitutionProfile> getDataFromDB(final int villageId) {
        if (activity.isHaveNetworkConnection())
            getData(villageId);
        else {
            List<InstitutionProfile> items = InstitutionProfileDAO.getInstance().getList(context, villageId);
            if (items.size() == 1) {
                // Offline with exactly one stored row, the fixed Hindi notice is shown instead of
                // returning data.
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            } else {
                return items;
            }
        }

        return null;
    }

    public void getData(final int villageId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("VillageId", villageId);
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, params, new TextHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                if (responseBody != null) {
                    // A reply mentioning FAIL but not SUCCESS, compared in upper case, is read as
                    // a server error envelope.
                    if (responseBody.toUpperCase().contains("FAIL") && !responseBody.toUpperCase().contains("SUCCESS")) {
                        try {
                            // Expects [{"Rows":{"columns":[message, ...]}}] and reports the first
                            // column as the error text.
                            JSONArray tableArray = new JSONArray(responseBody);

                            JSONObject jsonObject = tableArray.getJSONObject(0);
                            jsonObject = jsonObject.getJSONObject("Rows");

                            JSONArray columnArray = jsonObject.getJSONArray("columns");
                            String errorMessage = columnArray.getString(0);

                            dataDownloadStatus.error(errorMessage);
                        } catch (Exception e) {
                            // Unlike the detail service, a reply without that shape gets the fixed
                            // failure text rather than the raw body.
                            errorOccured();
                        }

                    } else {
                        parseAndSave(responseBody, villageId);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                errorOccured();
            }
        });
    }

    private void parseAndSave(String responseBody, int villageId) {
        try {
            JSONArray jsonArray = new JSONArray(responseBody);
            responseBody = jsonArray.getJSONObject(0).getString("Rows");
            List<InstitutionProfile> items = new Gson().fromJson(responseBody,
                    new TypeToken<List<InstitutionProfile>>() {
                    }.getType());
            if (items != null && items.size() > 0) {
                for (InstitutionProfile institutionProfile : items) {
                    institutionProfile.setUploaded(true);
                }

                // Deleting the village's rows before inserting leaves the table holding only this
                // download for that village. Re-reading with getList then hands completed the rows
                // as stored, not the parsed objects.
                InstitutionProfileDAO dao = InstitutionProfileDAO.getInstance();
                dao.delete(context, villageId);
                dao.insert(context, items);
                items = dao.getList(context, villageId);
                dataDownloadStatus.completed(items, apiTask);
            } else
                errorOccured();
        } catch (Exception e) {
            // JSON, Gson and DAO exceptions all end here and report the fixed failure text.
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
