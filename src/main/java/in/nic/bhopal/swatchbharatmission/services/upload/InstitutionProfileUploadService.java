/*
 * Uploads pending institution profiles, sending one asynchronous POST per profile and storing the
 * server-assigned id against each local row. uploadAll starts every request, and getRequestParam
 * wraps the XML from generateXML as the XMLString parameter, with no image. Each reply ends in
 * updateProgressStatus, which counts replies in progress. After the last reply it closes the
 * progress dialog, sends completed to the DataDownloadStatus listener and shows an alert chosen by
 * uploadWorkDone.
 */
package in.nic.bhopal.swatchbharatmission.services.upload;

import android.content.Context;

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

import org.json.JSONObject;

public class InstitutionProfileUploadService {

    private BaseActivity activity;
    private Context context;
    private String url = AppConstant.Insert_Institution_Profile;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Insert_Institution_Profile;
    private DataDownloadStatus dataDownloadStatus;
    List<InstitutionProfile> list;
    int progress;
    boolean uploadWorkDone;

    /**
     * The context must be both a BaseActivity and a DataDownloadStatus, otherwise these casts
     * throw ClassCastException.
     */
    public InstitutionProfileUploadService(Context context) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public void uploadAll(List<InstitutionProfile> list) {
        this.list = list;
        // With no requests, no callback would ever reach updateProgressStatus to finish the batch.
        // An empty list therefore reports completed at once, with no dialog and no alert.
        if (list.isEmpty()) {
            dataDownloadStatus.completed("लंबित जानकारी अपलोड कर दी गई है", apiTask);
            return;
        }
        activity.showProgress(activity, "डाटा अपलोड किया जा रहा है...");

        // Requests are only started here and their replies arrive later in any order, so the end
        // of the batch is detected by counting.
        for (int i = 0; i < list.size(); i++) {
            uploadData(list.get(i));
        }
    }

    private void uploadData(final InstitutionProfile obj) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        RequestParams params = getRequestParam(obj);

        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        // The flag is set before parsing, so a SUCCESS body that fails to parse
                        // still counts as work done.
                        uploadWorkDone = true;

                        JSONObject jsonObject = new JSONObject(responseString);
                        // The result is unused, but the call throws when the SUCCESS key is
                        // missing, and getInt throws when ID is absent or not numeric; either case
                        // skips the DAO update.
                        jsonObject.getString("SUCCESS");
                        int serverId = jsonObject.getInt("ID");

                        // Stores serverId against the local row identified by obj.getId().
                        InstitutionProfileDAO.getInstance().update(context, obj.getId(), serverId, true);

                    } catch (Exception e) {

                    }
                } else if (responseString != null && responseString.contains("FAIL") && responseString.contains("लॉक")) {
                    try {
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(responseString);
                        jsonObject.getString("FAIL");
                        // A FAIL reply that also carries the lock marker deletes the local profile
                        // row rather than updating it.
                        InstitutionProfileDAO.getInstance().deleteById(context, obj);
                    } catch (Exception e) {
                    }
                }
                // This runs for every 2xx reply whatever the body, so each profile is counted
                // exactly once.
                updateProgressStatus();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Network errors, timeouts and non-2xx statuses also count, so the batch still
                // finishes.
                updateProgressStatus();
            }
        });

    }

    void updateProgressStatus() {
        progress++;
        // For example, with 2 profiles where one succeeds and one times out, progress reaches 2 on
        // the second callback. The success alert then shows, because the first reply set
        // uploadWorkDone.
        if (progress == list.size()) {
            activity.stopProgress();
            dataDownloadStatus.completed("लंबित जानकारी अपलोड कर दी गई है", apiTask);

            if (uploadWorkDone) {
                activity.showAlertSecond(activity, "Alert", "लंबित जानकारी अपलोड कर दी गई है", 0);
            } else {
                activity.showAlertSecond(activity, "Alert", "अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें", 0);
            }
        }
    }


    public RequestParams getRequestParam(InstitutionProfile institutionProfile) {

        RequestParams requestParams = new RequestParams();

        try {
            // If generateXML throws, the exception is printed and an empty RequestParams is still
            // returned to the caller.
            String xmlString = generateXML(institutionProfile);

            requestParams.put("XMLString", xmlString);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return requestParams;
    }

    public String generateXML(InstitutionProfile institutionProfile) {
        // Only the three free-text fields pass through escapeXml. The ids, gender, mobile, IMEI
        // and crud_by_id are concatenated as the getters return them, and each attribute starts on
        // its own line.
        String xmlStr = "<ROOT><ROWS GP_id=\"" + institutionProfile.getGpId() + "\"\n" +
                " village_id=\"" + institutionProfile.getVillageId() + "\"\n" +
                " Lb_id=\"" + institutionProfile.getLocalBodyId() + "\"\n" +
                " institution_Type_id=\"" + institutionProfile.getInstitutionTypeId() + "\"\n" +
                " institute_sub_category_Id=\"" + institutionProfile.getInstitutionSubTypeId() + "\"\n" +
                " Institution_name=\"" + escapeXml(institutionProfile.getInstitutionName()) + "\"\n" +
                " head_name=\"" + escapeXml(institutionProfile.getHeadName()) + "\"\n" +
                " head_designation=\"" + escapeXml(institutionProfile.getHeadDesignation()) + "\"\n" +
                " head_Gender=\"" + institutionProfile.getGender() + "\"\n" +
                " head_mobile=\"" + institutionProfile.getHeadMobile() + "\"\n" +
                " IMEI=\"" + institutionProfile.getImei() + "\"\n" +
                " crud_by_id=\"" + institutionProfile.getCrudBy() + "\"\n" +
                " /></ROOT>";

        return xmlStr;
    }

    // Escapes free text so it cannot break out of an XML attribute value
    private static String escapeXml(Object value) {
        // & is replaced first so the entities added by the later replaces are not escaped again,
        // e.g. "A & <B>" becomes "A &amp; &lt;B&gt;". A null value becomes the text "null".
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

}
