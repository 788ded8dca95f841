/*
 * Screen that watches the "URL" value in the Firebase Realtime Database and opens it in an
 * external viewer when the link text is tapped. The listener is attached in onCreate and keeps
 * URL_String current on every change. It is detached in onDestroy using the saved listener.
 * backgroundimage loads a remote picture with Picasso and shows a spinner while it loads. Back
 * closes every activity in the task.
 */
package com.garrovik.tmp_red;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class Version_check extends AppCompatActivity {
    ProgressBar progress_version_check;
    ImageView version_check_image;
    TextView textView;
    String URL_String;
    private DatabaseReference myRef;
    /**
     * Kept so that onDestroy can detach the same listener instance that onCreate registered.
     */
    ValueEventListener url_listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_check);
        progress_version_check=findViewById(R.id.progress_version_check);
        version_check_image=findViewById(R.id.version_check_image);
        progress_version_check.setVisibility(View.GONE);
        textView = findViewById(R.id.textViewLink);

        myRef= FirebaseDatabase.getInstance().getReference();
        // addValueEventListener fires once with the current value and again after every change, so
        // the link always follows the database.
        url_listener = myRef.child("URL").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.e("{_",dataSnapshot.getValue().toString());
                URL_String =dataSnapshot.getValue().toString();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(getBaseContext(), databaseError.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that comes before the first onDataChange does nothing, because no URL has
                // been received yet.
                if (URL_String == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Uri.parse does not validate the text, so the value stored under "URL" must be a
                // URI that some app can handle with ACTION_VIEW.
                intent.setData(Uri.parse(URL_String));
                startActivity(intent);
            }
        });
    }

    /**
     * The spinner is hidden only in onSuccess. On a load error it stays visible and the exception
     * is only logged.
     */
    private void backgroundimage() {
        progress_version_check.setVisibility(View.VISIBLE);
        // fit() scales the image to the ImageView's measured size, and Picasso defers the load
        // until the view has been laid out.
        Picasso.get().load("https://i.pinimg.com/originals/e6/e2/ba/e6e2ba02ed3325b8980fd675610be849.jpg").rotate(0F).fit().into(version_check_image, new Callback() {
            @Override
            public void onSuccess() {
                progress_version_check.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Exception e) {
                Log.e("exception", ""+e);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes this activity and every activity below it in the task, so back
        // leaves the app instead of returning to an earlier screen.
        finishAffinity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal the listener would keep receiving updates after the activity is
        // gone.
        myRef.child("URL").removeEventListener(url_listener);
    }
}
