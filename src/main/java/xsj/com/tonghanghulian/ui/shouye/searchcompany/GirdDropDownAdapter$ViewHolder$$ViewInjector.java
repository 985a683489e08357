/*
 * Binds a drop-down row's ViewHolder fields to views in an inflated row through ButterKnife:
 * inject looks up four ids and casts each found view into its matching field, and reset sets those
 * same fields back to null.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;

public class GirdDropDownAdapter$ViewHolder$$ViewInjector<T extends GirdDropDownAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a row layout missing any of these ids makes inject fail instead of
   * leaving a field null, and the quoted text names the field in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_three, "field 'mText'");
    target.mText = finder.castView(view, R.id.text_three, "field 'mText'");
    view = finder.findRequiredView(source, R.id.menu_linearLayout, "field 'menuLinearLayout'");
    target.menuLinearLayout = finder.castView(view, R.id.menu_linearLayout, "field 'menuLinearLayout'");
    view = finder.findRequiredView(source, R.id.horizon_scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.horizon_scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
  }

  @Override public void reset(T target) {
    target.mText = null;
    target.menuLinearLayout = null;
    target.scrollView = null;
    target.radioGroup = null;
  }
}
