/*
 * Shows the airport screening choices as a fixed three-row list, with one row per category: level,
 * region and position. The constructor copies each category's Chinese names out of the response
 * body. Each getView call rebuilds that row's radio buttons from those names. Checking a button
 * recolours it and sends the AirportRadioButtonChange listener the entry's DIC_DETAIL_ID, read
 * back from the body by the button's id, together with a category code. Because the buttons are
 * rebuilt on every redraw, notifyDataSetChanged (which setCheckItem triggers) leaves each row
 * showing fresh, unchecked buttons.
 */
package xsj.com.tonghanghulian.ui.shouye.searchairport;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import xsj.com.tonghanghulian.R;
import xsj.com.tonghanghulian.ui.shouye.bean.ScreenAirportBean;

/**
 * function:机场筛选分类显示数据
 */
public class ScreenAirportListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept so click handlers can read each entry's DIC_DETAIL_ID when a button is checked; only
     * the display names are copied into the lists below.
     */
    private ScreenAirportBean.BodyBean bodyBean;
    /**
     * Index i in each name list matches entry i of the body's list for that category and the id
     * given to button i in that row.
     */
    private List<String> airportPosition;
    private List<String> airportRegion;
    private List<String> airportLevel;
    /**
     * Static, so the listener passed to the most recent constructor call is the one every
     * instance's buttons report to.
     */
    static AirportRadioButtonChange radioButtonChange;//radioButton改变
    /**
     * Receives the checked entry's DIC_DETAIL_ID, the button id (its index within its category),
     * and the type: 0 for level, 1 for region, 2 for position.
     */
    public interface AirportRadioButtonChange {
        void setRadioButtonChange(String dicId, int buttonId, int type);
    }

    private int checkItemPosition = 0;
    private String serviceId = null;
    private String planeId = null;
    private int planeRadioButtonid = -1;
    private int serviceRadioButtonid = -1;

    /**
     * Each loop walks its body list in order, so the name at index i comes from entry i; the click
     * handlers rely on this when they map a button id back to the entry.
     */
    public ScreenAirportListAdapter(Context context, ScreenAirportBean.BodyBean bodyBean, AirportRadioButtonChange radioButtonChange) {
        airportPosition = new ArrayList<String>();
        airportRegion = new ArrayList<String>();
        airportLevel = new ArrayList<String>();
        this.context = context;
        this.bodyBean = bodyBean;
        this.radioButtonChange = radioButtonChange;
        //机场位置
        for (int i = 0; i < bodyBean.getAirport_position_list().size(); i++) {
            airportPosition.add(bodyBean.getAirport_position_list().get(i).getCN_NAME());
        }
        //所属区域
        for (int j = 0; j < bodyBean.getAirport_region_list().size(); j++) {
            airportRegion.add(bodyBean.getAirport_region_list().get(j).getCN_NAME());
        }
        //机场等级
        for (int k = 0; k < bodyBean.getAirport_level_list().size(); k++) {
            airportLevel.add(bodyBean.getAirport_level_list().get(k).getCN_NAME());

        }
    }

    //传递第几个position
    public void setCheckItem(int position) {
        // The redraw rebuilds every row's buttons, so any checked button is replaced by an
        // unchecked one.
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Fixed at three because each row is a category rather than a data entry; the number of
        // rows does not depend on how many entries each list holds.
        return 3;//只需要显示三条数据
    }

    @Override
    public Object getItem(int i) {

        return null;
    }

    @Override
    public long getItemId(int i) {

        // The position serves as the id because the three rows never change order.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row carries its ViewHolder in its tag, so the ButterKnife lookup runs only
        // once per inflated row.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // With a null parent, the layout_ attributes on the item layout's root are not applied
            // when it is inflated.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_airportscreenlistview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        fillValue(position, viewHolder);
        return convertView;

    }

    private void fillValue(int position, ViewHolder viewHolder) {
        // Row 0 is level, row 1 is region and row 2 is position, which is the reverse of the
        // constructor's order; the type code each row reports equals its position.
        if (position == 0) {
            // A recycled row still holds the buttons of whatever category it last showed, so those
            // buttons are removed before this category's buttons are added.
            viewHolder.radioGroupAirport.removeAllViews();

            viewHolder.mText.setText("机场等级");
            for (int s = 0; s < airportLevel.size(); s++) {
                final RadioButton radioButton = new RadioButton(context);
                radioButton.setText(airportLevel.get(s));
                radioButton.setBackgroundResource(R.drawable.radiobutton_bg);//设置radiobutton的背景图片
                // Buttons start gray; the listener switches a button to blue when it is checked
                // and to black when it is unchecked, so a button that has been unchecked once
                // stays black rather than returning to gray.
                radioButton.setTextColor(context.getResources().getColor(R.color.textColor_gray));
                radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));//设置radioButton的图片为0，即为空
                radioButton.setTextSize(14);//字体大小
                radioButton.setPadding(33, 7, 33, 7);//设置字体在radioButton的位置居中
                // The id is the loop index, which the listener uses to find the entry, so with
                // four levels the ids are 0 to 3. Ids restart at 0 in every row and are unique
                // only within one RadioGroup.
                radioButton.setId(s);
                final RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                params_rb.setMargins(0, 10, 15, 10);
                viewHolder.radioGroupAirport.addView(radioButton, params_rb);

                //设置的点击的事件改变字体颜色
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            compoundButton.setTextColor(context.getResources().getColor(R.color.color_blue));
                            if (radioButtonChange != null) {
                                int buttonid = compoundButton.getId();
                                // For example, checking the third level button (id 2) reports
                                // level entry 2's DIC_DETAIL_ID with id 2 and type 0.
                                radioButtonChange.setRadioButtonChange(bodyBean.getAirport_level_list().get(buttonid).getDIC_DETAIL_ID(), compoundButton.getId(), 0);
                            }
                        } else {
                            compoundButton.setTextColor(context.getResources().getColor(R.color.textColor_black));

                        }
                    }
                });

            }

        } else if (position == 1) {
            // This row is rebuilt the same way as row 0, but from the region names.
            viewHolder.radioGroupAirport.removeAllViews();
            viewHolder.mText.setText("所属区域");
            for (int w = 0; w < airportRegion.size(); w++) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setText(airportRegion.get(w));
                radioButton.setBackgroundResource(R.drawable.radiobutton_bg);//设置radiobutton的背景图片
                radioButton.setTextColor(context.getResources().getColor(R.color.textColor_gray));
                radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));//设置radioButton的图片为0，即为空
                radioButton.setTextSize(14);//字体大小
                radioButton.setPadding(33, 7, 33, 7);//设置字体在radioButton的位置居中
                radioButton.setId(w);
                RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                params_rb.setMargins(0, 10, 15, 10);
                viewHolder.radioGroupAirport.addView(radioButton, params_rb);

                //设置的点击的事件改变字体颜色
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            compoundButton.setTextColor(context.getResources().getColor(R.color.color_blue));
                            if (radioButtonChange != null) {
                                int buttonid = compoundButton.getId();
                                // The region entry is looked up by the button id, and the type is
                                // 1.
                                radioButtonChange.setRadioButtonChange(bodyBean.getAirport_region_list().get(buttonid).getDIC_DETAIL_ID(), compoundButton.getId(), 1);
                            }
                        } else {
                            compoundButton.setTextColor(context.getResources().getColor(R.color.textColor_black));
                        }
                    }
                });
            }
        } else if (position == 2) {
            // This row is rebuilt from the position names; the id is set after the layout params
            // here, but still before the button is added.
            viewHolder.radioGroupAirport.removeAllViews();
            viewHolder.mText.setText("机场位置");
            for (int z = 0; z < airportPosition.size(); z++) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setText(airportPosition.get(z));
                radioButton.setBackgroundResource(R.drawable.radiobutton_bg);//设置radiobutton的背景图片
                radioButton.setTextColor(context.getResources().getColor(R.color.textColor_gray));
                radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));//设置radioButton的图片为0，即为空
                radioButton.setTextSize(14);//字体大小
                radioButton.setPadding(33, 7, 33, 7);//设置字体在radioButton的位置居中
                RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                params_rb.setMargins(0, 10, 15, 10);
                radioButton.setId(z);
                viewHolder.radioGroupAirport.addView(radioButton, params_rb);

                //设置的点击的事件改变字体颜色
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            compoundButton.setTextColor(context.getResources().getColor(R.color.color_blue));
                            if (radioButtonChange != null) {
                                int buttonid = compoundButton.getId();
                                // The position entry is looked up by the button id, and the type
                                // is 2.
                                radioButtonChange.setRadioButtonChange(bodyBean.getAirport_position_list().get(buttonid).getDIC_DETAIL_ID(), compoundButton.getId(), 2);
                            }
                        } else {
                            compoundButton.setTextColor(context.getResources().getColor(R.color.textColor_black));
                        }
                    }
                });
            }
        }

    }


    /**
     * Holds the row's title text and its radio group; the constructor fills both through
     * ButterKnife injection on the inflated row.
     */
    static class ViewHolder {
        @InjectView(R.id.my_text_airport)
        TextView mText;
        @InjectView(R.id.radioGroup_airport)
        RadioGroup radioGroupAirport;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
