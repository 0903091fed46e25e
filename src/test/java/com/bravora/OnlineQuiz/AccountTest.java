/*
 * Robolectric tests of sign-up, password reset, offline sign-in and the Facebook register call,
 * driving the real screens through helpers from AppTestBase. The expected user ids and messages
 * are what the backend reached through RestApi must answer. The screen tests wait for the
 * asynchronous reply, while the Facebook test calls the API synchronously.
 */
package com.bravora.OnlineQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.bravora.OnlineQuiz.Activity.HomeActivity;
import com.bravora.OnlineQuiz.Activity.LoginActivity;
import com.bravora.OnlineQuiz.Activity.RegisterActivity;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;
import com.bravora.OnlineQuiz.WS.Response.ResponseFbRegister;
import com.bravora.OnlineQuiz.WS.RestApi;

import java.io.IOException;

import org.junit.Test;

public class AccountTest extends AppTestBase {

    /**
     * Fills all four fields and taps register without waiting. Each caller then decides whether to
     * wait for the reply or check a field error at once.
     */
    private RegisterActivity register(String name, String email) {
        LoginActivity login = launch();
        click(login, R.id.tvRegister);
        RegisterActivity register = next(login);
        type(register, R.id.edtName, name);
        type(register, R.id.edtEmail, email);
        type(register, R.id.edtPassword, "secret3");
        type(register, R.id.edtPhone, "555-0103");
        click(register, R.id.btnRegister);
        return register;
    }

    @Test
    public void registerKeepsTheNewUserAndOpensHome() {
        RegisterActivity register = register("Cy", "cy@example.com");
        // Registration finishes the screen once the reply is handled, so after that point the next
        // started activity and the saved user id can be checked.
        waitFor(register::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", new PreferenceUtils(register).getUserId());
    }

    @Test
    public void registerRefusesAnEmptyFieldAndATakenEmail() {
        // The empty name is caught before any request is sent, so the field error can be checked
        // without waiting.
        RegisterActivity register = register("", "cy@example.com");
        assertEquals("Please enter name.", ((EditText) view(register, R.id.edtName)).getError().toString());

        register = register("Cy", "ann@example.com");
        waitForProgress(register);
        assertEquals("Email already registered.", alertMessage());
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgotPasswordSendsTheTypedEmail() {
        LoginActivity login = launch();
        click(login, R.id.tvForgotPassword);
        // Tapping with an empty email shows the field error and sends no request.
        assertEquals("Please enter email.", ((EditText) view(login, R.id.edtEmail)).getError().toString());

        type(login, R.id.edtEmail, "ann@example.com");
        click(login, R.id.tvForgotPassword);
        waitForProgress(login);
        assertEquals("Password reset instructions sent to ann@example.com.", alertMessage());
    }

    @Test
    public void offlineSignInAsksForAConnection() {
        // setOffline comes before launch so the login screen's connectivity check sees no network.
        setOffline();
        LoginActivity login = launch();
        type(login, R.id.edtEmail, "ann@example.com");
        type(login, R.id.edtPassword, "secret1");
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.msg_no_internet), alertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void facebookRegisterAddsOrFindsTheUser() throws IOException {
        ResponseFbRegister added = RestApi.createAPI().getFbRegister("Cy", "cy@example.com", "555", "fb-3", "").execute().body();
        assertEquals(200, added.code);
        assertEquals("3", added.userId);
        assertEquals("3", RestApi.createAPI().getFbRegister("Cy", "other@example.com", "", "fb-3", "").execute().body().userId);
        assertEquals("2", RestApi.createAPI().getFbRegister("Bob", "bob@example.com", "", "fb-new", "").execute().body().userId);
    }
}
