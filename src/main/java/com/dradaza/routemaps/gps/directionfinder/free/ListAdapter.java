/*
 * Backs a list view with six parallel string lists that share one index per saved route, showing
 * the current and destination names in each row. The delete button finds a database id by the
 * row's destination name, removes that record and then calls the host context back through
 * ItemDeleteInterface. The map button copies that row's names and parsed coordinates into a Bundle
 * and starts MakeRouteActivity. Every list must be at least as long as the current-name list,
 * since that list alone sets the row count.
 */
package com.dradaza.routemaps.gps.directionfinder.free;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradaza.routemaps.gps.directionfinder.free.db.DataBaseHelper;
import com.dradaza.routemaps.gps.directionfinder.free.ui.MakeRouteActivity;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {


    /**
     * The name lists and the four coordinate lists are read at the same position, so all of them
     * must stay aligned.
     */
    ArrayList<String> cunamearrayList;
    ArrayList<String> desnameaarrayList;
    /**
     * Coordinates are kept as text and parsed only when the map button is clicked.
     */
    ArrayList<String> culatarrayList, culngarrayList, deslatarrayList, deslngarrayList;
    ItemDeleteInterface itemDeleteInterface;
    Context context;
    int post;

    public ListAdapter(Context c, ArrayList<String> sname,ArrayList<String> desn,
                       ArrayList<String> culataarrayList, ArrayList<String> culongarrayList,
                       ArrayList<String> deslataarrayList, ArrayList<String> deslongarrayList

    )
    {
        context = c;
        cunamearrayList = sname;
        desnameaarrayList = desn;
        culatarrayList =culataarrayList;
        culngarrayList = culongarrayList;
        deslatarrayList= deslataarrayList;
        deslngarrayList = deslongarrayList;

        // The context must also implement ItemDeleteInterface, or construction fails with a
        // ClassCastException.
        itemDeleteInterface = (ItemDeleteInterface) c;

    }

    @Override
    public int getCount() {
        // A shorter coordinate or destination list makes getView or a click throw
        // IndexOutOfBoundsException for the last rows.
        return cunamearrayList.size();
    }

    @Override
    public Object getItem(int position) {

        return cunamearrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows above it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused, so every call inflates a fresh row and attaches new
        // listeners.
        View customview = inflater.inflate(R.layout.custam_layout, null);


        final TextView culocation = customview.findViewById(R.id.culocname);
        final TextView deslocation = customview.findViewById(R.id.deslocname);
        final TextView onmap = customview.findViewById(R.id.onmap);
        final TextView delete = customview.findViewById(R.id.delete);


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DataBaseHelper dataBaseHelper = new DataBaseHelper(context);
                // The record is found by destination name, not by position, so rows that share a
                // destination resolve through whatever getItemId returns for that name.
                String itemid= String.valueOf(dataBaseHelper.getItemid(desnameaarrayList.get(position)));
                dataBaseHelper.removeSingleline(itemid);
                // The adapter's own lists are untouched here, so the host must supply new data for
                // the row to disappear.
                itemDeleteInterface.updatelist();

            }
        });

        onmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, MakeRouteActivity.class);
                Bundle bundle = new Bundle();
                // The receiving activity looks these keys up by exact spelling, so renaming one
                // side breaks the hand-off.
                bundle.putInt("pos", position);
                bundle.putString("culoction", String.valueOf(cunamearrayList.get(position)));
                bundle.putString("desloction", String.valueOf(desnameaarrayList.get(position)));
                // For example, "51.5" becomes 51.5, and malformed text throws
                // NumberFormatException before the activity starts.
                bundle.putDouble("doubleA", Double.parseDouble(culatarrayList.get(position)));
                bundle.putDouble("doubleB", Double.parseDouble(culngarrayList.get(position)));
                bundle.putDouble("doubleC", Double.parseDouble(deslatarrayList.get(position)));
                bundle.putDouble("doubleD", Double.parseDouble(deslngarrayList.get(position)));
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

        culocation.setText(cunamearrayList.get(position));
        deslocation.setText(desnameaarrayList.get(position));

        return customview;

    }


}
