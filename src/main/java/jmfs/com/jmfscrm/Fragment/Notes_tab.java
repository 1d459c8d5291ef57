/*
 * Lists a lead's notes as rows added to a vertical layout, each showing a formatted creation time
 * and the note text, and opens the note screen when a row is tapped. The lead comes from
 * MyDBHelper by the int under "data" in the arguments, and its notes are then fetched by the
 * lead's own ID. With no notes, the layout is hidden and the message text is shown. Any exception
 * is printed, and the view is returned with the rows built so far.
 */
package jmfs.com.jmfscrm.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jmfs.com.jmfscrm.Activity.Lead.NoteViewActivity;
import jmfs.com.jmfscrm.App_Data_Utilities.Constant;
import jmfs.com.jmfscrm.Models.LeadNotes;
import jmfs.com.jmfscrm.Models.Leads;
import jmfs.com.jmfscrm.Models.MyDBHelper;
import jmfs.com.jmfscrm.R;

public class Notes_tab extends Fragment {
    View rootView;
    LinearLayout notesLayout;
    TextView messageView;
    Leads lead;
    MyDBHelper dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notes_tab, container, false);
        try {
            Bundle b = getArguments();
            dbHelper = MyDBHelper.getInstance(getContext());
            notesLayout = (LinearLayout) rootView.findViewById(R.id.lstnotes);
            messageView = (TextView) rootView.findViewById(R.id.txtmsg);
            int ID = b.getInt("data");
            lead = dbHelper.getLeadNoteData(ID);
            ArrayList<LeadNotes> notes = new ArrayList<>();
            // Uses the lead ID from the loaded record, not the argument value directly.
            notes = dbHelper.getLeadnoteDataforlead(lead.getLeadID());
            if (notes.size() > 0) {
                for (int i = 0; i < notes.size(); i++) {

                    LayoutInflater layoutinflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View addView = layoutinflater.inflate(R.layout.row_lead_notes, null);
                    TextView dateView = (TextView) addView.findViewById(R.id.txtdate);
                    TextView noteView = (TextView) addView.findViewById(R.id.txtnote);
                    final LinearLayout noteLayout = (LinearLayout) addView.findViewById(R.id.notelayout);

                    String date = notes.get(i).getCreateDate();

                    // The creation time converts from yyyy-MM-dd HH:mm:ss to dd MMM yyyy hh:mm a,
                    // so a stored 14:05:00 shows as 02:05 PM with the month abbreviated. If
                    // parsing fails, the stored string is kept.
                    try {
                        date = Constant.formatDate(date, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm a");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String note = notes.get(i).getNoteDescription();


                    // A null date leaves the row's inflated date text in place.
                    if (date != null) {
                         dateView.setText(date);
                    }
                    noteView.setText(note);
                    // Tagging the row with its note lets the click handler read back the right
                    // note ID.
                    noteLayout.setTag(notes.get(i));
                    noteLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(getActivity(), NoteViewActivity.class);
                            LeadNotes note = (LeadNotes) noteLayout.getTag();
                            i.putExtra("NoteID", String.valueOf(note.getNoteID()));
                            // The whole lead object is sent along with the note ID, so Leads must
                            // be a type that Intent extras accept, such as Serializable or
                            // Parcelable.
                            i.putExtra("LeadObj", lead);
                            getActivity().startActivity(i);
                        }
                    });
                    notesLayout.addView(addView);

                }
            } else {
                messageView.setVisibility(View.VISIBLE);
                notesLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }
}
