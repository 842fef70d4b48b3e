/*
 * Lists countries from a bundled JSON asset with their flags, filters them by name as the user
 * types or speaks, and opens a detail dialog that can copy or share a country. onCreate calls
 * implementSearch before populateCountries. implementSearch creates filteredList, and
 * getCountryData fills both countriesList and filteredList before the adapter is built. Positions
 * that the adapter reports on a click are indexes into filteredList, which filterCountries
 * rebuilds on every query change. Voice input ends by writing into the search view, which runs the
 * same filter.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.adapter.CountriesAdapter;
import com.dradaza.routemaps.gps.directionfinder.free.adapter.model.Country;
import com.dradaza.routemaps.gps.directionfinder.free.admob.BannerAdActivity;
import com.dradaza.routemaps.gps.directionfinder.free.utils.CountriesFlag;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;
import com.dradaza.routemaps.gps.directionfinder.free.view.CustomTextView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ISDCodeActivity extends BannerAdActivity implements CountriesAdapter.OnCountryClickListener {

    private SearchView searchView;
    /**
     * countriesList is the full parsed list; filteredList is what is currently shown, and the
     * dialog, copy and share all read it by position.
     */
    private ArrayList<Country> countriesList, filteredList;
    private CountriesAdapter countriesAdapter;

    /**
     * Builds one labelled line per field of the country at pos in filteredList, with the name
     * first.
     */
    private void copyInfo(int pos) {
        String copyText = "Country Name:  " + filteredList.get(pos).name +
                "\n\nCapital:  " + filteredList.get(pos).capital +
                "\nISD Code:  " + filteredList.get(pos).isdCode +
                "\nAbbreviation:  " + filteredList.get(pos).code +
                "\nArea:  " + filteredList.get(pos).area +
                "\nContinent:  " + filteredList.get(pos).continent;
        try {
            ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("label", copyText);
            if (manager != null) {
                manager.setPrimaryClip(clipData);
            }
            Toast.makeText(this, "Copied to clipboard!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive substring match on the name: "ind" keeps both "India" and "Indonesia", and
     * an empty query keeps every country. An empty result still goes to the adapter after the
     * toast.
     */
    private void filterCountries(String query) {
        filteredList.clear();
        for (Country country : countriesList) {
            if (country.getName().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(country);
            }
        }
        if (filteredList.isEmpty()) {
            Toast.makeText(this, "No country found..", Toast.LENGTH_SHORT).show();
        }
        countriesAdapter.filterCountriesList(filteredList);
    }

    /**
     * Country i gets the flag FLAGS[i], so the JSON order must match the flag array; entries past
     * the end of FLAGS are skipped. Each entry needs all six string keys.
     */
    private ArrayList<Country> getCountryData() {
        countriesList = new ArrayList<>();
        String json = readJsonFromAssets();
        // A null from readJsonFromAssets leaves both lists empty.
        if (json != null) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONArray arr = obj.getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    if (i < CountriesFlag.FLAGS.length) {
                        countriesList.add(new Country(
                                AppCompatResources.getDrawable(this, CountriesFlag.FLAGS[i]),
                                jsonObject.getString("name"),
                                jsonObject.getString("dial_code"),
                                jsonObject.getString("code"),
                                jsonObject.getString("capital"),
                                jsonObject.getString("country_area"),
                                jsonObject.getString("continent")
                        ));
                    }
                }
            } catch (JSONException e) {
                // Entries parsed before the error are kept, listed and returned.
                e.printStackTrace();
                filteredList.addAll(countriesList);
                return countriesList;
            }
        }
        // filteredList starts out holding every country, so click positions are valid before any
        // search.
        filteredList.addAll(countriesList);
        return countriesList;
    }

    private void implementSearch() {
        searchView = findViewById(R.id.search_view);

        // Tapping anywhere in the parent expands the search view for typing.
        findViewById(R.id.search_viewparent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setIconified(false);
            }
        });

        searchView.setQueryHint("Search Country");
        // Created here, and getCountryData adds to it, so this method must run before
        // populateCountries.
        filteredList = new ArrayList<>();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every change of the text; returning false leaves the search view's
                // own handling in place.
                filterCountries(newText);
                return false;
            }
        });
    }

    private void implementVoiceInput() {
        ImageView btnVoiceInput = findViewById(R.id.btn_voice_input);
        btnVoiceInput.setOnClickListener(v -> promptSpeechInput());
    }

    private void populateCountries() {
        RecyclerView rvCountriesList = findViewById(R.id.rv_countries);
        rvCountriesList.hasFixedSize();
        rvCountriesList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the full list; this activity receives the clicks through
        // onCountryClicked.
        countriesAdapter = new CountriesAdapter(getCountryData(), this);
        rvCountriesList.setAdapter(countriesAdapter);
    }

    /**
     * Asks the system recognizer for free-form speech in the device language; the text comes back
     * through voiceInputResultLauncher.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));

        try {
            voiceInputResultLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can recognize speech, a toast says so, unless the activity is already
            // finishing.
            if (!isFinishing())
                Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT)
                        .show();
        }
    }

    /**
     * Reads the asset into one buffer sized by available() and decodes it as UTF-8; an IOException
     * gives null.
     */
    private String readJsonFromAssets() {

        String json;

        try {
            InputStream is = getAssets().open("countries_data.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;
    }

    private void shareInfo(int pos) {
        // The country name goes in the subject line and the other fields go in the body.
        String sharingText = "\nCapital:  " + filteredList.get(pos).capital +
                "\nISD Code:  " + filteredList.get(pos).isdCode +
                "\nAbbreviation:  " + filteredList.get(pos).code +
                "\nArea:  " + filteredList.get(pos).area +
                "\nContinent:  " + filteredList.get(pos).continent;
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Country Name:  " + filteredList.get(pos).name);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, sharingText);
            startActivity(Intent.createChooser(sharingIntent, "Share Using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBanner() {
        // Same rule as elsewhere: "1" or "2" shows the banner and any other value hides it, but it
        // is read from this screen's own key.
        switch (PrefsManager.with(this).getString("key_params_banner_isd_code", "1")) {
            case "1":
            case "2":
                showBanner(true);
                break;
            default:
                showBanner(false);
                break;
        }
    }

    private void showCountryInfoDialog(final int pos) {

        // Returns early when pos is past the end of the current filtered list.
        if (pos >= filteredList.size()) return;

        final ViewGroup rootView = findViewById(android.R.id.content);
        // Inflated with the content view as parent for layout parameters, but not attached,
        // because the dialog hosts it.
        final View dialogLayout = LayoutInflater.from(this).inflate(R.layout.country_info_dialog, rootView, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogLayout);

        ImageView ivFlag = dialogLayout.findViewById(R.id.iv_flag);
        AppCompatImageView ivCloseDialog = dialogLayout.findViewById(R.id.close_dialog);

        CustomTextView tvCountryName = dialogLayout.findViewById(R.id.tv_country_name),
                tvCapital = dialogLayout.findViewById(R.id.tv_capital),
                tvISDCode = dialogLayout.findViewById(R.id.tv_isd_code),
                tvAbbreviation = dialogLayout.findViewById(R.id.tv_abbreviation),
                tvArea = dialogLayout.findViewById(R.id.tv_area),
                tvContinent = dialogLayout.findViewById(R.id.tv_continent),
                tvCopy = dialogLayout.findViewById(R.id.btn_copy),
                tvShare = dialogLayout.findViewById(R.id.btn_share);

        ivFlag.setImageDrawable(filteredList.get(pos).flag);
        tvCountryName.setText(filteredList.get(pos).name);
        tvCapital.setText(filteredList.get(pos).capital);
        tvISDCode.setText(filteredList.get(pos).isdCode);
        tvAbbreviation.setText(filteredList.get(pos).code);
        tvArea.setText(filteredList.get(pos).area);
        tvContinent.setText(filteredList.get(pos).continent);

        final AlertDialog alertDialog = builder.create();
        // Back and outside taps do not close the dialog; only the close, copy and share buttons
        // do.
        alertDialog.setCancelable(false);
        alertDialog.show();

        ivCloseDialog.setOnClickListener(v -> alertDialog.dismiss());

        // Copy and share both act on the same pos, then close the dialog.
        tvCopy.setOnClickListener(v -> {
            copyInfo(pos);
            alertDialog.dismiss();
        });

        tvShare.setOnClickListener(v -> {
            shareInfo(pos);
            alertDialog.dismiss();
        });
    }

    @Override
    public void onCountryClicked(int pos) {
        showCountryInfoDialog(pos);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.activity_isd_code);
        super.onCreate(bundle);
        implementSearch();
        implementVoiceInput();
        populateCountries();
        // Runs once here, not on every resume.
        showBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> voiceInputResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    ArrayList<String> resultList =
                            result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Takes the first recognizer result, trimmed. setQuery without submitting
                    // fires onQueryTextChange, which filters the list.
                    String name = resultList.get(0).trim();
                    searchView.setQuery(name, false);
                }
            });
}
