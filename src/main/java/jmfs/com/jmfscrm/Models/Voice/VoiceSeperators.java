/*
 * Pairs a word with an int ID. The ID defaults to 0 and the word to null.
 */
package jmfs.com.jmfscrm.Models.Voice;

public class VoiceSeperators {

    private int ID;
    private String Word;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getWord() {
        return Word;
    }

    public void setWord(String word) {
        Word = word;
    }
}
