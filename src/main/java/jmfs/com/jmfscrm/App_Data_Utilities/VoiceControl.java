/*
 * Parses recognized speech into command pieces using fixed, case-insensitive word tables that each
 * method builds afresh on every call. returnKeywords reduces a word array to verb markers, object
 * nouns and linking words. AddEditData and AddEVENTMOMVOice scan speech candidates for a leading
 * keyword and keep the words after it as free text. returnVoiceResult works out an action code, a
 * target category and the values that follow search words. The only shared state is the static
 * date set, filled once when the class loads and queried by isValidDate2; no method needs another
 * to run first.
 */
package jmfs.com.jmfscrm.App_Data_Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import jmfs.com.jmfscrm.Models.Voice.MOMKeywords;
import jmfs.com.jmfscrm.Models.Voice.RemoveWords;
import jmfs.com.jmfscrm.Models.Voice.VoiceActions;
import jmfs.com.jmfscrm.Models.Voice.VoiceGeneralTemplate;
import jmfs.com.jmfscrm.Models.Voice.VoiceKeywords;
import jmfs.com.jmfscrm.Models.Voice.VoiceMOM;
import jmfs.com.jmfscrm.Models.Voice.VoiceResult;
import jmfs.com.jmfscrm.Models.Voice.VoiceSeperators;
import jmfs.com.jmfscrm.Models.Voice.VoiceTarget;
import jmfs.com.jmfscrm.Models.Voice.WorkingAttributes;
import jmfs.com.jmfscrm.Models.Voice.WorkingMain;
import jmfs.com.jmfscrm.Models.Voice.WorkingTemp;

/**
 * All members are static and words are upper-cased before every lookup, so speech may arrive in
 * any case; a null token would throw at toUpperCase in every parsing method.
 */
public class VoiceControl {
    /**
     * Holds every accepted date string. This declaration must stay above the static block: static
     * initializers run in textual order, so a declaration placed after the block would replace the
     * filled set with an empty one.
     */
    private static Set<String> dates = new HashSet<String>();

    /**
     * Walks the words in order and emits at most one OPEN and one ADD marker, for the first
     * open-type and first add-type verb, plus every object noun and linking word in upper case,
     * duplicates included. Example: Open, my, meetings, for, today gives OPEN, MEETINGS, FOR; "my"
     * and "today" match no list and are dropped.
     */
    public static ArrayList<String> returnKeywords(String[] voiceString, int noofWords) {
        // Any of these verbs is reported as the single marker OPEN, not as the word spoken.
        ArrayList<String> openTest = new ArrayList<String>();
        openTest.add("OPEN");
        openTest.add("SHOW");
        openTest.add("BEGIN");
        openTest.add("LAUNCH");
        openTest.add("START");
        // Any of these verbs is reported as the single marker ADD.
        ArrayList<String> addTest = new ArrayList<String>();
        addTest.add("ADD");
        addTest.add("AAD");
        addTest.add("SCHEDULE");
        addTest.add("SCHEDULED");
        addTest.add("PLACE");
        // Record nouns in singular and plural; unlike the verbs, each is copied through as spoken,
        // upper-cased.
        ArrayList<String> objectTest = new ArrayList<String>();
        objectTest.add("MEETINGS");
        objectTest.add("MEETING");
        objectTest.add("CALL");
        objectTest.add("CALLS");
        objectTest.add("LEAD");
        objectTest.add("LEADS");
        objectTest.add("CLIENT");
        objectTest.add("CLIENTS");
        objectTest.add("CUSTOMER");
        objectTest.add("CUSTOMERS");
        objectTest.add("REIMBURSEMENT");
        objectTest.add("REIMBURSEMENTS");
        objectTest.add("MOBILIZATION");
        objectTest.add("MOBILIZATIONS");
        // Linking words, also copied through upper-cased each time they appear.
        ArrayList<String> secondLook = new ArrayList<String>();
        secondLook.add("FOR");
        secondLook.add("FROM");
        secondLook.add("WITH");
        secondLook.add("SEARCH");
        ArrayList<String> keywords = new ArrayList<String>();
        // True means no verb of that kind has been emitted yet. After it flips, a second open verb
        // is dropped entirely, because none of the later lists contains it.
        Boolean openFound = true;
        Boolean addFound = true;
        for (int i = 0; i < voiceString.length; i++) {
            if (openTest.contains(String.valueOf(voiceString[i].toUpperCase())) && openFound) {
                keywords.add("OPEN");
                openFound = false;
            } else if (addTest.contains(String.valueOf(voiceString[i].toUpperCase())) && addFound) {
                keywords.add("ADD");
                addFound = false;
            } else if (objectTest.contains(String.valueOf(voiceString[i].toUpperCase()))) {
                keywords.add(String.valueOf(String.valueOf(voiceString[i])).toUpperCase());
            } else if (secondLook.contains(String.valueOf(voiceString[i].toUpperCase()))) {
                keywords.add(String.valueOf(String.valueOf(voiceString[i])).toUpperCase());
            }
        }
        return keywords;
    }

