/*
 * The constructor registers for updates from each enabled provider. It seeds the position with the
 * newest last-known fix among them. After that, onLocationChanged replaces the shared field with
 * each reported fix, whichever provider sends it. getLat and getLong read that field. stop removes
 * the updates, and it is tied to ON_DESTROY only when the context is a LifecycleOwner.
 */
package in.nic.bhopal.swatchbharatmission.helper;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Keeps the latest position from Android's location providers; 0,0 until a fix is known. The
 * updates stop when the screen that made it is destroyed.
 */
public class MyLocationProvider implements LocationListener, LifecycleObserver {

    private Location location;
    private LocationManager lm;

    public MyLocationProvider(Context context) {
        lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        try {
            for (String provider : lm.getProviders(true)) {
                // Asks for a fix every 10000 ms with a 0 m minimum distance, so fixes keep
                // arriving even when the device stands still.
                lm.requestLocationUpdates(provider, 10000, 0, this);
                Location last = lm.getLastKnownLocation(provider);
                // Keeps the fix with the latest time. For example, a fix stamped 2000 replaces one
                // stamped 1000, and a null last-known fix is skipped.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            // Without location permission these calls throw. Any providers registered before the
            // throw stay registered, and with no fix the getters read 0.
            e.printStackTrace();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void stop() {
        lm.removeUpdates(this);
    }

    public double getLat() {
        // Returns 0 when no fix exists, so this value alone can't tell no fix apart from a real
        // fix at 0.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLong() {
        return location == null ? 0 : location.getLongitude();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Replaces the fix whatever its provider or accuracy, so the latest callback always wins.
        this.location = location;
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
