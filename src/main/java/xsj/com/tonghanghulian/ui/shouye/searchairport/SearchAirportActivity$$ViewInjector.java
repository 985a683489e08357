/*
 * Binds the view with id dropDownMenu to the activity's mDropDownMenu field when
 * ButterKnife.inject runs, failing if the view is missing or not castable, and sets the field back
 * to null in reset.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport;

import android.view.View;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.widget.view.DropDownMenu;

public class SearchAirportActivity$$ViewInjector<T extends SearchAirportActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  @Override public void reset(T target) {
    target.mDropDownMenu = null;
  }
}
