/*
 * Binds the 14 TextViews of a runway row's ViewHolder to the views with matching ids in an
 * inflated item, and clears them again. ButterKnife.inject, called in ViewHolder's constructor
 * with the item view as source, locates this class by its name and calls inject. reset is the
 * counterpart that drops every binding.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;

public class AirportRunWayAdapter$ViewHolder$$ViewInjector<T extends AirportRunWayAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.runWay_number_content, "field 'runWayNumber'");
    target.runWayNumber = (TextView) finder.castView(view, R.id.runWay_number_content, "field 'runWayNumber'");
    view = (View) finder.findRequiredView(source, R.id.takeOff_Content, "field 'takeOffDistance'");
    target.takeOffDistance = (TextView) finder.castView(view, R.id.takeOff_Content, "field 'takeOffDistance'");
    view = (View) finder.findRequiredView(source, R.id.magnetic_content, "field 'magnetic'");
    target.magnetic = (TextView) finder.castView(view, R.id.magnetic_content, "field 'magnetic'");
    view = (View) finder.findRequiredView(source, R.id.biggest_planeType_content, "field 'biggestPlaneType'");
    target.biggestPlaneType = (TextView) finder.castView(view, R.id.biggest_planeType_content, "field 'biggestPlaneType'");
    view = (View) finder.findRequiredView(source, R.id.runWay_size_content, "field 'runWaySize'");
    target.runWaySize = (TextView) finder.castView(view, R.id.runWay_size_content, "field 'runWaySize'");
    view = (View) finder.findRequiredView(source, R.id.flightZone_content, "field 'flightZoneSize'");
    target.flightZoneSize = (TextView) finder.castView(view, R.id.flightZone_content, "field 'flightZoneSize'");
    view = (View) finder.findRequiredView(source, R.id.fato_runWay_content, "field 'fato'");
    target.fato = (TextView) finder.castView(view, R.id.fato_runWay_content, "field 'fato'");
    view = (View) finder.findRequiredView(source, R.id.tlof_content, "field 'tlof'");
    target.tlof = (TextView) finder.castView(view, R.id.tlof_content, "field 'tlof'");
    view = (View) finder.findRequiredView(source, R.id.safeZone_size_content, "field 'safeZone'");
    target.safeZone = (TextView) finder.castView(view, R.id.safeZone_size_content, "field 'safeZone'");
    view = (View) finder.findRequiredView(source, R.id.lifting_belt_content, "field 'liftingSize'");
    target.liftingSize = (TextView) finder.castView(view, R.id.lifting_belt_content, "field 'liftingSize'");
    view = (View) finder.findRequiredView(source, R.id.available_offDistance_content, "field 'avileableTakeOff'");
    target.avileableTakeOff = (TextView) finder.castView(view, R.id.available_offDistance_content, "field 'avileableTakeOff'");
    view = (View) finder.findRequiredView(source, R.id.takeOff_distance_content, "field 'takeOff'");
    target.takeOff = (TextView) finder.castView(view, R.id.takeOff_distance_content, "field 'takeOff'");
    view = (View) finder.findRequiredView(source, R.id.acceleration_stop_content, "field 'accelerationStop'");
    target.accelerationStop = (TextView) finder.castView(view, R.id.acceleration_stop_content, "field 'accelerationStop'");
    view = (View) finder.findRequiredView(source, R.id.land_distance_content, "field 'LandDistance'");
    target.LandDistance = (TextView) finder.castView(view, R.id.land_distance_content, "field 'LandDistance'");
  }

  /**
   * Sets to null the same 14 fields that inject fills.
   */
  @Override public void reset(T target) {
    target.runWayNumber = null;
    target.takeOffDistance = null;
    target.magnetic = null;
    target.biggestPlaneType = null;
    target.runWaySize = null;
    target.flightZoneSize = null;
    target.fato = null;
    target.tlof = null;
    target.safeZone = null;
    target.liftingSize = null;
    target.avileableTakeOff = null;
    target.takeOff = null;
    target.accelerationStop = null;
    target.LandDistance = null;
  }
}
