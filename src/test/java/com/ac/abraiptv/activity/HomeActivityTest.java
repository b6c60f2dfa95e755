/*
 * Tests HomeActivity with a signed-in account: its three tiles and its expiry line, where each
 * tile leads, and the info dialog. The dialog's sign-out clears the account, calls the API and
 * returns to login. setUp stores a username and an expiry before building the activity through
 * create, start and resume.
 */
package com.ac.abraiptv.activity;

import android.content.Context;
import android.widget.TextView;

import com.ac.abraiptv.TestApi;
import com.ac.abraiptv.activity.live.ParentCategoryLiveActivity;
import com.ac.abraiptv.activity.vod.CategoryVODActivity;
import com.ac.abraiptv.helper.MyPreference;
import com.ac.abraiptv.helper.NetWorkFunction;
import com.ac.abraiptv.param.Config;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ApiServer api;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        api = TestApi.signedIn();
        // Seconds, as Function.getDate expects; the expected text in both tests is this value as
        // formatted there.
        MyPreference.getInstance(context).saveLong(Config.EXP_DATE, 1893499200L);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void showsThreeTilesAndTheExpiryAndEachTileOpensItsPart() {
        assertEquals(3, home.rvCategory.getAdapter().getCount());
        assertEquals("Votre Abonnement sera expiré le : 01/01/2030", home.txtExpiration.getText().toString());

        // Tile order: live categories, then VOD, then a third tile that opens a dialog instead of
        // an activity.
        shadowOf(home.rvCategory).performItemClick(0);
        assertEquals(ParentCategoryLiveActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home.rvCategory).performItemClick(1);
        assertEquals(CategoryVODActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home.rvCategory).performItemClick(2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }

    @Test
    public void infoShowsTheAccountAndSignOutClearsItTellsTheApiAndReturnsToLogin() throws Exception {
        // Cleared so the check at the end only sees requests made after this point.
        api.requests.clear();
        // info is called directly, with null for the clicked view.
        home.info(null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("CODE : " + TestApi.USERNAME + "\nEXPIRE DATE : 01/01/2030",
                ((TextView) dialog.getContentView()).getText().toString());

        // The negative button is the sign-out action.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();

        assertEquals("", MyPreference.getInstance(context).getData(Config.USERNAME));
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The sign-out call runs on Volley's threads, so the test polls the server's request log
        // while running the main looper.
        String signout = "/api/login/signout.php?mac=" + NetWorkFunction.getMacAddr(context);
        TestApi.idleUntil(() -> api.requests.contains(signout));
    }
}
