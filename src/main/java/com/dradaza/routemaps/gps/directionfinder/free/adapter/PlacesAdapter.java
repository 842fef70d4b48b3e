/*
 * Fills RecyclerView rows inflated from place_list_item with each Place's icon resource and title.
 * On a tap it hands the place's title, latitude and longitude, as doubles, to
 * OnPlaceClickListener. The list passed to the constructor is kept by reference and read on every
 * count, bind and tap.
 */
package com.dradaza.routemaps.gps.directionfinder.free.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.adapter.model.Place;
import com.dradaza.routemaps.gps.directionfinder.free.view.CustomTextView;

import java.util.ArrayList;

public class PlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<Place> placesList;
    private final OnPlaceClickListener onPlaceClickListener;

    /**
     * Receives the title and coordinates as plain values rather than the Place itself.
     */
    public interface OnPlaceClickListener {
        void onPlaceClicked(String title, double lat, double lng);
    }

    public PlacesAdapter(ArrayList<Place> placesList,
                         OnPlaceClickListener onPlaceClickListener) {
        this.placesList = placesList;
        this.onPlaceClickListener = onPlaceClickListener;
    }

    @Override
    public int getItemCount() {
        return placesList.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns PlaceViewHolder for every view type.
        PlacesAdapter.PlaceViewHolder ourHolder = (PlacesAdapter.PlaceViewHolder) holder;
        ourHolder.ivIcon.setImageResource(placesList.get(position).iconPath);
        ourHolder.tvTitle.setText(placesList.get(position).title);
        // The lambda finds the place by the position captured at bind time and reads its
        // coordinates when the row is tapped.
        holder.itemView.setOnClickListener(
                v -> onPlaceClickListener.onPlaceClicked(placesList.get(position).title,
                        placesList.get(position).latLng.getLatitude(),
                        placesList.get(position).latLng.getLongitude()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot set to false lets the layout params from the XML apply,
        // while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.place_list_item, parent, false);
        return new PlaceViewHolder(view);
    }

    private static class PlaceViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public CustomTextView tvTitle;

        /**
         * Constructor of PlaceViewHolder
         *
         * @param view View
         */
        public PlaceViewHolder(View view) {
            super(view);

            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
