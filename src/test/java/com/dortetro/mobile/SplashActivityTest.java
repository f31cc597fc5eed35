/*
 * Tests SplashActivity's first-run consent dialog, its hand-off to AdActivity or MainActivity, and
 * how its delayed step behaves across pause, back and recreation. launch() starts it as the
 * launcher entry, waits until the ad reply has landed in the private mAdModel field, then runs the
 * two-second splash wait. Consent is stored as a ForeverRecord row through LitePal, and later
 * launches read that row to skip the dialog.
 */
package com.dortetro.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dortetro.mobile.activity.AdActivity;
import com.dortetro.mobile.activity.MainActivity;
import com.dortetro.mobile.activity.ProtocolDialog;
import com.dortetro.mobile.activity.SplashActivity;
import com.dortetro.mobile.data.entity.ForeverRecord;
import com.dortetro.mobile.data.model.AdModel;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends ServerTestCase {

    private SplashActivity launch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        SplashActivity activity = controller.get();
        // The ad must be in hand before the wait ends, the case that in the first test leads to
        // AdActivity rather than MainActivity.
        waitFor(() -> ad(activity) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return activity;
    }

    /** The ad the splash has received so far. */
    private static Object ad(SplashActivity activity) {
        try {
            // Read by reflection because the field is private; null means no ad has arrived yet.
            Field field = SplashActivity.class.getDeclaredField("mAdModel");
            field.setAccessible(true);
            return field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private ProtocolDialog dialog(SplashActivity activity) {
        return (ProtocolDialog) activity.getSupportFragmentManager().findFragmentByTag(ProtocolDialog.TAG);
    }

    @Test
    public void firstRunAsksForConsentThenOpensTheAd() {
        SplashActivity activity = launch();
        ProtocolDialog dialog = dialog(activity);
        assertNotNull(dialog);
        TextView content = dialog.getDialog().findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("《隐私政策》"));

        // The right button agrees: it stores the consent flag, starts AdActivity with the served
        // ad, whose image URL points at the stub server's port, and finishes the splash.
        click(dialog.getDialog().findViewById(R.id.dialog_btn_right));

        assertTrue(LitePal.select("hasShowProtocol").findFirst(ForeverRecord.class).isHasShowProtocol());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
        AdModel ad = (AdModel) next.getSerializableExtra("ad");
        assertTrue(ad.getImage().startsWith("http://127.0.0.1:" + server.port()));
        assertTrue(activity.isFinishing());

        // A later start skips the dialog.
        SplashActivity again = launch();
        // The consent row written above persists, so the second launch shows no dialog and goes
        // straight on to the ad.
        assertNull(dialog(again));
        assertEquals(AdActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesWithoutConsent() {
        SplashActivity activity = launch();
        // The left button declines: the splash finishes, opens no screen and writes no
        // ForeverRecord row at all.
        click(dialog(activity).getDialog().findViewById(R.id.dialog_btn_left));

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(LitePal.select().findFirst(ForeverRecord.class));
    }

    @Test
    public void withoutAnAdItEntersTheMainScreen() {
        // Consent is already stored, and api.base points at port 1 instead of the stub server, so
        // no ad arrives and after its wait the splash falls back to MainActivity.
        new ForeverRecord(true).saveOrUpdate();
        System.setProperty("api.base", "http://127.0.0.1:1/v3/");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWithinTheWaitWaitsForTheReturn() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        // Going to the background before the wait ends shows no dialog; restarting and resuming
        // shows it after another two-second wait.
        controller.pause().stop().saveInstanceState(new Bundle()); // Home on the first run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(dialog(activity));

        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNotNull(dialog(activity));
    }

    @Test
    public void backWithinTheWaitOpensNothing() {
        new ForeverRecord(true).saveOrUpdate();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back during the wait, followed by destroy, means the pending step must start no screen
        // once the clock passes two seconds.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void theDialogKeepsItsLinksAfterRecreation() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // After recreation the dialog is the restored fragment. Its link span must still paint in
        // colorPrimary, which is checked by letting the span draw into a fresh TextPaint.
        controller.recreate(); // a rotation
        TextView content = dialog(controller.get()).getDialog().findViewById(R.id.tv_content);
        ClickableSpan link = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0];
        TextPaint paint = new TextPaint();
        link.updateDrawState(paint); // as the text view draws it
        assertEquals(controller.get().getResources().getColor(R.color.colorPrimary), paint.getColor());
    }
}
