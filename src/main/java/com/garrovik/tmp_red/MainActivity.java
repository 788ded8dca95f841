/*
 * Serves as the home screen after login, keeping the phone number from the "phoneNo" extra and
 * passing it to each feature screen it opens. A search button accepts only a 15-character entry
 * and opens Search_IMEI with it. Five other buttons open aadhar_varification,
 * Register_IMEI_details, Total_Registration, EnterLostPhone or an external chat link. Each of
 * those five is swapped for a progress bar and restored 600 ms later by a posted Runnable. The
 * activity also loads a banner ad, reports permission results, and offers a device identifier
 * lookup that picks its source by Android version.
 */
package com.garrovik.tmp_red;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends AppCompatActivity  {
    Button lost_phone_details,contact_us;
    ProgressBar progressBarlost_phone_details,progressBaryour_phone_details,progressBarmain,progressBarregister_IMEI;
    Button search_IMEI_button;
    String search_IMEI_String;
    EditText search_IMEI_edittext;
    Button  register_IMEI_NO,register_IMEI_details;
    Button total_registration;
    ProgressBar progressBarregister,progressBartotal_registration;
    Button secure_phone_details;
    ProgressBar progressBarsecure_phone_details;
    /**
     * Request code matched in onRequestPermissionsResult; results for any other code produce no
     * message.
     */
    final int REQUEST_CODE = 101;
    /**
     * phoneNo comes from the launching intent and is null if the extra is absent; it is forwarded
     * as-is to every screen opened below.
     */
    String phoneNo ,imei;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        lost_phone_details = (Button) findViewById(R.id.lost_phone_details);
        contact_us = (Button) findViewById(R.id.contact_us);
        progressBarlost_phone_details = (ProgressBar) findViewById(R.id.progressBarlost_phone_details);
        progressBaryour_phone_details = (ProgressBar) findViewById(R.id.progressBaryour_phone_details);
        search_IMEI_button = (Button)findViewById(R.id.search_IMEI_button);
        search_IMEI_edittext=(EditText)findViewById(R.id.search_IMEI_edittext);
        register_IMEI_NO = (Button)findViewById(R.id.register_IMEI_NO);
        register_IMEI_details = (Button)findViewById(R.id.register_IMEI_details);
        total_registration = (Button)findViewById(R.id.total_registration);
        progressBarregister = (ProgressBar) findViewById(R.id.progressBarregister);
        progressBarregister_IMEI = (ProgressBar) findViewById(R.id.progressBarregister_IMEI);
        progressBartotal_registration = (ProgressBar) findViewById(R.id.progressBartotal_registration);





        TelephonyManager mTelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        // The completion listener is empty, so the ad request below does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests a banner for the adView with a default AdRequest.
        mAdView.loadAd(adRequest);
        phoneNo = getIntent().getStringExtra("phoneNo");

        search_IMEI_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the login form, this text is not trimmed, so surrounding spaces count
                // toward its length.
                search_IMEI_String=search_IMEI_edittext.getText().toString();
                // Only an entry of exactly 15 characters reaches Search_IMEI; a 14-character entry
                // fails this test, a 16-character one the next, and each sets an error on the
                // field.
                if(search_IMEI_String.length()<15){
                    search_IMEI_edittext.setError("INVALID NO");
                    return;
                }else if(search_IMEI_String.length()>15)
                    search_IMEI_edittext.setError("INVALID NO");
                else if(search_IMEI_String.isEmpty()) {
                    search_IMEI_edittext.setError("Empty");
                    return;
                }else {
                    Intent intent=new Intent(getApplicationContext(),Search_IMEI.class);
                    // The entry travels under the extra key "search_IMEI_edittext", which the
                    // receiving screen must read by the same name.
                    intent.putExtra("search_IMEI_edittext",
                            search_IMEI_String);
                    startActivity(intent);
                }
            }
        });

        register_IMEI_NO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button hides and its bar shows while the next screen starts; the
                // register-details, total-registration, lost-phone and contact buttons below
                // follow the same pattern.
                progressBarregister.setVisibility(View.VISIBLE);
                register_IMEI_NO.setVisibility(View.INVISIBLE);
                Intent intent=new Intent(getApplicationContext(),aadhar_varification.class);
                intent.putExtra("phoneNo",phoneNo);
                startActivity(intent);
                // A Handler built here binds to the main thread's looper, so after 600 ms the
                // Runnable swaps the button and bar back on that thread whether or not the new
                // screen has appeared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBarregister.setVisibility(View.INVISIBLE);
                        register_IMEI_NO.setVisibility(View.VISIBLE);
                    }
                },600);


            }
        });

        register_IMEI_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBarregister_IMEI.setVisibility(View.VISIBLE);
                register_IMEI_details.setVisibility(View.INVISIBLE);
                // Same show-bar, start-screen, restore-after-600 ms sequence, opening
                // Register_IMEI_details with phoneNo.
                Intent intent=new Intent(getApplicationContext(),Register_IMEI_details.class);
                intent.putExtra("phoneNo",phoneNo);
                startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBarregister_IMEI.setVisibility(View.INVISIBLE);
                        register_IMEI_details.setVisibility(View.VISIBLE);
                    }
                },600);

            }
        });

        total_registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBartotal_registration.setVisibility(View.VISIBLE);
                total_registration.setVisibility(View.INVISIBLE);
                // Same sequence for Total_Registration, again forwarding phoneNo.
                Intent intent=new Intent(getApplicationContext(),Total_Registration.class);
                intent.putExtra("phoneNo",phoneNo);
                startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBartotal_registration.setVisibility(View.INVISIBLE);
                        total_registration.setVisibility(View.VISIBLE);
                    }
                },600);
            }
        });

        lost_phone_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBarlost_phone_details.setVisibility(View.VISIBLE);
                lost_phone_details.setVisibility(View.INVISIBLE);
                // Same sequence for EnterLostPhone, forwarding phoneNo.
                Intent intent=new Intent(getApplicationContext(), EnterLostPhone.class);
                intent.putExtra("phoneNo",phoneNo);
                startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBarlost_phone_details.setVisibility(View.INVISIBLE);
                        lost_phone_details.setVisibility(View.VISIBLE);
                    }
                },600);
            }
        });

        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button uses progressBaryour_phone_details as its indicator, and opens an
                // outside app rather than a screen of this app.
                progressBaryour_phone_details.setVisibility(View.VISIBLE);
                contact_us.setVisibility(View.INVISIBLE);
                openWhatsApp();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBaryour_phone_details.setVisibility(View.INVISIBLE);
                        contact_us.setVisibility(View.VISIBLE);
                    }
                },600);

            }
        });

    }

    /**
     * Builds a chat link from a fixed number and prefilled text and hands it to whichever
     * installed app handles ACTION_VIEW for that URI.
     */
    private void openWhatsApp() {
        String smsNumber = "+91 9000000000";
        String s1 = "https://api.whatsapp.com/send?phone=" + smsNumber + "&text=Hey, I have quarry";
        Intent i1 = new Intent(Intent.ACTION_VIEW);
        i1.setData(Uri.parse(s1));
        startActivity(i1);
    }

    /**
     * Reports the outcome of a request made with REQUEST_CODE as a toast. Only the first entry of
     * grantResults is checked, so a request for several permissions is judged by the first alone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {

        super.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults);

        if (requestCode == REQUEST_CODE) {
            // grantResults is empty when the request was cancelled
            if (grantResults.length != 0
                    && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted.",
                        Toast.LENGTH_SHORT)
                        .show();
            }

            else {
                Toast.makeText(this,
                        "Permission denied.",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * On Android 10 (Q) and later it returns ANDROID_ID. Below that, it returns an empty string
     * when READ_PHONE_STATE is not granted on Android 6 to 9. Otherwise it reads the telephony
     * identifier, via getImei on Android 8 and later or getDeviceId before, and falls back to
     * ANDROID_ID when getDeviceId returns null. Each branch also shows a short toast.
     */
    public String getIMEIDeviceId(Context context) {

        String deviceId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Toast.makeText(context,"129" , Toast.LENGTH_SHORT).show();
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Runtime permissions exist only from Android 6 (M); below that the permission is
            // granted at install, so no check is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Toast.makeText(context,"229" , Toast.LENGTH_SHORT).show();
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
            }
            // getDeviceId serves as a null probe even on Android 8 and later, where the returned
            // value then comes from getImei instead.
            if (mTelephony.getDeviceId() != null) {
                Toast.makeText(context,"3 nhy6ull" , Toast.LENGTH_SHORT).show();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Toast.makeText(context,"429" , Toast.LENGTH_SHORT).show();
                    deviceId = mTelephony.getImei();
                } else {
                    Toast.makeText(context,"529" , Toast.LENGTH_SHORT).show();
                    deviceId = mTelephony.getDeviceId();
                }
            } else {
                Toast.makeText(context,"629" , Toast.LENGTH_SHORT).show();
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }

        // The chosen identifier is logged at error level before it is returned.
        Log.e("deviceId", deviceId);
        return deviceId;
    }

}
