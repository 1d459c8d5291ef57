/*
 * Holds a keyword, its value and an int ID. VoiceResult keeps a list of these.
 */
package jmfs.com.jmfscrm.Models.Voice;

public class WorkingAttributes {

    private int ID;
    private String KeyWord;
    private String Value;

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

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
