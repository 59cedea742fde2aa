/*
 * Signs the user in either offline, against credentials and a profile cached in the
 * LoginPreference shared preferences, or online by posting the credentials to the login service
 * through the Login task. A successful online login writes the profile keys that the offline path
 * later reads back, so the two paths share those preference keys. The signed-in user is then
 * routed by role: to an activity, to a GP download service, or to MainActivity. The
 * DataDownloadStatus callbacks are implemented with empty bodies.
 */
package in.nic.bhopal.swatchbharatmission.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.prerak.BDOActivity;
import in.nic.bhopal.swatchbharatmission.activity.prerak.PrerakActivity;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.Logs;
import in.nic.bhopal.swatchbharatmission.helper.User;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.SwachataMitraGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.webutils.CommonWebService;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements DataDownloadStatus {

    private static final String TAG = "LoginActivity";

    Button btnLogin;
    EditText etUserName,etPassword;
    SharedPreferences sharedpreferences;
    public static final String LOGIN_PREFERENCE = "LoginPreference" ;
    public static final String USER_PREFERENCE = "UserPreference" ;
    CommonWebService cws;
    /**
     * Hold the cached credentials for the offline comparison, and are overwritten with the typed
     * values just before an online attempt.
     */
    String uId="abc";
    String password="abc";
    /**
     * Becomes true only when read from preferences, so the offline path needs an earlier
     * successful online login.
     */
    boolean isAuthenticated=false;
    CheckBox cbRemember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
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
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        boolean isRemember=sharedpreferences.getBoolean("IsRemember",false);

        // Remembered credentials always refill the fields, but they are loaded for the offline
        // match only when IsLoggedIn is also set.
        if(isRemember){
            boolean isLoggedIn=sharedpreferences.getBoolean("IsLoggedIn",false);
            if(isLoggedIn){
                uId=sharedpreferences.getString("User", "");
                password=sharedpreferences.getString("Password", "");
                isAuthenticated=sharedpreferences.getBoolean("IsAuthenticated",false);
            }
            etUserName.setText(sharedpreferences.getString("User", ""));
            etPassword.setText(sharedpreferences.getString("Password", ""));
            cbRemember.setChecked(true);
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(checkETValidation(etUserName) && checkETValidation(etPassword)){
                    // Offline sign-in needs the user id to match ignoring case, the password to
                    // match exactly, and the cached authenticated flag. With "User1"/"pw" stored,
                    // typing "user1"/"pw" passes, while "pw " falls through to the online path.
                    if(uId.equalsIgnoreCase(etUserName.getText().toString()) && password.equals(etPassword.getText().toString()) && isAuthenticated){
                        // Rebuilds the user from the profile keys written in onPostExecute;
                        // UserName falls back to the cached id.
                        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
                        User user=new User();
                        user.setIsAuthenticated(true);
                        user.setUserName(sharedpreferences.getString("UserName",uId));
                        user.setUserId(sharedpreferences.getString("UserId",""));
                        user.setRole(sharedpreferences.getString("Role",""));
                        user.setDistrictId(sharedpreferences.getString("DistrictId",""));
                        user.setOfficeTypeId(sharedpreferences.getString("OfficeTypeId",""));
                        user.setOfficeId(sharedpreferences.getString("OfficeId",""));
                        user.setEmployeeId(sharedpreferences.getString("EmployeeID",""));

                        //Load next activity from here
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putBoolean("IsLoggedIn", true);
                        editor.apply();

                        // Offline, any role other than the two named here opens MainActivity with
                        // the rebuilt user.
                        if(user.getRole().equalsIgnoreCase("SBMPrerak")){
                            Intent intent = new Intent(LoginActivity.this, PrerakActivity.class);
                            startActivity(intent);
                        }else if(user.getRole().equalsIgnoreCase("SBMBDO")){
                            Intent intent = new Intent(LoginActivity.this, BDOActivity.class);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.putExtra("user", user);
                            startActivity(intent);
                        }
                        finish();
                    }else {
                        // Copies the typed values into uId and password because onPreExecute
                        // builds the request from those fields.
                        if (isHaveNetworkConnection()) {
                            uId=etUserName.getText().toString();
                            password=etPassword.getText().toString();
                            Login authantication = new Login();
                            authantication.execute();
                        } else {
                            showAlert(LoginActivity.this, getResources().getString(R.string.message_title), getResources().getString(R.string.message_net_connection));
                        }
                    }
                }else{
                    showAlert(LoginActivity.this,getResources().getString(R.string.message_title),getResources().getString(R.string.message_check_input));
                }
            }
        });
    }
    public void initializeViews(){
        btnLogin=(Button)findViewById(R.id.btnLogin);
        etUserName=(EditText)findViewById(R.id.etLoginUserName);
        etPassword=(EditText)findViewById(R.id.etLoginPassword);
        cbRemember=(CheckBox)findViewById(R.id.cbRememberLogin);
    }
    /**
     * Called only after a successful online login, and it writes nothing when the box is
     * unchecked.
     */
    public void saveLoginData(){
        if(cbRemember.isChecked()){
            sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("User", etUserName.getText().toString());
            editor.putString("Password", etPassword.getText().toString());
            editor.putBoolean("IsRemember",true);
            editor.apply();
        }
    }
    /**
     * Builds the request on the UI thread in onPreExecute, posts it in doInBackground, then stores
     * the profile and routes the user in onPostExecute.
     */
    public class Login extends AsyncTask<Void, Void, User> {
        HashMap<String, String> postDataParams;
        /**
         * Separates a failed call, which gets the network message, from credentials the service
         * rejected.
         */
        boolean connectionFailed = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cws=new CommonWebService();
            try{
                showProgress(LoginActivity.this,"Please wait..");
            }catch(Exception e){
                Logs.printLog('e',"Error",e.getMessage());
            }
            postDataParams = new HashMap<String, String>();
            postDataParams.put("User", uId);
            postDataParams.put("Passwd", password);
            postDataParams.put("Salt", "SALT_PLACEHOLDER");
        }

        @Override
        protected User doInBackground(Void ... params) {
            String response;
            // A User is always returned, never null, so onPostExecute can read its authenticated
            // flag on every path.
            User user=new User();
            try {
                response = cws.callService(AppConstant.LOGIN_URL,"POST", postDataParams);
                if (response != null) {
                    try {
                        // Any missing key or wrong type marks the user unauthenticated even though
                        // earlier setters already ran; for example, a non-integer
                        // RegisterSwachhataMitraID makes getInt throw.
                        JSONObject jsonObj = new JSONObject(response);
                        user.setUserName(jsonObj.getString("UserName"));
                        user.setRole(jsonObj.getString("Role"));
                        user.setIsAuthenticated(jsonObj.getBoolean("IsAuthenticated"));
                        user.setStateId(jsonObj.getString("StateId"));
                        user.setMessage(jsonObj.getString("Message"));
                        user.setDistrictId(jsonObj.getString("DistrictId"));
                        user.setOfficeTypeId(jsonObj.getString("OfficeTypeIdId"));
                        user.setUserId(jsonObj.getString("UserId"));
                        user.setOfficeId(jsonObj.getString("OfficeId"));
                        user.setEmployeeId(jsonObj.getString("EmployeeID"));
                        user.setDisplayName(jsonObj.getString("Display_Name"));

                        user.setWorkingDID(jsonObj.getString("RegisterDID"));
                        user.setWorkingLBID(jsonObj.getString("RegisterLBID"));
                        user.setRegisterSwachhaGrihiID(jsonObj.getString("RegisterSwachhaGrihiID"));
                        user.setRegisterSwachhataMitraID(jsonObj.getInt("RegisterSwachhataMitraID"));
                    } catch (Exception e) {
                        user.setIsAuthenticated(false);
                    }
                } else {
                    // A null response counts as a connection failure, not as rejected credentials.
                    connectionFailed = true;
                }
            } catch (Exception e) {
                e.getMessage();
                // Any exception from the call itself also counts as a connection failure.
                connectionFailed = true;
            }
            return user;
        }

        @Override
        protected void onPostExecute(User result) {
            super.onPostExecute(result);
            stopProgress();
            // Authentication is checked before connectionFailed, so the invalid-credentials alert
            // appears only when the call succeeded but authentication was false.
            if (result.isAuthenticated()) {
                // These keys are the ones the offline path reads back, so renaming one here means
                // renaming it in the click handler too.
                sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("UserName",result.getUserName());
                editor.putString("Role", result.getRole());
                editor.putString("DistrictId",result.getDistrictId());
                editor.putString("OfficeTypeId",result.getOfficeTypeId());
                editor.putString("UserId",result.getUserId());
                editor.putString("OfficeId",result.getOfficeId());
                editor.putBoolean("IsLoggedIn", true);
                editor.putBoolean("IsAuthenticated",true);
                editor.putString("EmployeeID",result.getEmployeeId());
                editor.putString("DisplayName",result.getDisplayName());
                editor.putString("WorkingDID",result.getWorkingDID());
                editor.putString("WorkingLBID",result.getWorkingLBID());
                editor.putString("RegisterSwachhaGrihiID",result.getRegisterSwachhaGrihiID());
                editor.putInt("RegisterSwachhataMitraID",result.getRegisterSwachhataMitraID());
                editor.apply();
                // Runs after the profile is saved and writes the credentials only if the remember
                // box is checked.
                saveLoginData();
                if(result.getRole().equalsIgnoreCase("SBMPrerak")){
                    Intent intent = new Intent(LoginActivity.this, PrerakActivity.class);
                    startActivity(intent);
                }else if(result.getRole().equalsIgnoreCase("SBMBDO")){
                    Intent intent = new Intent(LoginActivity.this, BDOActivity.class);
                    startActivity(intent);
                }else if(result.getRole().equalsIgnoreCase("SwachhaGrihi")){
                    // These two roles start a GP download for their registration id, and the
                    // activity still finishes just below.
                    downloadGP(result.getRegisterSwachhaGrihiID());
                }else if(result.getRole().equalsIgnoreCase("SwachhataMitra")){
                    downloadSwachhataMitraGP(result.getRegisterSwachhataMitraID());
                }else if(result.getRole().equalsIgnoreCase("ClusterFacilitator")){

                }else{
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("user", result);
                    startActivity(intent);
                }
                finish();
            } else if (connectionFailed) {
                showAlert(LoginActivity.this, getResources().getString(R.string.message_title), getResources().getString(R.string.message_net_connection));
            } else {
                showAlert(LoginActivity.this, "सूचना", "Invalid user id or password");
            }
        }
    }

    /**
     * Receives RegisterSwachhataMitraID; without a network connection it builds the service but
     * does not fetch.
     */
    private void downloadSwachhataMitraGP(int mobileNumber) {
        SwachataMitraGPService service = new SwachataMitraGPService(LoginActivity.this);
        if (isHaveNetworkConnection()) {
            service.getData(mobileNumber);
        }
    }

    /**
     * Receives RegisterSwachhaGrihiID and follows the same network check as the method above.
     */
    private void downloadGP(String mobileNumber) {
        SwachhagrahiGPService service = new SwachhagrahiGPService(LoginActivity.this);
        if (isHaveNetworkConnection()) {
            service.getData(mobileNumber);
        }
    }

    /**
     * All three DataDownloadStatus callbacks are empty, so download progress and errors produce no
     * effect in this activity.
     */
    @Override
    public void error(String error_msg) {

    }

    @Override
    public void started(String msg, EnumUtil.ApiTask task) {

    }

    @Override
    public void completed(Object obj, EnumUtil.ApiTask task) {

    }
}
