package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.nigrani;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.swachagrahi.MemberRecyclerViewAdapter;
import in.nic.bhopal.swatchbharatmission.database.model.NigraniSamitiMember;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.Logs;

import java.util.List;

import org.json.JSONArray;

/**
 * This class represents the activity page for
 * showing list of nigrani samiti members
 */
public class NigraniSamitiMemberListActivity extends BaseActivity implements View.OnClickListener {

    //tag name
    private static final String TAG = NigraniSamitiListActivity.class.getSimpleName();

    //used for showing nigrani samiti members list
    RecyclerView recyclerView;

    //used for showing selected nigrani samiti name
    TextView tvSamitiName;

    //used for storing list of members
    List<NigraniSamitiMember> members;

    //stores the selected samiti name
    String samitiName;

    //stores the selected samiti id
    int selectedSamitiId;

    /**
     * The intent extras are read before initializeViews, because it writes samitiName into the
     * title. A missing SAMITI_ID gives 0. members is still null at this point, so populateMembers
     * always downloads, or shows the offline dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nigrani_samiti_member_list);
        setupToolBar();
        //getting the selected samiti id using intent
        selectedSamitiId = getIntent().getIntExtra("SAMITI_ID",0);
        //getting the selected samiti name using intent
        samitiName = getIntent().getStringExtra("SAMITI_NAME");
        //initializing all ui views
        initializeViews();
        //showing nigrani samiti members
        populateMembers(selectedSamitiId);
    }

    /**
     * This method is used to initialize views
     */
    private void initializeViews() {
        //getting reference to recyclerview
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //getting reference to name textview
        //setting value on textview
        tvSamitiName = findViewById(R.id.tvSamitiName);
        // If the SAMITI_NAME extra is absent, the string concatenation prints null after the
        // label.
        tvSamitiName.setText("समिति का नाम- "+samitiName);
    }

    /**
     * This method is used to show all samiti members
     * @param samitiId : stores the id of selected samiti
     */
    public void populateMembers(int samitiId) {
        //checking if members list is not null or not empty
        if (members != null && members.size() != 0){
            //creating object for adapter class
            MemberRecyclerViewAdapter adapter = new MemberRecyclerViewAdapter(members,this);
            //setting adapter to recyclerview
            recyclerView.setAdapter(adapter);
        }else {
            //checking for internet connection
            if (isHaveNetworkConnection()){
                //downloading members data from server
                downloadMember(samitiId);
            }else {
                //showing dialog to turn on internet for updating data
                showDialog(this,"सूचना","कृपया इन्टरनेट ऑन कर डाटा अपडेट करें",0);
            }

        }
    }

    /**
     * This method is used to download nigrani members list
     * @param samitiId: stores selected samiti id
     */
    public void downloadMember(int samitiId){
        //creating object for asynctask client
        AsyncHttpClient client = new AsyncHttpClient();
        //storing value in parameter
        RequestParams params = new RequestParams();
        // The server returns the members of this samiti id only.
        params.put("SamitiId", samitiId);
        //showing progress dialog on the screen
        showProgress(this,"Please wait..");
        //sending request to server for fetching member list
        client.post(AppConstant.GET_MEMBER_LIST_BY_SAMITIID, params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                //printing response in logs
                Logs.printLog('v',"Response",response);
                //stopping progress bar
                stopProgress();
                //checking for success or failure for response
                if( response.toUpperCase().contains("FAIL") && !response.toUpperCase().contains("SUCCESS")) {
                    // This uses the same rule as the samiti list: FAIL without SUCCESS means the
                    // server reported an error, whose text is at [0].Rows.columns[0].
                    try {
                        //parsing json
                        JSONArray jsonObject = new JSONArray(response);
                        String err = jsonObject.getJSONObject(0).getJSONObject("Rows").getJSONArray("columns").getString(0);
                        //showing alert dialog
                        showAlert(NigraniSamitiMemberListActivity.this,"सूचना",err);
                    }catch (Exception exp){
                        Log.e(TAG,exp.toString());
                    }
                    // The list is cleared whether or not the error message could be read.
                    recyclerView.setAdapter(null);
                }else {
                    //parsing the response json to retrieve members data
                    parseAndSaveMember(response);
                }
            }

            // There is no local copy of members, so a failure leaves the list empty and shows a
            // generic message.
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
                //stopping progress dialog
                stopProgress();
                //showing default value on recyclerview
                recyclerView.setAdapter(null);
                //showing alert message
                showAlert(NigraniSamitiMemberListActivity.this,"सूचना","Problem downloading data");
            }
        });
    }

    /**
     * This method is used to parse and save member detail in database
     * @param response : stores json response containing member details
     */
    private void parseAndSaveMember(String response){
        Log.i(TAG,"parseAndSaveData");
        try {
            //parsing json
            JSONArray jsonObject = new JSONArray(response);
            // Rows is read as a string and passed to Gson as the JSON array of members.
            String row = jsonObject.getJSONObject(0).getString("Rows");
            Gson gson = new Gson();
            //converting json to list of object
            members = gson.fromJson(row, new TypeToken<List<NigraniSamitiMember>>() {
            }.getType());
            // A non-empty result calls populateMembers again, which now takes the adapter branch,
            // so no second download starts. An empty result clears the list directly, because
            // calling populateMembers with no members would start another download.
            if (members != null && members.size() > 0) {
                //calling method to populate all members data in recyclerview
                populateMembers(selectedSamitiId);
            }else {
                //showing default value for the recyclerview
                recyclerView.setAdapter(null);
            }
            //printing response on logs
            Log.i(TAG,response);
        }catch (Exception e){
            //showing default value on recyclerview
            recyclerView.setAdapter(null);
            // Any JSON or Gson error clears the list and is only logged; members may be left as it
            // was before this call.
            Log.e(TAG,e.toString());
        }
    }

    @Override
    public void onClick(View v) {

    }
}
