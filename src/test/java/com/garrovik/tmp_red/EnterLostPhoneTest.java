/*
 * Robolectric tests for the lost-phone report screen. They fill the five fields, take a photo
 * through the camera-permission flow, save, and read back what was stored under Lost_phone. The
 * tests cover the stored record and the cleared form after a report, the order in which fields are
 * validated, the rule that a complete form still needs a photo, and the case where an unreadable
 * photo stores nothing. Every tap goes through ScreenDriver, which runs the main looper
 * afterwards, so database callbacks have finished before each assertion.
 */
package com.garrovik.tmp_red;

import static com.garrovik.tmp_red.ScreenDriver.error;
import static com.garrovik.tmp_red.ScreenDriver.nextStarted;
import static com.garrovik.tmp_red.ScreenDriver.open;
import static com.garrovik.tmp_red.ScreenDriver.stored;
import static com.garrovik.tmp_red.ScreenDriver.tap;
import static com.garrovik.tmp_red.ScreenDriver.text;
import static com.garrovik.tmp_red.ScreenDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.garrovik.tmp_red.model.Lost_phone;
import com.google.android.ads.nativetemplates.TemplateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class EnterLostPhoneTest {
    /**
     * A 15-character IMEI. In the success test it is also the child key expected under Lost_phone.
     */
    private static final String IMEI = "356938035643809";

    private static EnterLostPhone filledForm() {
        return fill(open(EnterLostPhone.class));
    }

    /**
     * Returns the same form so the call can be chained, as when the form is refilled after the
     * first save.
     */
    private static EnterLostPhone fill(EnterLostPhone form) {
        type(form, R.id.imei_no, IMEI);
        type(form, R.id.full_name, "Ramesh Kumar");
        type(form, R.id.mobile_no, "9123456789");
        type(form, R.id.prize_amount, "500");
        type(form, R.id.mobile_name, "Redmi 9");
        return form;
    }

    /** Grants the camera when asked and takes the photo; the camera app writes its bytes, if any, to the Uri given. */
    private static void takePhoto(EnterLostPhone form, byte[] photo) {
        // The expected sequence is: the tap asks for CAMERA, the permission is granted and
        // reported back, the screen starts an image-capture intent, and the result comes back as
        // RESULT_OK.
        tap(form, R.id.firstCamera);
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // With null, no stream is registered for the output Uri, so the screen finds no bytes
        // there. unreadablePhotoStoresNothing relies on this.
        if (photo != null) {
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The screen reads the photo from the Uri it put in the capture intent, so registering
            // a stream there plays the part of the camera app writing its file.
            shadowOf(form.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(photo));
        }
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
    }

    @Test
    public void reportWithPhotoIsStoredAndTheFormCleared() {
        EnterLostPhone form = filledForm();
        assertTrue(form.findViewById(R.id.native_ads_imei) instanceof TemplateView);
        takePhoto(form, new byte[]{1, 2, 3});
        // The tez view is expected to become visible once a photo has been taken.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tez).getVisibility());
        tap(form, R.id.save_button);

        Lost_phone lost = stored("Lost_phone/" + IMEI).getValue(Lost_phone.class);
        assertEquals("Ramesh Kumar", lost.getFull_name());
        assertEquals(IMEI, lost.getImei_no());
        assertEquals("9123456789", lost.getMobile_no());
        assertEquals("500", lost.getPrize_amount());
        assertEquals("Redmi 9", lost.getMobile_name());
        // After a successful save the form is cleared, checked here on the IMEI field.
        assertEquals("", text(form, R.id.imei_no));
        assertEquals(Your_Phone_details.class.getName(), nextStarted().getComponent().getClassName());

        // Refilling and saving again gives the photo toast, so the photo taken before the first
        // save is not kept for the next report.
        tap(fill(form), R.id.save_button);
        assertEquals("PLzz enter pic of Bill or Box", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fieldsAreCheckedInOrderThenThePhoto() {
        EnterLostPhone form = open(EnterLostPhone.class);
        tap(form, R.id.save_button);
        // An empty IMEI gives INVALID NO and also shows warring_textview. The next tap shows that
        // 16 characters are refused as well.
        assertEquals("INVALID NO", error(form, R.id.imei_no));
        assertEquals(View.VISIBLE, form.findViewById(R.id.warring_textview).getVisibility());
        type(form, R.id.imei_no, IMEI + "1");
        tap(form, R.id.save_button);
        assertEquals("INVALID NO", error(form, R.id.imei_no));
        type(form, R.id.imei_no, IMEI);
        tap(form, R.id.save_button);
        assertEquals("EMPTY", error(form, R.id.full_name));
        type(form, R.id.full_name, "Ramesh Kumar");
        tap(form, R.id.save_button);
        assertEquals("INVALID NO", error(form, R.id.mobile_no));
        type(form, R.id.mobile_no, "9123456789");
        tap(form, R.id.save_button);
        assertEquals("EMPTY", error(form, R.id.prize_amount));
        type(form, R.id.prize_amount, "500");
        tap(form, R.id.save_button);
        assertEquals("EMPTY", error(form, R.id.mobile_name));
        type(form, R.id.mobile_name, "Redmi 9");
        // All five fields are now valid but there is no photo. The button stays visible, nothing
        // is stored and no screen is started.
        tap(form, R.id.save_button);
        assertEquals(View.VISIBLE, form.findViewById(R.id.save_button).getVisibility());
        assertNull(stored("Lost_phone").getValue());
        assertNull(nextStarted());
    }

    @Test
    public void unreadablePhotoStoresNothing() {
        EnterLostPhone form = filledForm();
        takePhoto(form, null);
        tap(form, R.id.save_button);
        // A photo whose bytes cannot be read blocks the save even though the form is complete.
        assertNull(stored("Lost_phone").getValue());
    }
}
