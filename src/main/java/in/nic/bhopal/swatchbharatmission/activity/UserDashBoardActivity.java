/*
 * Shows a dashboard list for one user. It takes userId from the intent extras, loads Dashboard
 * rows with DatabaseHandler.getFamiliesForDashboard, and binds them to the ListView through
 * DashboardListAdapter. When the query returns no rows, it shows an alert asking for family data
 * to be imported.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.adapters.DashboardListAdapter;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.Dashboard;

import java.util.ArrayList;

public class UserDashBoardActivity extends BaseActivity {

    ListView lvDashBoard;
    ArrayList<Dashboard> dbList;
    TextView tvUser;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dash_board);

        Toolbar toolbar = findViewById(R.id.toolbar);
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
        initializeViews();
        // getExtras is expected to be non-null. The dashboard loads only when the "userName" extra
        // is present, but the query itself uses the "userId" extra.
        if (getIntent().getExtras().getString("userName") != null) {
            userId = getIntent().getExtras().getString("userId");
            showDashboard();
        }
    }

    public void initializeViews(){
        lvDashBoard = findViewById(R.id.lvDashBoard);
        tvUser = findViewById(R.id.tvUser);
    }

    public void showDashboard()
    {
        // This empty list is replaced at once by the database result on the next line.
        dbList = new ArrayList<>();
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(this);
        dbList = dbHandler.getFamiliesForDashboard(userId);
        // With no rows, no adapter is set and the list stays blank behind the alert, which is
        // shown with flag 1.
        if (dbList.size() == 0) {
            showAlertSecond(UserDashBoardActivity.this, "सूचना", "कृपया परिवारों का डाटा इम्पोर्ट करें", 1);
        } else {
            DashboardListAdapter dashboardListAdapter = new DashboardListAdapter(this, dbList, userId);
            lvDashBoard.setAdapter(dashboardListAdapter);
        }
    }


}
