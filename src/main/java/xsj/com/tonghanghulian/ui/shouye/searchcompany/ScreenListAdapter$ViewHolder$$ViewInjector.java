/*
 * Binds the seven views of a ScreenListAdapter row holder and later releases them. inject looks up
 * each view in source by its layout id and assigns it to the holder field of the same name. reset
 * sets those seven fields back to null. The holder fields can only be read after inject has run,
 * and after reset they stay null until inject runs again.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;

public class ScreenListAdapter$ViewHolder$$ViewInjector<T extends ScreenListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name if the id is absent from source. castView
    // then casts the view to the field's type, a TextView here and a RadioButton for the six
    // buttons below.
    view = finder.findRequiredView(source, R.id.my_text, "field 'mText'");
    target.mText = finder.castView(view, R.id.my_text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.radioButton_one, "field 'radioButton_one'");
    target.radioButton_one = finder.castView(view, R.id.radioButton_one, "field 'radioButton_one'");
    view = finder.findRequiredView(source, R.id.radioButton_two, "field 'radioButton_two'");
    target.radioButton_two = finder.castView(view, R.id.radioButton_two, "field 'radioButton_two'");
    view = finder.findRequiredView(source, R.id.radioButton_three, "field 'radioButton_three'");
    target.radioButton_three = finder.castView(view, R.id.radioButton_three, "field 'radioButton_three'");
    view = finder.findRequiredView(source, R.id.radioButton_four, "field 'radioButton_four'");
    target.radioButton_four = finder.castView(view, R.id.radioButton_four, "field 'radioButton_four'");
    view = finder.findRequiredView(source, R.id.radioButton_five, "field 'radioButton_five'");
    target.radioButton_five = finder.castView(view, R.id.radioButton_five, "field 'radioButton_five'");
    view = finder.findRequiredView(source, R.id.radioButton_six, "field 'radioButton_six'");
    target.radioButton_six = finder.castView(view, R.id.radioButton_six, "field 'radioButton_six'");
  }

  /**
   * Clearing every field drops the holder's references to the row's views, so they are not kept
   * alive through the holder.
   */
  @Override public void reset(T target) {
    target.mText = null;
    target.radioButton_one = null;
    target.radioButton_two = null;
    target.radioButton_three = null;
    target.radioButton_four = null;
    target.radioButton_five = null;
    target.radioButton_six = null;
  }
}
