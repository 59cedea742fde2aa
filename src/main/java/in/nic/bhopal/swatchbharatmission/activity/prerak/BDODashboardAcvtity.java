/*
 * Fetches per-village toilet construction figures for the stored UserId from the PRERAK_URL
 * service, then shows them as a list plus three totals. onCreate sets up the toolbar, calls
 * initializeViews, then getDashboardDetails. The asynchronous GET shows a progress dialog. On
 * success, parseData turns the JSON array into Village objects, sums the totals into fields,
 * renders them as HTML text and gives the list to BDODashboardAdapter. A failed request or a
 * failed parse ends in the same toast.
 */
package in.nic.bhopal.swatchbharatmission.activity.prerak;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.adapters.prerak.BDODashboardAdapter;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.Village;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BDODashboardAcvtity extends BaseActivity {

    SharedPreferences sharedpreferences;

    TextView tvTitle, tvStatistics;

    ListView lvBDODashboard;

    public static final String LOGIN_PREFERENCE = "LoginPreference";

    List<Village> villageList;

    /**
     * Running sums over every row parsed by this activity instance. parseData adds to them and
     * does not reset them.
     */
    long totalHH = 0, hhWithToitel = 0, hhWithoutToilet = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdodashboard_acvtity);


        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(setVersion());

        Button btnLogin = (Button) toolbar.findViewById(R.id.btnLogin);
        // Hidden, so on this screen the toolbar offers only Up, which finishes the activity.
        btnLogin.setVisibility(View.GONE);

        setSupportActionBar(toolbar);

        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setTitle(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // initializeViews must come first, because getDashboardDetails reads UserId from the
        // preferences that initializeViews opens.
        initializeViews();

        getDashboardDetails();
    }

    public void initializeViews() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, MODE_PRIVATE);
        lvBDODashboard = (ListView) findViewById(R.id.lvBDODashboard);
        tvStatistics = (TextView) findViewById(R.id.tvStatistics);
    }

    public void getDashboardDetails() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        // An empty UID is sent when no UserId is stored.
        rp.put("UID", sharedpreferences.getString("UserId", ""));
        // If the connection or reply takes longer than 30 seconds, the library ends the call
        // through onFailure.
        client.setTimeout(30000);

        showProgress(BDODashboardAcvtity.this, "सर्वर से जानकारी प्राप्त की जा रही है");

        client.get(AppConstant.PRERAK_URL + "get_VW_With_Toilet_Construction_for_BDO", rp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The progress dialog closes before parsing, so it is gone even when the parse
                // fails.
                stopProgress();

                parseData(responseString);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the progress dialog is closed and a message is shown. The list and
                // statistics stay empty.
                stopProgress();
                Toast.makeText(BDODashboardAcvtity.this, "जानकारी प्राप्त नहीं हो सकी", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void parseData(String responseString) {
        try {
            // The reply must be a JSON array of row objects. Anything else throws, and the catch
            // below shows the toast without attaching any adapter.
            JSONArray jsonResponse = new JSONArray(responseString);


            villageList = new ArrayList<>();

            for (int i = 0; i < jsonResponse.length(); i++) {
                JSONObject jsonObject = jsonResponse.getJSONObject(i);

                Village village = new Village();
                village.setvID(jsonObject.getInt("vwid"));
                village.setGpID(jsonObject.getInt("gpid"));
                village.setTotalHH(jsonObject.getInt("Total_Benif"));
                village.setHhWithToilet(jsonObject.getInt("Toilet_Constructed"));
                // The count without a toilet is derived, not read: Total_Benif 120 and
                // Toilet_Constructed 85 give 35.
                village.setHhWithoutToilet(village.getTotalHH() - village.getHhWithToilet());
                village.setvName(jsonObject.getString("VW_Name_en"));
                village.setGpName(jsonObject.getString("Zone_Name"));


                villageList.add(village);


                // Totals grow row by row. Rows 120/85 and 60/60 give 180 in total, 145 with a
                // toilet and 35 without.
                totalHH += jsonObject.getInt("Total_Benif");
                hhWithToitel += jsonObject.getInt("Toilet_Constructed");
                hhWithoutToilet += village.getTotalHH() - village.getHhWithToilet();

                String statisticsText = "<big>कुल चिन्हित हितग्राही: </big>" + totalHH + "<br>" +
                        "<big>जिनका शौचालय बन गया है: </big>" + hhWithToitel + "<br>" +
                        "<big>जिनका शौचालय नहीं बना है: </big>" + hhWithoutToilet;

                // Html.fromHtml renders the big labels and line breaks. The text is rewritten
                // after every row, so the last write shows the full totals. With an empty array
                // the text is never set, but an empty adapter is still attached.
                tvStatistics.setText(Html.fromHtml(statisticsText));
            }

            BDODashboardAdapter adapter = new BDODashboardAdapter(BDODashboardAcvtity.this, villageList);
            lvBDODashboard.setAdapter(adapter);


        } catch (Exception e) {
            // A missing key or a wrong type in any row stops the whole parse. The list shows
            // nothing because the adapter is set only after the loop, but the statistics text may
            // already hold totals from earlier rows.
            Toast.makeText(BDODashboardAcvtity.this, "जानकारी प्राप्त नहीं हो सकी", Toast.LENGTH_LONG).show();
        }
    }
}
