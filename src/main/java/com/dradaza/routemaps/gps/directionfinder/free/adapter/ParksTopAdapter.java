/*
 * Shows a list of Place entries as RecyclerView rows inflated from park_top_list_item, each with
 * an icon resource and a title. A tap is reported through OnTopParkClickListener as the place's
 * title, latitude and longitude. There is no divider to manage, so binding only fills the two
 * views and sets the click handler.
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

public class ParksTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and never replaced, so the adapter reads the caller's list directly for
     * the count, for binding and for taps.
     */
    private final ArrayList<Place> placesList;
    private final OnTopParkClickListener onTopParkClickListener;

    public interface OnTopParkClickListener {
        void onTopParkClicked(String title, double lat, double lng);
    }

    public ParksTopAdapter(ArrayList<Place> placesList,
                           OnTopParkClickListener onTopParkClickListener) {
        this.placesList = placesList;
        this.onTopParkClickListener = onTopParkClickListener;
    }

    @Override
    public int getItemCount() {
        return placesList.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ParksViewHolder. This is a nested
        // class of its own, separate from the one of the same name in ParksBottomAdapter.
        ParksViewHolder ourHolder = (ParksViewHolder) holder;
        ourHolder.ivIcon.setImageResource(placesList.get(position).iconPath);
        ourHolder.tvTitle.setText(placesList.get(position).title);
        // Latitude and longitude are read from the place's latLng when the row is tapped, not when
        // it is bound.
        holder.itemView.setOnClickListener(v -> {
            onTopParkClickListener.onTopParkClicked(placesList.get(position).title,
                    placesList.get(position).latLng.getLatitude(),
                    placesList.get(position).latLng.getLongitude());
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.park_top_list_item, parent, false);
        return new ParksViewHolder(view);
    }

    private static class ParksViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public CustomTextView tvTitle;

        /**
         * Constructor of ParksViewHolder
         *
         * @param view View
         */
        public ParksViewHolder(View view) {
            super(view);

            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
