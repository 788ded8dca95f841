/*
 * Shows every registration stored under Total_register/<id>, where the id is read from the demo
 * shared preferences. A value listener rebuilds the record list on each change, sets each record's
 * key from its child key, and attaches a new Total_Registration_adapter built on that list, the
 * progress bar and the finish text. After each update the finish text is shown, and a bound row
 * hides it again. The listener is detached in onDestroy.
 */
package com.garrovik.tmp_red;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.garrovik.tmp_red.model.Register_Another_User;

import java.util.ArrayList;
import java.util.List;

public class Total_Registration extends AppCompatActivity {
    private FirebaseAuth mAuth;
    private FirebaseDatabase database;
    private DatabaseReference myRef;
    Register_Another_User register_another_user;
    private RecyclerView recyclerView,recycleview_match_join_by_user;

    private List<Register_Another_User> register_another_users_list;
    private List<String> user_detail_list,selectedkey_list,selectedkey_data_list;


    Total_Registration_adapter total_registration_adapter;
    String mAuth_SharedPreferences;
    SharedPreferences getShared;
    FirebaseUser firebaseUser;
    /**
     * Static, so the value is shared by every instance of this activity; it is written through
     * selectedkey().
     */
    static String selectedkey,selectedkeyuser;
    ProgressBar progressBar_registration_activity;
    TextView finish_text_;
    Query total_register_query;
    ValueEventListener total_register_listener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_registration);
        recyclerView=(RecyclerView)findViewById(R.id.recycleview_match_join_by_user);
        finish_text_=(TextView)findViewById(R.id.finish_text_);
        progressBar_registration_activity=(ProgressBar)findViewById(R.id.progressBar_registration_activity);
        progressBar_registration_activity.setVisibility(View.VISIBLE);

        database = FirebaseDatabase.getInstance();
        myRef = database.getReference();
        register_another_users_list = new ArrayList<>();
        user_detail_list = new ArrayList<>();
        selectedkey_list = new ArrayList<>();
        selectedkey_data_list = new ArrayList<>();
        mAuth = FirebaseAuth.getInstance();


        getShared = getSharedPreferences("demo", MODE_PRIVATE);
        // Without a saved value, the default text is returned and then used as the path segment
        // under Total_register.
        mAuth_SharedPreferences = getShared.getString("mAuth_SharedPreferences", "Save a note and it will show up here");


        total_register_query = myRef.child("Total_register").child(mAuth_SharedPreferences);
        total_register_listener = total_register_query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Cleared first so each change replaces the list instead of appending to it.
                register_another_users_list.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    Register_Another_User register_another_users_ = child.getValue(Register_Another_User.class);
                    // The child key is copied onto the model so each record carries the path
                    // segment it was read from.
                    register_another_users_.setKey(child.getKey());

                    register_another_users_list.add(register_another_users_);


                }


                recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                // A new adapter is built on every change, sharing this list and the two status
                // views with this screen.
                total_registration_adapter = new Total_Registration_adapter(getBaseContext(), register_another_users_list, mAuth_SharedPreferences, progressBar_registration_activity, finish_text_);
                recyclerView.setAdapter(total_registration_adapter);
                progressBar_registration_activity.setVisibility(View.GONE);
                // Shown after every update; the adapter hides it again when at least one row is
                // bound, so it stays visible only for an empty list.
                finish_text_.setVisibility(View.VISIBLE);



            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getBaseContext(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so database updates stop reaching this destroyed activity.
        total_register_query.removeEventListener(total_register_listener);
    }

    /**
     * Writes the static field, so the value is seen by every instance, not only this one.
     */
    public void selectedkey(String selectedkeys) {
        this.selectedkey = selectedkeys;
    }
}
