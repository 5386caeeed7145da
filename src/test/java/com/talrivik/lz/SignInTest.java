/*
 * Covers sign-in and sharing as the page asks for them: Facebook and Google sign-in results sent
 * back to the page as egFbLogin and egGoogleLogin scripts, Google access revocation, a Facebook
 * link share, and OutToolActivity's result intents. The Facebook state is the library's current
 * access token, set before a test and cleared after each one. Google results are given to the
 * activity through the shadow's receiveResult.
 */
package com.talrivik.lz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.talrivik.lz.m29ain.Js2AndroidTool;
import com.talrivik.lz.utils.Gp;
import com.talrivik.lz.utils.OutToolActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {
    private ShellActivity activity;
    private Js2AndroidTool bridge;

    @Before
    public void start() throws Exception {
        activity = startOpenGame();
        bridge = bridge(activity);
    }

    @After
    public void signOut() {
        // Clears the token so one test's sign-in cannot leak into the next.
        AccessToken.setCurrentAccessToken(null);
    }

    private static void signIn() {
        // The token carries the user id 4242 and the name that the page and result intents are
        // expected to show.
        AccessToken.setCurrentAccessToken(new AccessToken("token-7", "4242", "Ana Lee", Arrays.asList("public_profile", "email")));
    }

    @Test
    public void facebookSignInGivesThePageTheAccount() throws Exception {
        signIn();
        bridge.FBLogin_lzhhdaz("{}");
        await(() -> lastScript(activity) != null && lastScript(activity).startsWith("egFbLogin("));
        // The first argument is a 36-character id of hex digits and dashes; the name follows, and
        // the user id is passed as a bare number.
        assertTrue(lastScript(activity), lastScript(activity).matches("egFbLogin\\(\"[0-9a-f-]{36}\",\"Ana Lee\",4242\\)"));
    }

    @Test
    public void cancelledFacebookSignInGivesThePageNothing() throws Exception {
        // With no token, sign-in ends without sending egFbLogin to the page.
        bridge.FBLogin_lzhhdaz("{}");
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(String.valueOf(lastScript(activity)).contains("egFbLogin"));
    }

    @Test
    public void googleSignInResultReachesThePage() throws Exception {
        bridge.GoogleLogin_lzhhdaz("{}");
        ShadowActivity shadow = shadowOf(activity);
        Intent screen = shadow.getNextStartedActivityForResult().intent;
        // A result without an account sends nothing to the page. The second attempt carries an
        // account, and its id and name reach the page.
        shadow.receiveResult(screen, Activity.RESULT_OK, new Intent());
        assertNull(lastScript(activity));

        bridge.GoogleLogin_lzhhdaz("{}");
        screen = shadow.getNextStartedActivityForResult().intent;
        Intent result = new Intent().putExtra(GoogleSignInAccount.EXTRA, new GoogleSignInAccount("g-77", "Bo Kim", "id-token"));
        shadow.receiveResult(screen, Activity.RESULT_OK, result);
        assertEquals("egGoogleLogin(\"g-77\",\"Bo Kim\")", lastScript(activity));
    }

    @Test
    public void googleClientConnectsWithTheActivitySoAccessCanBeRevoked() {
        Gp.getInstance().revokeAccess();
        // Status code 0 in the log shows that revocation completed through the client connected
        // with the activity.
        assertTrue(logged("Gp", "revokeAccess:onResult:Status{statusCode=0}"));
    }

    @Test
    public void facebookShareShowsTheLink() throws Exception {
        signIn();
        bridge.FBShare_lzhhdaz("{\"share\":\"https://server.gamehost.example/eg/invite\"}");
        // The share URL taken from the argument's share field is expected in the share dialog's
        // log.
        await(() -> logged("ShareDialog", "share link https://server.gamehost.example/eg/invite"));
    }

    @Test
    public void outToolActivitySignsInWithFacebook() throws Exception {
        signIn();
        // The intent action chooses the task. With action fb_login the activity finishes on its
        // own with RESULT_OK (-1) and result 12, result_code 0, the name, the user id as business
        // and a 36-character third_id.
        OutToolActivity tool = Robolectric.buildActivity(OutToolActivity.class, new Intent("fb_login")).setup().get();
        await(tool::isFinishing);
        ShadowActivity shadow = shadowOf(tool);
        assertEquals(-1, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        assertEquals(12, data.getIntExtra("result", 0));
        assertEquals(0, data.getIntExtra("result_code", -9));
        assertEquals("Ana Lee", data.getStringExtra("nick_name"));
        assertEquals("4242", data.getStringExtra("business"));
        assertEquals(36, data.getStringExtra("third_id").length());

        tool = Robolectric.buildActivity(OutToolActivity.class, new Intent("google_pay")).setup().get();
        // With action google_pay, pressing back gives result_code 1.
        tool.onBackPressed();
        assertEquals(1, shadowOf(tool).getResultIntent().getIntExtra("result_code", -9));
    }
}
