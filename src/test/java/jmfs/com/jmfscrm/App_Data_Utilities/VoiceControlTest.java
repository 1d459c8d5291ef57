/*
 * Calls VoiceControl's static parsers directly with fixed phrases, with no recogniser involved.
 * command() hands a sentence over as both its word array and its whole text. heard() builds the
 * recogniser's list of alternatives, best first, for the dictation and minutes parsers. The
 * expected values show that the parsers return keywords and values in upper case and end every
 * kept word with a space.
 */
package jmfs.com.jmfscrm.App_Data_Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import jmfs.com.jmfscrm.Models.Voice.VoiceGeneralTemplate;
import jmfs.com.jmfscrm.Models.Voice.VoiceMOM;
import jmfs.com.jmfscrm.Models.Voice.VoiceResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The parsing rules the voice jobs rest on: commands (VoiceFragment opens lists and forms from them),
 * form dictation (AddEditData) and minutes of meeting (AddEVENTMOMVOice).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceControlTest {

    static VoiceResult command(String said) {
        // The sentence is split on single spaces, so a doubled space would give an empty word.
        return VoiceControl.returnVoiceResult(said.split(" "), said);
    }

    static ArrayList<String> heard(String... alternatives) {
        return new ArrayList<>(Arrays.asList(alternatives));
    }

    @Test
    public void commandsGiveTheActionAndTheTargetThroughTheirSynonyms() {
        VoiceResult open = command("open leads for Rohan");
        // Open, show and search all give action 1 and schedule gives 2; the target is the
        // upper-case table name.
        assertEquals(1, open.getTarget().getAction());
        assertEquals("LEAD", open.getTarget().getTarget());

        VoiceResult show = command("show my claims");
        assertEquals(1, show.getTarget().getAction());
        // "claims" reaches REIMBURSEMENT through a synonym, not by that name.
        assertEquals("REIMBURSEMENT", show.getTarget().getTarget());

        VoiceResult schedule = command("schedule a call with Neha");
        assertEquals(2, schedule.getTarget().getAction());
        assertEquals("EVENT", schedule.getTarget().getTarget());

        VoiceResult search = command("search Vijay");
        assertEquals(1, search.getTarget().getAction());
        // "search" has no target word, so the target is null while the action is still set.
        assertNull(search.getTarget().getTarget());
    }

    @Test
    public void theForValueTakesTheWordsUpToTheNextStopLeavingFillerWordsOut() {
        // "the" and "my" are dropped, and each kept word carries its own trailing space, giving
        // "ROHAN SHARMA ".
        assertEquals("ROHAN SHARMA ", command("open the leads for my Rohan Sharma").getAttributes().get(0).getValue());
        // "and" ends the value, so Vijay is left out.
        assertEquals("NEHA ", command("schedule a meeting with Neha and Vijay").getAttributes().get(0).getValue());
        // a target right after the keyword leaves the attribute without a value
        assertNull(command("show claims").getAttributes().get(0).getValue());
        // Unlike "show claims", which gives one attribute with a null value, "add task" gives no
        // attribute at all.
        assertEquals(0, command("add task").getAttributes().size());
    }

    @Test
    public void dictationTakesAKeywordOnlyWithinTheFirstThreeWordsOfTheLastLineThatHasOne() {
        String[] taskKeywords = {"title", "DETAIL"};
        // The lower-case "title" in the keyword array still matches and comes back as TITLE; the
        // text is every word after the keyword, so it keeps "is".
        VoiceGeneralTemplate titled = VoiceControl.AddEditData(heard("the title is KYC visit"), taskKeywords);
        assertEquals("TITLE", titled.getKeyWord());
        assertEquals("is KYC visit ", titled.getText());

        // "title" is the fifth word, past the first three, so there is no keyword and the whole
        // line becomes the text.
        VoiceGeneralTemplate late = VoiceControl.AddEditData(heard("call him about the title deed"), taskKeywords);
        assertEquals("", late.getKeyWord());
        assertEquals("call him about the title deed ", late.getText());

        // DETAIL is found even with an empty keyword array. Of the three alternatives the second
        // is the last one with a keyword ("the tail" has none), so its remaining words give the
        // text.
        VoiceGeneralTemplate lastWins = VoiceControl.AddEditData(heard("details signed forms", "detail signed forms", "the tail signed forms"), new String[]{});
        assertEquals("DETAIL", lastWins.getKeyWord());
        assertEquals("signed forms ", lastWins.getText());
    }

    @Test
    public void minutesAreActionsDecisionsOrNotesAndAnythingElseIsPlainText() {
        // "decision" as the first word sets DECISION and is left out of the text.
        VoiceMOM decision = VoiceControl.AddEVENTMOMVOice(heard("decision move to debt funds"));
        assertEquals("DECISION", decision.getKeyWord());
        assertEquals("move to debt funds ", decision.getText());

        // "notes" as the second word, after "add", still sets NOTES.
        assertEquals("NOTES", VoiceControl.AddEVENTMOMVOice(heard("add notes client is keen")).getKeyWord());

        // Neither alternative has a keyword, so the text comes from the first, best alternative:
        // "fund", not "fun".
        VoiceMOM plain = VoiceControl.AddEVENTMOMVOice(heard("send the fund comparison", "send the fun comparison"));
        assertEquals("", plain.getKeyWord());
        assertEquals("send the fund comparison ", plain.getText());
    }
}
