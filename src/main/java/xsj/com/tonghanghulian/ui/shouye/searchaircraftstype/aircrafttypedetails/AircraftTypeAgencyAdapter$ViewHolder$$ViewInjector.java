/*
 * Binds the five views of a dealer row to the matching AircraftTypeAgencyAdapter.ViewHolder fields
 * by resource id, and clears them again in reset.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;

public class AircraftTypeAgencyAdapter$ViewHolder$$ViewInjector<T extends AircraftTypeAgencyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is missing from
    // the row layout, and castView converts the view to the field's type. The ids and field types
    // therefore have to stay in step with item_aircraftagency.
    view = finder.findRequiredView(source, R.id.aircraft_companyName, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.aircraft_companyName, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.agency_type, "field 'agencyType'");
    target.agencyType = finder.castView(view, R.id.agency_type, "field 'agencyType'");
    view = finder.findRequiredView(source, R.id.aircraft_companyAddress, "field 'companyAddress'");
    target.companyAddress = finder.castView(view, R.id.aircraft_companyAddress, "field 'companyAddress'");
    view = finder.findRequiredView(source, R.id.image_agencyAskPrice, "field 'askPrice'");
    target.askPrice = finder.castView(view, R.id.image_agencyAskPrice, "field 'askPrice'");
    view = finder.findRequiredView(source, R.id.agency_callAgency, "field 'callAgency'");
    target.callAgency = finder.castView(view, R.id.agency_callAgency, "field 'callAgency'");
  }

  /**
   * Drops every view reference, so after reset the holder no longer keeps the row's views.
   */
  @Override public void reset(T target) {
    target.companyName = null;
    target.agencyType = null;
    target.companyAddress = null;
    target.askPrice = null;
    target.callAgency = null;
  }
}
