/*
 * Robolectric tests for the main screen. The IMEI search accepts only 15-character input and
 * passes it to Search_IMEI as the search_IMEI_edittext extra. The register button opens
 * aadhar_varification, contact_us starts a WhatsApp chat view intent, and getIMEIDeviceId returns
 * the device's Android ID.
 */
package com.garrovik.tmp_red;

import static com.garrovik.tmp_red.ScreenDriver.error;
import static com.garrovik.tmp_red.ScreenDriver.nextStarted;
import static com.garrovik.tmp_red.ScreenDriver.open;
import static com.garrovik.tmp_red.ScreenDriver.tap;
import static com.garrovik.tmp_red.ScreenDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void fifteenCharacterImeiOpensTheSearch() {
        MainActivity main = open(MainActivity.class);
        type(main, R.id.search_IMEI_edittext, "356938035643809");
        tap(main, R.id.search_IMEI_button);
        Intent search = nextStarted();
        assertEquals(Search_IMEI.class.getName(), search.getComponent().getClassName());
        assertEquals("356938035643809", search.getStringExtra("search_IMEI_edittext"));
    }

    @Test
    public void searchRefusesImeiOfOtherLength() {
        MainActivity main = open(MainActivity.class);
        // 14 and 16 characters are both refused with INVALID NO, and neither starts a search.
        type(main, R.id.search_IMEI_edittext, "35693803564380");
        tap(main, R.id.search_IMEI_button);
        assertEquals("INVALID NO", error(main, R.id.search_IMEI_edittext));
        type(main, R.id.search_IMEI_edittext, "3569380356438091");
        tap(main, R.id.search_IMEI_button);
        assertEquals("INVALID NO", error(main, R.id.search_IMEI_edittext));
        assertNull(nextStarted());
    }

    @Test
    public void registerButtonOpensTheAadhaarScreen() {
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.register_IMEI_NO);
        assertEquals(aadhar_varification.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void contactUsOpensWhatsApp() {
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.contact_us);
        Intent chat = nextStarted();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().startsWith("https://api.whatsapp.com/send?phone="));
    }

    @Test
    public void deviceIdIsTheAndroidId() {
        MainActivity main = open(MainActivity.class);
        // The Android ID is written into Robolectric's secure settings, and the method's result
        // must equal exactly that value.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        assertEquals("a1b2c3d4e5f60718", main.getIMEIDeviceId(main));
    }
}
