/*
 * Binds the activity's drop-down menu for ButterKnife: inject finds the required view with id
 * dropDownMenu in source, casts it to DropDownMenu and stores it in the target's mDropDownMenu,
 * and reset puts null back into that field.
 */
package xsj.com.tonghanghulian.ui.shouye.searchaircraftstype;

import android.view.View;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.widget.view.DropDownMenu;

public class SearchAircraftType$$ViewInjector<T extends xsj.com.tonghanghulian.ui.shouye.searchaircraftstype.SearchAircraftType> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error that ButterKnife raises when the view is
    // absent.
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = (DropDownMenu) finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  @Override public void reset(T target) {
    target.mDropDownMenu = null;
  }
}
