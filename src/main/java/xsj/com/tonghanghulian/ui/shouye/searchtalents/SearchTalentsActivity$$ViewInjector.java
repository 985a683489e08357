/*
 * Binds the view with id dropDownMenu to the target activity's mDropDownMenu field on inject,
 * failing through the finder if it is absent, and clears that field again on reset.
 */
package xsj.com.tonghanghulian.ui.shouye.searchtalents;

import android.view.View;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.widget.view.DropDownMenu;

public class SearchTalentsActivity$$ViewInjector<T extends xsj.com.tonghanghulian.ui.shouye.searchtalents.SearchTalentsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = (DropDownMenu) finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  @Override public void reset(T target) {
    target.mDropDownMenu = null;
  }
}
