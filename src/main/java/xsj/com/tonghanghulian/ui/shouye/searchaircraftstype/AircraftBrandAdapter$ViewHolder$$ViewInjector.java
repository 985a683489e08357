/*
 * Binds AircraftBrandAdapter.ViewHolder fields to views inside a row. inject finds brandName and
 * linearLayout_aircraftBrand in source, casts each to its field type and stores it; reset clears
 * both references.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;

public class AircraftBrandAdapter$ViewHolder$$ViewInjector<T extends AircraftBrandAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if this id is absent from the row
    // layout.
    view = finder.findRequiredView(source, R.id.brandName, "field 'name'");
    target.name = finder.castView(view, R.id.brandName, "field 'name'");
    view = finder.findRequiredView(source, R.id.linearLayout_aircraftBrand, "field 'branLinearLayout'");
    target.branLinearLayout = finder.castView(view, R.id.linearLayout_aircraftBrand, "field 'branLinearLayout'");
  }

  @Override public void reset(T target) {
    target.name = null;
    target.branLinearLayout = null;
  }
}
