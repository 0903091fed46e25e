/*
 * Checks sign-in against the server: a successful sign-in stores the user id, so a fresh launch of
 * the login screen finishes at once and opens home; a wrong password shows the server's message
 * and stores nothing; an empty password is caught on the screen before any request.
 */
package com.bravora.OnlineQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.bravora.OnlineQuiz.Activity.HomeActivity;
import com.bravora.OnlineQuiz.Activity.LoginActivity;
import com.bravora.OnlineQuiz.CommonClass.PreferenceUtils;

import org.junit.Test;

public class SignInTest extends AppTestBase {

    @Test
    public void signInKeepsTheUserAndOpensHome() {
        HomeActivity home = signIn();
        // "1" is the seeded user's id, as returned by the login answer.
        assertEquals("1", new PreferenceUtils(home).getUserId());

        LoginActivity again = launch();
        // With an id stored, the login screen finishes straight away and hands off to
        // HomeActivity.
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = launch();
        type(login, R.id.edtEmail, "ann@example.com");
        type(login, R.id.edtPassword, "wrong");
        click(login, R.id.btnLogin);
        waitForProgress(login);
        assertEquals("Invalid email or password.", alertMessage());
        assertFalse(login.isFinishing());
        // An empty id means no user was stored.
        assertEquals("", new PreferenceUtils(login).getUserId());
    }

    @Test
    public void emptyFieldGetsAnError() {
        LoginActivity login = launch();
        type(login, R.id.edtEmail, "ann@example.com");
        click(login, R.id.btnLogin);
        assertNull(((EditText) view(login, R.id.edtEmail)).getError());
        assertEquals("Please enter password.", ((EditText) view(login, R.id.edtPassword)).getError().toString());
        // Only the password field is marked, and no screen is started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
