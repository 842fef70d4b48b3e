/*
 * Shows a list of countries in a RecyclerView, each row with a flag drawable and a name, and
 * reports taps back as the row's index. The caller supplies the list and a click callback.
 * filterCountriesList swaps in a new list and redraws every row, so the index that
 * onCountryClicked receives refers to whichever list was passed in last.
 */
package com.dradaza.routemaps.gps.directionfinder.free.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.adapter.model.Country;
import com.dradaza.routemaps.gps.directionfinder.free.view.CustomTextView;

import java.util.ArrayList;

public class CountriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Not final because filterCountriesList replaces it. getItemCount and binding both read this
     * reference directly, and the adapter never copies it.
     */
    private ArrayList<Country> countriesList;
    private final OnCountryClickListener onCountryClickListener;

    public interface OnCountryClickListener {
        void onCountryClicked(int pos);
    }

    public CountriesAdapter(ArrayList<Country> countriesList,
                            OnCountryClickListener onCountryClickListener) {
        this.countriesList = countriesList;
        this.onCountryClickListener = onCountryClickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void filterCountriesList(ArrayList<Country> filteredList) {
        // Replaces the whole list, so RecyclerView cannot work out item-level changes, and
        // notifyDataSetChanged rebinds every visible row. An empty list simply shows no rows.
        countriesList = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return countriesList.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CountryViewHolder.
        CountryViewHolder ourHolder = (CountryViewHolder) holder;
        ourHolder.ivIcon.setImageDrawable(countriesList.get(position).flag);
        ourHolder.tvTitle.setText(countriesList.get(position).name);
        holder.itemView.setOnClickListener(v -> {
            onCountryClickListener.onCountryClicked(position);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_list_item, parent, false);
        return new CountryViewHolder(view);
    }

    private static class CountryViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView ivIcon;
        public CustomTextView tvTitle;

        /**
         * Constructor of CountryViewHolder
         *
         * @param view View
         */
        public CountryViewHolder(View view) {
            super(view);

            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
