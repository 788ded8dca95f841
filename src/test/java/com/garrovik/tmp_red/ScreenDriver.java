/*
 * Static helpers the Robolectric tests share to drive screens and the database as a user would.
 * open, tap, idle and stored all run the main looper until idle, so queued listeners and database
 * callbacks have run before a test asserts. type and error do not run the looper, so a test types
 * first and then taps. saveLogin and savedLogin use the same "demo" preference file and key that
 * aadhar_varification reads.
 */
package com.garrovik.tmp_red;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the screens as a user does: opens them, types, taps and follows what they start. */
final class ScreenDriver {

    private ScreenDriver() {
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and visible. The idle that
        // follows runs work queued during those steps.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> screen) {
        // The default intent targets the screen itself with no extras.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static void idle() {
        // Runs every main-looper task due now. Delayed tasks whose time has not come stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    static void tap(Activity activity, int view) {
        activity.findViewById(view).performClick();
        idle();
    }

    static String error(Activity activity, int field) {
        CharSequence error = ((EditText) activity.findViewById(field)).getError();
        // Returns null when the field has no error set.
        return error == null ? null : error.toString();
    }

    static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    static Intent nextStarted() {
        // Each call removes and returns the oldest started intent, or null when there is none, so
        // a test that checks twice sees two different starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void saveLogin(String number) {
        RuntimeEnvironment.getApplication().getSharedPreferences("demo", Context.MODE_PRIVATE)
                .edit().putString("mAuth_SharedPreferences", number).commit();
    }

    static String savedLogin() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("demo", Context.MODE_PRIVATE)
                .getString("mAuth_SharedPreferences", null);
    }

    static DatabaseReference database(String path) {
        // path may contain slashes and is resolved relative to the database root.
        return FirebaseDatabase.getInstance().getReference().child(path);
    }

    /** The value stored at path, read as the app reads it. */
    static DataSnapshot stored(String path) {
        // A one-element array carries the snapshot out of the anonymous listener.
        DataSnapshot[] read = new DataSnapshot[1];
        database(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        // If the callback has not run by the time the looper is idle, or the read was cancelled,
        // this returns null.
        return read[0];
    }
}
