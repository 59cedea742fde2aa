/*
 * Serves the families listed for one village, caching them in a local table and downloading only
 * when that table returns no rows. When none are stored, getDataFromDB starts getData if a
 * connection exists, or otherwise shows the fixed Hindi notice, and it returns the stored list
 * either way. A successful download stamps every row with the village and swachhagrahi ids,
 * replaces the table's rows for that pair and passes the parsed list to completed. Failure replies
 * and transport errors go to the host's error callback.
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
import in.nic.bhopal.swatchbharatmission.database.dao.LOBFamilyDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.LOBFamily;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class LOBFamilyService {

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;

    public LOBFamilyService(Context context) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        // These casts make construction fail unless the context is both a BaseActivity and a
        // DataDownloadStatus.
        this.activity = (BaseActivity) context;
    }

    private String url = AppConstant.Get_LOB_Family_List_By_Village_Id;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Get_LOB_Family_List_By_Village_Id;

    /**
     * With no stored rows the caller receives an empty list, and any downloaded data arrives later
     * through completed, not as this return value.
     */
    public List<LOBFamily> getDataFromDB(final int villageId, final int swachhagrahiId) {
        List<LOBFamily> items = LOBFamilyDAO.getInstance().getList(context, villageId);
        if (items.size() == 0) {
            if (activity.isHaveNetworkConnection())
                getData(villageId, swachhagrahiId);
            else {
                // Ask the user to go online and update the data
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }

        return items;
    }

    public void getData(final int villageId, final int swachhagrahiId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The server expects Village_Id here, the underscored form, not VillageId.
        params.put("Village_Id", villageId);
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, params, new TextHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                if (responseBody != null) {
                    // The test ignores case. For example, "FAILURE" alone is a failure, but "FAIL
                    // ... SUCCESS" is parsed as data.
                    if (responseBody.toUpperCase().contains("FAIL") && !responseBody.toUpperCase().contains("SUCCESS")) {
                        try {
                            // This reply gets a fixed Hindi message instead of the generic failure
                            // text.
                            dataDownloadStatus.error("चुने हुए ग्राम के किसी भी शौचालय विहीन परिवार की जानकारी उपलब्ध नही है");
                        } catch (Exception e) {
                        }

                    } else {
                        parseAndSave(responseBody, villageId, swachhagrahiId);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                errorOccured();
            }
        });
    }

    private void parseAndSave(String responseBody, int villageId, int swachagrahiId) {
        try {
            JSONArray jsonArray = new JSONArray(responseBody);
            responseBody = jsonArray.getJSONObject(0).getString("Rows");
            List<LOBFamily> items = new Gson().fromJson(responseBody,
                    new TypeToken<List<LOBFamily>>() {
                    }.getType());
            if (items != null && items.size() > 0) {
                for (LOBFamily item :
                        items) {
                    // The ids come from the caller, not the server reply, and are set before
                    // insert so the stored rows match the pair that delete uses.
                    item.setVillageId(villageId);
                    item.setSwachhagrahiId(swachagrahiId);
                }
                LOBFamilyDAO dao = LOBFamilyDAO.getInstance();
                // Only this swachhagrahi and village pair is cleared, so rows stored for other
                // pairs stay in the table.
                dao.delete(context, swachagrahiId, villageId);
                dao.insert(context, items);
                // The list passed on is the parsed one, not rows read back from the table.
                dataDownloadStatus.completed(items, apiTask);
            } else
                errorOccured();
        } catch (Exception e) {
            // Any parsing or DAO exception ends in the fixed failure text.
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
