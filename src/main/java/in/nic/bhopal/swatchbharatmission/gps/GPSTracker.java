/*
 * Gets a Location by checking the GPS provider and then the network provider. For each enabled
 * provider it registers this object for updates and, while no fix is held, takes that provider's
 * last known fix. Later fixes arrive through onLocationChanged, which stores the fix and stops all
 * updates, so getLocation must be called again to resume them. canGetLocation becomes true once
 * any call finds an enabled provider and is not reset. showSettingsAlert offers the system
 * location settings screen.
 */
package in.nic.bhopal.swatchbharatmission.gps;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Location from Android's LocationManager (GPS first, then network).
 */
public class GPSTracker implements LocationListener {

    private final Context context;
    private boolean canGetLocation = false;
    /**
     * Holds the latest fix between calls. It stays null until a provider gives one.
     */
    private Location location;

    public GPSTracker(Context context) {
        this.context = context;
    }

    public Location getLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS comes first, so when both providers are enabled and nothing is held yet, GPS's
            // last known fix wins.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (lm.isProviderEnabled(provider)) {
                    canGetLocation = true;
                    // Asks for updates at most every 60000 ms or 10 m of movement.
                    lm.requestLocationUpdates(provider, 60000, 10, this);
                    if (location == null) {
                        location = lm.getLastKnownLocation(provider);
                    }
                }
            }
        } catch (SecurityException e) {
            // Without location permission these calls throw. The error is printed and whatever fix
            // is already held, possibly null, is returned.
            e.printStackTrace();
        }
        return location;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS")
                .setMessage("GPS चालू नहीं है। क्या आप सेटिंग्स में जाना चाहते हैं?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // removeUpdates unregisters this listener from every provider after the first new fix
        // arrives.
        this.location = location;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
