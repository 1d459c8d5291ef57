/*
 * Groups an action string, a word and an int ID, with no checks. The strings start null and the ID
 * starts at 0.
 */
package jmfs.com.jmfscrm.Models.Voice;

public class VoiceActions {

    private int ID;
    private String Action;
    private String Word;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getWord() {
        return Word;
    }

    public void setWord(String word) {
        Word = word;
    }
}
