/*
 * Binds the activity's DropDownMenu field to the view with id dropDownMenu_findDemand when
 * ButterKnife.inject runs, and clears the field again on reset.
 */
package xsj.com.tonghanghulian.ui.shouye.finddemand;

import android.view.View;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.widget.view.DropDownMenu;

public class FindDemandActivity$$ViewInjector<T extends xsj.com.tonghanghulian.ui.shouye.finddemand.FindDemandActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The call fails when the id is absent, and the quoted text names the field in that error.
    view = (View) finder.findRequiredView(source, R.id.dropDownMenu_findDemand, "field 'mDropDownMenu'");
    target.mDropDownMenu = (DropDownMenu) finder.castView(view, R.id.dropDownMenu_findDemand, "field 'mDropDownMenu'");
  }

  @Override public void reset(T target) {
    target.mDropDownMenu = null;
  }
}
