/*
 * Drives the exam screen under Robolectric against the stub server from ServerTestCase: most tests
 * log member 1 in, open SubjectExamActivity on paper P2011 (three questions) at a start index, and
 * wait for the WebView to load the served question page. They act through the page's JavaScript
 * bridge, found by reflection, through clicks on the toolbar, and through private fields read with
 * ReflectionHelpers. They then check the position label, loaded URLs, media bar, favourites in
 * both LitePal and the server store, the analysis screen, and the answer sheet and score dialog
 * reached by handing in. The controller field is shared with the @After method, so a test that
 * destroys the activity itself sets it to null.
 */
package com.dortetro.mobile.subject;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.activity.subject.SubjectExamActivity;
import com.dortetro.mobile.activity.subject.SubjectExamAnalysisActivity;
import com.dortetro.mobile.activity.subject.SubjectExamResultActivity;
import com.dortetro.mobile.activity.subject.view.ExamScoreDialog;
import com.dortetro.mobile.data.entity.MemberFavorites;
import com.dortetro.mobile.data.vo.member.UserFavoritesVO;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubjectExamTest extends ServerTestCase {

    /**
     * Set by open and by nextWaitsForTheQuestions; closeExam destroys it only while it is
     * non-null.
     */
    private ActivityController<SubjectExamActivity> controller;
    private SubjectExamActivity exam;
    private WebView page;
    /**
     * The intent that opened the answer sheet, kept by handIn so a test can later hand the sheet's
     * result back to the exam.
     */
    private Intent sheet;

    @After
    public void closeExam() {
        // Ends the exam's audio threads, which would outlive the test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Opens the exam at a 0-based question index, so index 2 is the third question and its label
     * reads 3/3. It returns only once the WebView has loaded some URL.
     */
    private void open(int index) {
        // The media framework knows the listening question's audio: 61 s.
        Uri audio = Uri.parse(server.store().url("files/listening-1.wav"));
        // Robolectric's media player has no duration unless a MediaInfo is registered for its data
        // source; 61000 ms shows as 01:01 in the media bar.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), audio),
                new ShadowMediaPlayer.MediaInfo(61000, 0));
        logIn(server, 1);
        Intent intent = new Intent().putExtra("paperSn", "P2011").putExtra("PRODUCT_ID", 201L).putExtra("index", index);
        // setup() runs create, start and resume, so the activity starts fetching the paper at
        // once.
        controller = Robolectric.buildActivity(SubjectExamActivity.class, intent).setup();
        exam = controller.get();
        page = exam.findViewById(R.id.webview);
        // The question list arrives asynchronously, so the page URL is set only after the server
        // has answered.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
    }

    private String speed() {
        // The view with id speed holds the position label, current over total, such as 1/3.
        return ((TextView) exam.findViewById(R.id.speed)).getText().toString();
    }

    private String pageUrl(int index) {
        // The URL the stub server serves for a question index of paper P2011, compared with the
        // WebView's last loaded URL.
        return server.store().questionPageUrl("P2011", index);
    }

    /** Plays the question page calling the bridge object "android". */
    private void bridge(String method, Object... args) throws ReflectiveOperationException {
        // Robolectric's shadow keeps the object the activity registered with
        // addJavascriptInterface under the name android.
        Object android = shadowOf(page).getJavascriptInterface("android");
        // Matches by name alone, so each public method with that name is invoked with the same
        // arguments.
        for (Method m : android.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // Turns off access checks, so the call works even when the bridge's class itself
                // is not public.
                m.setAccessible(true);
                m.invoke(android, args);
            }
        }
    }

    @Test
    public void showsTheFirstQuestionPageAsServed() throws Exception {
        open(0);
        assertEquals("1/3", speed());
        assertEquals(pageUrl(0), shadowOf(page).getLastLoadedUrl());
        // Fetches the page straight from the stub server to check that it holds the first
        // question's word and calls the bridge's nextSubject, which the other tests play by hand.
        try (InputStream in = new URL(pageUrl(0)).openStream()) {
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(html.contains("abandon"));
            assertTrue(html.contains("window.android.nextSubject("));
        }
    }

    @Test
    public void nextAndPreviousMoveAndTheAnswersComeBack() throws Exception {
        open(0);
        View previous = exam.findViewById(R.id.previous);
        View next = exam.findViewById(R.id.next);
        // Records answer B for question 1, as the page would do before it is left.
        bridge("nextSubject", "Q201101", "1", "P2011", new String[] {"B"});
        click(next);
        click(next);
        assertEquals("3/3", speed());
        assertEquals(pageUrl(2), shadowOf(page).getLastLoadedUrl());
        // On the last question the next button is disabled, so a third click would go nowhere.
        assertFalse(next.isEnabled());

        click(previous);
        click(previous);
        assertEquals("1/3", speed());
        assertEquals(pageUrl(0), shadowOf(page).getLastLoadedUrl());
        // Robolectric never finishes a page load by itself, so the test fires onPageFinished; that
        // is when the activity hands back the stored answer.
        shadowOf(page).getWebViewClient().onPageFinished(page, pageUrl(0));
        // The stored answer B for question 1 is passed to the page's previous function as a JSON
        // array.
        assertEquals("javascript:previous([\"B\"])", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void aQuestionsAudioPlaysInTheMediaBar() {
        // Question index 2 is the one that carries listening-1.wav, so the media bar is shown.
        open(2);
        View bar = exam.findViewById(R.id.media_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        TextView total = exam.findViewById(R.id.total_time);
        // The duration label fills in once the player is prepared: 61000 ms gives 01:01.
        waitFor(() -> "01:01".equals(total.getText().toString()));
        ImageView play = exam.findViewById(R.id.play);
        // The first click turns the icon to ic_play and the second turns it back to ic_play2.
        click(play);
        assertEquals(R.mipmap.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        click(play);
        assertEquals(R.mipmap.ic_play2, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Question index 1 has no audio in this test, so moving to it hides the bar.
        click(exam.findViewById(R.id.previous));
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void anotherAudioReleasesThePlayerBeforeAndLeavingEndsTheTimeUpdates() throws InterruptedException {
        // Question 2 gets an audio of its own, of 30 s.
        Uri other = Uri.parse(server.store().url("files/listening-2.wav"));
        // Edits the paper in the store before opening, so the server serves question index 1 with
        // listening-2.wav.
        server.store().find("papers", "P2011").getJSONArray("questions").getJSONObject(1).put("audiourl", other.toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), other),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        open(1);
        TextView total = exam.findViewById(R.id.total_time);
        waitFor(() -> "00:30".equals(total.getText().toString()));
        // Keeps question index 1's player, to check later that it is released when the next
        // question's player replaces it.
        MediaPlayer first = ReflectionHelpers.getField(exam, "mediaPlayer");

        // The next player is made off the main thread, and Robolectric's has no duration until
        // prepared: the main looper, and with it the time labels, runs only after that.
        assertTrue(exam.findViewById(R.id.next).performClick());
        // Sleeps instead of calling waitFor, so the main looper is not run before the new player
        // exists and is prepared; gives up after 500 tries of 20 ms, about 10 s.
        for (int i = 0; i < 500 && !prepared(first); i++) {
            Thread.sleep(20);
        }
        waitFor(() -> "01:01".equals(total.getText().toString()));
        // END is the shadow's state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        Handler handler = ReflectionHelpers.getField(exam, "handler");
        // Destroys the activity here rather than in closeExam, and clears controller so closeExam
        // skips it.
        controller.pause().stop().destroy();
        controller = null;
        // After destroy, no message with what 2 is left on the activity's handler.
        assertFalse(handler.hasMessages(2));
    }

    /** Whether the exam holds a prepared player other than before. */
    private boolean prepared(MediaPlayer before) {
        MediaPlayer now = ReflectionHelpers.getField(exam, "mediaPlayer");
        // True only when the field holds a different player whose shadow has left IDLE.
        return now != before && shadowOf(now).getState() != ShadowMediaPlayer.State.IDLE;
    }

    @Test
    public void nextWaitsForTheQuestions() {
        // Logs in directly instead of through open, so no audio is registered and no start index
        // is passed.
        logIn(server, 1);
        // The server answers only once the store is free again.
        synchronized (server.store()) {
            Intent intent = new Intent().putExtra("paperSn", "P2011").putExtra("PRODUCT_ID", 201L);
            controller = Robolectric.buildActivity(SubjectExamActivity.class, intent).setup();
            exam = controller.get();
            click(exam.findViewById(R.id.next));
            assertEquals("稍等一下，数据马上来", ShadowToast.getTextOfLatestToast());
        }
        page = exam.findViewById(R.id.webview);
        // Once the lock is released the list arrives and the first page loads, because the earlier
        // click moved nowhere.
        waitFor(() -> pageUrl(0).equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals("1/3", speed());
    }

    @Test
    public void favouriteAndUnfavouriteAreMirroredLocally() {
        open(1);
        View favorite = exam.findViewById(R.id.favorites);
        // A click on a question that is not yet a favourite adds it twice: as a LitePal row and as
        // a server favorites entry, both keyed by subject id.
        click(favorite);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, LitePal.where("subjectId=?", "Q201102").find(MemberFavorites.class).size());
        assertEquals(1, server.store().where("favorites", "subjectId", "Q201102").size());

        // A second click removes both again.
        click(favorite);
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, LitePal.where("subjectId=?", "Q201102").find(MemberFavorites.class).size());
        assertEquals(0, server.store().where("favorites", "subjectId", "Q201102").size());
    }

    @Test
    public void aFavouriteCarriesTheShownQuestionsOwnRow() {
        open(0);
        View favorite = exam.findViewById(R.id.favorites);
        click(favorite);
        // Waits for question index 0's local row before moving on.
        waitFor(() -> LitePal.where("subjectId=?", "Q201101").findFirst(MemberFavorites.class) != null);
        click(exam.findViewById(R.id.next));
        // After the move to question index 1, the VO that the activity sends with favourite
        // requests has its id cleared, so it does not keep question 1's row.
        UserFavoritesVO sent = ReflectionHelpers.getField(exam, "favoritesVO");
        assertNull(sent.getId());

        click(favorite);
        waitFor(() -> LitePal.where("subjectId=?", "Q201102").findFirst(MemberFavorites.class) != null);
        // After question 2 is made a favourite, the VO carries that question's own local row id.
        assertEquals(LitePal.where("subjectId=?", "Q201102").findFirst(MemberFavorites.class).getId(), sent.getId());
    }

    @Test
    public void analysisShowsTheQuestionsAnalysis() {
        open(0);
        // Robolectric only records the started activity, so the test builds
        // SubjectExamAnalysisActivity from the same intent.
        click(exam.findViewById(R.id.analysis));
        Intent intent = shadowOf(exam).getNextStartedActivity();
        assertEquals(SubjectExamAnalysisActivity.class.getName(), intent.getComponent().getClassName());
        SubjectExamAnalysisActivity analysis = Robolectric.buildActivity(SubjectExamAnalysisActivity.class, intent).setup().get();
        WebView view = analysis.findViewById(R.id.webview);
        // The analysis is rendered with loadDataWithBaseURL and holds the first question's
        // explanation.
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("abandon 意为“放弃”"));
    }

    /**
     * Answers questions 2 and 3 as their pages did when left, hands the paper in on question 1,
     * whose page then reports its answer and calls handPaper, and opens the answer sheet.
     */
    private SubjectExamResultActivity handIn(String[] first, String[] second, String[] third) throws Exception {
        open(0);
        bridge("nextSubject", "Q201102", "2", "P2011", second);
        bridge("nextSubject", "Q201103", "3", "P2011", third);
        // Submit does not hand in at once: it has the page run handPaper, which replies over the
        // bridge, as the next lines play.
        click(exam.findViewById(R.id.header_submit));
        assertEquals("JavaScript:handPaper()", shadowOf(page).getLastLoadedUrl());
        bridge("nextSubject", "Q201101", "1", "P2011", first);
        bridge("handPaper");
        // Runs what the bridge calls posted to the main thread, so the start of the result
        // activity gets recorded.
        shadowOf(Looper.getMainLooper()).idle();
        sheet = shadowOf(exam).getNextStartedActivity();
        assertEquals(SubjectExamResultActivity.class.getName(), sheet.getComponent().getClassName());
        return Robolectric.buildActivity(SubjectExamResultActivity.class, sheet).setup().get();
    }

    /**
     * Submits on the answer sheet, accepts the confirm dialog, and returns the score dialog once
     * the server has scored the paper.
     */
    private ExamScoreDialog score(SubjectExamResultActivity result) {
        click(result.findViewById(R.id.paper_submit));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("交卷后将不能继续答题！", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExamScoreDialog);
        return (ExamScoreDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theAnswerSheetMarksAnsweredQuestionsAndJumpsBackToOne() throws Exception {
        // Question 1 is answered B, question 2 with an empty selection, and question 3 with null.
        SubjectExamResultActivity result = handIn(new String[] {"B"}, new String[0], null);
        RecyclerView grid = result.findViewById(R.id.exam_result);
        assertEquals(Arrays.asList("1", "2", "3"), Session.texts(grid, R.id.name));
        // Only the answered question gets the yellow circle; an empty answer counts as unanswered,
        // so question 2 keeps the plain circle.
        assertEquals(R.drawable.bg_circular_yellow, shadowOf(grid.getChildAt(0).findViewById(R.id.name).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_circular, shadowOf(grid.getChildAt(1).findViewById(R.id.name).getBackground()).getCreatedFromResId());

        // Tapping item index 2 finishes the sheet with a result that points back at that question.
        click(grid.getChildAt(2));
        assertTrue(result.isFinishing());
        // Robolectric does not pass results between activities, so the sheet's code and intent are
        // handed to the exam directly.
        shadowOf(exam).receiveResult(sheet, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertEquals("3/3", speed());
        assertEquals(pageUrl(2), shadowOf(page).getLastLoadedUrl());
        click(exam.findViewById(R.id.analysis));
        // The analysis started now holds question 3's explanation.
        assertTrue(shadowOf(exam).getNextStartedActivity().getStringExtra("analysis_content").contains("library tomorrow"));
    }

    @Test
    public void anEmptyAnswerSheetOpens() {
        // Built directly from an intent with an empty JSON answer list, with no exam behind it.
        Intent intent = new Intent().putExtra("answer", "[]").putExtra("paperSn", "P2011");
        SubjectExamResultActivity result = Robolectric.buildActivity(SubjectExamResultActivity.class, intent).setup().get();
        assertEquals(0, ((RecyclerView) result.findViewById(R.id.exam_result)).getChildCount());
    }

    @Test
    public void handInScoresRightWrongAndUnanswered() throws Exception {
        // One right (B on question 1), one wrong (A on question 2) and one unanswered make a score
        // of 40, which fails.
        ExamScoreDialog dialog = score(handIn(new String[] {"B"}, new String[] {"A"}, null));
        assertEquals("40", text(dialog, R.id.score));
        assertEquals("很遗憾，本次考试未通过", text(dialog, R.id.first));
        assertEquals("共3题：答对1题，答错1题，未答1题", text(dialog, R.id.second));
    }
}
