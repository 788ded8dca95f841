/*
 * Robolectric tests for Login_activity and Version_check, run against a shop record written to
 * User/9876543210 before each test. They cover the version check on opening, login with number and
 * password, skipping the form when a login is already saved, the order of the field errors, and
 * the update screen's link and Back behaviour. The saved login lives in the "demo" shared
 * preferences, which ScreenDriver reads and writes with the same key the app uses.
 */
package com.garrovik.tmp_red;

import static com.garrovik.tmp_red.ScreenDriver.database;
import static com.garrovik.tmp_red.ScreenDriver.error;
import static com.garrovik.tmp_red.ScreenDriver.nextStarted;
import static com.garrovik.tmp_red.ScreenDriver.open;
import static com.garrovik.tmp_red.ScreenDriver.saveLogin;
import static com.garrovik.tmp_red.ScreenDriver.savedLogin;
import static com.garrovik.tmp_red.ScreenDriver.tap;
import static com.garrovik.tmp_red.ScreenDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garrovik.tmp_red.model.User_name;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void registeredShop() {
        User_name shop = new User_name("Ravi", "Ravi Mobiles", "Main Road");
        shop.setPhoneNo("9876543210");
        // A 7-character password, so it passes the six-or-more rule checked in
        // checksNumberAndPasswordInTurn.
        shop.setPassword_user("secret1");
        database("User/9876543210").setValue(shop);
    }

    @Test
    public void sameVersionKeepsTheLoginScreen() {
        // No app_version is written here. The test expects no screen to be started and the login
        // screen to stay open.
        Login_activity login = open(Login_activity.class);
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void otherVersionOpensTheUpdateScreen() {
        // The test expects this stored version to differ from the app's own, so opening the login
        // starts Version_check and finishes the login screen.
        database("app_version").setValue(8);
        Login_activity login = open(Login_activity.class);
        assertEquals(Version_check.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void rightNumberAndPasswordLogIn() {
        Login_activity login = open(Login_activity.class);
        type(login, R.id.email_login, "9876543210");
        type(login, R.id.password_login, "secret1");
        tap(login, R.id.login_button);
        // A successful login saves the number in preferences and passes the same number to
        // MainActivity as the phoneNo extra.
        assertEquals("9876543210", savedLogin());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("9876543210", main.getStringExtra("phoneNo"));

        // Changing the stored shop after login must start nothing more, so a later database change
        // does not repeat the login.
        database("User/9876543210/shop_Address").setValue("New Road");
        ScreenDriver.idle();
        assertNull(nextStarted());
    }

    @Test
    public void savedLoginGoesStraightToTheMainScreen() {
        saveLogin("9876543210");
        Login_activity login = open(Login_activity.class);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("9876543210", main.getStringExtra("phoneNo"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void checksNumberAndPasswordInTurn() {
        Login_activity login = open(Login_activity.class);
        tap(login, R.id.login_button);
        // The errors appear in this order: empty number, length other than 10 (here 5), empty
        // password, fewer than 6 characters, unknown number, wrong password. The format checks run
        // first. Only then is the database consulted, so 9999999999 fails as an unknown number.
        assertEquals("Mobile no is required", error(login, R.id.email_login));
        type(login, R.id.email_login, "98765");
        tap(login, R.id.login_button);
        assertEquals("INVALID NO", error(login, R.id.email_login));
        type(login, R.id.email_login, "9999999999");
        tap(login, R.id.login_button);
        assertEquals("enter the password", error(login, R.id.password_login));
        type(login, R.id.password_login, "abc");
        tap(login, R.id.login_button);
        assertEquals("enter password 6 digit or more", error(login, R.id.password_login));
        type(login, R.id.password_login, "secret1");
        tap(login, R.id.login_button);
        assertEquals("wrong mobile no", error(login, R.id.email_login));
        type(login, R.id.email_login, "9876543210");
        type(login, R.id.password_login, "secret2");
        tap(login, R.id.login_button);
        assertEquals("wrong password", error(login, R.id.password_login));
        // No failed attempt may save a login or start a screen.
        assertNull(savedLogin());
        assertNull(nextStarted());
    }

    @Test
    public void updateScreenOpensTheStoredLinkAndBackLeaves() {
        // Built with create() only, and the main looper has not yet run. The first click therefore
        // starts nothing, and the link works only after the pending work has run.
        Version_check update = Robolectric.buildActivity(Version_check.class).create().get();
        update.findViewById(R.id.textViewLink).performClick();
        assertNull(nextStarted());
        ScreenDriver.idle();
        tap(update, R.id.textViewLink);
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.garrovik.tmp_red", link.getDataString());
        // Back on the update screen finishes it.
        update.onBackPressed();
        assertTrue(update.isFinishing());
    }
}
