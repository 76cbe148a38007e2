/*
 * Runs CynetiaMainActivity under Robolectric and checks three things: how it moves the Unity
 * player view between the phone and an external display, what it sends through UnitySendMessage,
 * and how its phone-side controller panels and buttons react. Each test gets a freshly resumed
 * activity from launch and may add a simulated external display. It then calls the activity's
 * static methods and inspects the view tree and the "Unity" log tag, where UnitySendMessage
 * records each call. Layout checks reach views by child index, so they depend on the order of
 * children in the activity's layout.
 */
package com.cynetia.free.casino.game.slotscast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Presentation;
import android.content.Intent;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CynetiaMainActivityTest {

    /**
     * Child indices of the three panels inside the controller layout; assertPanel loops from SPIN
     * to PAYTABLE, so the values must stay 0, 1 and 2.
     */
    private static final int SPIN = 0, COLLECT = 1, PAYTABLE = 2;

    private ActivityController<CynetiaMainActivity> controller;
    private CynetiaMainActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so tests begin with it
        // resumed; pausingOrStoppingEndsTheCast depends on that.
        controller = Robolectric.buildActivity(CynetiaMainActivity.class).setup();
        activity = controller.get();
    }

    /** The activity's cast state is static: a test that leaves a cast on would leak it. */
    @After
    public void endCast() {
        CynetiaMainActivity.RemoveCast();
    }

    private static int connectCastScreen() {
        // Returns the new display's id, which tests compare with the presentation's display or
        // pass to removeDisplay; TYPE_EXTERNAL is what makes CheckCast and StartCast treat it as a
        // cast screen.
        return ShadowDisplayManager.addDisplay("w1080dp-h720dp", Display.TYPE_EXTERNAL);
    }

    /** The messages that reached the Unity stand-in, as "object.method(message)". */
    private static List<String> sent() {
        // UnitySendMessage logs under this tag, so the list holds every message in the order it
        // was sent during the test.
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static List<String> messages(String... messages) {
        List<String> out = new ArrayList<>();
        // Each expected message targets object CastMgr and method JavaCallBack;
        // messages("casting") gives ["CastMgr.JavaCallBack(casting)"].
        for (String m : messages) out.add("CastMgr.JavaCallBack(" + m + ")");
        return out;
    }

    private ViewGroup baseLayout() {
        // The content frame holds the view passed to setContentView; its first child is the base
        // layout, whose child 0 is the controller.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The phone's controller: the spin, collect and paytable panels, then the lever. */
    private ViewGroup controllerLayout() {
        return (ViewGroup) baseLayout().getChildAt(0);
    }

    private ViewGroup panel(int which) {
        return (ViewGroup) controllerLayout().getChildAt(which);
    }

    /**
     * Each index descends one level, so child(panel(SPIN), 1, 2) is child 2 of the spin panel's
     * child 1; an empty path returns the parent itself.
     */
    private View child(ViewGroup parent, int... path) {
        View v = parent;
        for (int i : path) v = ((ViewGroup) v).getChildAt(i);
        return v;
    }

    private void assertPanel(int shown) {
        for (int i = SPIN; i <= PAYTABLE; i++) {
            // Hidden panels must be GONE, not INVISIBLE, and exactly the one given must be
            // VISIBLE.
            assertEquals("panel " + i, i == shown ? View.VISIBLE : View.GONE, panel(i).getVisibility());
        }
    }

    private void assertUnityViewOnPhone() {
        // On the phone the player view hangs directly in the base layout, and the controller stays
        // hidden.
        assertSame(baseLayout(), CynetiaMainActivity.playerView.getParent());
        assertEquals(View.GONE, controllerLayout().getVisibility());
    }

    @Test
    public void launchShowsUnityViewOnPhoneWithControllerHidden() {
        assertUnityViewOnPhone();
        // The activity's window must keep the screen on from launch.
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void checkCastTellsWhetherACastScreenIsConnected() {
        assertFalse(CynetiaMainActivity.CheckCast());
        connectCastScreen();
        assertTrue(CynetiaMainActivity.CheckCast());
    }

    @Test
    public void startCastMovesUnityViewOntoCastScreenOnce() {
        // With no external display, StartCast must change nothing and send nothing.
        CynetiaMainActivity.StartCast();
        assertUnityViewOnPhone();
        assertTrue(sent().isEmpty());

        int castDisplay = connectCastScreen();
        CynetiaMainActivity.StartCast();
        Dialog presentation = ShadowDialog.getLatestDialog();
        assertTrue(presentation instanceof Presentation && presentation.isShowing());
        assertEquals(castDisplay, ((Presentation) presentation).getDisplay().getDisplayId());
        // The player view's root being the presentation's decor view shows it was moved into the
        // presentation window.
        assertSame(presentation.getWindow().getDecorView(), CynetiaMainActivity.playerView.getRootView());
        assertEquals(View.VISIBLE, controllerLayout().getVisibility());
        assertPanel(SPIN);
        assertEquals(messages("casting"), sent());

        // A second StartCast while already casting must neither show a new presentation nor repeat
        // "casting".
        CynetiaMainActivity.StartCast();
        assertSame(presentation, ShadowDialog.getLatestDialog());
        assertEquals(messages("casting"), sent());
    }

    @Test
    public void removeCastBringsUnityViewBackAndAllowsANewCast() {
        // RemoveCast with no cast running sends no "remove".
        CynetiaMainActivity.RemoveCast();
        assertTrue(sent().isEmpty());

        connectCastScreen();
        CynetiaMainActivity.StartCast();
        Dialog first = ShadowDialog.getLatestDialog();
        CynetiaMainActivity.RemoveCast();
        assertUnityViewOnPhone();
        assertFalse(first.isShowing());
        assertEquals(messages("casting", "remove"), sent());

        CynetiaMainActivity.StartCast();
        // Each new cast shows a fresh presentation rather than reshowing the dismissed one.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(messages("casting", "remove", "casting"), sent());
    }

    @Test
    public void castScreenDisconnectingEndsTheCast() {
        int castDisplay = connectCastScreen();
        CynetiaMainActivity.StartCast();
        Dialog first = ShadowDialog.getLatestDialog();
        // The main looper is drained before and after removal so queued work and the
        // display-removed notification run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDisplayManager.removeDisplay(castDisplay);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        assertUnityViewOnPhone();
        assertEquals(messages("casting", "remove"), sent());

        connectCastScreen();
        CynetiaMainActivity.StartCast();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertEquals(messages("casting", "remove", "casting"), sent());
    }

    @Test
    public void pausingOrStoppingEndsTheCast() {
        connectCastScreen();
        CynetiaMainActivity.StartCast();
        // Pausing alone ends the cast; the second half restarts it while paused and checks that
        // stopping ends it too, giving a second "remove".
        controller.pause();
        assertUnityViewOnPhone();
        assertEquals(messages("casting", "remove"), sent());

        CynetiaMainActivity.StartCast();
        controller.stop();
        assertUnityViewOnPhone();
        assertEquals(messages("casting", "remove", "casting", "remove"), sent());
    }

    @Test
    public void playTableShowsOnlyWhileCasting() {
        // Before casting, ShowPlayTable(true) leaves the spin panel showing.
        CynetiaMainActivity.ShowPlayTable(true);
        assertPanel(SPIN);

        connectCastScreen();
        CynetiaMainActivity.StartCast();
        CynetiaMainActivity.ShowPlayTable(true);
        assertPanel(PAYTABLE);
        CynetiaMainActivity.ShowPlayTable(false);
        assertPanel(SPIN);
    }

    @Test
    public void collectButtonShowsOnlyWhileCastingWithArtByName() {
        CynetiaMainActivity.ShowCollectBtn(true, 1);
        assertPanel(SPIN);

        connectCastScreen();
        CynetiaMainActivity.StartCast();
        View button = panel(COLLECT).getChildAt(0);
        // Indexed by the second argument of ShowCollectBtn; index 1 expects cynetia_collect, and
        // indices 0 and 3 both expect cynetia_ok.
        String[] art = {"cynetia_ok", "cynetia_collect", "cynetia_start", "cynetia_ok"};
        for (int name = 0; name < art.length; name++) {
            CynetiaMainActivity.ShowCollectBtn(true, name);
            assertPanel(COLLECT);
            // Resolves the drawable id by name and compares it with the id Robolectric records for
            // the button's background.
            int expected = activity.getResources().getIdentifier(art[name], "drawable", activity.getPackageName());
            assertEquals(art[name], expected, shadowOf(button.getBackground()).getCreatedFromResId());
        }
        CynetiaMainActivity.ShowCollectBtn(false, 0);
        assertPanel(SPIN);
    }

    @Test
    public void controllerButtonsSendThePlayersTaps() {
        connectCastScreen();
        CynetiaMainActivity.StartCast();
        CynetiaMainActivity.ShowCollectBtn(true, 1);
        // Ordered to match the expected messages: the first two spin-panel buttons and controller
        // child 3 each send "spin", then add, sub, back and table, then paytable children 0, 4 and
        // 2, then collect, 11 taps in all.
        View[] buttons = {
            child(panel(SPIN), 0, 0), child(panel(SPIN), 0, 1), controllerLayout().getChildAt(3),
            child(panel(SPIN), 1, 2), child(panel(SPIN), 1, 0), child(panel(SPIN), 2, 0), child(panel(SPIN), 2, 2),
            panel(PAYTABLE).getChildAt(0), panel(PAYTABLE).getChildAt(4), panel(PAYTABLE).getChildAt(2),
            panel(COLLECT).getChildAt(0),
        };
        // performClick returns true only when a click listener is set, so every button must have
        // one.
        for (View b : buttons) assertTrue(b.performClick());

        assertEquals(messages("casting", "spin", "spin", "spin", "add", "sub", "back", "table",
                "left", "right", "backgame", "close"), sent());
        // After the final taps the spin panel is the one showing again.
        assertPanel(SPIN);
    }

    @Test
    public void activityResultReachesTheRegisteredEvent() {
        Intent request = new Intent("pick");
        Intent data = new Intent("picked");
        // This result arrives before any callback is registered, and nothing later may record it.
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);

        List<String> got = new ArrayList<>();
        // Registering again replaces the earlier callback, so only the second runs; RESULT_OK is
        // -1, giving "7 -1 picked".
        CynetiaMainActivity.registerOnActivityResultCBFunc((req, res, d) -> got.add("earlier"));
        CynetiaMainActivity.registerOnActivityResultCBFunc((req, res, d) -> {
            got.add(req + " " + res + " " + d.getAction());
            return false;
        });
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        assertEquals(List.of("7 -1 picked"), got);

        // The test passes only if the exception from this callback does not escape receiveResult.
        CynetiaMainActivity.registerOnActivityResultCBFunc((req, res, d) -> {
            throw new IllegalStateException("event failed");
        });
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    @Test
    public void registrationAfterDestroyIsIgnored() {
        List<String> got = new ArrayList<>();
        CynetiaMainActivity.registerOnActivityResultCBFunc((req, res, d) -> got.add("before"));
        // After destroy, a new registration is dropped and the one made before destroy still
        // receives results, even with null data.
        controller.pause().stop().destroy();
        CynetiaMainActivity.registerOnActivityResultCBFunc((req, res, d) -> got.add("after"));
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("before"), got);
    }
}
