/*
 * Uploads locally stored village sanitation verifications to the server, sending one POST per
 * record, and reports the batch result on the calling screen. uploadAll starts every request
 * without waiting for earlier ones. Each asynchronous reply, whether success or failure, calls
 * updateProgressStatus, which counts replies in progress. When that count reaches the list size,
 * it closes the progress dialog and shows one of two alerts, chosen by uploadWorkDone. Each record
 * travels as an XML string built by generateXML, and records whose reply parses with a SUCCESS or
 * FAIL key are marked uploaded in the local database.
 */
package in.nic.bhopal.swatchbharatmission.services.upload.sankul;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulVillageSanitationVerificationDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.VerifiedVillageSanitationProfile;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONObject;

public class SankulSanitationWorkUploadService {
    private String url = AppConstant.Insert_Sanitation_Verification_Details;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Insert_Sanitation_Verification_Details;

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;
    /**
     * Becomes true once any reply contained SUCCESS or FAIL. It chooses which final alert is
     * shown.
     */
    boolean uploadWorkDone;
    List<VerifiedVillageSanitationProfile> list;
    /**
     * Counts replies for the current batch. It is never reset, so it lines up with list.size() for
     * only one uploadAll call per instance.
     */
    int progress;

    /**
     * The context must be a BaseActivity that also implements DataDownloadStatus, or one of these
     * casts throws ClassCastException.
     */
    public SankulSanitationWorkUploadService(Context context) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }

    /**
     * Expects a non-empty list, because the progress dialog is closed only from
     * updateProgressStatus, which runs once per reply. Requests are not chained, so replies can
     * arrive in any order.
     */
    public void uploadAll(List<VerifiedVillageSanitationProfile> list) {
        this.list = list;
        activity.showProgress(activity, "डाटा अपलोड किया जा रहा है...");
        for (int i = 0; i < list.size(); i++) {
            uploadData(list.get(i));
        }
    }

    private void uploadData(final VerifiedVillageSanitationProfile obj) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Each request waits at most 30000 ms, that is 30 seconds.
        client.setTimeout(30000);
        // Started is reported once per record, not once per batch.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), this.apiTask);
        RequestParams requestParams = getRequestParam(obj);
        client.post(url, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(responseString);
                        // getString throws JSONException when the reply is not JSON or lacks the
                        // key. The empty catch then swallows it and the record stays unmarked,
                        // even though uploadWorkDone is already true.
                        jsonObject.getString("SUCCESS");

                        SankulVillageSanitationVerificationDAO dao = SankulVillageSanitationVerificationDAO.getInstance();
                        obj.setUploaded(true);
                        // The uploaded flag is written back through the DAO, so the stored row
                        // reflects the server reply.
                        dao.update(context, obj);

                    } catch (Exception e) {
                    }
                } else if (responseString != null && responseString.contains("FAIL")) {
                    // A FAIL reply is handled exactly like SUCCESS: the record is marked uploaded
                    // and the batch flag is set.
                    try {
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(responseString);
                        jsonObject.getString("FAIL");

                        SankulVillageSanitationVerificationDAO dao = SankulVillageSanitationVerificationDAO.getInstance();
                        obj.setUploaded(true);
                        dao.update(context, obj);
                    } catch (Exception e) {
                    }
                }
                // Reached for every success callback, including unrecognised replies and ones
                // whose handling threw, so each request is counted once.
                updateProgressStatus();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String message, Throwable throwable) {
                updateProgressStatus();
            }
        });
    }

    /**
     * Only the reply that brings progress up to list.size() finishes the batch. For example, with
     * three records the third reply to arrive, whatever its outcome, closes the dialog and shows
     * the alert.
     */
    void updateProgressStatus() {
        progress++;
        if (progress == list.size()) {
            activity.stopProgress();
            dataDownloadStatus.completed("लंबित जानकारी अपलोड कर दी गई है", apiTask);
            if (uploadWorkDone)
                activity.showAlertSecond(activity, "Alert", "लंबित जानकारी अपलोड कर दी गई है", 0);
            else
                activity.showAlertSecond(activity, "Alert", "अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें", 0);
        }
    }

    public RequestParams getRequestParam(VerifiedVillageSanitationProfile verifiedVillageSanitationProfile) {
        RequestParams requestParams = new RequestParams();
        try {
            // If building the XML throws, the exception is printed and the params are sent without
            // XMLString.
            requestParams.put("XMLString", generateXML(verifiedVillageSanitationProfile));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestParams;
    }

    public String generateXML(VerifiedVillageSanitationProfile obj) {
        // Values are joined by string concatenation, so a boolean becomes true or false and a null
        // field becomes the text null. For example, ids 12 and 34 with agreement give CF_ID="12"
        // VW_ID="34" Is_Agree="true".
        String xml = "<ROOT><ROWS CF_ID=\"" + obj.getSwachagrahiId()
                + "\"\n VW_ID=\"" + obj.getVillageId()
                + "\"\n Is_Agree=\"" + obj.isAgreed()
                + "\"\n Remark=\"" + escapeXml(obj.getRemarkOnDisagreed())
                + "\"\n IP_Address=\"" + obj.getIpAddress()
                + "\"\n IMEI=\"" + obj.getImei()
                + "\"\n CRUD_By=\"" + obj.getCrudBy()
                + "\"/>\n </ROOT>";
        return xml;
    }

    // Escapes free text for use inside an XML attribute value; null stays null.
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // Ampersands go first so the entities added below are not escaped again: "a<b" becomes
        // "a&lt;b", not "a&amp;lt;b". Single quotes stay as they are because every value sits in
        // double quotes.
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
