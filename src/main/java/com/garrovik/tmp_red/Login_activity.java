/*
 * Presents a sign-in screen that checks a mobile number and password against children of the
 * "User" node in a Firebase Realtime Database. On a match it stores the number in the "demo"
 * shared preferences and opens MainActivity with it as the "phoneNo" extra. On launch, a stored
 * number skips the form and goes straight to MainActivity. A version check against the database's
 * "app_version" value may instead replace this screen with Version_check. Input is validated on
 * the click before any database read, the lookup result arrives later through a single-value
 * listener, and a second link opens OtpSendActivity.
 */
package com.garrovik.tmp_red;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.garrovik.tmp_red.model.User_name;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Login_activity extends AppCompatActivity {
    EditText email_text,password_text;
    Button login_button;
    ImageView match_join_details_image;
    TextView register_textview;
    boolean check;
    /**
     * Validated input copied on each login click, so the database callback, which runs later,
     * compares against the values that passed validation.
     */
    String phone_no_String,password_String;
    private FirebaseAuth mAuth;
    private DatabaseReference myRef;
    /**
     * Keys returned by the latest lookup; cleared at the start of each callback so its emptiness
     * afterwards tells whether any user matched.
     */
    private List<String> selectedkey_data_list;
    ProgressBar progress_bar;
    CardView cardview_name_login;
    LinearLayout create_account_linear;
     Animation animation;
    CheckBox checkBox;
    Dialog main_dialog;
    View DialogView;
    SharedPreferences getShared;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Phone number saved by an earlier successful login, or null when nothing is stored under that
     * key.
     */
    String mAuth_SharedPreferences;
    FirebaseAuth.AuthStateListener mAuthListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_activity);
        // Started before the views are bound; its callback arrives later and may finish this
        // activity even after the form or the auto-login has already run.
        checkAppVersion();
        cardview_name_login =(CardView)findViewById(R.id.cardview_name_login);
        create_account_linear=(LinearLayout)findViewById(R.id.create_account_linear);
        login_button=(Button)findViewById(R.id.login_button);
        register_textview=(TextView)findViewById(R.id.register_textview);
        email_text=(EditText)findViewById(R.id.email_login);
        password_text=(EditText)findViewById(R.id.password_login);
        progress_bar=(ProgressBar)findViewById(R.id.progress_bar);
        myRef = FirebaseDatabase.getInstance().getReference();
        selectedkey_data_list = new ArrayList<>();
        match_join_details_image=(ImageView) findViewById(R.id.match_join_details_image);
        animation_login(cardview_name_login,create_account_linear);
        // Hidden until a login or register click shows it.
        progress_bar.setVisibility(View.INVISIBLE);
        getShared=getSharedPreferences("demo",MODE_PRIVATE);
        mAuth_SharedPreferences=getShared.getString("mAuth_SharedPreferences", null);
        mAuth = FirebaseAuth.getInstance();
        // With a saved number the form is bypassed: MainActivity gets the same "phoneNo" extra a
        // fresh login would pass. finish drops this screen from the back stack, but the rest of
        // onCreate still runs and attaches the listeners below.
        if (mAuth_SharedPreferences!=null){
            Intent intent=new Intent(getBaseContext(), MainActivity.class);
            intent.putExtra("phoneNo",mAuth_SharedPreferences);
            startActivity(intent);
            finish();
        }
        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed only at the ends, so "  9876543210 " becomes 10
                // characters and passes the length check.
                String phone_no=email_text.getText().toString().trim();
                String password=password_text.getText().toString().trim();
                // The bar is shown first, and every early return below hides it again.
                progress_bar.setVisibility(View.VISIBLE);

                // Checks stop at the first failure, in this order: empty number, fewer than 10
                // characters, empty password, password shorter than 6. Only a minimum length is
                // enforced, so a 12-character number passes.
                if(TextUtils.isEmpty(phone_no)){
                    progress_bar.setVisibility(View.INVISIBLE);

                    email_text.setError("Mobile no is required");
                    return;
                }else if(phone_no.length()<10){
                    progress_bar.setVisibility(View.INVISIBLE);

                    email_text.setError("INVALID NO");
                    return;
                }else if(phone_no.length()<10  ){
                    progress_bar.setVisibility(View.INVISIBLE);

                    email_text.setError("INVALID NO");
                    return;
                }else if( TextUtils.isEmpty(password)){
                    progress_bar.setVisibility(View.INVISIBLE);

                    password_text.setError("enter the password");
                    return;
                }
                else if( password.length()<6){
                    progress_bar.setVisibility(View.INVISIBLE);

                    password_text.setError("enter password 6 digit or more");
                    return;
                }
                phone_no_String=phone_no;
                password_String=password;


                // orderByKey().equalTo(number) asks only for the "User" child whose key equals the
                // number; since keys under one node are unique, the snapshot holds zero or one
                // child.
                myRef.child("User").orderByKey().equalTo(phone_no_String).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Cleared per response so results from an earlier click don't make the
                        // empty check below pass or fail wrongly.
                        selectedkey_data_list.clear();
                        for(DataSnapshot objSnapShot:snapshot.getChildren()){
                            selectedkey_data_list.add(objSnapShot.getKey());
                            Log.e("{_",selectedkey_data_list+"{_");

                            if(!phone_no_String.equals(objSnapShot.getKey())){
                                email_text.setError("wrong mobile no");
                                progress_bar.setVisibility(View.INVISIBLE);
                            }else {
                                // The child is mapped onto User_name and its stored password is
                                // compared with the typed one as an exact, case-sensitive string.
                                User_name user_name = objSnapShot.getValue(User_name.class);
                                if (!password_String.equals(user_name.getPassword_user())) {
                                    password_text.setError("wrong password");
                                } else {
                                    // The number is written under the same "demo" key that
                                    // onCreate reads, so the next launch signs in automatically;
                                    // apply writes asynchronously.
                                    SharedPreferences.Editor editor = getSharedPreferences("demo", MODE_PRIVATE).edit();
                                    editor.putString("mAuth_SharedPreferences",phone_no_String );
                                    editor.apply();
                                    Intent intent=new Intent(getApplicationContext(), MainActivity.class);
                                    // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task
                                    // and removes this activity beneath it, so Back does not
                                    // return to login.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.putExtra("phoneNo",phone_no_String);
                                    startActivity(intent);
                                }
                                // Runs after either password outcome, so the bar is hidden whether
                                // or not the password matched.
                                progress_bar.setVisibility(View.INVISIBLE);

                            }

                        }

                        // An empty result means no "User" child has the entered number as its key.
                        if(selectedkey_data_list.isEmpty()){
                            email_text.setError("wrong mobile no");
                            progress_bar.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // A failed or denied read shows the database error text as a toast and
                        // logs it.
                        Toast.makeText(getBaseContext(),error.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e("{_",error+"{_");
                    }
                });
            }
        });


        register_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress_bar.setVisibility(View.VISIBLE);

                // The bar is hidden after a fixed 2000 ms, independent of when OtpSendActivity
                // actually appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progress_bar.setVisibility(View.INVISIBLE);
                    }
                },2000);
                Intent intent=new Intent(getBaseContext(), OtpSendActivity.class);
                startActivity(intent);
            }
        });
    }






    /**
     * Plays the slideinfg animation on both views and animates their translationY to 0 over 1000
     * ms, so each ends at its laid-out position.
     */
    private void animation_login(CardView cardview_name_login,LinearLayout create_account_linear) {
        animation = AnimationUtils.loadAnimation(this, R.anim.slideinfg);
        cardview_name_login.startAnimation(animation);
        cardview_name_login.animate().translationY(0).setDuration(1000);
        create_account_linear.startAnimation(animation);
        create_account_linear.animate().translationY(0).setDuration(1000);

    }

    /**
     * Loads a remote image into match_join_details_image, scaled to fit the view; success hides
     * the progress bar, while a failure is only logged.
     */
    private void backgroundimage() {
        progress_bar.setVisibility(View.VISIBLE);
        Picasso.get().load("https://i.pinimg.com/originals/e6/e2/ba/e6e2ba02ed3325b8980fd675610be849.jpg").rotate(0).fit().into(match_join_details_image, new Callback(){

            @Override
            public void onSuccess() {
                progress_bar.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onError(Exception e) {
                Log.e("exception",""+e);
            }
        });

    }



    /**
     * Reads the integer at "app_version" once and compares it with this build's versionCode. Any
     * difference, higher or lower, opens Version_check and finishes this activity; for example, a
     * stored 5 against an installed 4 leaves the login screen.
     */
    public void checkAppVersion() {
        DatabaseReference dbReference = FirebaseDatabase.getInstance().getReference();
        dbReference.child("app_version").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                int newVersion = snapshot.getValue(Integer.class);
                int appVersion = getCurrentAppVersionCode();

                if (newVersion != appVersion) {
                    Intent intent = new Intent(getBaseContext(), Version_check.class);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * Returns the installed versionCode, or -1 if this package's info cannot be found, so a failed
     * lookup differs from every stored version except -1.
     */
    private int getCurrentAppVersionCode() {
        int appVersion = -1;
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

}
