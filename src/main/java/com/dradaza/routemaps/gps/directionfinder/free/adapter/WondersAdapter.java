/*
 * Shows a list of Place entries in a RecyclerView with two row layouts: a square one for most
 * positions and a rectangular one for position 6 only. getItemViewType picks the type, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder asks
 * getItemViewType again, so its cast matches the holder that was created. Both branches fill the
 * icon and title the same way and report a tap through OnWonderClickListener as the place's title,
 * latitude and longitude.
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

public class WondersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType. Only RECT differs from the default, SQUARE.
     */
    private static final int WONDER_ITEM_TYPE_RECT = 1;
    private static final int WONDER_ITEM_TYPE_SQUARE = 0;

    private final ArrayList<Place> wondersItemList;
    private final OnWonderClickListener onWonderClickListener;

    public interface OnWonderClickListener {
        void onWonderClicked(String title, double lat, double lng);
    }

    public WondersAdapter(ArrayList<Place> wondersItemList,
                          OnWonderClickListener onWonderClickListener) {
        this.wondersItemList = wondersItemList;
        this.onWonderClickListener = onWonderClickListener;
    }

    @Override
    public int getItemCount() {
        return wondersItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = WONDER_ITEM_TYPE_SQUARE;
        // Position 6 is the seventh item. With eight places, positions 0 to 5 and 7 are square and
        // position 6 is rectangular. A list of six or fewer items never shows a rectangular row.
        if (position == 6) {
            viewType = WONDER_ITEM_TYPE_RECT;
        }
        return viewType;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position rather than from the holder's class.
        // Because onCreateViewHolder uses the same rule, the cast stays in step with the holder
        // that was created.
        if (getItemViewType(position) != WONDER_ITEM_TYPE_RECT) {
            WonderSquareHolder ourHolder = (WonderSquareHolder) holder;
            ourHolder.ivIcon.setImageResource(wondersItemList.get(position).iconPath);
            ourHolder.tvTitle.setText(wondersItemList.get(position).title);
            holder.itemView.setOnClickListener(v -> {
                onWonderClickListener.onWonderClicked(wondersItemList.get(position).title,
                        wondersItemList.get(position).latLng.getLatitude(),
                        wondersItemList.get(position).latLng.getLongitude());
            });
        } else {
            WonderRectHolder ourHolder = (WonderRectHolder) holder;
            ourHolder.ivIcon.setImageResource(wondersItemList.get(position).iconPath);
            ourHolder.tvTitle.setText(wondersItemList.get(position).title);
            // Same click handling as the square branch; only the holder type and the layout
            // differ.
            holder.itemView.setOnClickListener(v -> {
                onWonderClickListener.onWonderClicked(wondersItemList.get(position).title,
                        wondersItemList.get(position).latLng.getLatitude(),
                        wondersItemList.get(position).latLng.getLongitude());
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than RECT falls back to the square layout.
        if (viewType != WONDER_ITEM_TYPE_RECT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wonder_list_item_square, parent, false);
            return new WonderSquareHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wonder_list_item_rect, parent, false);
            return new WonderRectHolder(view);
        }
    }

    /**
     * The square and rect holders look up the same two view ids, so both layouts must define
     * iv_icon and tv_title for binding to work.
     */
    private static class WonderSquareHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public CustomTextView tvTitle;

        /**
         * Constructor of WonderSquareHolder
         *
         * @param view View
         */
        public WonderSquareHolder(View view) {
            super(view);

            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }

    private static class WonderRectHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public CustomTextView tvTitle;

        /**
         * Constructor of WonderRectHolder
         *
         * @param view View
         */
        public WonderRectHolder(View view) {
            super(view);

            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
