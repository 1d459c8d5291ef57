package jmfs.com.jmfscrm.Models.Voice;

/**
 * Holds a sentence, a Target string, an int Action and an int ID. VoiceResult keeps one of these
 * as its target.
 */
public class WorkingMain {


    private int ID;
    private String SentenceSaid;
    private String Target;
    /**
     * This is a plain int rather than an object, so unset reads as 0 and can never be null.
     */
    private int Action;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getSentenceSaid() {
        return SentenceSaid;
    }

    public void setSentenceSaid(String sentenceSaid) {
        SentenceSaid = sentenceSaid;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String target) {
        Target = target;
    }

    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        Action = action;
    }
}
