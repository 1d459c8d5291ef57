package jmfs.com.jmfscrm.Fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import jmfs.com.jmfscrm.Activity.AddMobilisationActivity;
import jmfs.com.jmfscrm.Activity.Customers.CustomerMenuActivity;
import jmfs.com.jmfscrm.Activity.Events.EventListActivity;
import jmfs.com.jmfscrm.Activity.Events.EventMenuActivity;
import jmfs.com.jmfscrm.Activity.Lead.AddIndividualLeadActivity;
import jmfs.com.jmfscrm.Activity.Lead.LeadMenuActivity;
import jmfs.com.jmfscrm.Activity.ListMobilizationActivity;
import jmfs.com.jmfscrm.Activity.Reimbursement.ReimbursementListActivity;
import jmfs.com.jmfscrm.Activity.Reimbursement.ReimbursementTypeActivity;
import jmfs.com.jmfscrm.Activity.Tasks.AddTaskActivity;
import jmfs.com.jmfscrm.Activity.Tasks.ListTaskActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.App_Data_Utilities.VoiceControl;
import jmfs.com.jmfscrm.Models.Voice.VoiceResult;
import jmfs.com.jmfscrm.Models.Voice.WorkingAttributes;
import jmfs.com.jmfscrm.R;

/**
 * Listening dialog. It records one utterance with the platform SpeechRecognizer and passes what was
 * heard on:
 * - "Value" = "AddEventMOM": parsed by VoiceControl.AddEVENTMOMVOice and given to delegate;
 * - from the floating button ("Which" = true), an open command such as "open leads for John"
 *   (VoiceControl.returnVoiceResult: action 1 with a target) opens that list with the "FOR" search,
 *   and an add command such as "add task" (action 2) opens that form as its "+" does;
 * - anything else is parsed by VoiceControl.AddEditData with the "Keywords" of the form (see
 *   addVoiceButton) and given to delegate or, when no delegate was set (Constant.moveButton sets
 *   none), to the screen's own Constant.onGetVoiceListener (the activity, or one of its fragments).
 */
public class VoiceFragment extends DialogFragment implements RecognitionListener {

