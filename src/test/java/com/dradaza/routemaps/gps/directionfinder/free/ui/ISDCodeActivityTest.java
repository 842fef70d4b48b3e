/*
 * Robolectric tests drive ISDCodeActivity through its country list. setUp builds a fresh activity
 * and keeps its RecyclerView. layOut forces a measure and layout so rows exist as child views, and
 * openRow builds on it by tapping a laid-out row and returning the dialog that appeared. The tests
 * check the full list, search filtering with its empty-result toast, the details dialog's copy and
 * share buttons, and voice input feeding the search box.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.routemaps.gps.directionfinder.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ISDCodeActivityTest {
    private ISDCodeActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so the views and the adapter
        // exist before any test touches them.
        activity = Robolectric.buildActivity(ISDCodeActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_countries);
    }

    private void layOut() {
        // A RecyclerView has no child rows until it is measured and laid out, so getChildAt would
        // return null without this. A raw int used as a MeasureSpec has zero mode bits, which
        // means UNSPECIFIED with that size.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
    }

    private Dialog openRow(int row) {
        layOut();
        // getChildAt counts only the rows on screen. After a search, row 0 is therefore the first
        // match, not the first country.
        list.getChildAt(row).performClick();
        // The most recently shown dialog is taken to be the one this click opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsEveryCountryWithItsFlag() {
        // 242 is the size of the unfiltered list.
        assertEquals(242, list.getAdapter().getItemCount());
        layOut();
        TextView title = list.getChildAt(0).findViewById(R.id.tv_title);
        ImageView flag = list.getChildAt(0).findViewById(R.id.iv_icon);
        assertEquals("Afghanistan", title.getText().toString());
        assertNotNull(flag.getDrawable());
    }

    @Test
    public void searchNarrowsTheListOrSaysNothingFound() {
        SearchView search = activity.findViewById(R.id.search_view);
        // With submit false the count still changes, so filtering follows the typed text and does
        // not wait for a submit.
        search.setQuery("germ", false);
        assertEquals(1, list.getAdapter().getItemCount());
        search.setQuery("qqq", false);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("No country found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowOpensDetailsThatCopyAndShare() {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("France", false);
        Dialog dialog = openRow(0);
        assertEquals("France", ((TextView) dialog.findViewById(R.id.tv_country_name)).getText().toString());
        assertEquals("Paris", ((TextView) dialog.findViewById(R.id.tv_capital)).getText().toString());
        dialog.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // startsWith pins only the text up to the ISD code, with two spaces after each colon and a
        // blank line after the name. The copied string is the failure message, so a mismatch shows
        // the actual text.
        assertTrue(copied, copied.startsWith("Country Name:  France\n\nCapital:  Paris\nISD Code:  +33"));

        // The row is opened again, and Share is pressed on the newly shown dialog.
        openRow(0).findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT. Its subject is the first line of
        // the copied text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Country Name:  France", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void spokenNameFillsTheSearch() {
        activity.findViewById(R.id.btn_voice_input).performClick();
        Intent speech = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> results = new ArrayList<>();
        results.add(" Japan ");
        // receiveResult hands the recognizer's list back as if the speech screen had returned it.
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
        // The spoken " Japan " arrives trimmed, and the single match shows that the query filtered
        // the list.
        assertEquals("Japan", ((SearchView) activity.findViewById(R.id.search_view)).getQuery().toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
