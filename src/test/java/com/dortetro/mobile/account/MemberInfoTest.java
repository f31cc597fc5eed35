/*
 * Drives the member profile form through Robolectric against the test server, logged in as a
 * member whose stored division is unset. Each test starts the screen with a "from" extra. With 0,
 * a save or a skip leads on to MainActivity. With 1, a save posts a UserInfoEvent and finishes the
 * screen. The checks read back both the server's stored member and the application's current user,
 * so a save must reach both, while a refused save or a skip leaves the division null.
 */
package com.dortetro.mobile.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.MainActivity;
import com.dortetro.mobile.activity.mine.MemberInfoActivity;
import com.dortetro.mobile.data.event.UserInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MemberInfoActivity: school, major and grade year to member/saveInfo; "next" skips. */
public class MemberInfoTest extends ServerTestCase {

    /**
     * The grade-year choices are counted back from the current calendar year, so the expected
     * divisions follow the clock. If the year is Y, tapping option index 1 stores Y - 1, and a
     * save with no option tapped stores Y.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void logIn() {
        Hosts.login("13800000002"); // a member without a division
    }

    /**
     * "from" is the only extra the screen gets: 0 is the sign-up path and 1 the course path in
     * these tests. setup() runs create, start and resume, so the views exist before the test types
     * into them.
     */
    private MemberInfoActivity start(int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberInfoActivity.class).putExtra("from", from);
        return Robolectric.buildActivity(MemberInfoActivity.class, intent).setup().get();
    }

    /**
     * Pops the next recorded start from the shadow and returns its class name, or null when
     * nothing was launched. Calling it twice reads two different entries.
     */
    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Records the UserInfoEvent the form posts. */
    public static class Listener {
        /**
         * Stays null until the bus delivers an event, so a missing post fails at
         * listener.event.getFrom() with a NullPointerException.
         */
        UserInfoEvent event;

        @Subscribe
        public void on(UserInfoEvent e) {
            event = e;
        }
    }

    @Test
    public void afterSignUpTheFormIsSavedAndTheAppOpens() {
        MemberInfoActivity activity = start(0);
        // Both fields are empty here, and the school check answers first; the major check only
        // shows after a school is typed.
        click(activity.findViewById(R.id.submit_button));
        assertEquals("学校名不能为空哦", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.school_name, "示例大学");
        click(activity.findViewById(R.id.submit_button));
        assertEquals("专业名不能为空哦", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.major_name, "数学");
        ViewGroup years = activity.findViewById(R.id.grade_view_group);
        // Six grade-year buttons are expected, and a tap marks the tapped child selected.
        assertEquals(6, years.getChildCount());
        click(years.getChildAt(1));
        assertTrue(years.getChildAt(1).isSelected());
        click(activity.findViewById(R.id.submit_button));

        // The save is asynchronous, so the test polls with peek, which leaves the start in place
        // for nextStarted to consume.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertEquals(year - 1, server.store().memberByPhone("13800000002").getIntValue("division"));
        assertEquals(Integer.valueOf(year - 1), XueKeApplication.getCurrentUser().getDivision());
    }

    @Test
    public void fromACourseItPostsTheEventAndReturns() {
        Listener listener = new Listener();
        // The listener registers before the screen starts so the post cannot be missed, and the
        // finally block removes it so the default bus carries no listener into later tests.
        EventBus.getDefault().register(listener);
        try {
            MemberInfoActivity activity = start(1);
            // On the course path the skip button is invisible but still takes its space.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.next).getVisibility());
            type(activity, R.id.school_name, "示例大学");
            type(activity, R.id.major_name, "数学");
            click(activity.findViewById(R.id.submit_button));
            waitFor(activity::isFinishing);
            assertEquals(1, listener.event.getFrom());
            // No grade button was tapped, and the stored division equals the current year.
            assertEquals(year, server.store().memberByPhone("13800000002").getIntValue("division"));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void aSaveTheServerRefusesKeepsTheForm() {
        MemberInfoActivity activity = start(0);
        // Revoking the token after the screen opened makes the server refuse the save call.
        server.store().revokeToken(XueKeApplication.getToken()); // the session has ended meanwhile
        type(activity, R.id.school_name, "示例大学");
        type(activity, R.id.major_name, "数学");
        click(activity.findViewById(R.id.submit_button));
        // The wait ends on either the refusal toast or a navigation, so it cannot hang, and the
        // assertions below still catch a wrong navigation.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())
                || shadowOf(activity).peekNextStartedActivity() != null);
        assertNull(nextStarted(activity));
        assertNull(XueKeApplication.getCurrentUser().getDivision());
    }

    @Test
    public void nextSkipsTheForm() {
        MemberInfoActivity activity = start(0);
        // The skip starts MainActivity at once, without waiting on any server call.
        click(activity.findViewById(R.id.next));
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertNull(XueKeApplication.getCurrentUser().getDivision());
    }
}
