/*
 * Keeps the list of institution types in a local table and refreshes it from the server.
 * getDataFromDB returns what is stored on every path. When the stored list has exactly one entry,
 * it also starts a download if the device is online, or shows the fixed Hindi notice if not. The
 * download sends no parameters. A successful reply replaces the whole table, and the re-read list
 * is passed to the host's completed callback.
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
import in.nic.bhopal.swatchbharatmission.database.dao.InstitutionTypeDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.InstitutionType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class InstitutionTypeService {

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;

    public InstitutionTypeService(Context context) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        // Construction throws ClassCastException unless the context is a BaseActivity implementing
        // DataDownloadStatus.
        this.activity = (BaseActivity) context;
    }

    private String url = AppConstant.Institute_Types;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Institute_Types;

    /**
     * The returned list is the contents stored before any download, and refreshed data arrives
     * later through completed. For example, one stored row plus a connection returns that one row
     * while the download runs.
     */
    public List<InstitutionType> getDataFromDB() {
        List<InstitutionType> items = InstitutionTypeDAO.getInstance().getList(context);
        // Only a count of exactly one triggers the download or the notice; zero or several stored
        // rows are returned with neither.
        if (items.size() == 1) {
            if (activity.isHaveNetworkConnection())
                getData();
            else {
                // Ask the user to go online and update the data
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return items;
    }

    public void getData() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, new TextHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                if (responseBody != null) {
                    // Upper-casing makes the check case-insensitive, and a body with FAIL but no
                    // SUCCESS is taken as a failure.
                    if (responseBody.toUpperCase().contains("FAIL") && !responseBody.toUpperCase().contains("SUCCESS")) {
                        try {
                            // The failure reply is not inspected for a message; it always gets the
                            // fixed failure text.
                            errorOccured();
                        } catch (Exception e) {
                        }

                    } else {
                        parseAndSave(responseBody);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                errorOccured();
            }
        });
    }

    private void parseAndSave(String responseBody) {
        try {
            JSONArray jsonArray = new JSONArray(responseBody);
            responseBody = jsonArray.getJSONObject(0).getString("Rows");
            List<InstitutionType> items = new Gson().fromJson(responseBody,
                    new TypeToken<List<InstitutionType>>() {
                    }.getType());
            if (items != null && items.size() > 0) {
                InstitutionTypeDAO dao = InstitutionTypeDAO.getInstance();
                // deleteAll followed by insert replaces every stored type, so a type the server
                // stops sending is removed from the table.
                dao.deleteAll(context);
                dao.insert(context, items);
                // completed receives the list read back from the table, not the Gson objects.
                items = dao.getList(context);
                dataDownloadStatus.completed(items, apiTask);
            } else
                errorOccured();
        } catch (Exception e) {
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }
}