    /**
     * Picks the keyword-led phrase from a list of speech candidates. Each candidate is split on
     * single spaces and only its first three words are tried against the keyword table. On a hit
     * the keyword becomes the template's keyword and the remaining words, each followed by one
     * space, become its text; a later candidate that also hits replaces an earlier result.
     * Example: "details call client tomorrow" gives keyword DETAILS and text "call client tomorrow
     * ".
     */
    public static VoiceGeneralTemplate AddEditData(ArrayList<String> speech,
                                                   String[] keywords) {
        VoiceGeneralTemplate voiceData = new VoiceGeneralTemplate();
        ArrayList<String> spchData = new ArrayList<String>();
        HashMap<String, Object> KeywordArray = new HashMap<String, Object>();
        // Caller keywords are stored upper-cased with IDs counting from 1 in array order; a
        // repeated keyword keeps the later entry.
        for (int i = 0; i < keywords.length; i++) {
            MOMKeywords word = new MOMKeywords();
            word.setID(i + 1);
            word.setKeyWord(keywords[i].toString().toUpperCase());
            KeywordArray.put(keywords[i].toString().toUpperCase(), word);
        }
        // These three words are always accepted and overwrite any caller entry with the same
        // spelling.
        MOMKeywords w1 = new MOMKeywords();
        w1.setID(2);
        w1.setKeyWord("DETAIL");
        MOMKeywords w2 = new MOMKeywords();
        w2.setID(3);
        w2.setKeyWord("DETAILS");
        MOMKeywords w3 = new MOMKeywords();
        w3.setID(4);
        w3.setKeyWord("TITLES");
        KeywordArray.put("DETAIL", w1);
        KeywordArray.put("DETAILS", w2);
        KeywordArray.put("TITLES", w3);
        int noofSpeech = speech.size();
        for (int i = 0; i < noofSpeech; i++) {
            String speechS = (String) speech.get(i);
            // Splitting on one space means a double space yields an empty token, which uses up one
            // of the three checked positions.
            String[] speechTest = speechS.split(" ");
            int speechLength = speechTest.length;
            int count = 0;
            int breakCount = 0;
            // breakCount rises by one per word tried; with no hit it reaches 3 after the third
            // word and count jumps to the end, so only positions 0, 1 and 2 are ever tested.
            while (count < speechLength) {
                if (KeywordArray.containsKey(String.valueOf(speechTest[count]
                        .toString().toUpperCase()))) {{
                    // A fresh template per hit, so nothing from an earlier candidate's match
                    // carries over.
                    voiceData = new VoiceGeneralTemplate();
                    voiceData.setID(1);
                    voiceData.setKeyWord(speechTest[count].toString()
                            .toUpperCase());
                    String detailsS = "";
                    for (int j = count + 1; j < speechLength; j++) {
                        detailsS = detailsS + speechTest[j].toString() + " ";
                    }
                    voiceData.setText(detailsS);
                    // Pushing count to the end and breakCount to 3 ends the scan after the
                    // increments below, so only the first keyword in a candidate counts.
                    count = speechLength;
                    breakCount = 3;
                }
                }
                breakCount++;
                count++;
                if (breakCount > 2) {
                    count = speechLength;
                }
            }
        }
        // Fallback: the whole first candidate plus a trailing space becomes the text, with an
        // empty keyword.
        if ((voiceData != null) && (voiceData.getKeyWord() == "")) {
            voiceData = new VoiceGeneralTemplate();
            voiceData.setID(1);
            voiceData.setKeyWord("");
            voiceData.setText((String) speech.get(0).toString() + " ");
        }
        return voiceData;
    }

