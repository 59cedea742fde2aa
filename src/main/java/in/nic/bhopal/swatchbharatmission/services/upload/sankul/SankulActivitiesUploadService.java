/*
 * Uploads cluster activity records to a server, one asynchronous multipart POST per record,
 * sending an XML description of the record together with its photo file. uploadAll shows a
 * progress dialog and starts all requests at once. Each callback, on success or failure, goes
 * through updateProgressStatus, which increments the shared progress counter; when the counter
 * reaches the list size, it closes the dialog, reports completion and picks an alert based on
 * uploadWorkDone. A JSON reply with a SUCCESS or FAIL key marks the record as uploaded through
 * SankulActivityDAO.
 */
package in.nic.bhopal.swatchbharatmission.services.upload.sankul;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulActivityDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.SankulActivity;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class SankulActivitiesUploadService {

    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    /**
     * The batch being uploaded; its size is the target for the progress counter.
     */
    List<SankulActivity> list;
    /**
     * Becomes true when any reply mentions SUCCESS or FAIL, even if its JSON later fails to parse.
     */
    boolean uploadWorkDone;
    /**
     * Incremented once per finished request, whatever the outcome.
     */
    int progress;

    private String url = AppConstant.Insert_Cluster_Activity_Details;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Insert_Cluster_Activity_Details;


    /**
     * The context must extend BaseActivity and implement DataDownloadStatus, or the casts throw.
     */
    public SankulActivitiesUploadService(Context context) {
        this.context = context;
        dataDownloadStatus = ((DataDownloadStatus) context);
        activity = (BaseActivity) context;
    }

    public void uploadAll(final List<SankulActivity> list) {
        this.list = list;
        activity.showProgress(activity, "डाटा अपलोड किया जा रहा है...");
        // All POSTs are in flight together, and the order of their replies is not fixed.
        for (int i = 0; i < list.size(); i++) {
            uploadData(list.get(i));
        }
    }

    private void uploadData(final SankulActivity obj) {
        // A fresh client for each record, with a 30 second timeout.
        final AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // Reported for every record, not once per batch.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        RequestParams params = getRequestParam(obj);
        client.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // A substring check comes before parsing, so a SUCCESS or FAIL word anywhere in
                // the body chooses the branch.
                if (responseString != null && responseString.contains("SUCCESS")) {

                    try {
                        uploadWorkDone = true;

                        JSONObject jRoot = new JSONObject(responseString);
                        // Throws when the key is missing, which skips the local update
                        jRoot.getString("SUCCESS");

                        SankulActivityDAO dao = SankulActivityDAO.getInstance();

                        // The record is flagged in memory and then persisted through the DAO
                        // update.
                        obj.setUploaded(true);
                        dao.update(context, obj);


                    } catch (Exception ex) {
                    }

                } else if (responseString != null && responseString.contains("FAIL")) {

                    try {
                        uploadWorkDone = true;

                        JSONObject jRoot = new JSONObject(responseString);
                        // Throws when the key is missing, which skips the local update
                        jRoot.getString("FAIL");

                        // A FAIL reply also marks the record as uploaded.
                        obj.setUploaded(true);
                        SankulActivityDAO dao = SankulActivityDAO.getInstance();
                        dao.update(context, obj);

                    } catch (Exception e) {
                    }
                }
                // Reached for every success callback, whichever branch ran, so the count stays in
                // step with the number of requests.
                updateProgressStatus();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // Failures count as finished too, which lets the batch end even when requests
                // fail.
                updateProgressStatus();
            }
        });
    }


    void updateProgressStatus() {
        progress++;

        // With 5 records the fifth callback to arrive closes the dialog, whichever record it
        // belongs to.
        if (progress == list.size()) {
            activity.stopProgress();
            dataDownloadStatus.completed("लंबित जानकारी अपलोड कर दी गई है", apiTask);

            // Shows the first alert if at least one reply was recognised, otherwise the second
            // one.
            if (uploadWorkDone) {
                activity.showAlertSecond(activity, "Alert", "लंबित जानकारी अपलोड कर दी गई है", 0);
            } else {
                activity.showAlertSecond(activity, "Alert", "अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें", 0);
            }
        }
    }


    /**
     * XMLString is added before Image. If the photo path names no file, put throws
     * FileNotFoundException, and a null path makes new File throw NullPointerException; either way
     * the request is sent with the XML but no image.
     */
    public RequestParams getRequestParam(SankulActivity obj) {

        RequestParams params = new RequestParams();
        try {
            params.put("XMLString", generateXML(obj));
            params.put("Image", new File(obj.getActivityPhoto()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }

    /**
     * Writes one ROWS element inside ROOT. Only the remark is escaped; the ids, date, IP, IMEI and
     * CRUD_By are concatenated directly.
     */
    public String generateXML(SankulActivity obj) {
// CF_ID
// VW_ID
// Activity_Type_ID
// Sub_Activity_Type_ID
// Activity_Remark
// Activity_Date
// IP_Address
// IMEI
// CRUD_By
        String xmlString = "<ROOT><ROWS CF_ID=\"" + obj.getSankulId() + "\"\n"
                + " VW_ID=\"" + obj.getVillageId() + "\"\n"
                + " Activity_Type_ID=\"" + obj.getActivityTypeId() + "\"\n"
                + " Sub_Activity_Type_ID=\"" + obj.getSubActivityTypeId() + "\"\n"
                + " Activity_Remark=\"" + escapeXml(obj.getRemark()) + "\"\n"
                + " Activity_Date=\"" + obj.getActivityDate() + "\"\n"
                + " IP_Address=\"" + obj.getIpAddress() + "\"\n"
                + " IMEI=\"" + obj.getImei() + "\"\n"
                + " CRUD_By=\"" + obj.getCrudBy() + "\"/>\n </ROOT>";
        return xmlString;
    }

    // Escapes characters that would break an XML attribute value
    private static String escapeXml(Object value) {
        // & goes first so entities added later are not escaped twice; e.g. x & "y" becomes x &amp;
        // &quot;y&quot;.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

}
