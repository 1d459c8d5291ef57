/*
 * Runs the whole app through AppHost, signed in before each test with the microphone already
 * granted, and plays voice jobs from end to end. press() holds a voice button while the main
 * looper's clock advances, so a 1500 ms hold and a 50 ms tap reach the app as different gestures.
 * say() then hands recogniser results to the most recently created SpeechRecognizer, so each say
 * must follow a press that started listening. Both return the screen that AppHost settles on. The
 * tests check which screen opens, which fields fill, what minutes are saved and reloaded, and
 * whether any prompt reaches TextToSpeech.
 */
package jmfs.com.jmfscrm.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jmfs.com.jmfscrm.Activity.Events.AddEventMoM;
import jmfs.com.jmfscrm.Activity.Events.EventListActivity;
import jmfs.com.jmfscrm.Activity.Events.Screens;
import jmfs.com.jmfscrm.Activity.Lead.LeadMenuActivity;
import jmfs.com.jmfscrm.Activity.Settings.SettingsActivity;
import jmfs.com.jmfscrm.Activity.Tasks.AddTaskActivity;
import jmfs.com.jmfscrm.Activity.Tasks.ListTaskActivity;
import jmfs.com.jmfscrm.AppHost;
import jmfs.com.jmfscrm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voice jobs. The recogniser and the speech engine are the device's: the tests speak for
 * the person through Robolectric's SpeechRecognizer shadow and read what the TextToSpeech shadow said.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {

    /**
     * Created again before each test, so no screen or sign-in carries over between tests.
     */
    AppHost host;

    @Before
    public void signIn() throws Exception {
        host = new AppHost();
        host.signIn();
        // The person allowed the microphone when the app first asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Presses the button and lifts after holdMillis, with the clock running as Constant.moveButton times it. */
    Activity press(View button, long holdMillis) {
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0);
        button.dispatchTouchEvent(down);
        // Advancing the paused looper by holdMillis moves uptimeMillis forward and runs any
        // callbacks posted for that span, which is how the button's timing sees the hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        // The up event keeps the down time of the press, so the button sees one gesture lasting
        // holdMillis.
        MotionEvent up = MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0);
        button.dispatchTouchEvent(up);
        return host.settle();
    }

    /** The person speaks: the recogniser hands its alternatives, best first, to the listening dialog. */
    Activity say(String... alternatives) {
        Bundle results = new Bundle();
        // RESULTS_RECOGNITION is the key a RecognitionListener reads in onResults, so the app
        // receives these as its alternatives.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(alternatives)));
        // Only the latest recogniser gets the results; one created after the press would miss
        // them.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        return host.settle();
    }

    static String text(Activity screen, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void holdingTheButtonOpensTheListForTheSpokenNameAndTheSpokenForm() {
        // The 1500 ms hold on the floating button starts command listening, and the spoken "for"
        // value filters the lead list.
        press(host.top().findViewById(R.id.multiple_actions), 1500);
        Activity leads = say("open leads for Rohan");
        assertEquals(LeadMenuActivity.class, leads.getClass());
        List<String> seen = AppHost.visibleTexts(leads);
        // The name is matched exactly as the screen shows it, with two spaces.
        assertTrue(seen.toString(), seen.contains("Rohan  Sharma"));
        assertFalse(seen.toString(), seen.toString().contains("Vijay"));

        press(leads.findViewById(R.id.multiple_actions), 1500);
        Activity events = say("show meetings with Neha");
        assertEquals(EventListActivity.class, events.getClass());
        // Exactly one meeting row must match Neha.
        List<String> rows = Screens.rows(events.findViewById(R.id.recycler_view));
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Neha Verma"));

        press(events.findViewById(R.id.multiple_actions), 1500);
        // A command with no "for" value opens the task form.
        assertEquals(AddTaskActivity.class, say("add a task").getClass());
    }

    @Test
    public void dictationFillsTheListSearchAndTheFormFieldsByKeywordOrFocus() {
        Activity tasks = host.launch(ListTaskActivity.class, null);
        press(tasks.findViewById(R.id.multiple_actions), 1500);
        // On the list screen, dictation goes into the search box with its trailing space and
        // filters the list.
        say("kyc");
        assertEquals("kyc ", text(tasks, R.id.txttasksearch));
        assertTrue(AppHost.visibleTexts(tasks).contains("Collect KYC documents"));

        Activity form = host.click(R.id.imgAddTask);
        View voice = findVoiceButton(form);
        // A 50 ms tap, not a hold, on the form's voice button starts dictation.
        press(voice, 50);
        // The best alternative says "details", but the field still fills from "detail", and the
        // keyword is left out of the text.
        say("details bring the signed forms", "detail bring the signed forms");
        assertEquals("bring the signed forms ", text(form, R.id.txtDetail));
        press(voice, 50);
        // Without a keyword the words are placed by focus, and here they end in the title field.
        say("call Rohan about KYC");
        assertEquals("call Rohan about KYC ", text(form, R.id.txtTaskTitle));
    }

    @Test
    public void dictatingMinutesFillsTheTouchedRowAddsDecisionsAndSetsTheNotes() {
        // The minutes screen needs an EventID; 201 is reopened at 334, so saving and reloading
        // work on the same event.
        Activity mom = host.launch(AddEventMoM.class, new Intent().putExtra("EventID", "201"));
        LinearLayout rows = mom.findViewById(R.id.addActionLayout);
        EditText firstRow = rows.getChildAt(0).findViewById(R.id.addActionText);
        // Touching the first row makes it the target for dictation that has no keyword.
        touch(firstRow);
        View voice = mom.findViewById(R.id.btnVoice);
        press(voice, 50);
        say("send the fund comparison");
        press(voice, 50);
        say("decision move to debt funds");
        press(voice, 50);
        say("notes client wants a monthly review");

        assertEquals("send the fund comparison ", firstRow.getText().toString());
        // The first row existed already; only the decision added a row, and the notes went to
        // addNotes instead of a row.
        assertEquals(2, rows.getChildCount());
        EditText secondRow = rows.getChildAt(1).findViewById(R.id.addActionText);
        assertEquals("move to debt funds ", secondRow.getText().toString());
        assertEquals("D", ((TextView) rows.getChildAt(1).findViewById(R.id.btnAction)).getText().toString());
        assertEquals("client wants a monthly review ", text(mom, R.id.addNotes));

        // Saved, the dictated decision opens again as a decision.
        host.click(R.id.imgright);
        assertEquals("Minutes of meeting saved successfully", Screens.message(mom));
        // Dismissing the success message before relaunching leaves the minutes screen free to open
        // again.
        host.click(R.id.btnOk);
        rows = host.launch(AddEventMoM.class, new Intent().putExtra("EventID", "201")).findViewById(R.id.addActionLayout);
        // After reload, each row whose text starts with "move" must still be marked D and every
        // other row A.
        for (int i = 0; i < rows.getChildCount(); i++) {
            String saved = ((EditText) rows.getChildAt(i).findViewById(R.id.addActionText)).getText().toString();
            assertEquals(saved, saved.startsWith("move") ? "D" : "A", ((TextView) rows.getChildAt(i).findViewById(R.id.btnAction)).getText().toString());
        }
        // Still two rows, so saving added no duplicates.
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void promptsAreSpokenOnlyWhileTheVoiceOptionIsOn() {
        Activity mom = host.launch(AddEventMoM.class, new Intent().putExtra("EventID", "201"));
        press(mom.findViewById(R.id.btnVoice), 50);
        say("send the fund comparison");
        // The app's OnInitListener must be called with SUCCESS before the last spoken text is
        // read.
        engineReady();
        assertEquals("keep focus on fields to be filled by voice commands",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // Clears the recorded engines, so a null at 358 means no TextToSpeech was created after
        // the option was turned off.
        ShadowTextToSpeech.reset();
        Activity settings = host.launch(SettingsActivity.class, null);
        settings.findViewById(R.id.voiceoptbtn).performClick();
        settings.finish();
        // Finishing the settings screen and settling brings the minutes screen back to the front.
        mom = host.settle();
        press(mom.findViewById(R.id.btnVoice), 50);
        say("send the fund comparison");
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /** The device's speech engine has started: it calls back the app's OnInitListener. */
    static void engineReady() {
        // Calls the listener the app registered, as the device's engine would once it has started.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    static void touch(View field) {
        long time = SystemClock.uptimeMillis();
        // Down and up at the same point make a touch on the field itself.
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The form's voice button: the one labelled "Voice input" for accessibility. */
    static View findVoiceButton(Activity form) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window by content description, and exactly one match is required.
        form.getWindow().getDecorView().findViewsWithText(found, "Voice input", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        return found.get(0);
    }
}
