/*
 * Tests the quiz flow. The category grid leads to sub-categories and then to the quiz list with
 * quiz 100. The row's status is tapped to download the quiz, and the start dialog opens the
 * question pager. From there the quiz can be submitted and the result screen opened. The list and
 * question screens are built from controllers kept in fields, so tests can move them through
 * pause, stop, restart, resume and destroy, as happens when a user leaves and comes back. The
 * first row's status text tracks the quiz's state: download, Attempt, Resume or See Result.
 */
package com.bravora.OnlineQuiz;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravora.OnlineQuiz.Activity.HomeActivity;
import com.bravora.OnlineQuiz.Activity.QuestionActivity;
import com.bravora.OnlineQuiz.Activity.QuizCategoryActivity;
import com.bravora.OnlineQuiz.Activity.QuizCategoryDetailActivity;
import com.bravora.OnlineQuiz.Activity.QuizSubCategoryActivity;
import com.bravora.OnlineQuiz.Activity.ResultActivity;
import com.bravora.OnlineQuiz.CommonClass.DBQuery;
import com.bravora.OnlineQuiz.WS.Response.subQuizList;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class QuizTest extends AppTestBase {

    /**
     * Set by quizList and used by back to show the list again.
     */
    private ActivityController<QuizCategoryDetailActivity> lists;
    /**
     * Set by start to the question screen it built most recently.
     */
    private ActivityController<QuestionActivity> questions;

    @Test
    public void categoriesShowInTwoColumnsAndOpenTheirSubCategories() {
        QuizCategoryActivity cats = openTile(R.id.llQuiz);
        RecyclerView grid = view(cats, R.id.rvCategoryList);
        assertEquals(asList("Science", "History"), rows(grid, R.id.tvCategory));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Tapping the second category opens its sub-categories, with the category name as title.
        row(cats, R.id.rvCategoryList, 1);
        QuizSubCategoryActivity subs = open(cats);
        assertEquals("History", text(subs, R.id.tvTitle));
        assertEquals(asList("Ancient"), rows(view(subs, R.id.rvSubCategoryList), R.id.tvCategory));
    }

    @Test
    public void subCategoriesOpenTheirQuizzesOrNoData() {
        QuizSubCategoryActivity subs = subCategories();
        assertEquals(asList("Physics", "Chemistry"), rows(view(subs, R.id.rvSubCategoryList), R.id.tvCategory));
        row(subs, R.id.rvSubCategoryList, 0);
        QuizCategoryDetailActivity quizzes = open(subs);
        assertEquals("Physics", text(quizzes, R.id.tvTitle));
        assertEquals(asList("Forces"), rows(view(quizzes, R.id.rvCategoryList), R.id.tvTitle));
        row(subs, R.id.rvSubCategoryList, 1);
        // The second sub-category has no quizzes, so its quiz list shows the no-data view.
        assertEquals(View.VISIBLE, view(open(subs), R.id.tvNoData).getVisibility());
    }

    @Test
    public void downloadStoresTheQuestionsAndTurnsTheRowToAttempt() {
        QuizCategoryDetailActivity list = quizList();
        assertEquals(asList("3 Questions"), rows(view(list, R.id.rvCategoryList), R.id.tvTotalQuestion));
        assertEquals("download", status(list));
        tapStatus(list);
        waitForProgress(list);
        assertEquals("Attempt", status(list));
        // The download stores the three questions under quiz id "100", with a remaining time of
        // zero.
        List<subQuizList> stored = DBQuery.Companion.with(list).realmListQuestion(subQuizList.class, "100");
        assertEquals(3, stored.size());
        assertEquals("00:00:00", stored.get(0).getRemainTime());
    }

    @Test
    public void offlineShowsTheStoredCopiesAndDownloadSaysNoInternet() {
        quizList();
        setOffline();
        // A new launch goes straight from login to home without typing, because the sign-in from
        // earlier in the test still holds.
        HomeActivity home = next(launch());
        click(home, R.id.llQuiz);
        QuizCategoryActivity cats = next(home);
        // No progress waits while offline; each list comes from the copy stored during the online
        // pass.
        assertEquals(asList("Science", "History"), rows(view(cats, R.id.rvCategoryList), R.id.tvCategory));
        row(cats, R.id.rvCategoryList, 0);
        QuizSubCategoryActivity subs = next(cats);
        assertEquals(asList("Physics", "Chemistry"), rows(view(subs, R.id.rvSubCategoryList), R.id.tvCategory));
        row(subs, R.id.rvSubCategoryList, 0);
        QuizCategoryDetailActivity list = next(subs);
        tapStatus(list);
        assertEquals(list.getString(R.string.msg_no_internet), alertMessage());
    }

    @Test
    public void quizKeepsPicksAcrossPagesAndResumesWhereItWasLeft() {
        QuizCategoryDetailActivity list = quizList();
        ActivityController<QuestionActivity> quiz = download(list);
        // The start dialog shows the quiz's full duration.
        assertEquals("00:10:00", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvQuizTime));
        QuestionActivity q = quiz.get();
        assertEquals("Unit of force?", text(page(q), R.id.tvQuestion));
        pick(q, R.id.tvOptionB);
        turn(q, R.id.ivNext);
        assertEquals(View.VISIBLE, view(q, R.id.ivPrevious).getVisibility());
        // The second question has no fifth option, so E is hidden.
        assertEquals(View.GONE, page(q).findViewById(R.id.tvOptionE).getVisibility());
        turn(q, R.id.ivNext);
        // On the last page the counter reads 3/3, and next is hidden.
        assertEquals("3/3", text(q, R.id.tvTotalQuestion));
        assertEquals(View.GONE, view(q, R.id.ivNext).getVisibility());
        turn(q, R.id.ivPrevious);
        turn(q, R.id.ivPrevious);
        // The pick on question 1 is still marked after two turns away and two back.
        assertEquals(asList(false, true, false, false, false), picks(page(q)));
        // The clock shows hours, minutes and seconds without zero padding.
        assertEquals("0:9:55", text(q, R.id.tvTime));

        quiz.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After destroy, three more seconds of looper time leave the clock unchanged, so the
        // countdown has stopped.
        assertEquals("0:9:55", text(q, R.id.tvTime));
        back();
        // Leaving mid-quiz turns the row to Resume.
        assertEquals("Resume", status(list));
        q = start(list).get();
        // The restarted quiz counts on from the time it was left with, one more second gone,
        // instead of the full duration.
        assertEquals("0:9:54", text(q, R.id.tvTime));
        assertEquals(asList(false, true, false, false, false), picks(page(q)));
    }

    @Test
    public void timeUpAlertsAndResetsTheQuiz() {
        QuizCategoryDetailActivity list = quizList();
        ActivityController<QuestionActivity> quiz = download(list);
        // Advances the looper by the whole ten-minute duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("Your time is up. please try again.", alertMessage());
        ok();
        assertTrue(quiz.get().isFinishing());
        quiz.pause().stop().destroy();
        // Time-up resets the quiz, so the row shows Attempt again.
        assertEquals("Attempt", status(back()));
    }

    @Test
    public void submitStoresRightAnswersLessAQuarterPerWrongOne() {
        QuestionActivity q = answer(quizList());
        click(q, R.id.btnSubmit);
        // The first submit tap shows a dialog that is dismissed; the second tap shows the summary
        // that is checked.
        ShadowDialog.getLatestDialog().dismiss();
        click(q, R.id.btnSubmit);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("3", text(dialog, R.id.tvQuizTotalQuestion));
        // Two attempted: question 3's pick was undone.
        assertEquals("2", text(dialog, R.id.tvQuizAttemptedQuestion));
        assertEquals("0:0:3", text(dialog, R.id.tvQuizTimeTaken));
        dialog.findViewById(R.id.btnSubmitQuiz).performClick();
        waitForProgress(q);
        assertEquals("Score saved.", alertMessage());
        ok();
        // One right answer, less 0.25 for the one wrong answer, gives 1 − 0.25 = 0.75 out of 3.
        assertEquals("Score: 0.75 / 3", text(open(q), R.id.tvScore));
        questions.pause().stop().destroy();
        List<subQuizList> stored = DBQuery.Companion.with(q).realmListQuestion(subQuizList.class, "100");
        // After submit, the stored remaining time is back to zero.
        assertEquals("00:00:00", stored.get(0).getRemainTime());
    }

    @Test
    public void seeResultShowsRankAndMarksEachSolution() {
        QuizCategoryDetailActivity list = quizList();
        QuestionActivity q = answer(list);
        click(q, R.id.btnSubmit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmitQuiz).performClick();
        waitForProgress(q);
        back();
        assertEquals("See Result", status(list));
        tapStatus(list);
        ResultActivity result = open(list);
        assertEquals("Time: 0:0:3 / 00:10:00", text(result, R.id.tvTime));
        // Rank 2 among the two scores the server holds.
        assertEquals("Rank: 2 of 2", text(result, R.id.tvRank));
        // On the result pages, the activated option marks the correct answer; here B was both the
        // pick and the right answer.
        assertEquals(asList(false, true, false, false, false), picks(page(result)));
        assertEquals(R.drawable.option_background, background(page(result), R.id.tvOptionB));
        ((ViewPager) view(result, R.id.viewPager)).setCurrentItem(1);
        assertEquals(asList(true, false, false, false, false), picks(page(result)));
        // On question 2 the correct answer is A, and the wrong pick B gets the option_wrong
        // background.
        assertEquals(R.drawable.option_wrong, background(page(result), R.id.tvOptionB));
    }

    private static void row(Activity a, int list, int i) {
        ((RecyclerView) view(a, list)).getChildAt(i).performClick();
    }

    private static <T extends Activity> T open(Activity from) {
        T a = next(from);
        waitForProgress(a);
        return a;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static QuizSubCategoryActivity subCategories() {
        QuizCategoryActivity cats = openTile(R.id.llQuiz);
        row(cats, R.id.rvCategoryList, 0);
        return open(cats);
    }

    /** Science, Physics: the list with quiz 100. */
    private QuizCategoryDetailActivity quizList() {
        QuizSubCategoryActivity subs = subCategories();
        row(subs, R.id.rvSubCategoryList, 0);
        // Built directly instead of through next so that the controller can be kept in lists.
        lists = Robolectric.buildActivity(QuizCategoryDetailActivity.class, shadowOf(subs).getNextStartedActivity()).setup();
        waitForProgress(lists.get());
        return lists.get();
    }

    /** The quiz list shown again when the screens over it are left. */
    private QuizCategoryDetailActivity back() {
        // Takes the list through the lifecycle of a screen shown again, then idles so that its
        // onResume work has run.
        lists.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return lists.get();
    }

    private static TextView statusView(Activity list) {
        // The status view of the first row, which holds quiz 100.
        return ((RecyclerView) view(list, R.id.rvCategoryList)).getChildAt(0).findViewById(R.id.tvStatus);
    }

    private static String status(Activity list) {
        return statusView(list).getText().toString();
    }

    private static void tapStatus(Activity list) {
        statusView(list).performClick();
    }

    /** Taps the row's status, then the start dialog's button. */
    private ActivityController<QuestionActivity> start(Activity list) {
        tapStatus(list);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnStartQuiz).performClick();
        // The controller is kept so that tests can pause and destroy the question screen.
        return questions = Robolectric.buildActivity(QuestionActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    private ActivityController<QuestionActivity> download(QuizCategoryDetailActivity list) {
        tapStatus(list);
        // Waits for the download to finish before starting the quiz.
        waitForProgress(list);
        return start(list);
    }

    /** Quiz 100 started: B picked on question 1 (right) and 2 (wrong), C picked and unpicked on 3. */
    private QuestionActivity answer(QuizCategoryDetailActivity list) {
        QuestionActivity q = download(list).get();
        pick(q, R.id.tvOptionB);
        turn(q, R.id.ivNext);
        pick(q, R.id.tvOptionB);
        turn(q, R.id.ivNext);
        pick(q, R.id.tvOptionC);
        pick(q, R.id.tvOptionC);
        return q;
    }

    private static View page(FragmentActivity a) {
        ViewPager pager = view(a, R.id.viewPager);
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and
        // position; this finds the fragment at the current item.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + pager.getCurrentItem()).getView();
    }

    /** Taps previous or next and lets the pager's scroll run to its end, as frames would. */
    private static void turn(QuestionActivity q, int button) {
        click(q, button);
        // Lets the scroll's posted work run. computeScroll is normally called while drawing, and
        // no frames are drawn here, so it is called directly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = view(q, R.id.viewPager);
        pager.computeScroll();
        pager.computeScroll();
    }

    private static void pick(QuestionActivity q, int option) {
        page(q).findViewById(option).performClick();
    }

    private static List<Boolean> picks(View page) {
        // An activated option view is a marked option; E is read even when hidden.
        return asList(page.findViewById(R.id.tvOptionA).isActivated(), page.findViewById(R.id.tvOptionB).isActivated(),
                page.findViewById(R.id.tvOptionC).isActivated(), page.findViewById(R.id.tvOptionD).isActivated(),
                page.findViewById(R.id.tvOptionE).isActivated());
    }

    private static int background(View page, int option) {
        // The drawable resource that the option's background was created from.
        return shadowOf(page.findViewById(option).getBackground()).getCreatedFromResId();
    }

    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
