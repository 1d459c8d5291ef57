/*
 * Plots leads or customers, grouped by pincode, on a Google map. Tapping a marker's info window
 * opens the matching screen. onCreate reads the "type" extra, loads the grouped rows from
 * MyDBHelper into leadItems and starts FetchAllPoiAsyncTask. That task geocodes each row's pincode
 * into markerOptions off the main thread, then asks the map fragment for its map. onMapReady
 * checks location permission and asks for it if needed; initializaMap then centres on the device
 * position and adds the markers. leadItems, markerOptions and markerIndexMap share one index
 * space, and the info window click handler relies on it.
 */
package jmfs.com.jmfscrm.Activity.LeadLocationMap;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jmfs.com.jmfscrm.Activity.Customers.CustomerDetailsCallActivity;
import jmfs.com.jmfscrm.Activity.Customers.CustomerMenuActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadDetailsCallActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadMenuActivity;
import jmfs.com.jmfscrm.Models.ListItem;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.ProgressDialog.ProgressHUD;
import jmfs.com.jmfscrm.R;
import jmfs.com.jmfscrm.Services.GPSTracker;

public class MapLocationActivity extends FragmentActivity implements View.OnClickListener ,OnMapReadyCallback {

    TextView toolbarTitle;
    ImageView closeButton,rightImage;
    private SupportMapFragment mapFragment;
    private GoogleMap mMap;
    GPSTracker gpsTracker;

