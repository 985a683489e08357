/*
 * ButterKnife binder that finds the two text views and the tick image in one row and stores them
 * on AircraftTypeRepeatAdapter.ViewHolder; findRequiredView fails, naming the field, when an id is
 * missing from the row layout.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.aircrafttypedetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;

public class AircraftTypeRepeatAdapter$ViewHolder$$ViewInjector<T extends AircraftTypeRepeatAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_aircraftTypeNameRepeat, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.text_aircraftTypeNameRepeat, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.text_aircraftTypeAddressRepeat, "field 'companyAddress'");
    target.companyAddress = finder.castView(view, R.id.text_aircraftTypeAddressRepeat, "field 'companyAddress'");
    view = finder.findRequiredView(source, R.id.imageButton_aircraftTypeRepeat, "field 'choseCompanyItem'");
    target.choseCompanyItem = finder.castView(view, R.id.imageButton_aircraftTypeRepeat, "field 'choseCompanyItem'");
  }

  /**
   * Nulls all three fields so the holder keeps no views after unbinding.
   */
  @Override public void reset(T target) {
    target.companyName = null;
    target.companyAddress = null;
    target.choseCompanyItem = null;
  }
}
