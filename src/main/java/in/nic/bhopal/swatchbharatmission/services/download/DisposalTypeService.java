/*
 * Caches disposal types per waste category and downloads one category's list at a time.
 * getDataFromDB reads the rows for the given category and may call getData with that same id.
 * getData sends the id as the WasteCategoryId query parameter. parseAndSave stamps each parsed row
 * with that id, then replaces only that category's stored rows. The refreshed rows reach the
 * listener through completed; failures reach it through error. The constructor's context is the
 * listener and supplies the network check and dialog.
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
import in.nic.bhopal.swatchbharatmission.database.dao.DisposalTypeDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.DisposalType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;

public class DisposalTypeService {

    /**
     * Base URL for the GET; the category id is added as a query parameter rather than built into
     * this string.
     */
    private String url = AppConstant.Msr_Disposal_Type;
    private Context context = null;
    private DataDownloadStatus dataDownloadStatus;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Msr_Disposal_Type;
    private BaseActivity activity;

    public DisposalTypeService(Context context) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        // The context has to be both a DataDownloadStatus and a BaseActivity, otherwise these
        // casts throw ClassCastException.
        activity = (BaseActivity) context;
    }

    public List<DisposalType> getDataFromDB(int wasteCategoryId) {
        List<DisposalType> list = DisposalTypeDAO.getInstance().getList(context, wasteCategoryId);
        // Triggers a download only when this category has exactly one stored row. For example, id
        // 3 with one stored row starts a request for category 3, while two rows do not. The
        // returned list is always the one read before the request.
        if (list.size() == 1) {
            if(activity.isHaveNetworkConnection()){
                getData(wasteCategoryId);
            }
            else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return list;
    }


    public void getData(final int wasteCategoryId) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        RequestParams requestParams = new RequestParams();
        // Sent as WasteCategoryId in the query string, so each request fetches one category only.
        requestParams.put("WasteCategoryId", wasteCategoryId);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);
        client.get(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                // A null body gives no callback, so a started call is left without a matching
                // completed or error.
                if (res != null) {
                    // Case-insensitive: any body with "fail" and no "success" is an error; if both
                    // words appear, parsing goes ahead.
                    if (res.toUpperCase().contains("FAIL")
                            && !res.toUpperCase().contains("SUCCESS")) {
                        try {
                            errorOccured();
                        } catch (Exception e) {
                        }
                    } else {
                        // wasteCategoryId is final so the anonymous handler can capture it; the
                        // response is stored under the requested category.
                        parseAndSave(res, wasteCategoryId);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                errorOccured();
            }
        });

    }


    private void parseAndSave(String jsonStr, int wasteCategoryId) {
        try {
            JSONArray arr = new JSONArray(jsonStr);
            // Needs a JSON array with a "Rows" entry in its first object; an empty array or
            // missing key throws and becomes an error.
            String rows = arr.getJSONObject(0).getString("Rows");
            Gson gson = new Gson();
            List<DisposalType> result = gson.fromJson(rows, new TypeToken<List<DisposalType>>() {
            }.getType());
            if (result == null || result.size() <= 0) {
                errorOccured();
            } else {
                // The id is set from the request, not read from the response. This lets
                // getList(context, wasteCategoryId) find the rows after insert.
                for (DisposalType obj : result) obj.setWasteCategoryId(wasteCategoryId);
                DisposalTypeDAO dao = DisposalTypeDAO.getInstance();
                // Only rows of this category are deleted; other categories' cached disposal types
                // are kept.
                dao.deleteAll(context, wasteCategoryId);
                dao.insert(context, result);
                List<DisposalType> ComplaintType = dao.getList(context, wasteCategoryId);
                dataDownloadStatus.completed(ComplaintType, apiTask);
            }
        } catch (Exception ex) {
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }

}
