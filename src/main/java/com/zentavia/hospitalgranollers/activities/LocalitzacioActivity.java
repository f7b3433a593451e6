/*
 * Shows a map with one pin for a waiting-time service, a visit or a default spot, along with a
 * details panel and a map-type chooser. onCreate reads the intent extras to pick itemType, looks
 * up the location and label through DatabaseAPI, falls back to fixed coordinates when none is
 * found, and then requests the map. onMapReady stores mMap and adds the pin, the camera, the
 * my-location layer and the listeners. In every handler, itemType decides whether
 * linearDadesVisita or linearDades is the panel shown or hidden, and the marker and every camera
 * move share location.
 */
package com.zentavia.hospitalgranollers.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;
import com.zentavia.hospitalgranollers.databinding.LocalitzadorMapBinding;
import com.zentavia.hospitalgranollers.datamanager.database.DatabaseAPI;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Temps_Espera;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alletia.sbaseobjects.objects.SFragmentActivity;

/**
 * LocalitzacioActivity displays the Map and the location of the Item
 */
public class LocalitzacioActivity extends HospitalFragmentActivity implements OnMapReadyCallback, View.OnClickListener {

    /**
     * KEY_ID_SERVEI together with KEY_NIVELL selects a waiting-time entry, and KEY_ID_VISITA
     * selects a visit; KEY_ID_SERVEI is checked first.
     */
    public static final String KEY_ID_SERVEI = "keyIdServei";
    public static final String KEY_NIVELL = "keyNivell";
    public static final String KEY_ID_VISITA = "keyIdVisita";

    /**
     * Kinds kept in itemType; TYPE_GENERAL remains when no recognised extra is present, as with
     * the no-argument openLocalitzacio.
     */
    public static final int TYPE_GENERAL = 0;
    public static final int TYPE_TEMPS_ESPERA = 1;
    public static final int TYPE_VISITA = 2;

    //Map
    private GoogleMap mMap;
    /**
     * Target of the pin and of every camera move; onCreate always leaves it non-null.
     */
    private LatLng location;

    private LocalitzadorMapBinding mBinding;

    private int itemType = TYPE_GENERAL;

    //Tag for Logs
    public static final String TAG = LocalitzacioActivity.class.getSimpleName();

