/*
 * Downloads the sub-institution types for one institution type, caches them through
 * SubInstitutionTypeDAO and reports progress to the hosting activity through DataDownloadStatus.
 * getDataFromDB returns the stored rows at once and, when exactly one row is stored, starts
 * getData. The asynchronous reply is checked in the handler, then stamped, stored and re-read in
 * parseAndSave before being handed to completed. One activity serves as context, status listener
 * and network checker for every step.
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
import in.nic.bhopal.swatchbharatmission.database.dao.SubInstitutionTypeDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.SubInstitutionType;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubInstitutionTypeService {

	private String url;
	private Context context;
	private BaseActivity activity;
	private EnumUtil.ApiTask apiTask;
	private DataDownloadStatus dataDownloadStatus;

	/**
	 * The context must be both a DataDownloadStatus and a BaseActivity, or one of these casts
	 * throws ClassCastException before any request is made.
	 */
	public SubInstitutionTypeService(Context context) {
		url = AppConstant.Sub_Institute_Types;
		apiTask = EnumUtil.ApiTask.Sub_Institute_Types;
		this.context = context;
		dataDownloadStatus = (DataDownloadStatus) context;
		activity = (BaseActivity) context;
	}

	public List<SubInstitutionType> getDataFromDB(int institutitionTypeId) {
		List<SubInstitutionType> listFromDB = SubInstitutionTypeDAO
				.getInstance().getList(context, institutitionTypeId);
		// A refresh starts only when exactly one row is stored; zero or several rows are returned
		// without network use. The caller always gets the pre-refresh list here and receives new
		// rows through completed.
		if (listFromDB.size() == 1) {
			if (activity.isHaveNetworkConnection()) {
				getData(institutitionTypeId);
			} else {
				// When offline, a notice asks the user to turn on the internet, and the cached
				// list is still returned.
				activity.showDialog(
						context,
						"सूचना",
						"कृपया इन्टरनेट ऑन कर डाटा अपडेट करें",
						0);
			}
		}
		return listFromDB;
	}

	public void getData(final int institutitionTypeId) {

		AsyncHttpClient client = new AsyncHttpClient();
		// loopj timeouts are in milliseconds, so this allows 30 seconds.
		client.setTimeout(30000);
		RequestParams params = new RequestParams();
		params.put("Institute_Type_Id", institutitionTypeId);
		// started is reported before the request is queued, so the listener sees it ahead of
		// completed or error.
		dataDownloadStatus.started(
				context.getResources().getString(R.string.gettingData),
				apiTask);
		client.get(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// A null body ends the handler without calling completed or error.
				if (responseString != null) {
					// The body is parsed unless its upper-cased text contains FAIL without
					// SUCCESS. For example, a body holding only FAILED goes to the error branch,
					// while one holding both words is parsed.
					if (!responseString.toUpperCase().contains(
							"FAIL")
							|| responseString.toUpperCase().contains(
									"SUCCESS")) {
						parseAndSave(responseString, institutitionTypeId);
					} else {
						try {
							errorOccured();
						} catch (Exception ex) {
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				errorOccured();
			}
		});
	}

	/**
	 * Expects a JSON array whose element 0 has a Rows field. getString yields that value as text
	 * for Gson to read as a list. An empty array, a missing Rows field or bad JSON all end in the
	 * catch.
	 */
	private void parseAndSave(String result, int institutitionTypeId) {
		try {
			// This is for default json response
			JSONArray jsonArr = new JSONArray(result);
			JSONObject jsonObject = jsonArr.getJSONObject(0);
			String jsonStr = jsonObject.getString("Rows");
			List<SubInstitutionType> listParsed = new Gson().fromJson(jsonStr,
					new TypeToken<List<SubInstitutionType>>() {
					}.getType());
			if (listParsed != null && listParsed.size() > 0) {
				for (SubInstitutionType subInstitutionType : listParsed) {
					// Each row is stamped with the requested id, the key that deleteAll and
					// getList filter on, so the next read for this type finds it.
					subInstitutionType.setInstituteId(institutitionTypeId);
				}
				SubInstitutionTypeDAO dao = SubInstitutionTypeDAO
						.getInstance();
				// Only this type's old rows are removed, and this happens before the insert, so
				// rows the server dropped do not linger. An empty reply never reaches here, so the
				// cache survives it.
				dao.deleteAll(context, institutitionTypeId);
				dao.insert(context, listParsed);
				// completed gets the rows read back from the database, not the parsed objects.
				List<SubInstitutionType> entireList = dao.getList(context,
						institutitionTypeId);
				dataDownloadStatus.completed(entireList, apiTask);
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
