/*
 * Uploads a batch of locally stored prebuilt-toilet reverification records to the server, using
 * one asynchronous multipart POST per record that carries an XML description plus front and back
 * photos. uploadAll stores the batch and starts every request. Each reply, each failure and each
 * record skipped for missing photos calls updateProgressStatus, which counts completions against
 * the batch size. At the last completion it closes the progress dialog and shows one final alert.
 * A SUCCESS or FAIL JSON reply marks the local record and its family entry as verified, and the
 * Context passed in must be both a BaseActivity and a DataDownloadStatus.
 */
package in.nic.bhopal.swatchbharatmission.services.upload;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.IHHLFamilyDetailDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.PrebuiltToiletVerificationDAO;
import in.nic.bhopal.swatchbharatmission.database.dao.PrebuiltToiletVerificationQADAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.PrebuiltToiletVerification;
import in.nic.bhopal.swatchbharatmission.model.PrebuiltToiletVerificationQA;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class PrebuiltToiletReverificationUploadService {
    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;
    /**
     * Batch from the latest uploadAll call; its size is the number the progress counter must reach
     * before the final alert is shown.
     */
    List<PrebuiltToiletVerification> list;

    private String url = AppConstant.Insert_Verification_Toilet_With_Photo;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Insert_Verification_Toilet_With_Photo;
    /**
     * Counts records that have finished by reply, failure or skip; uploadAll does not reset it, so
     * each instance handles one batch.
     */
    int progress;
    boolean uploadWorkDone;
    /**
     * Counts records whose reply parsed and whose two DAO updates both ran; it is compared with
     * the batch size to pick the final alert.
     */
    int uploadedCount;

    /**
     * Both casts run on the same object, so a context that is not both a DataDownloadStatus and a
     * BaseActivity throws ClassCastException here.
     */
    public PrebuiltToiletReverificationUploadService(Context context) {
        this.context = context;
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    /**
     * Requests are started back to back without waiting, so callbacks arrive in whatever order the
     * server answers. An empty list starts nothing, so updateProgressStatus never runs and the
     * dialog shown here stays open.
     */
    public void uploadAll(List<PrebuiltToiletVerification> objList) {
        this.list = objList;
        activity.showProgress(activity, "डाटा अपलोड किया जा रहा है...");
        for (int i = 0; i < objList.size(); i++) {
            uploadData(objList.get(i));
        }
    }

    private void uploadData(final PrebuiltToiletVerification obj) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Uses a 30000 ms timeout; a request that times out arrives through onFailure.
        client.setTimeout(30000);
        // started is reported once per record rather than once per batch, and this happens even
        // for records that are skipped just below.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        // A record with a null path or an absent file for either photo is not sent but still
        // counts toward progress, so the batch can finish. It never raises uploadedCount, so such
        // a batch ends with the retry alert.
        if (obj.getPhotoFront() == null || !new File(obj.getPhotoFront()).exists()
                || obj.getPhotoBack() == null || !new File(obj.getPhotoBack()).exists()) {
            updateProgressStatus();
            return;
        }
        RequestParams requestParams = getRequestParam(obj);
        client.post(url, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // This is a substring test, so any body containing SUCCESS enters this branch.
                // getString throws when the body is not JSON or lacks the key, which skips both
                // DAO updates. uploadWorkDone is set only after both updates have run.
                if (responseString != null && responseString.contains("SUCCESS")) {
                    try {
                        JSONObject jsonRootObject = new JSONObject(responseString);
                        jsonRootObject.getString("SUCCESS");
                        // Marks the local record as uploaded together with its server id, then
                        // flags the family entry with the matching GoI id as verified.
                        PrebuiltToiletVerificationDAO.getInstance().update(context, obj.getId(), obj.getIdOnServer(), true);
                        IHHLFamilyDetailDAO.getInstance().updateStatusToVerified(activity, obj.getGoiId());
                        uploadWorkDone = true;
                        uploadedCount++;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (responseString != null && responseString.contains("FAIL")) {
                    try {
                        uploadWorkDone = true;
                        JSONObject jsonRootObject = new JSONObject(responseString);
                        jsonRootObject.getString("FAIL");
                        PrebuiltToiletVerificationDAO.getInstance().update(context, obj.getId(), obj.getIdOnServer(), true);
                        IHHLFamilyDetailDAO.getInstance().updateStatusToVerified(activity, obj.getGoiId());
                        uploadedCount++;
                    } catch (Exception ex) {

                    }
                }
                // Runs for every success callback, including bodies that match neither keyword, so
                // each sent record counts toward progress exactly once.
                updateProgressStatus();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Network errors, timeouts and non-2xx statuses land here; they advance progress
                // but not uploadedCount.
                updateProgressStatus();
            }
        });


    }

    /**
     * Counts without locking, which relies on the handler callbacks arriving one at a time on the
     * same thread. When the count reaches the batch size, the dialog closes and a single alert is
     * shown. The success alert is shown only when every record in the batch was recorded.
     */
    void updateProgressStatus() {
        progress++;
        if (progress == list.size()) {
            activity.stopProgress();
            dataDownloadStatus.completed("लंबित जानकारी अपलोड कर दी गई है", apiTask);
            // Example: in a batch of 3 where one record was skipped for missing photos, progress
            // reaches 3 while uploadedCount is 2, so the retry alert is shown.
            if (uploadedCount == list.size())
                activity.showAlertSecond(activity, "Alert", "लंबित जानकारी अपलोड कर दी गई है", 0);
            else
                activity.showAlertSecond(activity, "Alert", "अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें", 0);
        }
    }

    /**
     * Builds the multipart form from the XML, both photo files and the fixed photo-type codes 4
     * and 5 for front and back.
     */
    public RequestParams getRequestParam(final PrebuiltToiletVerification prebuiltToiletVerification) {
        RequestParams params = new RequestParams();

        try {
            params.put("XMLString", generateXML(prebuiltToiletVerification));
            params.put("FrontImage", new File(prebuiltToiletVerification.getPhotoFront()));
            params.put("BackImage", new File(prebuiltToiletVerification.getPhotoBack()));
            params.put("FrontPhotoType", 4);
            params.put("BackPhotoType", 5);


        } catch (Exception e) {
            e.printStackTrace();
        }


        return params;

    }


    /**
     * Builds the XML by string concatenation: a ROOT element whose attributes hold the record's
     * fields as their toString forms, so booleans appear as true or false, followed by one ROWS
     * child per stored answer.
     */
    public String generateXML(PrebuiltToiletVerification prebuiltToiletVerification) {

        // Answers are looked up by the local record id; an empty list leaves subStr empty and ROOT
        // without children.
        List<PrebuiltToiletVerificationQA> prebuiltToiletVerificationQAList = PrebuiltToiletVerificationQADAO.getInstance().getList(activity, prebuiltToiletVerification.getId());
        String subStr = "";
        for (PrebuiltToiletVerificationQA obj : prebuiltToiletVerificationQAList) {
            // Only the question id of each answer is sent.
            subStr += "<ROWS Question_id=\"" + obj.getQuestionId()
                    + "\"/>\n ";
        }

        String root = "<ROOT"
                + " Village_Id=\"" + prebuiltToiletVerification.getVillageId()
                + "\"\n beneficiary_id=\"" + prebuiltToiletVerification.getBeneficiaryId()
                + "\"\n Samagra_Id=\"" + prebuiltToiletVerification.getSamagraId()
                + "\"\n GoI_Id=\"" + prebuiltToiletVerification.getGoiId()
                + "\"\n Toilet_Type_Id=\"" + prebuiltToiletVerification.getToiletTypeId()
                + "\"\n Water_Facility_Id=\"" + prebuiltToiletVerification.getWaterSourceId()
                + "\"\n Is_Toilet_Available=\"" + prebuiltToiletVerification.isToiletAvailable()
                + "\"\n Is_Toilet_Usable=\"" + prebuiltToiletVerification.isToiletUsable()
                + "\"\n Lat=\"" + prebuiltToiletVerification.getLat()
                + "\"\n Long=\"" + prebuiltToiletVerification.getLon()
                + "\"\n IMEI=\"" + prebuiltToiletVerification.getImei()
                + "\"\n Insert_By=\"" + prebuiltToiletVerification.getCrudBy()
                + "\">\n "

                + subStr
                + "</ROOT>";
        return root;
    }
}