    /**
     * Receives the parsed result. May stay null; see the class comment.
     */
    public Constant.onGetVoiceListener delegate;
    /**
     * Permission request code for the microphone, apart from Constant.APP_PERMISSIONS' codes.
     */
    private static final int REQUEST_RECORD_AUDIO = 4;
    SpeechRecognizer speechRecognizer;
    TextView statusText, heardText;
    ImageView micImage;
    String value;
    boolean which;
    String[] keywords = new String[]{};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null)
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.fragment_voice, container, false);
        statusText = (TextView) rootView.findViewById(R.id.txtVoiceStatus);
        heardText = (TextView) rootView.findViewById(R.id.txtVoiceHeard);
        micImage = (ImageView) rootView.findViewById(R.id.imgVoiceMic);
        micImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startListening();
            }
        });
        if (getArguments() != null) {
            value = getArguments().getString("Value");
            which = getArguments().getBoolean("Which", false);
            if (getArguments().getStringArray("Keywords") != null)
                keywords = getArguments().getStringArray("Keywords");
        }
        startListening();
        return rootView;
    }

    public void startListening() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getActivity());
            speechRecognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH.toString());
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        heardText.setText("");
        statusText.setText("Listening...");
        speechRecognizer.startListening(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startListening();
            else
                statusText.setText("Microphone permission is needed for voice commands.");
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        statusText.setText("Speak now");
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        statusText.setText("Processing...");
    }

    @Override
    public void onError(int error) {
        statusText.setText("Sorry, I did not catch that. Tap the mic to try again.");
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches == null || matches.size() == 0) {
            onError(SpeechRecognizer.ERROR_NO_MATCH);
            return;
        }
        handleSpeech(matches);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        ArrayList<String> partial = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (partial != null && partial.size() > 0)
            heardText.setText(partial.get(0));
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    /**
     * matches holds the recogniser's alternatives, best first.
     */
    void handleSpeech(ArrayList<String> matches) {
        FragmentActivity activity = getActivity();
        String said = matches.get(0);
        Constant.setVoiceData(said, activity);
        dismiss();
        Constant.onGetVoiceListener listener = delegate != null ? delegate : findListener(activity);
        if ("AddEventMOM".equalsIgnoreCase(value)) {
            if (listener != null)
                listener.setVoiceObject(VoiceControl.AddEVENTMOMVOice(matches));
            return;
        }
        if (which && openScreen(activity, said))
            return;
        if (listener != null)
            listener.setVoiceObject(VoiceControl.AddEditData(matches, keywords));
        else
            Constant.speak("Sorry, this screen does not take voice input.", activity);
    }

    /**
     * The screen's own listener: the activity itself (list screens) or a fragment it hosts (the
     * lead and customer lists).
     */
    private Constant.onGetVoiceListener findListener(FragmentActivity activity) {
        if (activity instanceof Constant.onGetVoiceListener)
            return (Constant.onGetVoiceListener) activity;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Constant.onGetVoiceListener && fragment.isAdded())
                return (Constant.onGetVoiceListener) fragment;
        }
        return null;
    }

    /**
     * Opens the list named by an open command, with the first "for" value as its search, or the
     * form named by an add command. Returns false when the sentence is neither, or names no known
     * target (customers have no add form).
     */
    private boolean openScreen(FragmentActivity activity, String said) {
        VoiceResult result = VoiceControl.returnVoiceResult(said.split(" "), said);
        if (result.getTarget() == null || result.getTarget().getTarget() == null)
            return false;
        String target = result.getTarget().getTarget();
        if (result.getTarget().getAction() == 2)
            return openForm(activity, target);
        if (result.getTarget().getAction() != 1)
            return false;
        Class<?> screen;
        if (target.equalsIgnoreCase("EVENT"))
            screen = EventListActivity.class;
        else if (target.equalsIgnoreCase("LEAD"))
            screen = LeadMenuActivity.class;
        else if (target.equalsIgnoreCase("CLIENT"))
            screen = CustomerMenuActivity.class;
        else if (target.equalsIgnoreCase("REIMBURSEMENT"))
            screen = ReimbursementListActivity.class;
        else if (target.equalsIgnoreCase("TASK"))
            screen = ListTaskActivity.class;
        else if (target.equalsIgnoreCase("MOBILIZATION"))
            screen = ListMobilizationActivity.class;
        else
            return false;
        Intent intent = new Intent(activity, screen);
        for (WorkingAttributes attribute : result.getAttributes()) {
            if (attribute.getValue() != null) {
                intent.putExtra("FOR", attribute.getValue().trim());
                break;
            }
        }
        activity.startActivity(intent);
        return true;
    }

    /**
     * Opens the add form of target with the extras its list's "+" passes.
     */
    private boolean openForm(FragmentActivity activity, String target) {
        Intent intent;
        if (target.equalsIgnoreCase("EVENT"))
            intent = new Intent(activity, EventMenuActivity.class);
        else if (target.equalsIgnoreCase("LEAD"))
            intent = new Intent(activity, AddIndividualLeadActivity.class).putExtra("Type", "New");
        else if (target.equalsIgnoreCase("REIMBURSEMENT"))
            intent = new Intent(activity, ReimbursementTypeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        else if (target.equalsIgnoreCase("TASK"))
            intent = new Intent(activity, AddTaskActivity.class);
        else if (target.equalsIgnoreCase("MOBILIZATION"))
            intent = new Intent(activity, AddMobilisationActivity.class);
        else
            return false;
        activity.startActivity(intent);
        return true;
    }

    /**
     * Puts a voice button on a form, like AddEventMoM's: a tap opens this dialog, and what is said
     * is parsed with the form's keywords (VoiceControl.AddEditData) and given to listener, which
     * fills the field the keyword names or the one last touched.
     */
    public static void addVoiceButton(final FragmentActivity activity, final Constant.onGetVoiceListener listener,
                                      final String... keywords) {
        FloatingActionButton button = new FloatingActionButton(activity);
        button.setImageResource(R.drawable.ic_micfilled);
        button.setContentDescription("Voice input");
        int margin = (int) (16 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(button, params);
        Constant.moveButtonVoice(button, activity, activity.getSupportFragmentManager(), new Constant.sendClickListener() {
            @Override
            public void ClickClistener() {
                Bundle args = new Bundle();
                args.putStringArray("Keywords", keywords);
                VoiceFragment voiceFragment = new VoiceFragment();
                voiceFragment.setArguments(args);
                voiceFragment.delegate = listener;
                voiceFragment.show(activity.getSupportFragmentManager(), "Dialog Fragment");
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        super.onDestroyView();
    }
}
