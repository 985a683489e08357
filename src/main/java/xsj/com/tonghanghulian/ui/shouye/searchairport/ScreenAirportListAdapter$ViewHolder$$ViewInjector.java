/*
 * Binds the two views of a screening row into a ScreenAirportListAdapter.ViewHolder: inject looks
 * each one up by id and casts it into the matching field, and reset clears both fields again.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;

public class ScreenAirportListAdapter$ViewHolder$$ViewInjector<T extends ScreenAirportListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_text_airport, "field 'mText'");
    target.mText = finder.castView(view, R.id.my_text_airport, "field 'mText'");
    view = finder.findRequiredView(source, R.id.radioGroup_airport, "field 'radioGroupAirport'");
    target.radioGroupAirport = finder.castView(view, R.id.radioGroup_airport, "field 'radioGroupAirport'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.mText = null;
    target.radioGroupAirport = null;
  }
}
