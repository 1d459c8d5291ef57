/*
 * Holds a word, its WordMeans string and an int ID. The strings start null and the ID starts at 0.
 */
package jmfs.com.jmfscrm.Models.Voice;

public class VoiceTarget {


    private int ID;
    private String Word;
    private String WordMeans;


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

    public String getWordMeans() {
        return WordMeans;
    }

    public void setWordMeans(String wordMeans) {
        WordMeans = wordMeans;
    }
}
