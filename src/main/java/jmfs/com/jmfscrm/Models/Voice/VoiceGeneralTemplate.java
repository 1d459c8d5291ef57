/*
 * Holds a text, a keyword and an ID. These default to empty strings and -1, so the getters return
 * those values until a setter replaces them.
 */
package jmfs.com.jmfscrm.Models.Voice;

public class VoiceGeneralTemplate {


    private String Text = "";
    private String KeyWord = "";
    /**
     * The ID is an Integer rather than an int, so setID can store null and getID will then return
     * null.
     */
    private Integer ID = -1;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }
}
