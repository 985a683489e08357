/*
 * Binds the four views of a search-result row holder: each required view id is looked up in the
 * source and cast into the matching holder field, and reset clears the same four fields so the
 * holder no longer refers to those views.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;

public class SearchCompanyDataAdapter$ViewHolder$$ViewInjector<T extends SearchCompanyDataAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field
    // description tells which field was missing; castView then turns the view into the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.item_companyName, "field 'companyNameText'");
    target.companyNameText = finder.castView(view, R.id.item_companyName, "field 'companyNameText'");
    view = finder.findRequiredView(source, R.id.item_address, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.item_address, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.item_imageView, "field 'compayImage'");
    target.compayImage = finder.castView(view, R.id.item_imageView, "field 'compayImage'");
    view = finder.findRequiredView(source, R.id.item_distanceNumber, "field 'distanceNumber'");
    target.distanceNumber = finder.castView(view, R.id.item_distanceNumber, "field 'distanceNumber'");
  }

  @Override public void reset(T target) {
    target.companyNameText = null;
    target.addressText = null;
    target.compayImage = null;
    target.distanceNumber = null;
  }
}
