/*
 * Pairs a keyword string with an int ID. The ID defaults to 0 and the keyword to null.
 */
package jmfs.com.jmfscrm.Models.Voice;

public class MOMKeywords {

    private int ID;
    private String KeyWord;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }
}
