/*
 * Dashboard screen with three meeting tiles and one pending-list tile, each bound to a branch of
 * onClick. A meeting tile stores its page key in the page field. It then either opens its target
 * screen at once or, when runtime checks apply and storage, fine location and camera are not all
 * granted, requests them with code 12. onRequestPermissionsResult reads the same page field to
 * open the tapped screen once everything is granted, so page must be set before the request goes
 * out. The pending tile opens its list with no permission check.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.sanitation.meeting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.helper.PermissionUtils;

public class MeetingDashboardActivity extends BaseActivity implements View.OnClickListener {
    View rlInstitutionMeet;
    View rlVillageCommunityMeet;
    View rlInstitutionMeetOffline;

    View rlPendingInstitutionMeet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_home);
        setupToolBar();
        initializeViews();
    }



    /**
     * Routes every tile to this activity's onClick, so each id bound here needs a matching case
     * there; if an id is absent from the layout, findViewById returns null and setOnClickListener
     * throws.
     */
    private void initializeViews() {
        rlInstitutionMeet = findViewById(R.id.rlInstitutionMeet);
        rlInstitutionMeet.setOnClickListener(this);
        rlVillageCommunityMeet = findViewById(R.id.rlVillageCommunityMeet);
        rlVillageCommunityMeet.setOnClickListener(this);
        rlInstitutionMeetOffline = findViewById(R.id.rlInstitutionMeetOffline);
        rlInstitutionMeetOffline.setOnClickListener(this);
        rlPendingInstitutionMeet = findViewById(R.id.rlPendingInstitutionMeet);
        rlPendingInstitutionMeet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rlInstitutionMeet:
                // Kept in a field rather than a local because the permission callback arrives
                // later and must know which tile started the request.
                page = "INSTITUTION_MEET";
                // When shouldAskPermission is false, the else branch skips the check and navigates
                // directly; when true, a missing permission triggers a request instead, and
                // navigation resumes in onRequestPermissionsResult.
                if (PermissionUtils.shouldAskPermission()) {
                    if (PermissionUtils.isGeoTaggedPhotoStoringPermissionGranted(this)) {
                        Intent i = new Intent(this, InstitutionMeetingActivity.class);
                        i.putExtra("PAGE",page);
                        startActivity(i);
                    } else {
                        PermissionUtils.requestPermissions(this, GEOTAGGED_PHOTO_STORAGE_PERMISSIONS, GEOTAGGED_PERMISSIONS);
                    }
                }else {
                    Intent i = new Intent(this, InstitutionMeetingActivity.class);
                    i.putExtra("PAGE",page);
                    startActivity(i);
                }

                break;
            case R.id.rlInstitutionMeetOffline:
                // Opens the same InstitutionMeetingActivity as the online tile; only the PAGE
                // extra tells the two apart.
                page = "INSTITUTION_MEET_OFFLINE";
                if (PermissionUtils.shouldAskPermission()) {
                    if (PermissionUtils.isGeoTaggedPhotoStoringPermissionGranted(this)) {
                        Intent i = new Intent(this, InstitutionMeetingActivity.class);
                        i.putExtra("PAGE",page);
                        startActivity(i);
                    } else {
                        PermissionUtils.requestPermissions(this, GEOTAGGED_PHOTO_STORAGE_PERMISSIONS, GEOTAGGED_PERMISSIONS);
                    }
                }else {
                    Intent i = new Intent(this, InstitutionMeetingActivity.class);
                    i.putExtra("PAGE",page);
                    startActivity(i);
                }
                break;

            case R.id.rlVillageCommunityMeet:
                // Village community meetings go to their own activity but share the permission set
                // and request code.
                page = "VILLAGE_COMMUNITY_MEET";
                if (PermissionUtils.shouldAskPermission()) {
                    if (PermissionUtils.isGeoTaggedPhotoStoringPermissionGranted(this)) {
                        Intent i = new Intent(this, VillageCommunityMeetingActivity.class);
                        i.putExtra("PAGE",page);
                        startActivity(i);
                    } else {
                        PermissionUtils.requestPermissions(this, GEOTAGGED_PHOTO_STORAGE_PERMISSIONS, GEOTAGGED_PERMISSIONS);
                    }
                }else {
                    Intent i = new Intent(this, VillageCommunityMeetingActivity.class);
                    i.putExtra("PAGE",page);
                    startActivity(i);
                }
                break;
            case R.id.rlPendingInstitutionMeet:
                // No PAGE extra and no permission check for the pending list.
                Intent intent = new Intent(this, PendingInstitutionMeetListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Requested in one call and judged as a unit by the grant loop below, so denying any one of
     * the three blocks every meeting screen.
     */
    private static final String[] GEOTAGGED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA};
    /**
     * Last tapped meeting key; null until a meeting tile is clicked, and every request with code
     * 12 made here is preceded by such a click.
     */
    String page;

    /**
     * Used as a switch case label, so it has to stay a constant expression initialised with a
     * literal.
     */
    private final int GEOTAGGED_PHOTO_STORAGE_PERMISSIONS = 12;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case GEOTAGGED_PHOTO_STORAGE_PERMISSIONS:
                // Starting from length > 0 makes an empty result, which Android delivers when the
                // request is cancelled, count as denied; each result is then ANDed in, so
                // {GRANTED, DENIED, GRANTED} yields false.
                boolean isPermissionGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    isPermissionGranted &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (isPermissionGranted) {
                    // Re-dispatches to the screen of the tile that triggered the request,
                    // mirroring the onClick branches; an unrecognised page value opens nothing.
                    if (page.equals("INSTITUTION_MEET")) {
                        Intent i = new Intent(this, InstitutionMeetingActivity.class);
                        i.putExtra("PAGE", page);
                        startActivity(i);
                    }else if (page.equals("INSTITUTION_MEET_OFFLINE")) {
                        Intent i = new Intent(this, InstitutionMeetingActivity.class);
                        i.putExtra("PAGE", page);
                        startActivity(i);
                    } else if (page.equals("VILLAGE_COMMUNITY_MEET")) {
                        Intent i = new Intent(this, VillageCommunityMeetingActivity.class);
                        i.putExtra("PAGE", page);
                        startActivity(i);
                    }
                } else {
                    // On any denial the user stays on the dashboard after the alert; tapping the
                    // tile again repeats the request.
                    showDialog(this, "Alert", "Camera, Storage and Location permission required to register photo", 0);
                }
                break;
            default:
                // Other request codes go to BaseActivity's handler.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
