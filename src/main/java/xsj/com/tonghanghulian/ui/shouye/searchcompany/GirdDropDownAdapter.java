/*
 * Feeds an adapter view with a drop-down list of provinces, one row per province. At most one row,
 * picked through setCheckItem, is expanded to show its cities as a horizontal strip of radio
 * buttons. getView recycles rows through a ViewHolder kept in the view tag. fillValue then
 * rebuilds the row from the province at that position and the current checked position. Checking a
 * city button reports the city's index and the province row to the DataChange callback given to
 * the constructor.
 */
package xsj.com.tonghanghulian.ui.shouye.searchcompany;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.CitysBean;

public class GirdDropDownAdapter extends BaseAdapter {
    /**
     * Scratch list of the current row's city names, cleared and refilled on every fillValue call,
     * so its contents only match the row being drawn during that call.
     */
    private List<String> cityList = new ArrayList<>();
    private List<CitysBean.BodyBean.ProvinceListBean> province = new ArrayList<>();
    /**
     * Row whose city strip is shown; -1 means none, and then every row is drawn collapsed.
     */
    private int checkItemPosition = -1;
    /**
     * Static, so it is shared by every instance: each constructor call replaces the callback used
     * by the buttons of all adapters.
     */
    static DataChange dataChange;

    private Context context;

    /**
     * Marks one row as expanded and redraws all rows, so the previously expanded row collapses;
     * passing -1 collapses every row.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The province list is kept by reference, so later changes to it appear on the next redraw;
     * the datChange argument is stored into the static field.
     */
    public GirdDropDownAdapter(Context context, List<CitysBean.BodyBean.ProvinceListBean> province, DataChange datChange) {
        this.context = context;
        this.province = province;
        this.dataChange = datChange;
    }


    @Override
    public int getCount() {
        return province.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder in its tag, so the view lookups run only when
        // a row is first inflated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, null);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // Every call restyles the whole row, because a recycled view may still show the expanded
        // or collapsed look of another province.
        fillValue(position, viewHolder);
        return convertView;
    }

    private void fillValue(final int position, final ViewHolder viewHolder) {
        // Rebuilt from scratch for this position, so city names from the previously drawn row
        // never carry over.
        cityList.clear();

            for(int i = 0;i<province.get(position).getCity_list().size();i++){
                cityList.add(province.get(position).getCity_list().get(i).getCN_NAME());

            }

        viewHolder.mText.setText(province.get(position).getCN_NAME());
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                viewHolder.scrollView.setVisibility(View.VISIBLE);
                // removeAllViews also detaches radioGroup from menuLinearLayout, which is what
                // lets addView re-attach it below without Android rejecting a child that already
                // has a parent.
                viewHolder.menuLinearLayout.removeAllViews();
                viewHolder.menuLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                viewHolder.menuLinearLayout.setPadding(70, 0, 0, 0);
                // Buttons left over from another province are dropped before this row's cities are
                // added.
                viewHolder.radioGroup.removeAllViews();

                for (int i = 0; i < cityList.size(); i++) {
                    RadioButton radioButton = new RadioButton(context);
                    // Added before styling so the button receives RadioGroup layout params, a
                    // LinearLayout.LayoutParams subclass; read before addView they would be null,
                    // and the cast and setMargins below would not work.
                    viewHolder.radioGroup.addView(radioButton);
                    viewHolder.radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                    radioButton.setText(cityList.get(i));
                    radioButton.setBackgroundResource(R.drawable.radiobutton_bg);
                    radioButton.setTextColor(context.getResources().getColor(R.color.textColor_gray));
                    radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                    radioButton.setTextSize(14);
                    // Padding and margins are raw pixels, while setTextSize(14) is in scaled
                    // pixels.
                    radioButton.setPadding(33, 7, 33, 7);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                    params.setMargins(0, 10, 15, 10);
                    radioButton.setLayoutParams(params);

                    // The id is the city's index in cityList, and the listener reports it back;
                    // for example, checking the third city of row 4 calls setDataChange(2, 4).
                    radioButton.setId(i);

                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // A checked button turns blue and reports the choice, and the button
                            // that RadioGroup unchecks turns black, so only the chosen city stands
                            // out.
                            if (isChecked) {
                                compoundButton.setTextColor(context.getResources().getColor(R.color.color_blue));


                                if (dataChange != null) {
                                    dataChange.setDataChange(compoundButton.getId(), position);
                                }


                            } else {
                                compoundButton.setTextColor(context.getResources().getColor(R.color.textColor_black));
                            }
                        }
                    });

                }
                viewHolder.menuLinearLayout.addView(viewHolder.radioGroup);
                // The province header is highlighted and given the checked arrow icon on its
                // right.
                viewHolder.mText.setBackgroundColor(context.getResources().getColor(R.color.item_chose_background));
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                Drawable drawable = context.getResources().getDrawable(R.mipmap.drop_down_checked);
                viewHolder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                // Other rows hide the city strip and reset the header to its plain look, undoing
                // any highlight left on a recycled view.
                viewHolder.scrollView.setVisibility(View.GONE);
                viewHolder.mText.setBackgroundColor(context.getResources().getColor(R.color.white));
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                viewHolder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        } else {
            // Reached only when checkItemPosition is -1; adapter positions start at 0, so this
            // test never matches and each row goes to the collapsed styling in the else.
            if (checkItemPosition == position) {
                viewHolder.menuLinearLayout.removeAllViews();
                viewHolder.menuLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                viewHolder.menuLinearLayout.setPadding(70, 0, 0, 0);
                viewHolder.radioGroup.removeAllViews();

                for (int i = 0; i < cityList.size(); i++) {
                    RadioButton radioButton = new RadioButton(context);
                    viewHolder.radioGroup.addView(radioButton);
                    viewHolder.radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                    radioButton.setText(cityList.get(i));
                    radioButton.setBackgroundResource(R.drawable.radiobutton_bg);
                    radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                    radioButton.setTextSize(14);
                    radioButton.setPadding(33, 7, 33, 7);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                    params.setMargins(0, 10, 15, 10);
                    radioButton.setLayoutParams(params);

                    radioButton.setId(i);

                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked) {
                                compoundButton.setTextColor(context.getResources().getColor(R.color.color_blue));

                                if (dataChange != null) {
                                    dataChange.setDataChange(compoundButton.getId(), position);
                                }


                            } else {
                                compoundButton.setTextColor(context.getResources().getColor(R.color.textColor_black));
                            }
                        }
                    });

                }
                viewHolder.menuLinearLayout.addView(viewHolder.radioGroup);
                viewHolder.mText.setBackgroundColor(context.getResources().getColor(R.color.item_chose_background));
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                Drawable drawable = context.getResources().getDrawable(R.mipmap.drop_down_checked);
                viewHolder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                viewHolder.scrollView.setVisibility(View.GONE);
                viewHolder.mText.setBackgroundColor(context.getResources().getColor(R.color.white));
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                viewHolder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

    }


    /**
     * Holds one row's views; the fields are package-private so ButterKnife's injector can assign
     * them, and the constructor binds them from the inflated row.
     */
    static class ViewHolder {
        @InjectView(R.id.text_three)
        TextView mText;
        @InjectView(R.id.menu_linearLayout)
        LinearLayout menuLinearLayout;
        @InjectView(R.id.horizon_scrollView)
        HorizontalScrollView scrollView;
        @InjectView(R.id.radio_group)
        RadioGroup radioGroup;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Receives the checked city's index within its province and the province's row position.
     */
    public interface DataChange {
        void setDataChange(int Id, int groupPosition);
    }


}
