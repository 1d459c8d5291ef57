/*
 * Shows selectable values as checkbox rows, each with a hidden, optional text description. A
 * checked row shows an add icon, and tapping that icon shows or hides the description editor. Text
 * typed there is stored on the item at that row's position. Each row is built by fresh inflation
 * and reaches its sibling views through the layout's parent and child indexes. `filter` rebuilds
 * the caller's list in place from a snapshot taken at construction, sorting by value and putting
 * checked items first, as the plain multi-select adapter does.
 */
package jmfs.com.jmfscrm.Adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import jmfs.com.jmfscrm.Models.MultiSelectData;
import jmfs.com.jmfscrm.R;

public class MyMultiSelectDescriptionAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * This is the caller's list object. `filter` clears and refills it, and the text watcher
     * writes descriptions into its items by position.
     */
    private ArrayList<MultiSelectData> multiSelectList;
    Context context;

    /**
     * A snapshot of all items at construction, holding the same objects. It is the source for
     * every filter pass.
     */
    private List<MultiSelectData> filteredLeadsList = new ArrayList<>();

    public MyMultiSelectDescriptionAdapter(Context context, int textViewResourceId,
                                ArrayList<MultiSelectData> objects) {
        multiSelectList = objects;
        this.context = context;
        filteredLeadsList.addAll(objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is never reused, so each row's
        // listeners and watcher are attached once and belong to this position only.
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View view = vi.inflate(R.layout.row_multiselection_description, null);
        final EditText editTextDescription = (EditText) view.findViewById(R.id.code_description);
        final ImageView imageView = (ImageView) view.findViewById(R.id.imgAddDescription);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox1);


        checkBox.setOnCheckedChangeListener(null);

        MultiSelectData data = (MultiSelectData) getItem(position);

        checkBox.setText(data.getValue());
        checkBox.setChecked(data.getSelected());
        // A missing description, an empty one or the literal text "null" all show as an empty
        // editor.
        if (data.getDescription() != null && !data.getDescription().equalsIgnoreCase("null") &&
                !data.getDescription().equalsIgnoreCase("")) {
            editTextDescription.setText(data.getDescription());
        } else {
            editTextDescription.setText("");
        }
        // The add icon appears only for checked items. The editor always starts hidden, even when
        // it holds a stored description.
        imageView.setVisibility(multiSelectList.get(position).getSelected() ? View.VISIBLE : View.GONE);
        editTextDescription.setVisibility(View.GONE);

        checkBox.setTag(data);

        checkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        MultiSelectData data = (MultiSelectData) getItem(position);
                        data.setSelected(isChecked);

                        // This relies on the row layout: the checkbox's parent LinearLayout has
                        // the add-description image as its child at index 2.
                        LinearLayout parentLayout = (LinearLayout) buttonView.getParent();

                        if (parentLayout != null) {
                            ImageView imgAddDescription = (ImageView) parentLayout.getChildAt(2);

                            if (isChecked) {
                                imgAddDescription.setVisibility(View.VISIBLE);
                            } else {
                                // Unchecking hides the icon, then hides and empties the editor. If
                                // that editor is the one carrying this row's watcher, the empty
                                // text also resets the stored description to "".
                                imgAddDescription.setVisibility(View.GONE);
                                // set description visibility of edittext as gone and empty value.
                                LinearLayout parent = (LinearLayout) buttonView.getParent().getParent();

                                // The checkbox's grandparent must have the EditText at child index
                                // 1. If anything else sits there, the editor is left untouched.
                                if (parent.getChildAt(1) instanceof EditText) {
                                    EditText editTextDescription = (EditText) parent.getChildAt(1);
                                    editTextDescription.setVisibility(View.GONE);
                                    editTextDescription.setText("");
                                }
                            }
                        }


                    }
                });

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The icon's grandparent is expected to be the row container that holds the editor
                // at child index 1. Each tap flips the editor between visible and gone.
                LinearLayout parent = (LinearLayout) v.getParent().getParent();


                if (parent.getChildAt(1) instanceof EditText) {
                    EditText editTextDescription = (EditText) parent.getChildAt(1);
                    editTextDescription.setText(editTextDescription.getText());
                    editTextDescription.setVisibility(editTextDescription.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }

            }
        });

        // The watcher reads its row position back from this tag, so the tag must stay an integer.
        editTextDescription.setTag(position);
        editTextDescription
                .addTextChangedListener(new MeuTextWatcher(editTextDescription));


        return view;
    }

    /**
     * Copies every edit in a description field into the item at the position stored in that
     * field's tag. `beforeTextChanged` and `afterTextChanged` are left empty because only
     * `onTextChanged` is needed.
     */
    private class MeuTextWatcher implements TextWatcher {

        private View targetView;

        public MeuTextWatcher(View view) {
            this.targetView = view;

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // The position is read again on each change. The field was tagged with an Integer, and
            // `toString` plus `parseInt` turns it back into an index into multiSelectList.
            int position = Integer.parseInt(targetView.getTag().toString());

            // Text that is only whitespace is stored as "" rather than kept. Any other text is
            // stored exactly as typed, spaces included.
            if (s != null && s.toString().trim().length() > 0) {
                MultiSelectData data = multiSelectList
                        .get(position);
                data.setDescription(s.toString());
            } else
                multiSelectList.get(position).setDescription("");

        }

    }


    public void updateData(ArrayList<MultiSelectData> dataNew) {

        notifyDataSetChanged();


    }

    @Override
    public Object getItem(int position) {
        return multiSelectList.get(position);
    }

    @Override
    public int getCount() {
        return multiSelectList.size();
    }

    //Filter Class
    public void filter(String charText) {
        // The same filter rules as the plain multi-select adapter apply. An empty query shows all
        // items sorted, with checked ones first. Otherwise the list shows matching unchecked items
        // in order, plus every checked item inserted at the front.
        charText = charText.toLowerCase(Locale.getDefault());
        multiSelectList.clear();
        if (charText.length() == 0) {

            Collections.sort(filteredLeadsList, new Comparator<MultiSelectData>() {
                @Override
                public int compare(MultiSelectData obj1, MultiSelectData obj2) {
                    return obj1.getValue().compareTo(obj2.getValue());
                }
            });

            for (int i = 0; i < filteredLeadsList.size(); i++) {
                MultiSelectData data = filteredLeadsList.get(i);

                if (data.getSelected()) {
                    filteredLeadsList.remove(i);
                    filteredLeadsList.add(0, data);

                }

            }
            multiSelectList.addAll(filteredLeadsList);
        } else {
            Collections.sort(filteredLeadsList, new Comparator<MultiSelectData>() {
                @Override
                public int compare(MultiSelectData obj1, MultiSelectData obj2) {
                    return obj1.getValue().compareTo(obj2.getValue());
                }
            });

            for (MultiSelectData data : filteredLeadsList) {
                if (data.getValue().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    if (data.getSelected()) {
                        multiSelectList.add(0, data);

                    } else {
                        multiSelectList.add(data);
                    }
                } else {
                    if (data.getSelected()) {
                        multiSelectList.add(0, data);

                    }

                }

            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change with each filter pass.
        return position;
    }

    @Override
    public void onClick(View v) {

    }
}