    /**
     * Same three-word keyword scan as AddEditData, but over a fixed table of six headings: ACTION,
     * DECISION and NOTE in singular and plural. Example: "note send the quote" gives keyword NOTE
     * and text "send the quote "; a later candidate that also starts with a heading replaces it.
     */
    public static VoiceMOM AddEVENTMOMVOice(ArrayList<String> eventList) {
        VoiceMOM eventData = new VoiceMOM();
        ArrayList<String> spchData = new ArrayList<String>();
        HashMap<String, Object> KeywordArray = new HashMap<String, Object>();
        // The IDs 1 to 6 are set, but lookups only test whether a word is a key.
        MOMKeywords w0 = new MOMKeywords();
        w0.setID(1);
        w0.setKeyWord("ACTION");
        MOMKeywords w1 = new MOMKeywords();
        w1.setID(2);
        w1.setKeyWord("ACTIONS");
        MOMKeywords w2 = new MOMKeywords();
        w2.setID(3);
        w2.setKeyWord("DECISION");
        MOMKeywords w3 = new MOMKeywords();
        w3.setID(4);
        w3.setKeyWord("DECISIONS");
        MOMKeywords w4 = new MOMKeywords();
        w4.setID(5);
        w4.setKeyWord("NOTE");
        MOMKeywords w5 = new MOMKeywords();
        w5.setID(6);
        w5.setKeyWord("NOTES");
        KeywordArray.put("ACTION", w0);
        KeywordArray.put("ACTIONS", w1);
        KeywordArray.put("DECISION", w2);
        KeywordArray.put("DECISIONS", w3);
        KeywordArray.put("NOTE", w4);
        KeywordArray.put("NOTES", w5);
        int noofSpeech = eventList.size();
        for (int i = 0; i < noofSpeech; i++) {
            String speechS = (String) eventList.get(i);
            String[] speechTest = speechS.split(" ");
            int speechLength = speechTest.length;
            int count = 0;
            int breakCount = 0;
            // As in AddEditData, only word positions 0 to 2 of each candidate are tried before
            // breakCount stops the loop.
            while (count < speechLength) {
                if (KeywordArray.containsKey(String.valueOf(speechTest[count]
                        .toString().toUpperCase()))) {{
                    eventData = new VoiceMOM();
                    eventData.setID(1);
                    eventData.setKeyWord(speechTest[count].toString()
                            .toUpperCase());
                    String detailsS = "";
                    for (int j = count + 1; j < speechLength; j++) {
                        detailsS = detailsS + speechTest[j].toString() + " ";
                    }
                    eventData.setText(detailsS);
                    // Forcing count and breakCount past their limits stops at the first heading
                    // found in this candidate.
                    count = speechLength;
                    breakCount = 3;
                }
                }
                breakCount++;
                count++;
                if (breakCount > 2) {
                    count = speechLength;
                }
            }
        }
        // Fallback: the first candidate as a whole, plus a trailing space, becomes the text with
        // an empty keyword.
        if ((eventData != null) && (eventData.getKeyWord() == "")) {
            eventData = new VoiceMOM();
            eventData.setID(1);
            eventData.setKeyWord("");
            eventData.setText((String) eventList.get(0).toString() + " ");
        }
        return eventData;
    }

