/*
 * Holds a word, its WordMeans string, an int ID and an int ParentAction. The strings start null
 * and the ints start at 0. No field is checked or derived from another.
 */
package jmfs.com.jmfscrm.Models.Voice;

public class VoiceKeywords {

    private int ID;
    private String Word;
    /**
     * Stored as a plain int, so 0 is both the default and a value that could be set explicitly.
     */
    private int ParentAction;
    private String WordMeans;

    public String getWordMeans() {
        return WordMeans;
    }

    public void setWordMeans(String wordMeans) {
        WordMeans = wordMeans;
    }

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

    public int getParentAction() {
        return ParentAction;
    }

    public void setParentAction(int parentAction) {
        ParentAction = parentAction;
    }
}
