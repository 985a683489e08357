/*
 * Binds the three views of one company-choice row to a CompanyRepeatAdapter.ViewHolder.
 * ButterKnife.inject in the holder's constructor finds this class by the holder's class name.
 * inject then looks up each id in the row and casts the view, and reset drops the references
 * again.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany.companydetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;

public class CompanyRepeatAdapter$ViewHolder$$ViewInjector<T extends CompanyRepeatAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the field when the row layout lacks the
        // id, so a layout change breaks loudly instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.text_companyNameRepeat, "field 'companyName'");
        target.companyName = (TextView) finder.castView(view, R.id.text_companyNameRepeat, "field 'companyName'");
        view = (View) finder.findRequiredView(source, R.id.text_companyAddressRepeat, "field 'companyAddress'");
        target.companyAddress = (TextView) finder.castView(view, R.id.text_companyAddressRepeat, "field 'companyAddress'");
        view = (View) finder.findRequiredView(source, R.id.imageButton_companyRepeat, "field 'choseCompanyItem'");
        target.choseCompanyItem = (ImageView) finder.castView(view, R.id.imageButton_companyRepeat, "field 'choseCompanyItem'");
    }

    @Override
    public void reset(T target) {
        target.companyName = null;
        target.companyAddress = null;
        target.choseCompanyItem = null;
    }
}
