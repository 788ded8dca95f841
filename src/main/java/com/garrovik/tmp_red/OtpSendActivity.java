/*
 * Collects a phone number, generates a six-digit one-time code, and sends it by SMS through an
 * HTTP GET issued with OkHttp. When the request returns a success status, OtpVerifyActivity opens
 * with the number and the generated code as extras, so later verification compares against the
 * code carried in that intent. The send button is hidden for a fixed 4000 ms per click. The
 * activity also holds a version check against "app_version" that restarts this screen on a
 * mismatch.
 */
package com.garrovik.tmp_red;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OtpSendActivity extends AppCompatActivity {
    ProgressBar progressBarsend;
    EditText mob_no;
    Button submit;
    /**
     * Code from the most recent click; the response callback reads this field when it runs, not a
     * copy taken at send time.
     */
    String otp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_send);
        mob_no=(EditText)findViewById(R.id.etPhone);
        submit=(Button)findViewById(R.id.btnSend);
        progressBarsend=(ProgressBar)findViewById(R.id.progressBarsend);
        progressBarsend.setVisibility(View.GONE);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                progressBarsend.setVisibility(View.VISIBLE);
                submit.setVisibility(View.INVISIBLE);
                // Not trimmed; Uri.encode below escapes it for use in the query string.
                final String phoneNo=mob_no.getText().toString();
                OkHttpClient client = new OkHttpClient();
                SecureRandom r = new SecureRandom();
                // Six independent SecureRandom digits from 0 to 9 are joined as text, so leading
                // zeros stay: draws 0, 4, 7, 1, 0, 9 give "047109".
                otp= "" + (r.nextInt(10)) + (r.nextInt(10)) +
                        (r.nextInt(10)) +  (r.nextInt(10)) + (r.nextInt(10)) + (r.nextInt(10));
                // The button returns after a fixed 4000 ms whatever the request's outcome.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBarsend.setVisibility(View.INVISIBLE);
                        submit.setVisibility(View.VISIBLE);
                    }
                },4000);
                String url="http://nimbusit.biz/api/SmsApi/SendSingleApi?UserID=YOUR_USER_ID&Password=YOUR_PASSWORD&SenderID=YOUR_SENDER_ID&Phno="+Uri.encode(phoneNo)+"&Msg=Use "+otp+" as OTP to verification code for TMP. SENDER&EntityID=YOUR_ENTITY_ID&TemplateID=YOUR_TEMPLATE_ID";
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                // enqueue sends the request off the main thread, and both callbacks run on a
                // background thread, so the failure toast is posted through runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("{_",e+"{_");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(OtpSendActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // Only a 2xx status opens the verify screen; any other status opens
                        // nothing and shows no message.
                        if (response.isSuccessful()){
                            Intent intent=new Intent(getApplicationContext(),OtpVerifyActivity.class);
                            intent.putExtra("phoneNo",phoneNo);
                            intent.putExtra("otp",otp);
                            startActivity(intent);
                        }
                        // Closing releases the response body and its connection on both the
                        // success and non-success paths.
                        response.close();
                    }
                });
            }});
    }

    /**
     * Same "app_version" comparison as on the login screen, but a mismatch starts a new
     * OtpSendActivity and finishes this one.
     */
    public void checkAppVersion() {
        DatabaseReference dbReference = FirebaseDatabase.getInstance().getReference();
        dbReference.child("app_version").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                int newVersion = snapshot.getValue(Integer.class);
                int appVersion = getCurrentAppVersionCode();

                if (newVersion != appVersion) {
                    Intent intent = new Intent(getBaseContext(), OtpSendActivity.class);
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
     * Returns the installed versionCode, or -1 when package info cannot be found.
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
}
