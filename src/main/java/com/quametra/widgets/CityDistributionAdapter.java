package com.quametra.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quametra.models.CityDistributionModel;

import java.util.List;

/**
 * The columns of a CityDistributionView: the share in percent over the city's name, on a band of
 * the view's colours in turn.
 */
class CityDistributionAdapter extends BaseAdapter {
    private final CityDistributionView view;
    private final List<CityDistributionModel> models;
    private final Context context;

    CityDistributionAdapter(CityDistributionView view, List<CityDistributionModel> models, Context context) {
        this.view = view;
        this.models = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityDistributionModel model = models.get(position);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setBackgroundColor(view.colors[position % view.colors.length]);
        TextView percent = new TextView(context);
        percent.setText(Math.round(model.getRatio() * 100) + "%");
        column.addView(percent);
        TextView city = new TextView(context);
        city.setText(model.getCityName());
        column.addView(city);
        return column;
    }
}
