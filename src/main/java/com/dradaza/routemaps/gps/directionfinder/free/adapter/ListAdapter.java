/*
 * Builds rows for a ListView of saved routes from eight parallel string lists, all read at the
 * same position: start and destination names, their coordinates as text, and a time and date. Each
 * row has two actions. Delete removes the matching database record through DataBaseHelper and then
 * asks the hosting Context to refresh through ItemDeleteInterface. Show on map packs the names and
 * parsed coordinates into a Bundle and starts MakeRouteActivity.
 */
package com.dradaza.routemaps.gps.directionfinder.free.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.db.DataBaseHelper;
import com.dradaza.routemaps.gps.directionfinder.free.ui.MakeRouteActivity;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> cunamearrayList;
    ArrayList<String> desnameaarrayList;
    ArrayList<String> culatarrayList;
    ArrayList<String> culngarrayList;
    ArrayList<String> deslatarrayList;
    ArrayList<String> deslngarrayList;
    ArrayList<String> timeList;
    ArrayList<String> dateList;
    int post;
    ItemDeleteInterface itemDeleteInterface;

    public ListAdapter(Context context,
                       ArrayList<String> cunamearrayList,
                       ArrayList<String> desnameaarrayList,
                       ArrayList<String> culatarrayList,
                       ArrayList<String> culngarrayList,
                       ArrayList<String> deslatarrayList,
                       ArrayList<String> deslngarrayList,
                       ArrayList<String> timeList,
                       ArrayList<String> dateList) {

        this.context = context;
        this.cunamearrayList = cunamearrayList;
        this.desnameaarrayList = desnameaarrayList;
        this.culatarrayList = culatarrayList;
        this.culngarrayList = culngarrayList;
        this.deslatarrayList = deslatarrayList;
        this.deslngarrayList = deslngarrayList;
        this.timeList = timeList;
        this.dateList = dateList;
        // The Context must itself implement ItemDeleteInterface, or this cast throws
        // ClassCastException when the adapter is built.
        this.itemDeleteInterface = (ItemDeleteInterface) context;
    }

    @Override
    public int getCount() {
        // The start-name list sets the row count. Every other list must therefore hold at least as
        // many entries, or getView throws IndexOutOfBoundsException.
        return cunamearrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return cunamearrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View list = layoutInflater.inflate(R.layout.routes_list_item, null);

        TextView current_location = list.findViewById(R.id.tv_start_location);
        TextView destination_location = list.findViewById(R.id.tv_destination_location);
        TextView txt_time = list.findViewById(R.id.txt_time);
        TextView txt_date = list.findViewById(R.id.txt_date);
        ImageView show_on_mape = list.findViewById(R.id.show_on_map);
        ImageView delete = list.findViewById(R.id.delete);

        current_location.setText(cunamearrayList.get(position));
        destination_location.setText(desnameaarrayList.get(position));
        // Time and date are shown as stored, with only a label put in front.
        txt_time.setText("Time: " + timeList.get(position));
        txt_date.setText("Date: " + dateList.get(position));

        delete.setOnClickListener(v -> {
            DataBaseHelper dataBaseHelper = new DataBaseHelper(context);
            // The record id is looked up by destination name, turned into a string and passed to
            // removeSingleline. The adapter's own lists are left unchanged here, so refreshing the
            // list is left to updateList.
            dataBaseHelper.removeSingleline(String.valueOf(dataBaseHelper.getItemid(desnameaarrayList.get(position))));
            itemDeleteInterface.updateList();
        });

        show_on_mape.setOnClickListener(v -> {
            Intent intent = new Intent(context, MakeRouteActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("pos", position);
            bundle.putString("culoction", String.valueOf(cunamearrayList.get(position)));
            bundle.putString("desloction", String.valueOf(desnameaarrayList.get(position)));
            // Coordinates are stored as strings and parsed only when the row is tapped, so a value
            // that is not a number throws NumberFormatException at that point. For example, "51.5"
            // becomes 51.5 under the key doubleA.
            bundle.putDouble("doubleA", Double.parseDouble(culatarrayList.get(position)));
            bundle.putDouble("doubleB", Double.parseDouble(culngarrayList.get(position)));
            bundle.putDouble("doubleC", Double.parseDouble(deslatarrayList.get(position)));
            bundle.putDouble("doubleD", Double.parseDouble(deslngarrayList.get(position)));
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

        return list;
    }

    /**
     * Callback that the hosting Context provides so the list can be reloaded after a delete.
     */
    public interface ItemDeleteInterface {
        void updateList();
    }
}
