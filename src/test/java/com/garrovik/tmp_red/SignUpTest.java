/*
 * Walks through phone sign-up in three screens. The send screen asks an SMS gateway for a
 * six-digit code. The verify screen compares the typed code, stores the number under
 * Mobile/<number> as "register" and opens the profile form, which stores the shop under
 * User/<number> and opens the main screen. A MockWebServer is set as the HTTP proxy, so each
 * gateway request is recorded with its full URL, the code can be read back from it, and the
 * server's queued response decides whether sending succeeds.
 */
package com.garrovik.tmp_red;

import static com.garrovik.tmp_red.ScreenDriver.database;
import static com.garrovik.tmp_red.ScreenDriver.error;
import static com.garrovik.tmp_red.ScreenDriver.nextStarted;
import static com.garrovik.tmp_red.ScreenDriver.open;
import static com.garrovik.tmp_red.ScreenDriver.savedLogin;
import static com.garrovik.tmp_red.ScreenDriver.stored;
import static com.garrovik.tmp_red.ScreenDriver.tap;
import static com.garrovik.tmp_red.ScreenDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garrovik.tmp_red.model.User_name;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Matches the code in "Use <6 digits> as", with the spaces either plain or URL-encoded as %20,
     * and captures the digits.
     */
    private static final Pattern CODE = Pattern.compile("Use(?:%20| )(\\d{6})(?:%20| )as");
    private final MockWebServer gateway = new MockWebServer();

    @Before
    public void gatewayOnThisMachine() throws Exception {
        gateway.start();
        // Plain-HTTP connections that honour these JVM properties go through the mock server,
        // which then sees the absolute URL, query included, in the request line.
        System.setProperty("http.proxyHost", gateway.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(gateway.getPort()));
    }

    @After
    public void stopGateway() throws Exception {
        // Cleared before shutdown so that later tests do not route through a server that is gone.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        gateway.shutdown();
    }

    /** The code in the SMS that the gateway was asked to send to number. */
    private String smsCode(String number) throws InterruptedException {
        // Waits up to 10 seconds; if no request arrives, takeRequest gives null and the next line
        // fails the test with a NullPointerException.
        RecordedRequest sms = gateway.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(sms.getRequestLine().contains("Phno=" + number));
        Matcher code = CODE.matcher(sms.getRequestLine());
        assertTrue(sms.getRequestLine(), code.find());
        return code.group(1);
    }

    private static Intent awaitStarted() throws InterruptedException {
        // Polls because the next screen can start after the tap has returned. It tries 100 times,
        // 100 ms apart, for about ten seconds, and then gives null.
        for (int i = 0; i < 100; i++) {
            Intent started = nextStarted();
            if (started != null) {
                return started;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void sentCodeOpensVerificationAndRightCodeRegistersTheNumber() throws Exception {
        // An empty 200 response lets the send succeed; the gateway answers queued responses in
        // order.
        gateway.enqueue(new MockResponse());
        OtpSendActivity send = open(OtpSendActivity.class);
        type(send, R.id.etPhone, "9876543210");
        tap(send, R.id.btnSend);
        String code = smsCode("9876543210");
        Intent verification = awaitStarted();
        assertEquals(OtpVerifyActivity.class.getName(), verification.getComponent().getClassName());
        assertEquals("9876543210", verification.getStringExtra("phoneNo"));

        OtpVerifyActivity verify = open(OtpVerifyActivity.class, verification);
        type(verify, R.id.etC1, code);
        tap(verify, R.id.btnVerify);
        assertEquals("register", stored("Mobile/9876543210").getValue());
        assertEquals("9876543210", savedLogin());
        Intent profile = nextStarted();
        assertEquals(UserData.class.getName(), profile.getComponent().getClassName());
        assertEquals("9876543210", profile.getStringExtra("phoneNo"));
    }

    @Test
    public void gatewayErrorKeepsTheSendScreen() throws Exception {
        // The gateway is still called, but its 500 answer must leave the user on the send screen.
        gateway.enqueue(new MockResponse().setResponseCode(500));
        OtpSendActivity send = open(OtpSendActivity.class);
        type(send, R.id.etPhone, "9876543210");
        tap(send, R.id.btnSend);
        smsCode("9876543210");
        // Gives the app time to react to the answer before checking that no screen was started.
        Thread.sleep(500);
        assertNull(nextStarted());
    }

    @Test
    public void shortOrWrongCodeIsRefusedAndOnlyTheResentCodePasses() throws Exception {
        gateway.enqueue(new MockResponse());
        // The intent carries "123456" as the code sent earlier; the resend below must replace it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpVerifyActivity.class)
                .putExtra("phoneNo", "9876543210").putExtra("otp", "123456");
        OtpVerifyActivity verify = open(OtpVerifyActivity.class, intent);
        type(verify, R.id.etC1, "12345");
        tap(verify, R.id.btnVerify);
        assertEquals("Wrong OTP...", error(verify, R.id.etC1));

        tap(verify, R.id.tvResendBtn);
        String resent = smsCode("9876543210");
        // Types a code other than the resent one. This is the intent's old 123456 unless the
        // resend drew the same digits, and then 654321; either way it must be refused.
        type(verify, R.id.etC1, resent.equals("123456") ? "654321" : "123456");
        tap(verify, R.id.btnVerify);
        assertEquals("Wrong OTP...", error(verify, R.id.etC1));
        // A refused code writes nothing under the number.
        assertNull(stored("Mobile/9876543210").getValue());

        type(verify, R.id.etC1, resent);
        tap(verify, R.id.btnVerify);
        assertEquals("register", stored("Mobile/9876543210").getValue());
        assertEquals(UserData.class.getName(), nextStarted().getComponent().getClassName());
    }

    private UserData profile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserData.class)
                .putExtra("phoneNo", "9876543210");
        UserData profile = open(UserData.class, intent);
        type(profile, R.id.name, "Ravi");
        type(profile, R.id.shop_name, "Ravi Mobiles");
        type(profile, R.id.addrees, "Main Road");
        type(profile, R.id.password_user, "secret1");
        type(profile, R.id.password_user_conform, "secret1");
        return profile;
    }

    @Test
    public void profileIsStoredUnderTheNumberAndOpensTheMainScreen() {
        UserData profile = profile();
        tap(profile, R.id.save_button);
        User_name shop = stored("User/9876543210").getValue(User_name.class);
        assertEquals("Ravi", shop.getYour_name());
        assertEquals("Ravi Mobiles", shop.getShop_name());
        assertEquals("Main Road", shop.getShop_Address());
        assertEquals("secret1", shop.getPassword_user());
        assertEquals("9876543210", shop.getPhoneNo());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("9876543210", main.getStringExtra("phoneNo"));
    }

    @Test
    public void profileNeedsEveryFieldAndMatchingPasswords() {
        // Starts from a fully valid form and breaks one rule at a time, restoring it before the
        // next.
        UserData profile = profile();
        type(profile, R.id.shop_name, "");
        tap(profile, R.id.save_button);
        assertEquals("Shop Name is required", error(profile, R.id.shop_name));
        type(profile, R.id.shop_name, "Ravi Mobiles");
        type(profile, R.id.password_user, "abc");
        type(profile, R.id.password_user_conform, "abc");
        tap(profile, R.id.save_button);
        assertEquals("enter password 6 digit or more", error(profile, R.id.password_user));
        type(profile, R.id.password_user, "secret1");
        type(profile, R.id.password_user_conform, "secret2");
        tap(profile, R.id.save_button);
        // The expected message ends in a space, exactly as the screen sets it.
        assertEquals("password is not match ", error(profile, R.id.password_user_conform));
        // None of the three failed saves may store the shop or open another screen.
        assertNull(stored("User/9876543210").getValue());
        assertNull(nextStarted());
    }
}
