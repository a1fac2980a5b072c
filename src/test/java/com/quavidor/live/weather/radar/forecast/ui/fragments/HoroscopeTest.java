/*
 * Opens the horoscope screen from the main activity's drawer and checks that sign and day choices
 * change the text shown. First it checks the Aries text that appears on opening. Then it clicks
 * the third sign and checks Gemini's name, text and icon, and picks the second day in the spinner.
 * Last it changes a sign's name to one with no text and checks that the text empties and the icon
 * hides. Each step waits on the fragment's views, because the texts arrive after the clicks
 * return.
 */
package com.quavidor.live.weather.radar.forecast.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.quavidor.live.weather.radar.forecast.AppRunner;
import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.ui.activityes.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {
    @Test
    public void pickASignAndADayAndReadItsText() throws Exception {
        MainActivity activity = AppRunner.launch(AppRunner.LISBON_LAT, AppRunner.LISBON_LON);
        // Drawer position 6 has to open a HoroscopeFragment; if the drawer order changes, this
        // cast fails before any assertion runs.
        HoroscopeFragment horoscope = (HoroscopeFragment) AppRunner.openDrawerItem(activity, 6);
        // The first text arrives after launch returns, so asserting at once would read an empty
        // field.
        AppRunner.waitUntil(() -> !horoscope.tv_discription.getText().toString().isEmpty());
        assertEquals("Aries", horoscope.tv_name.getText().toString());
        assertEquals("Start the task you keep putting off.", horoscope.tv_discription.getText().toString());

        RecyclerView signs = horoscope.getView().findViewById(R.id.list_horoscope_list);
        assertEquals(12, signs.getAdapter().getItemCount());
        // Adapter position 2 is the third sign, which gives the Gemini name below; its row must
        // already be laid out, or findViewHolderForAdapterPosition returns null.
        signs.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppRunner.waitUntil(() -> !horoscope.tv_discription.getText().toString().isEmpty());
        ImageView icon = horoscope.img_horoscope;
        assertEquals("Gemini", horoscope.tv_name.getText().toString());
        assertEquals("Two ideas meet in one plan.", horoscope.tv_discription.getText().toString());
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.ich_gemini, shadowOf(icon.getDrawable()).getCreatedFromResId());

        ((Spinner) horoscope.getView().findViewById(R.id.spinner_type)).setSelection(1);
        // The wait is for this exact text, not just any text, because the Gemini text from the
        // last step is already showing.
        AppRunner.waitUntil(() -> horoscope.tv_discription.getText().toString().equals("A message brings news."));
        // Here the spinner reports the selection twice: let the second fetch land too.
        Thread.sleep(500);
        // Waiting until the latest dialog hides lets the second fetch's progress dialog close
        // before the list is touched again.
        AppRunner.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // A sign the service does not know fails: the text stays empty and the dialog hidden.
        horoscope.alName.set(3, "Ophiuchus");
        signs.findViewHolderForAdapterPosition(3).itemView.performClick();
        // A failed fetch shows no text to wait on, so the pause gives the dialog time to appear
        // before the check that it has hidden.
        Thread.sleep(500);
        AppRunner.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", horoscope.tv_discription.getText().toString());
        assertEquals(View.GONE, icon.getVisibility());
    }
}
