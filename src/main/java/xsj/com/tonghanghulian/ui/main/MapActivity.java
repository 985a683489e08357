/*
 * Shows one location on an AMap 2D map. onCreate reads the String extras "latitude" and
 * "longitude", parses them, centres the camera there at zoom 15 and adds a marker. Each lifecycle
 * callback forwards to the MapView because the map view depends on the activity relaying those
 * calls. The back button only finishes the activity.
 */
package xsj.com.tonghanghulian.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import xsj.com.tonghanghulian.R;

/**
 * 地图: shows the place given by the String extras "longitude" and "latitude", centred, with a
 * marker.
 */
public class MapActivity extends Activity {

    private MapView mapView;
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map);

        ImageButton backButton = (ImageButton) findViewById(R.id.back_buttonMap);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A missing extra throws NullPointerException and a non-numeric one, including "", throws
        // NumberFormatException, so callers must pass both coordinates as parseable text. LatLng
        // takes latitude first, then longitude.
        LatLng latLng = new LatLng(Double.parseDouble(intent.getStringExtra("latitude")),
                Double.parseDouble(intent.getStringExtra("longitude")));

        mapView = (MapView) findViewById(R.id.map_view);
        // The map view's onCreate must get the saved state before getMap and any drawing, since
        // the view restores its own state from it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // moveCamera jumps without animation; 15 is a street-level zoom.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.image_mappositionpoint)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state in the same bundle that onCreate later hands back
        // to it.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view's resources after the activity itself is torn down.
        mapView.onDestroy();
    }
}
