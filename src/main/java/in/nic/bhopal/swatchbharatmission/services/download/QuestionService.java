/*
 * Caches the question list and exposes two reads from it: top-level categories and the
 * sub-categories of one category. Both reads call getData when the cache is empty and the device
 * is online, or show a Hindi notice when offline. getData always downloads the whole question set,
 * and parseAndSave replaces everything stored with it. parseAndSave then reports the parsed list
 * through DataDownloadStatus. Failures from the network, the server text or parsing are all
 * reported by errorOccured.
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
import in.nic.bhopal.swatchbharatmission.database.dao.QuestionDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.Question;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionService {

    private String url = AppConstant.Msr_Question_Types;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Msr_Question_Types;


    private DataDownloadStatus dataDownloadStatus;
    private Context context;
    private BaseActivity activity;

    public QuestionService(Context context) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        // Construction fails with ClassCastException unless the context implements
        // DataDownloadStatus and extends BaseActivity.
        activity = (BaseActivity) context;
    }

    public List<Question> getQuestionCatagoryFromDB() {

        List<Question> list = QuestionDAO.getInstance().getQuestionCatagory(context);
        // Unlike a one-row test, here a download or the notice happens only when no categories are
        // stored at all.
        if (list.size() == 0) {
            if (activity.isHaveNetworkConnection()) {
                getData();
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return list;
    }

    /**
     * Returns the stored sub-categories for categoryId at once; a download it starts fills the
     * cache later, and the result goes to the listener.
     */
    public List<Question> getQuestionSubCatagoryFromDB(int categoryId) {

        List<Question> list = QuestionDAO.getInstance().getQuestionSubcatagory(context, categoryId);
        if (list.size() == 0) {
            if (activity.isHaveNetworkConnection()) {
                // categoryId is not sent; the full question set is fetched and categoryId only
                // filters the local read, so an empty sub-category list for one id refreshes every
                // question.
                getData();
            } else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return list;
    }

    public void getData() {
        AsyncHttpClient client = new AsyncHttpClient();
        // 30000 ms, or 30 seconds, before the request fails through onFailure.
        client.setTimeout(30000);

        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    // A case-insensitive "FAIL" without any "SUCCESS" marks a server error; a null
                    // body triggers neither error nor parsing.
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
     * Needs a JSON array whose first object carries Rows with the question records; a missing
     * element or key, malformed text or an empty list all call errorOccured.
     */
    private void parseAndSave(String response) {
        try {
            JSONArray array = new JSONArray(response);
            JSONObject obj = array.getJSONObject(0);

            String rows = obj.getString("Rows");
            java.lang.reflect.Type listType = new TypeToken<List<Question>>() {
            }.getType();
            List<Question> list = new Gson().fromJson(rows, listType);

            if ((list != null) && (list.size() > 0)) {
                QuestionDAO dao = QuestionDAO.getInstance();
                // deleteAll takes no id, so every stored question is dropped before the new set is
                // inserted, and only after a non-empty parse.
                dao.deleteAll(context);
                dao.insert(context, list);

                // The parsed list itself is reported, not a read-back from the database.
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
