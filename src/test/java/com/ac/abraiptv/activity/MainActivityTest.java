/*
 * Tests the login screen against the test API: a refused code, a registered code sent by tapping
 * the clear icon, an empty answer, an empty field, and a stored username that skips login. setUp
 * clears the request log so each test's first request is at index 0. It computes the MAC the same
 * way the activity does, so the expected URLs match.
 */
package com.ac.abraiptv.activity;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.ac.abraiptv.TestApi;
import com.ac.abraiptv.helper.MyPreference;
import com.ac.abraiptv.helper.NetWorkFunction;
import com.ac.abraiptv.param.Config;
import com.ac.abraiptv.webservice.Rest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ApiServer api;
    private String mac;

    @Before
    public void setUp() throws Exception {
        api = TestApi.server();
        api.requests.clear();
        mac = NetWorkFunction.getMacAddr(context);
    }

    @Test
    public void refusedCodeShowsInvalidCodeAndStays() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.edtCODE.setText("0000");

        // DONE on the keyboard is the submit path.
        activity.edtCODE.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // Volley delivers the answer on the main looper, so the toast only appears while the
        // looper is idled.
        TestApi.idleUntil(() -> "Invalid Code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/api/login/authentification.php?code=0000&mac=" + mac, api.requests.get(0));
        assertFalse(activity.isFinishing());
        assertEquals("", MyPreference.getInstance(context).getData(Config.USERNAME));
    }

    @Test
    public void clearIconSubmitsARegisteredCodeThenTheAccountIsStoredAndHomeOpens() throws Exception {
        // Registers code 4242 on the server with the account the app should store.
        api.addSubscription("4242", "alice", "pw", 1893499200L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.edtCODE.setText("4242");

        // One pixel inside the right padding edge lies in ClearableEditText's icon strip whatever
        // the icon's width. The icon is shown because the field holds text.
        float x = activity.edtCODE.getWidth() - activity.edtCODE.getPaddingRight() - 1;
        activity.edtCODE.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        activity.edtCODE.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));

        // The field is already empty, yet the login goes through, because the cleared listener
        // read 4242 before setText("") ran.
        assertEquals("", activity.edtCODE.getText().toString());
        TestApi.idleUntil(activity::isFinishing);
        MyPreference preference = MyPreference.getInstance(context);
        assertEquals("alice", preference.getData(Config.USERNAME));
        assertEquals("pw", preference.getData(Config.PASSWORD));
        assertEquals(1893499200L, preference.getLong(Config.EXP_DATE));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(api.isSignedIn(mac));
    }

    @Test
    public void anEmptyAnswerLeavesTheUserOnTheLoginScreen() throws Exception {
        String authentification = Rest.authentification;
        // Rest.authentification is a mutable URL prefix. "/?" turns the appended parameters into a
        // query string on the empty-answer server. The finally block puts the prefix back.
        Rest.authentification = TestApi.emptyAnswers() + "/?";
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.edtCODE.setText("4242");
            activity.edtCODE.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // No condition marks an empty answer, so the looper is run for a fixed half second.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(activity.isFinishing());
        } finally {
            Rest.authentification = authentification;
        }
    }

    @Test
    public void emptyFieldSendsNothing() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.edtCODE.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Gives any request that was sent time to reach the server's log.
        Thread.sleep(300);

        assertTrue(api.requests.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storedUsernameOpensHomeAtOnce() {
        // Stored before the activity is built, so the activity finishes during setup without
        // sending any request.
        MyPreference.getInstance(context).saveData(Config.USERNAME, "alice");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
