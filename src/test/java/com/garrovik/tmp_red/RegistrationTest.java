/*
 * End-to-end Robolectric tests of registering a customer's phone. aadhar_varification pushes a
 * pending entry under User_Mobile_register/<login>. Register_IMEI_details lists the pending
 * entries with an IMEI field per row, and saving a row writes the record under Imei/<imei> and
 * Total_register/<login>/<key> and removes the pending entry. Total_Registration lists the
 * completed records. A login is saved before each test because the form uses it as its path and
 * uid. Rows are read from a RecyclerView after a forced layout, and stored values are read back
 * through ScreenDriver.stored.
 */
package com.garrovik.tmp_red;

import static com.garrovik.tmp_red.ScreenDriver.database;
import static com.garrovik.tmp_red.ScreenDriver.error;
import static com.garrovik.tmp_red.ScreenDriver.nextStarted;
import static com.garrovik.tmp_red.ScreenDriver.open;
import static com.garrovik.tmp_red.ScreenDriver.saveLogin;
import static com.garrovik.tmp_red.ScreenDriver.stored;
import static com.garrovik.tmp_red.ScreenDriver.tap;
import static com.garrovik.tmp_red.ScreenDriver.text;
import static com.garrovik.tmp_red.ScreenDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovik.tmp_red.model.Register_Another_User;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private static final String LOGIN = "9876543210";
    private static final String IMEI = "356938035643809";

    @Before
    public void loggedIn() {
        saveLogin(LOGIN);
    }

    /**
     * Every value passes its check: a 12-character Aadhaar number and a 10-character mobile
     * number. Tests change one field to hit a single rule.
     */
    private static aadhar_varification aadhaarForm() {
        aadhar_varification form = open(aadhar_varification.class);
        type(form, R.id.aadhar_card_name, "Sita Devi");
        type(form, R.id.aadnhar_card_no, "123456789012");
        type(form, R.id.mobile_name, "Galaxy M31");
        type(form, R.id.mobile_no, "9123456789");
        return form;
    }

    /**
     * Returns the single child at path and fails if there are more. With no children, next()
     * throws NoSuchElementException, so callers expect exactly one pending push.
     */
    private static DataSnapshot onlyChild(String path) {
        Iterator<DataSnapshot> children = stored(path).getChildren().iterator();
        DataSnapshot child = children.next();
        assertTrue(!children.hasNext());
        return child;
    }

    /** The first row of the screen's list, laid out as on a phone screen. */
    private static View firstRow(Activity screen) {
        // Without a measure and layout pass the list may have no child views. Exact specs of 1080
        // by 1920 make it create its visible rows, so getChildAt(0) is the first row.
        RecyclerView list = screen.findViewById(R.id.recycleview_match_join_by_user);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void aadhaarFormStoresAPendingRegistrationAndOpensTheImeiList() {
        aadhar_varification form = aadhaarForm();
        tap(form, R.id.save_button);
        Register_Another_User pending = onlyChild("User_Mobile_register/" + LOGIN).getValue(Register_Another_User.class);
        assertEquals("Sita Devi", pending.getAadhar_card_name());
        assertEquals("123456789012", pending.getAadnhar_card_no());
        assertEquals("Galaxy M31", pending.getMobile_name());
        assertEquals("9123456789", pending.getMobile_no());
        assertEquals(LOGIN, pending.getUid());
        // Checks the shape the form writes: two digits, slash, two digits, slash, four digits.
        assertTrue(pending.getDate().matches("\\d\\d/\\d\\d/\\d{4}"));
        Intent list = nextStarted();
        assertEquals(Register_IMEI_details.class.getName(), list.getComponent().getClassName());
        assertTrue(form.isFinishing());

        // The list is built from the intent the form started, so it receives the same extras.
        ActivityController<Register_IMEI_details> details = Robolectric.buildActivity(Register_IMEI_details.class, list).setup();
        ScreenDriver.idle();
        details.get().onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Once the list is destroyed, a new save must show no toast, so nothing left from that
        // screen reacts to the new pending entry.
        details.destroy();
        // Clears earlier toasts so that only one raised by the next save would count.
        ShadowToast.reset();
        tap(aadhaarForm(), R.id.save_button);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aadhaarFormChecksEachField() {
        aadhar_varification form = aadhaarForm();
        type(form, R.id.aadhar_card_name, "");
        tap(form, R.id.save_button);
        assertEquals("EMPTY", error(form, R.id.aadhar_card_name));
        type(form, R.id.aadhar_card_name, "Sita Devi");
        type(form, R.id.aadnhar_card_no, "12345678901");
        tap(form, R.id.save_button);
        assertEquals("INVALID NO", error(form, R.id.aadnhar_card_no));
        type(form, R.id.aadnhar_card_no, "123456789012");
        type(form, R.id.mobile_name, "");
        tap(form, R.id.save_button);
        assertEquals("EMPTY", error(form, R.id.mobile_name));
        type(form, R.id.mobile_name, "Galaxy M31");
        type(form, R.id.mobile_no, "912345678");
        tap(form, R.id.save_button);
        assertEquals("INVALID NO", error(form, R.id.mobile_no));
        assertEquals(View.VISIBLE, form.findViewById(R.id.save_button).getVisibility());
        assertNull(stored("User_Mobile_register").getValue());
        assertNull(nextStarted());
    }

    @Test
    public void savedImeiMovesTheRegistrationToTheTotal() {
        tap(aadhaarForm(), R.id.save_button);
        // The completed record is expected under this same push key in Total_register.
        String key = onlyChild("User_Mobile_register/" + LOGIN).getKey();
        Register_IMEI_details details = open(Register_IMEI_details.class, nextStarted());
        assertTrue(details.findViewById(R.id.adView_) instanceof AdView);
        View row = firstRow(details);
        assertEquals("Galaxy M31", ((TextView) row.findViewById(R.id.model_name)).getText().toString());
        ((EditText) row.findViewById(R.id.imei_fill)).setText(IMEI);
        row.findViewById(R.id.save_button_).performClick();
        ScreenDriver.idle();

        assertEquals("9123456789", stored("Imei/" + IMEI).getValue(Register_Another_User.class).getMobile_no());
        Register_Another_User total = stored("Total_register/" + LOGIN + "/" + key).getValue(Register_Another_User.class);
        assertEquals(IMEI, total.getImei());
        // After the save the pending node is empty and finish_text is shown for the now empty
        // list.
        assertNull(stored("User_Mobile_register/" + LOGIN).getValue());
        assertEquals(View.VISIBLE, details.findViewById(R.id.finish_text).getVisibility());
    }

    @Test
    public void rowSavedWhileTheListReloadsStoresItsOwnRegistration() {
        tap(aadhaarForm(), R.id.save_button);
        aadhar_varification second = aadhaarForm();
        type(second, R.id.mobile_no, "9000000001");
        tap(second, R.id.save_button);
        // A one-element array lets the anonymous listener change the count, since the local
        // variable itself must be effectively final.
        int[] changes = {0};
        // A value listener fires once with the current data and again on each change. A count of 2
        // therefore means the first row's entry has just been removed.
        database("User_Mobile_register/" + LOGIN).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                changes[0]++;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        View first = firstRow(open(Register_IMEI_details.class, nextStarted()));
        // Taken before the first save, so this row view is still the one on screen when its button
        // is clicked during the reload.
        View next = ((RecyclerView) first.getParent()).getChildAt(1);
        ((EditText) first.findViewById(R.id.imei_fill)).setText(IMEI);
        ((EditText) next.findViewById(R.id.imei_fill)).setText("356938035643817");
        first.findViewById(R.id.save_button_).performClick();
        // Runs one task at a time so the test stops as soon as the removal arrives, while later
        // queued work is still pending.
        while (changes[0] < 2) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The first row's entry is gone and the list is about to reload when the next row is saved.
        next.findViewById(R.id.save_button_).performClick();
        ScreenDriver.idle();

        // The second row must store its own registration (mobile 9000000001), not the one that was
        // first in the list.
        assertEquals("9000000001", stored("Imei/356938035643817").getValue(Register_Another_User.class).getMobile_no());
        // Push keys sort by creation time, so the first completed entry is the first row saved.
        Iterator<DataSnapshot> total = stored("Total_register/" + LOGIN).getChildren().iterator();
        assertEquals(IMEI, total.next().getValue(Register_Another_User.class).getImei());
        assertEquals("356938035643817", total.next().getValue(Register_Another_User.class).getImei());
        assertNull(stored("User_Mobile_register/" + LOGIN).getValue());
    }

    @Test
    public void rowRefusesImeiOfOtherLength() {
        tap(aadhaarForm(), R.id.save_button);
        View row = firstRow(open(Register_IMEI_details.class, nextStarted()));
        EditText imei = row.findViewById(R.id.imei_fill);
        // 14 and 16 characters are both refused, and nothing reaches Imei or Total_register.
        imei.setText("35693803564380");
        row.findViewById(R.id.save_button_).performClick();
        ScreenDriver.idle();
        assertEquals("INVALID NO", imei.getError().toString());
        imei.setText("3569380356438091");
        row.findViewById(R.id.save_button_).performClick();
        ScreenDriver.idle();
        assertEquals("INVALID NO", imei.getError().toString());
        assertNull(stored("Imei").getValue());
        assertNull(stored("Total_register").getValue());
    }

    @Test
    public void totalListsTheRegistrationsWithTheirImei() {
        Register_Another_User phone = new Register_Another_User();
        phone.setMobile_name("Galaxy M31");
        phone.setMobile_no("9123456789");
        phone.setImei(IMEI);
        // The completed record is written directly under a fixed key, so Total_Registration is
        // tested without going through the form.
        database("Total_register/" + LOGIN + "/-k1").setValue(phone);
        Total_Registration total = open(Total_Registration.class);
        View row = firstRow(total);
        assertEquals(IMEI, ((TextView) row.findViewById(R.id.imei_no)).getText().toString());
        assertEquals("Galaxy M31", ((TextView) row.findViewById(R.id.model_name)).getText().toString());
        // finish_text_ is hidden while the list has entries. emptyTotalShowsTheFinishText checks
        // the empty case.
        assertEquals(View.GONE, total.findViewById(R.id.finish_text_).getVisibility());
    }

    @Test
    public void emptyTotalShowsTheFinishText() {
        Total_Registration total = open(Total_Registration.class);
        assertEquals(View.VISIBLE, total.findViewById(R.id.finish_text_).getVisibility());
        assertEquals("No registration yet.", text(total, R.id.finish_text_));
    }
}
