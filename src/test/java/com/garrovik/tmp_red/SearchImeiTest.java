/*
 * Drives the IMEI search screen against records written into the app's database: a registration
 * under Imei/<IMEI>, a loss report under Lost_phone/<IMEI>, or neither. Each test writes what it
 * needs, opens Search_IMEI with the IMEI passed as the "search_IMEI_edittext" extra, and checks
 * which sections are visible and what they show. The first test also checks that full card and
 * phone numbers are masked on screen and absent from the log. It then checks that the prize button
 * opens a chat link naming the IMEI and the reward.
 */
package com.garrovik.tmp_red;

import static com.garrovik.tmp_red.ScreenDriver.database;
import static com.garrovik.tmp_red.ScreenDriver.nextStarted;
import static com.garrovik.tmp_red.ScreenDriver.open;
import static com.garrovik.tmp_red.ScreenDriver.tap;
import static com.garrovik.tmp_red.ScreenDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garrovik.tmp_red.model.Lost_phone;
import com.garrovik.tmp_red.model.Register_Another_User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SearchImeiTest {
    /**
     * The one key both records are stored under, so a single search finds both.
     */
    private static final String IMEI = "356938035643809";

    private static void registered() {
        Register_Another_User phone = new Register_Another_User();
        phone.setAadhar_card_name("Sita Devi");
        phone.setAadnhar_card_no("123456789012");
        phone.setMobile_name("Galaxy M31");
        phone.setMobile_no("9876543210");
        phone.setDate("01/12/2026");
        database("Imei/" + IMEI).setValue(phone);
    }

    private static void reportedLost() {
        Lost_phone lost = new Lost_phone();
        lost.setFull_name("Ramesh Kumar");
        lost.setImei_no(IMEI);
        lost.setMobile_no("9123456789");
        lost.setMobile_name("Redmi 9");
        lost.setPrize_amount("500");
        database("Lost_phone/" + IMEI).setValue(lost);
    }

    private static Search_IMEI search() {
        return open(Search_IMEI.class, new Intent(RuntimeEnvironment.getApplication(), Search_IMEI.class)
                .putExtra("search_IMEI_edittext", IMEI));
    }

    private static boolean shown(Search_IMEI screen, int view) {
        return screen.findViewById(view).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsRegistrationAndLossReportMaskedAndGrabsThePrize() {
        registered();
        reportedLost();
        Search_IMEI screen = search();
        assertEquals("IMEI NO : " + IMEI, text(screen, R.id.imei_no));
        assertEquals("Sita Devi", text(screen, R.id.adhar_name));
        // Masking keeps the last four digits: the 12-digit card number gives 8 stars + 9012, and
        // the 10-digit mobile on the next line gives 6 stars + 3210.
        assertEquals("********9012", text(screen, R.id.adhar_no));
        assertEquals("******3210", text(screen, R.id.no_mobile));
        assertEquals("Galaxy M31", text(screen, R.id.model_name));
        assertEquals("01/12/2026", text(screen, R.id.date_total));
        assertEquals("Ramesh Kumar", text(screen, R.id.full_name_lost));
        // The loss report's contact number 9123456789 is shown masked in this field in the same
        // way, as 6 stars + 6789.
        assertEquals("******6789", text(screen, R.id.adhar_no_lost));
        // The stored prize "500" is shown with a "Rs " prefix and a "/-" suffix.
        assertEquals("Rs 500/-", text(screen, R.id.price_lost));
        assertEquals("Redmi 9", text(screen, R.id.model_name_lost));
        assertTrue(shown(screen, R.id.native_ads_imei));
        // Every log line that Robolectric captured during the search is checked for the three
        // unmasked numbers.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertTrue(log.msg, !log.msg.contains("123456789012") && !log.msg.contains("9876543210")
                    && !log.msg.contains("9123456789"));
        }

        tap(screen, R.id.grab_price_button);
        Intent chat = nextStarted();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The message sits in the text query parameter of the opened link, and getQueryParameter
        // decodes it before the checks.
        String message = Uri.parse(chat.getDataString()).getQueryParameter("text");
        assertTrue(message, message.contains("(" + IMEI + ")") && message.contains("Rs 500/-"));
    }

    @Test
    public void eachSectionShowsOnlyWithItsOwnRecord() {
        registered();
        Search_IMEI registration = search();
        assertTrue(shown(registration, R.id.linear_1) && !shown(registration, R.id.linear_2));
        assertTrue(shown(registration, R.id.cardview) && !shown(registration, R.id.finish_text_Search_IMEI));

        // Removed so that the second search sees only the loss report.
        database("Imei/" + IMEI).removeValue();
        reportedLost();
        Search_IMEI loss = search();
        assertTrue(!shown(loss, R.id.linear_1) && shown(loss, R.id.linear_2));
        assertTrue(shown(loss, R.id.cardview) && !shown(loss, R.id.finish_text_Search_IMEI));
    }

    @Test
    public void unknownImeiShowsTheNotFoundText() {
        // Nothing is written for IMEI before this search, so only the not-found text should be
        // visible.
        Search_IMEI screen = search();
        assertTrue(shown(screen, R.id.finish_text_Search_IMEI));
        assertTrue(!shown(screen, R.id.cardview) && !shown(screen, R.id.linear_1) && !shown(screen, R.id.linear_2));
    }
}