    /**
     * Starts a new instance of LocalitzacioActivity and opens it.
     * @param context
     */
    public static void openLocalitzacio(Context context){
        Intent intent = new Intent(context, LocalitzacioActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts a new instance of LocalitzacioActivity for a given TempsEspera and opens it.
     * @param context
     * @param temps_espera to get the location
     */
    public static void openLocalitzacio(Context context, Model_Temps_Espera temps_espera) {
        Intent intent = new Intent(context, LocalitzacioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID_SERVEI, temps_espera.getidServei());
        bundle.putInt(KEY_NIVELL, temps_espera.getnivell());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts a new instance of LocalitzacioActivity for a given Visita and opens it.
     * @param context
     * @param visita to get the location
     */
    public static void openLocalitzacio(Context context, Model_Visita visita) {
        Intent intent = new Intent(context, LocalitzacioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID_VISITA, visita.getidVisita());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Layout config
        setAfterLogin(false);
        mBinding = LocalitzadorMapBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.btnTipusEstandard.setOnClickListener(this);
        mBinding.btnTipusHibrid.setOnClickListener(this);
        mBinding.btnTipusSatelit.setOnClickListener(this);
        mBinding.btnMap.setOnClickListener(this);
        mBinding.layoutMapType.setVisibility(View.GONE);
        mBinding.linearDades.setVisibility(View.GONE);
        mBinding.linearDadesVisita.setVisibility(View.GONE);

        setupVisibleToolbar(mBinding.toolbar);

        // Retrieve information
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(KEY_ID_SERVEI)) {
                try {
                    // itemType is set before the lookup, so a failed lookup still gives the
                    // waiting-time title and panel, with the default location.
                    itemType = TYPE_TEMPS_ESPERA;
                    // An exception from the lookup, the cast or the getters is caught below and
                    // leaves location null.
                    Model_Temps_Espera TempsEspera = (Model_Temps_Espera) DatabaseAPI.getTempsEspera(this, getIntent().getExtras().getInt(KEY_ID_SERVEI), getIntent().getExtras().getInt(KEY_NIVELL)).getResultObject();
                    location = TempsEspera.getLocation();
                    mBinding.address.setText(TempsEspera.getNomCentre());
                    // The text colour changes only when a colour string is present; otherwise the
                    // layout colour stays.
                    if(!TextUtils.isEmpty(TempsEspera.getColorCentre()))
                        mBinding.address.setTextColor(TempsEspera.getIntColorCentre());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (getIntent().getExtras().containsKey(KEY_ID_VISITA)) {
                itemType = TYPE_VISITA;
                try {
                    Model_Visita visita = (Model_Visita) DatabaseAPI.getVisita(this, getIntent().getExtras().getInt(KEY_ID_VISITA)).getResultObject();
                    location = visita.getLocation();
                    mBinding.addressVisita.setText(visita.getNomUbicacio());
                    if(!TextUtils.isEmpty((visita.getHtmlColorUbicacio())))
                        mBinding.addressVisita.setTextColor(visita.getColorUbicacio());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //In case that the location could not be retrieved, the default one will be chosen.
        if (location == null) {
            // Fallback used when no extras were given or the lookup failed.
            location = new LatLng(41.613824, 2.295724);
        }
        // Visits get their own title and panel, while the general and waiting-time cases share
        // linearDades.
        if(itemType == TYPE_VISITA) {
            setTitle(R.string.localitzacioVisita_title);
            // The panel opens right away; its delayed camera move needs mMap, which may not be set
            // yet, and any exception there is caught and printed.
            openDadesVisita();
        } else  {
        setTitle(R.string.localitzacio_activity_title);
        openDades();
        }

        //Load the map asynchronously
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later; the layout must hold a SupportMapFragment under R.id.map, or
        // mapFragment is null here.
        mapFragment.getMapAsync(this);
    }


    /**
     * The three type buttons set the map type and close the chooser, while btnMap only toggles the
     * chooser.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnTipusEstandard) {
            setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (id == R.id.btnTipusHibrid) {
            setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (id == R.id.btnTipusSatelit) {
            setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (id == R.id.btnMap) {
            toggleMapTypeView();
        }
    }

    /*
     * Map Type
     */
    private void toggleMapTypeView() {
        if (mBinding.layoutMapType.getVisibility() == View.VISIBLE) {
            hideMapTypeView();
        } else {
            showMapTypeView();
        }
    }

    private void showMapTypeView() {
        // The guard keeps a second show from replaying the slide-in animation.
        if (mBinding.layoutMapType.getVisibility() == View.GONE) {
            mBinding.layoutMapType.setVisibility(View.VISIBLE);
            mBinding.layoutMapType.startAnimation(AnimationUtils.loadAnimation(this, R.anim.show_from_bottom));
        }
    }

    private void hideMapTypeView() {
        // anima runs on every hide, even when the chooser is already gone.
        anima(mBinding.getRoot(), 250);
        if (mBinding.layoutMapType.getVisibility() == View.VISIBLE) {
            mBinding.layoutMapType.setVisibility(View.GONE);
        }
    }

    /**
     * Before the map is ready the type change is dropped, but the chooser still closes.
     */
    private void setMapType(int mapType) {
        if (mMap != null) {
            mMap.setMapType(mapType);
        }
        hideMapTypeView();
    }
    ////// end Map Type View***************/


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        //Padding for the tooltip bottom
        mMap.setPadding(0, 0, 0, dpToPx(48));

        mMap.addMarker(new MarkerOptions()
                .position(location)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));

        // Check Permission
        askForPermissions(Manifest.permission.ACCESS_FINE_LOCATION, new SFragmentActivity.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                // enable my location
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(LocalitzacioActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    return;
                Log.i(TAG, "Enabling mylocation");
                mMap.setMyLocationEnabled(true);
            }

            @Override
            public void onPermissionsDenied() {
                Log.w("EventMap", "GPS Permission refused");
            }
        });

        // Enable Toolbar
        mMap.getUiSettings().setMapToolbarEnabled(true);

        // Places the camera on location at zoom 17 without animation; later taps on the pin
        // animate to the offset target.
        defaultMapZoom();

        //Custom InfoWindowAdapter
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                anima(mBinding.getRoot());
                if (itemType == TYPE_VISITA){
                    openDadesVisita();
                }
                else {
                    openDades();
                }
                View view = new LinearLayout(LocalitzacioActivity.this);
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        // Hide custom InfoWindow on map click
        mMap.setOnMapClickListener(latLng -> {
            anima(mBinding.getRoot());
            if (itemType == TYPE_VISITA) {
                mBinding.linearDadesVisita.setVisibility(View.GONE);
            }
            else{
                mBinding.linearDades.setVisibility(View.GONE);
            }
        });
    }

/**
 * Shows the custom infoWindow located on top of the marker
 */

    private void openDadesVisita() {
        mBinding.linearDadesVisita.setVisibility(View.VISIBLE);
        // The camera move runs 50 ms later from the panel's view queue, and stopAnimation first
        // cancels any move in progress. The target lies 0.000838 degrees of latitude south of the
        // pin, so at zoom 17 the pin is drawn a little above the centre.
        mBinding.linearDadesVisita.postDelayed(() -> {
            try {
                mMap.stopAnimation();
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.latitude - 0.000838, location.longitude), 17));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 50);
    }
    private void openDades() {
        // Works like openDadesVisita but with linearDades, the panel used for waiting-time and
        // general items.
        mBinding.linearDades.setVisibility(View.VISIBLE);
        mBinding.linearDades.postDelayed(() -> {
            try {
                mMap.stopAnimation();
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.latitude - 0.000838, location.longitude), 17));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 50);
    }

    /**
     * Set the Zoom and Location (Camera position) of the map
     */
    private void defaultMapZoom() {
        // moveCamera can throw IllegalStateException before the map has a size; the error is
        // logged and the camera stays where it was.
        if (mMap != null) {
            try {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 17));
            } catch (IllegalStateException ise) {
                Log.e(".HospitalDroidError", "Map not ready yet");
            }
        }
    }
}
