/*
 * Binds the activity's drop-down menu: inject finds the dropDownMenu view in the source and stores
 * it in mDropDownMenu, and reset sets that field back to null.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany;

import android.view.View;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.widget.view.DropDownMenu;

public class SearchCompanyActivity$$ViewInjector<T extends SearchCompanyActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when no view has this id, and the description string names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = (DropDownMenu) finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  @Override
  public void reset(T target) {
    target.mDropDownMenu = null;
  }
}
