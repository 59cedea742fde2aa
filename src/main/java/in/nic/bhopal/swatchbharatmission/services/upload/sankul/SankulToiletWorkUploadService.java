/*
 * Uploads locally stored cluster toilet verifications to the server, one POST per record, and
 * reports the batch result on the calling screen. uploadAll starts all requests at once, and each
 * success or failure callback calls updateProgressStatus. That method counts replies and, at the
 * list size, closes the progress dialog and picks an alert from uploadWorkDone. generateXML puts a
 * record's fields on the ROOT element and, for a disagreed record, adds one child row per reason
 * read from the local reason table.
 */
package in.nic.bhopal.swatchbharatmission.services.upload.sankul;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulToiletVerificationDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulToiletVerificationDisagreedReasonDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.ToiletVerificationDisagreedReason;
import in.nic.bhopal.swatchbharatmission.model.sankul.VerifiedToiletDetail;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONObject;

public class SankulToiletWorkUploadService {
    private String url = AppConstant.Insert_Cluster_Toilet_Verification;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Insert_Cluster_Toilet_Verification;

    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;
    boolean uploadWorkDone;
    List<VerifiedToiletDetail> list;
    int progress;

    /**
     * The context must be a BaseActivity that also implements DataDownloadStatus, or one of these
     * casts throws ClassCastException.
     */
    public SankulToiletWorkUploadService(Context context) {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }

    public void uploadAll(List<VerifiedToiletDetail> list) {
        this.list = list;
        activity.showProgress(activity, "डाटा अपलोड किया जा रहा है...");
        // Needs a non-empty list, because the dialog closes only once a reply has been counted for
        // every item. Replies may come back in any order.
        for (int i = 0; i < list.size(); i++) {
            uploadData(list.get(i));
        }
    }

    private void uploadData(final VerifiedToiletDetail obj) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Each request times out after 30000 ms, that is 30 seconds.
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), this.apiTask);
        RequestParams requestParams = getRequestParam(obj);
        client.post(url, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Throws JSONException if the reply is not JSON or lacks the key. The
                        // catch then prints it and skips both the DAO update and the flag.
                        jsonObject.getString("SUCCESS");

                        SankulToiletVerificationDAO dao = SankulToiletVerificationDAO.getInstance();
                        obj.setUploaded(true);
                        dao.update(context, obj);
                        // Set only after the DAO update returns, so a parse or update error leaves
                        // the batch flag as it was.
                        uploadWorkDone = true;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (responseString != null && responseString.contains("FAIL")) {
                    // A FAIL reply is treated like SUCCESS: the record is marked uploaded and
                    // counts toward the batch flag.
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        jsonObject.getString("FAIL");

                        SankulToiletVerificationDAO dao = SankulToiletVerificationDAO.getInstance();
                        obj.setUploaded(true);
                        dao.update(context, obj);
                        uploadWorkDone = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs for every success callback, matched or not, so each request adds exactly
                // one to progress.
                updateProgressStatus();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String message, Throwable throwable) {
                updateProgressStatus();
            }
        });
    }

    /**
     * The call that makes progress equal list.size() ends the batch. For example, with two records
     * the second reply to arrive shows the alert.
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

    public RequestParams getRequestParam(VerifiedToiletDetail verifiedToiletDetail) {
        RequestParams requestParams = new RequestParams();
        try {
            // On an exception the params go out without XMLString, after the stack trace is
            // printed.
            requestParams.put("XMLString", generateXML(verifiedToiletDetail));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestParams;
    }

    public String generateXML(VerifiedToiletDetail obj) {
        // Holds the reason rows. It stays empty for agreed records.
        String str = "";
        // Disagreed verifications carry one row per stored reason
        if (!obj.isAgreed()) {
            SankulToiletVerificationDisagreedReasonDAO dao = SankulToiletVerificationDisagreedReasonDAO.getInstance();
            // Reasons are looked up by the record's GOI id. An empty result gives a ROOT with no
            // rows.
            List<ToiletVerificationDisagreedReason> rlist = dao.getList(context, obj.getGoiId());
            for (ToiletVerificationDisagreedReason reason : rlist) {
                // Each reason adds one self-closing element; reasons 3 and 7 give two ROWS
                // elements, with Reason_ID="3" and Reason_ID="7".
                str += "<ROWS Reason_ID=\""
                        + reason.getReasonId()
                        + "\"/>\n ";
            }
        }
        // Record fields go on ROOT itself and the reason rows sit inside it. For example, GOI id 5
        // disagreed with reasons 3 and 7 gives a ROOT with GOI_ID="5" and Is_Agree="false" that
        // holds two ROWS children.
        String xml = "<ROOT GOI_ID=\"" + obj.getGoiId()
                + "\"\n CF_ID=\"" + obj.getSwachagrahiId()
                + "\"\n VW_ID=\"" + obj.getVillageId()
                + "\"\n Is_Agree=\"" + obj.isAgreed()
                + "\"\n IP_Address=\"" + obj.getIpAddress()
                + "\"\n IMEI=\"" + obj.getImei()
                + "\"\n CRUD_By=\"" + obj.getCrudBy()
                + "\">\n " + str +
                "</ROOT>";
        return xml;
    }
}
