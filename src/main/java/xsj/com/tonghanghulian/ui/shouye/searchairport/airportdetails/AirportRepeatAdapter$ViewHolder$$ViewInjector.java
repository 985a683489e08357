/*
 * Binds the three views of one repeat-list row to the fields of an AirportRepeatAdapter.ViewHolder
 * when ButterKnife injects it: the name text, the address text and the tick image. Each lookup
 * goes through findRequiredView, so a row layout lacking any of these IDs fails at bind time;
 * castView then assigns the typed view.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport.airportdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import xsj.com.tonghanghulian.R;

public class AirportRepeatAdapter$ViewHolder$$ViewInjector<T extends AirportRepeatAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_airportNameRepeat, "field 'companyName'");

        target.companyName = finder.castView(view, R.id.text_airportNameRepeat, "field 'companyName'");

        view = finder.findRequiredView(source, R.id.text_airportAddressRepeat, "field 'companyAddress'");

        target.companyAddress = finder.castView(view, R.id.text_airportAddressRepeat, "field 'companyAddress'");

        view = finder.findRequiredView(source, R.id.imageButton_airportRepeat, "field 'choseCompanyItem'");

        target.choseCompanyItem = finder.castView(view, R.id.imageButton_airportRepeat, "field 'choseCompanyItem'");

    }

    @Override
    public void reset(T target) {
        target.companyName = null;

        target.companyAddress = null;

        target.choseCompanyItem = null;

    }
}
