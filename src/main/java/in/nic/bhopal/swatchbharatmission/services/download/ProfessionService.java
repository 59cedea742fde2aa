/*
 * Downloads the profession list and keeps it cached in the local database. getDataFromDB hands
 * back whatever is stored. It triggers getData only when exactly one row is present, and shows a
 * Hindi notice instead if there is no network. getData sends an asynchronous GET and reports its
 * start through DataDownloadStatus. parseAndSave turns the response into Profession records,
 * replaces the stored set and reports the re-read rows. Every failure leads to errorOccured, which
 * sends the shared failure message to the same listener.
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
import in.nic.bhopal.swatchbharatmission.database.dao.ProfessionDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.Profession;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfessionService {

    private String url = AppConstant.Msr_Profession;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Msr_Profession;

    private DataDownloadStatus dataDownloadStatus;
    private Context context;
    private BaseActivity activity;

    public ProfessionService(Context context) {
        this.context = context;
        // These casts require the context to implement DataDownloadStatus and extend BaseActivity;
        // otherwise construction throws ClassCastException.
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    /**
     * The returned list is the state before any refresh; refreshed rows arrive later through the
     * listener's completed callback.
     */
    public List<Profession> getDataFromDB() {
        List<Profession> list = ProfessionDAO.getInstance().getList(context);
        // Exactly one stored row is the only case that leads to a download or the notice.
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
        // 30000 ms is a 30-second limit; a timeout is delivered to onFailure.
        client.setTimeout(30000);

        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    // Only a body containing "FAIL" in any case and no "SUCCESS" is treated as a
                    // server error; everything else non-null is parsed.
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
     * Reads element 0 of the JSON array, takes its Rows value as text and lets Gson build the
     * list; a thrown exception or an empty result both become errorOccured.
     */
    private void parseAndSave(String response) {
        try {
            JSONArray array = new JSONArray(response);
            JSONObject obj = array.getJSONObject(0);

            String rows = obj.getString("Rows");
            java.lang.reflect.Type listType = new TypeToken<List<Profession>>() {
            }.getType();
            List<Profession> list = new Gson().fromJson(rows, listType);

            if ((list != null) && (list.size() > 0)) {
                ProfessionDAO dao = ProfessionDAO.getInstance();
                // deleteAll runs after a non-empty list has parsed, so failed downloads never
                // empty the cache.
                dao.deleteAll(context);
                dao.insert(context, list);

                // Rows are read back after insert, so the listener sees what the database actually
                // holds.
                List<Profession> list1 = dao.getList(context);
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
