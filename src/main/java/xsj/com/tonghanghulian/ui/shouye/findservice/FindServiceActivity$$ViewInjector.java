/*
 * Binds FindServiceActivity's drop-down menu: inject finds the required view
 * dropDownMenu_findService in the source, casts it to DropDownMenu and assigns mDropDownMenu, and
 * reset clears that field again.
 */
package xsj.com.tonghanghulian.ui.shouye.findservice;

import android.view.View;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.widget.view.DropDownMenu;

public class FindServiceActivity$$ViewInjector<T extends FindServiceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.dropDownMenu_findService, "field 'mDropDownMenu'");
    target.mDropDownMenu = (DropDownMenu) finder.castView(view, R.id.dropDownMenu_findService, "field 'mDropDownMenu'");
  }

  @Override public void reset(T target) {
    target.mDropDownMenu = null;
  }
}