    /**
     * Maps a Marker id to its index in markerOptions, which is also its index in leadItems. Filled
     * in initializaMap and read by the info window click handler.
     */
    Map<String, Integer> markerIndexMap;
    /**
     * Rows from MyDBHelper.getPinCodes, in display order. Each row is read for its pincode, count,
     * lead id and lead name.
     */
    ArrayList<ListItem> leadItems;
    ProgressBar progressBar;
    String type;
    /**
     * Holds one entry per leadItems entry, in the same order. A null stands for a pincode that
     * could not be geocoded, so the indexes stay aligned.
     */
    ArrayList<MarkerOptions> markerOptions;
    ProgressHUD progressHud;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maplocation);

        progressBar=(ProgressBar)findViewById(R.id.progressBar);


        // The "type" extra picks which rows are loaded. In the info window handler it also chooses
        // lead screens (value "NEW", any case) or customer screens for every other value.
        this.type=getIntent().getStringExtra("type");

        leadItems = MyDBHelper.getInstance(this).getPinCodes(type);
        // leadItems must be loaded before this point because doInBackground walks it. execute()
        // runs onPreExecute on this thread straight away, so markerOptions and markerIndexMap
        // exist once it returns.
        new FetchAllPoiAsyncTask().execute();

        toolbarTitle=(TextView)findViewById(R.id.txttoolbartitle);
        toolbarTitle.setText("Map");



        rightImage=(ImageView)findViewById(R.id.imgright);
        rightImage.setVisibility(View.INVISIBLE);

        closeButton=(ImageView)findViewById(R.id.imgBtnClose);
        closeButton.setImageResource(R.drawable.ic_navigation_arrow_back);
        closeButton.setOnClickListener(this);

        // onPostExecute calls getMapAsync on mapFragment, so mapFragment has to be assigned and
        // added before the geocoding task finishes: it runs here, on the main thread, where fragment
        // transactions belong, since a thread of its own could lose that race.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mapFragment = SupportMapFragment.newInstance();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.map, mapFragment).commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.run();


    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.imgBtnClose)
        {
            finish();
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The map is set up only when fine or coarse location is granted. Otherwise both are
        // requested with code 10110, and onRequestPermissionsResult handles the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {


            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    10110);

        } else {
            gpsTracker=new GPSTracker(this);

            mMap=googleMap;
            initializaMap();

        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If any entry for request 10110 is granted, the map is requested again. That calls
        // onMapReady a second time, and it now takes the setup branch. If every entry is denied,
        // nothing further happens and the map gets no markers.
        if (requestCode == 10110 && mapFragment != null) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    mapFragment.getMapAsync(this);
                    break;
                }
            }
        }
    }

    public void initializaMap() {

        // Lead markers and click handlers are added only when a device location is available.
        // Otherwise the settings alert is shown and no lead markers appear.
        if(gpsTracker.canGetLocation()) {

            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();

            LatLng latLng = new LatLng(latitude, longitude);


            // The current-location marker is not put in markerIndexMap, so tapping its info window
            // finds no index and opens nothing.
            Marker currentMarker=  mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title("Current Location, Lat : " +latitude + " and Long : " + longitude)
                    .icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_mylocation)));
            currentMarker.showInfoWindow();


            // Flies the camera to the device position at zoom 10, rotated 45 degrees and tilted 70
            // degrees.
            CameraUpdate center =
                    CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(latLng)
                            .zoom(10)
                            .bearing(45)
                            .tilt(70)
                            .build());


            mMap.animateCamera(center);





            //Add markers with info in Google Map.

            for (int i = 0; i < markerOptions.size(); i++) {

                // Null entries are skipped, but i still advances, so i keeps matching the
                // leadItems position. Example: with three rows where the second pincode failed,
                // markers for rows 0 and 2 are stored under indexes 0 and 2.
                if(markerOptions.get(i)!=null )
                {
                    Marker marker =mMap.addMarker(markerOptions.get(i));
                    if (marker != null) {
                        markerIndexMap.put(marker.getId(), i);
                    }
                }

            }

            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker arg0) {
                    arg0.showInfoWindow();
                    // Returning true consumes the tap, so the map skips its default marker
                    // handling, such as moving the camera. The info window is shown explicitly
                    // instead.
                    return true;
                }
            });


            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker)
                {


                    if (markerIndexMap.size() > 0) {
                        // A marker missing from the map gives a null position, and both branches
                        // below then do nothing.
                        Integer markerPosition = markerIndexMap.get(marker.getId());
                        if (type.equalsIgnoreCase("NEW")) {

                            if (markerPosition != null) {
                                // A pincode group with more than one entry opens the menu screen,
                                // filtered by the pincode parsed to an int. A group of one or
                                // fewer opens the details screen for its lead id.
                                if (leadItems.get(markerPosition).getCount() > 1) {
                                    if (leadItems.get(markerPosition).getPincode() != null) {
                                        startActivity(new Intent(MapLocationActivity.this, LeadMenuActivity.class).putExtra("pincode", Integer.parseInt(leadItems.get(markerPosition).getPincode())));
                                    }
                                } else {

                                    startActivity(new Intent(MapLocationActivity.this,
                                            LeadDetailsCallActivity.class).putExtra("LeadID", leadItems.get(markerPosition).getLeadID()));

                                }
                            }
                        } else {
                            if (markerPosition != null) {
                                if (leadItems.get(markerPosition).getCount() > 1) {
                                    if (leadItems.get(markerPosition).getPincode() != null) {
                                        startActivity(new Intent(MapLocationActivity.this, CustomerMenuActivity.class).putExtra("pincode", Integer.parseInt(leadItems.get(markerPosition).getPincode())));
                                    }
                                } else {
                                    // Unlike the lead branch, the single-customer case also needs
                                    // a non-null pincode before it opens the details screen.
                                    if (leadItems.get(markerPosition).getPincode() != null) {
                                        startActivity(new Intent(MapLocationActivity.this,
                                                CustomerDetailsCallActivity.class).putExtra("LeadID", leadItems.get(markerPosition).getLeadID()));
                                    }

                                }
                            }
                        }
                    }
                }
            });
        }
        else
        {
            this.gpsTracker.showSettingsAlert(this);
        }
    }

    /**
     * Geocodes a free-text address, here a pincode, asking for at most one match. Returns null
     * when the geocoder gives no list or throws. An empty list makes get(0) throw, and the catch
     * turns that into the null result.
     */
    public LatLng getLocationFromAddress(String strAddress) {

        Geocoder coder = new Geocoder(this);
        List<Address> address;
        LatLng point = null;

        try {

            // The lookup blocks until it finishes, which is why this method is called from
            // doInBackground.
            address = coder.getFromLocationName(strAddress, 1);
            if (address == null) {
                return null;
            }



            Address location = address.get(0);
            location.getLatitude();
            location.getLongitude();

            point = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (Exception e) {
            return point;
        }

        return point;
    }



    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tracker exists only if onMapReady reached its granted branch, so it may still be
        // null here.
        if (gpsTracker != null)
            gpsTracker.stopUsingGPS();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Geocodes every leadItems pincode off the main thread, then hands control to the map through
     * getMapAsync.
     */
    private class FetchAllPoiAsyncTask extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Fresh collections are created on the main thread before doInBackground fills
            // markerOptions.
            markerOptions=new ArrayList<>();
            markerIndexMap = new HashMap<String, Integer>();
            progressHud = ProgressHUD.show(MapLocationActivity.this, "Loading..", true, false,null);
        }

        @Override
        protected Void doInBackground(Void... params)
        {

            for(int i=0;i<leadItems.size();i++) {

                // A single entry gets its lead name as the marker snippet. Any other count gets a
                // title showing the count, for example "Lead Count : 4" for four.
                if (leadItems.get(i).getCount() == 1) {

                    LatLng position = getLocationFromAddress(leadItems.get(i).getPincode());

                    if (position != null) {


                        markerOptions.add(new MarkerOptions().position(position)
                        .snippet(leadItems.get(i).getLeadName()));

                    } else {
                        // Adds a null placeholder so the positions of later rows keep matching
                        // leadItems.
                        markerOptions.add(null);
                    }
                }
                else
                {
                    LatLng position = getLocationFromAddress(leadItems.get(i).getPincode());

                    if (position != null) {


                        markerOptions.add(new MarkerOptions().position(position)
                                .title("Lead Count : " + String.valueOf(leadItems.get(i).getCount())));

                    } else {
                        markerOptions.add(null);
                    }
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            progressHud.dismiss();
            // The map is requested only here, so markerOptions is complete by the time onMapReady
            // adds markers.
            mapFragment.getMapAsync(MapLocationActivity.this);

        }
    }
}