    /**
     * Resolves a tokenized sentence into an action code, a target category and a list of FOR
     * values. Filler words are dropped, the first action verb and first target noun are recorded,
     * then each search keyword opens an attribute that collects following words until another
     * keyword, target or separator. Only attributes meaning FOR are returned; BETWEEN ones are
     * discarded. sentenceActual is stored unchanged as the sentence said.
     */
    public static VoiceResult returnVoiceResult(String[] sentence, String sentenceActual) {
        ArrayList<WorkingAttributes> fullList = new ArrayList<WorkingAttributes>();
        ArrayList<WorkingAttributes> OKList = new ArrayList<WorkingAttributes>();
        WorkingMain workingMain = new WorkingMain();
        VoiceResult voiceResult = new VoiceResult();
        VoiceSeperators seperator = new VoiceSeperators();
        ArrayList<Object> listSeperators = new ArrayList<Object>();
        ArrayList<Object> listKeyWords = new ArrayList<Object>();
        ArrayList<Object> listWorking = new ArrayList<Object>();
        ArrayList<Object> listRemoveWords = new ArrayList<Object>();
        ArrayList<Object> listActions = new ArrayList<Object>();
        ArrayList<Object> listTarget = new ArrayList<Object>();
        HashMap<String, Object> KeywordArray = new HashMap<String, Object>();
        HashMap<String, Object> ActionArray = new HashMap<String, Object>();
        HashMap<String, Object> TargetArray = new HashMap<String, Object>();
        HashMap<String, Object> removeWordsArray = new HashMap<String, Object>();
        HashMap<String, Object> seperatorArray = new HashMap<String, Object>();
        // A separator ends the current value and appends a new attribute with the same meaning.
        VoiceSeperators vs1 = new VoiceSeperators();
        vs1.setID(1);
        vs1.setWord("AND");
        VoiceSeperators vs2 = new VoiceSeperators();
        vs2.setID(2);
        vs2.setWord("TO");
        seperatorArray.put("AND", vs1);
        seperatorArray.put("TO", vs2);
        // Filler words removed before any matching, so they never appear in values or stop a value
        // early.
        RemoveWords rw1 = new RemoveWords();
        rw1.setID(1);
        rw1.setWord("MY");
        RemoveWords rw2 = new RemoveWords();
        rw2.setID(1);
        rw2.setWord("THE");
        RemoveWords rw3 = new RemoveWords();
        rw3.setID(1);
        rw3.setWord("IN");
        removeWordsArray.put("MY", rw1);
        removeWordsArray.put("THE", rw2);
        removeWordsArray.put("IN", rw3);
        // Each keyword carries a meaning, FOR or BETWEEN, and a parentAction: 0 means it works
        // under any action, 1 means it implies action code 1 when no action verb was spoken.
        VoiceKeywords kw1 = new VoiceKeywords();
        kw1.setID(1);
        kw1.setWord("FOR");
        kw1.setWordMeans("FOR");
        kw1.setParentAction(0);
        VoiceKeywords kw2 = new VoiceKeywords();
        kw2.setID(2);
        kw2.setWord("FROM");
        kw2.setWordMeans("FOR");
        kw2.setParentAction(0);
        VoiceKeywords kw3 = new VoiceKeywords();
        kw3.setID(3);
        kw3.setWord("SEARCH");
        kw3.setWordMeans("FOR");
        kw3.setParentAction(1);
        VoiceKeywords kw4 = new VoiceKeywords();
        kw4.setID(4);
        kw4.setWord("OF");
        kw4.setWordMeans("FOR");
        kw4.setParentAction(0);
        VoiceKeywords kw5 = new VoiceKeywords();
        kw5.setID(5);
        kw5.setWord("SHOW");
        kw5.setWordMeans("FOR");
        kw5.setParentAction(1);
        VoiceKeywords kw6 = new VoiceKeywords();
        kw6.setID(6);
        kw6.setWord("FIND");
        kw6.setWordMeans("FOR");
        kw6.setParentAction(1);
        VoiceKeywords kw7 = new VoiceKeywords();
        kw7.setID(7);
        kw7.setWord("BETWEEN");
        kw7.setWordMeans("BETWEEN");
        kw7.setParentAction(1);
        VoiceKeywords kw8 = new VoiceKeywords();
        kw8.setID(8);
        kw8.setWord("WITH");
        kw8.setWordMeans("FOR");
        kw8.setParentAction(0);
        KeywordArray.put("FOR", kw1);
        KeywordArray.put("FROM", kw2);
        KeywordArray.put("SEARCH", kw3);
        KeywordArray.put("OF", kw4);
        KeywordArray.put("SHOW", kw5);
        KeywordArray.put("FIND", kw6);
        KeywordArray.put("BETWEEN", kw7);
        KeywordArray.put("WITH", kw8);
        // Action codes: 1 for OPEN, BEGIN, LAUNCH and START, 2 for ADD, AAD, SCHEDULE, SCHEDULED
        // and PLACE. SHOW is not an action here; it acts only through the keyword table.
        VoiceActions action1 = new VoiceActions();
        action1.setID(1);
        action1.setWord("OPEN");
        VoiceActions action2 = new VoiceActions();
        action2.setID(2);
        action2.setWord("ADD");
        VoiceActions action3 = new VoiceActions();
        action3.setID(1);
        action3.setWord("BEGIN");
        VoiceActions action4 = new VoiceActions();
        action4.setID(1);
        action4.setWord("LAUNCH");
        VoiceActions action5 = new VoiceActions();
        action5.setID(1);
        action5.setWord("START");
        VoiceActions action6 = new VoiceActions();
        action6.setID(2);
        action6.setWord("AAD");
        VoiceActions action7 = new VoiceActions();
        action7.setID(2);
        action7.setWord("SCHEDULE");
        VoiceActions action8 = new VoiceActions();
        action8.setID(2);
        action8.setWord("SCHEDULED");
        VoiceActions action9 = new VoiceActions();
        action9.setID(2);
        action9.setWord("PLACE");
        ActionArray.put("OPEN", action1);
        ActionArray.put("ADD", action2);
        ActionArray.put("BEGIN", action3);
        ActionArray.put("LAUNCH", action4);
        ActionArray.put("START", action5);
        ActionArray.put("AAD", action6);
        ActionArray.put("SCHEDULE", action7);
        ActionArray.put("SCHEDULED", action8);
        ActionArray.put("PLACE", action9);
        // Targets map spoken nouns to one of six categories: EVENT, LEAD, CLIENT, REIMBURSEMENT,
        // TASK and MOBILIZATION. Only the category is read later, never the ID.
        VoiceTarget target1 = new VoiceTarget();
        target1.setID(1);
        target1.setWord("MEETINGS");
        target1.setWordMeans("EVENT");
        VoiceTarget target2 = new VoiceTarget();
        target2.setID(2);
        target2.setWord("MEETING");
        target2.setWordMeans("EVENT");
        VoiceTarget target3 = new VoiceTarget();
        target3.setID(3);
        target3.setWord("CALL");
        target3.setWordMeans("EVENT");
        VoiceTarget target4 = new VoiceTarget();
        target4.setID(4);
        target4.setWord("CALLS");
        target4.setWordMeans("EVENT");
        VoiceTarget target5 = new VoiceTarget();
        target5.setID(5);
        target5.setWord("LEAD");
        target5.setWordMeans("LEAD");
        VoiceTarget target6 = new VoiceTarget();
        target6.setID(6);
        target6.setWord("LEADS");
        target6.setWordMeans("LEAD");
        VoiceTarget target7 = new VoiceTarget();
        target7.setID(7);
        target7.setWord("CLIENT");
        target7.setWordMeans("CLIENT");
        VoiceTarget target8 = new VoiceTarget();
        target8.setID(8);
        target8.setWord("CLIENTS");
        target8.setWordMeans("CLIENT");
        VoiceTarget target9 = new VoiceTarget();
        target9.setID(9);
        target9.setWord("CUSTOMER");
        target9.setWordMeans("CLIENT");
        VoiceTarget target10 = new VoiceTarget();
        target10.setID(10);
        target10.setWord("CUSTOMERS");
        target10.setWordMeans("CLIENT");
        VoiceTarget target11 = new VoiceTarget();
        target11.setID(11);
        target11.setWord("REIMBURSEMENT");
        target11.setWordMeans("REIMBURSEMENT");
        VoiceTarget target12 = new VoiceTarget();
        target12.setID(12);
        target12.setWord("REIMBURSEMENTS");
        target12.setWordMeans("REIMBURSEMENT");
        VoiceTarget target13 = new VoiceTarget();
        target13.setID(13);
        target13.setWord("EVENT");
        target13.setWordMeans("EVENT");
        VoiceTarget target14 = new VoiceTarget();
        target14.setID(14);
        target14.setWord("EVENTS");
        target14.setWordMeans("EVENT");
        VoiceTarget target15 = new VoiceTarget();
        target15.setID(15);
        target15.setWord("CLAIM");
        target15.setWordMeans("REIMBURSEMENT");
        VoiceTarget target16 = new VoiceTarget();
        target16.setID(16);
        target16.setWord("CLAIMS");
        target16.setWordMeans("REIMBURSEMENT");
        VoiceTarget target17 = new VoiceTarget();
        target17.setID(17);
        target17.setWord("LEAVES");
        target17.setWordMeans("LEAD");
        VoiceTarget target18 = new VoiceTarget();
        target18.setID(18);
        target18.setWord("LIPS");
        target18.setWordMeans("LEAD");
        VoiceTarget target19 = new VoiceTarget();
        target19.setID(19);
        target19.setWord("TASK");
        target19.setWordMeans("TASK");
        VoiceTarget target20 = new VoiceTarget();
        target20.setID(20);
        target20.setWord("TASKS");
        target20.setWordMeans("TASK");
        VoiceTarget target21 = new VoiceTarget();
        target21.setID(21);
        target21.setWord("MOBILIZATION");
        target21.setWordMeans("MOBILIZATION");
        VoiceTarget target22 = new VoiceTarget();
        target22.setID(22);
        target22.setWord("MOBILIZATIONS");
        target22.setWordMeans("MOBILIZATION");
        TargetArray.put("MEETINGS", target1);
        TargetArray.put("MEETING", target2);
        TargetArray.put("CALL", target3);
        TargetArray.put("CALLS", target4);
        TargetArray.put("LEAD", target5);
        TargetArray.put("LEADS", target6);
        TargetArray.put("CLIENT", target7);
        TargetArray.put("CLIENTS", target8);
        TargetArray.put("CUSTOMER", target9);
        TargetArray.put("CUSTOMERS", target10);
        TargetArray.put("REIMBURSEMENT", target11);
        TargetArray.put("REIMBURSEMENTS", target12);
        TargetArray.put("EVENT", target13);
        TargetArray.put("EVENTS", target14);
        TargetArray.put("CLAIM", target15);
        TargetArray.put("CLAIMS", target16);
        TargetArray.put("LEAVES", target17);
        TargetArray.put("LIPS", target18);
        TargetArray.put("TASK", target19);
        TargetArray.put("TASKS", target20);
        // Either spelling resolves to category MOBILIZATION.
        TargetArray.put("MOBILIZATIONS", target21);
        TargetArray.put("MOBILIZATION", target22);
        Boolean actionFound = false;
        Boolean targetFound = false;
        int i = 0;
        workingMain.setSentenceSaid(sentenceActual);
        // Kept words get ID original index plus 1, so IDs skip where a filler word was removed:
        // "show my leads" stores SHOW as 1 and LEADS as 3.
        for (i = 0; i < sentence.length; i++) {
            if (!removeWordsArray
                    .containsKey(String.valueOf(sentence[i].toUpperCase()))) {
                WorkingTemp temp = new WorkingTemp();
                temp.setID(i + 1);
                temp.setWord(String.valueOf(sentence[i].toString()
                        .toUpperCase()));
                listWorking.add(temp);
            }
        }
        int noofWords = listWorking.size();
        // First pass: the first action verb and the first target noun are found independently;
        // once both are set, i is pushed to the end to stop the scan.
        for (i = 0; i < noofWords; i++) {
            String workingStr = ((WorkingTemp) listWorking.get(i)).getWord();
            if ((actionFound == false) && (ActionArray != null)
                    && (ActionArray.size() > 0)
                    && (ActionArray.containsKey(workingStr))) {
                workingMain.setAction(((VoiceActions) ActionArray
                        .get(workingStr)).getID());
                actionFound = true;
            }
            if ((targetFound == false) && (TargetArray != null)
                    && (TargetArray.size() > 0)
                    && (TargetArray.containsKey(workingStr))) {
                workingMain.setTarget(((VoiceTarget) TargetArray
                        .get(workingStr)).getWordMeans());
                targetFound = true;
            }
            if ((targetFound == true) && (actionFound == true)) {
                i = noofWords;
            }
        }
        // Second pass over all kept words handles every keyword occurrence, whatever the first
        // pass found.
        for (i = 0; i < noofWords; i++) {
            String workingStr = ((WorkingTemp) listWorking.get(i)).getWord();
            if ((KeywordArray != null) && (KeywordArray.size() > 0)
                    && (KeywordArray.containsKey(workingStr))) {
                VoiceKeywords vk = new VoiceKeywords();
                vk = (VoiceKeywords) KeywordArray.get(workingStr);
                int checkActionReq = vk.getParentAction();
                String wrd = vk.getWord();
                String wrdMeans = vk.getWordMeans();
                // A keyword that needs no action, or any keyword once a verb was found, simply
                // opens an attribute with its meaning.
                if ((checkActionReq == 0) || (actionFound == true)) {
                    WorkingAttributes wa = new WorkingAttributes();
                    wa.setKeyWord(wrdMeans);
                    fullList.add(wa);
                    String val = "";
                    int sz = noofWords;
                    // val grows with each following word including the stopper, but setValue runs
                    // only for non-stoppers, so the stored value ends just before the stopper and
                    // an immediate stopper leaves no value set. Example: "open leads from north
                    // and south" gives FOR with "NORTH " and then an empty FOR; SOUTH is never
                    // collected, because the break ends this inner loop.
                    for (int j = i + 1; j < sz; j++) {
                        String workingStrNew = ((WorkingTemp) listWorking.get(j)).getWord();
                        val = val + workingStrNew + " ";
                        if (KeywordArray.containsKey(workingStrNew)) {
                            break;
                        } else if (TargetArray.containsKey(workingStrNew)) {
                            break;
                        } else if (seperatorArray.containsKey(workingStrNew)) {
                            wa = new WorkingAttributes();
                            wa.setKeyWord(wrdMeans);
                            fullList.add(wa);
                            break;
                        } else {
                            fullList.get(fullList.size() - 1).setValue(val);
                        }
                    }
                } else {
                    // With no verb yet, the keyword's parentAction supplies the action code.
                    // actionFound stays false, so each later keyword of this kind repeats this
                    // step. Example: "search for leads" sets action 1 from SEARCH and gives two
                    // FOR attributes with no value, since each is followed at once by a keyword or
                    // a target.
                    if (checkActionReq == 1) {
                        workingMain.setAction(1);
                    } else if (checkActionReq == 2) {
                        workingMain.setAction(2);
                    } else {
                        workingMain.setAction(0);
                    }
                    WorkingAttributes wa = new WorkingAttributes();
                    wa.setKeyWord(wrdMeans);
                    fullList.add(wa);
                    String val = "";
                    int sz = noofWords;
                    // Same value collection as the branch above: stop at a keyword or target,
                    // start a new attribute at a separator.
                    for (int j = i + 1; j < sz; j++) {
                        String workingStrNew = ((WorkingTemp) listWorking.get(j)).getWord();
                        val = val + workingStrNew + " ";
                        if (KeywordArray.containsKey(workingStrNew)) {
                            break;
                        } else if (TargetArray.containsKey(workingStrNew)) {
                            break;
                        } else if (seperatorArray.containsKey(workingStrNew)) {
                            wa = new WorkingAttributes();
                            wa.setKeyWord(wrdMeans);
                            fullList.add(wa);
                            break;
                        } else {
                            fullList.get(fullList.size() - 1).setValue(val);
                        }
                    }
                }
            }
        }
        // Keeps only FOR attributes. The meaning is never null here, because every attribute takes
        // one from the keyword table.
        int sz = fullList.size();
        for (int k = 0; k < sz; k++) {
            WorkingAttributes wa = fullList.get(k);
            if ((wa != null) && (wa.getKeyWord().equalsIgnoreCase("FOR"))) {
                OKList.add(wa);
            }
        }
        // Action code, target category and the original sentence travel together as the result's
        // target.
        voiceResult.setAttributes(OKList);
        voiceResult.setTarget(workingMain);
        return voiceResult;
    }

    /**
     * Exact lookup in the precomputed set: the string must be eight digits in yyyyMMdd order with
     * year 1900 to 2049 and day 01 to 30. Separators, day 31 or a null argument give false.
     */
    public static boolean isValidDate2(String dateOfBirth) {
        return dates.contains(dateOfBirth);
    }

    /**
     * Returns 30 for any year and month, which fixes the day range in the set at 01 to 30 for
     * every month.
     */
    public static int daysInMonth(int year, int month) {
        return 30;
    }

    // Fills the set of accepted yyyyMMdd strings checked by isValidDate2
    static
    {
        // maxYear is exclusive, so the last year added is 2049 and the set holds 150 × 12 × 30 =
        // 54,000 strings.
        int maxYear = 2050;
        int minYear = 1900;
        for (int i = minYear; i < maxYear; i++)
        {
            for (int j = 1; j <= 12; j++)
            {
                for (int k = 1; k <= daysInMonth(i, j); k++)
                {
                    // Zero padding keeps every entry eight digits: month 3 and day 7 add 0307
                    // after the four-digit year.
                    dates.add(String.format("%04d", i) + String.format("%02d", j) + String.format("%02d", k));
                }
            }
        }
    }
}
