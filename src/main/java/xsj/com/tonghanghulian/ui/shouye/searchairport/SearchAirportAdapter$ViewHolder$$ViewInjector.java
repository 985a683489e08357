/*
 * Binds the four views of a search-result row into SearchAirportAdapter.ViewHolder. inject finds
 * each view by id, and a missing id fails with a message that names the field. Each view is then
 * cast to its field's type, and reset sets all four fields back to null.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;

public class SearchAirportAdapter$ViewHolder$$ViewInjector<T extends SearchAirportAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_companyName, "field 'companyNameText'");
    target.companyNameText = finder.castView(view, R.id.item_companyName, "field 'companyNameText'");
    view = finder.findRequiredView(source, R.id.item_address, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.item_address, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.item_imageView, "field 'compayImage'");
    target.compayImage = finder.castView(view, R.id.item_imageView, "field 'compayImage'");
    view = finder.findRequiredView(source, R.id.item_distanceNumber, "field 'distanceNumber'");
    target.distanceNumber = finder.castView(view, R.id.item_distanceNumber, "field 'distanceNumber'");
  }

  /**
   * Clearing the fields means the holder no longer keeps the row's views reachable.
   */
  @Override public void reset(T target) {
    target.companyNameText = null;
    target.addressText = null;
    target.compayImage = null;
    target.distanceNumber = null;
  }
}
