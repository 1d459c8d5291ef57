/*
 * Lists the rows behind the "Others" entry; AUMFragment opens this screen when that row is tapped.
 * It has the same search box and three-step sort button, but no chart and no row taps.
 * onCreateView fills aumList with fixed rows, binds them to an AUMListAdapter, and wires the sort
 * button and text watcher, which both work on that shared list and adapter. sortState and sorted
 * follow the same rules as in AUMFragment, so clearing the search box reapplies the last sort.
 */
package jmfs.com.jmfscrm.Fragment.RMDashboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jmfs.com.jmfscrm.Adapters.AUMListAdapter;
import jmfs.com.jmfscrm.Models.AUM;
import jmfs.com.jmfscrm.R;

public class AUMOtherFragment extends Fragment {

    View rootView;
    ListView listView;
    TextView noDataView;
    AUMListAdapter adapter;
    ArrayList<AUM> aumList;
    /**
     * Names the order the next sorting() call applies: 0 is amount descending, 1 is name A to Z, 2
     * is name Z to A.
     */
    int sortState = 1;
    EditText searchText;
    ImageView sortButton;
    /**
     * Set on the first sort and never cleared; the text watcher reads it to decide whether to
     * re-sort.
     */
    boolean sorted = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_aum_other, null);

        noDataView = rootView.findViewById(R.id.nodata);

        listView = rootView.findViewById(R.id.lstAumView);

        searchText = rootView.findViewById(R.id.searchText);

        // Created before setDataListView appends to it and before the adapter wraps it.
        aumList = new ArrayList<>();
        setDataListView();

        adapter = new AUMListAdapter(getActivity(), aumList);
        listView.setAdapter(adapter);

        sortButton = rootView.findViewById(R.id.sort);

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sorting();

            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                // Non-empty text filters through the adapter and leaves aumList untouched.
                if (aumList != null && charSequence != null && charSequence.toString().length() > 0) {

                    adapter.filter(charSequence.toString());
                } else {

                    // Stepping sortState back one place before calling sorting() reapplies the
                    // same order and keeps the cycle position unchanged.
                    if (sorted) {

                        // step back one state so sorting() reapplies the current order
                        if (sortState == 0) {

                            sortState = 2;

                        } else if (sortState == 2) {

                            sortState = 1;

                        } else if (sortState == 1) {

                            sortState = 0;

                        }

                        sorting();

                    } else {

                        adapter.updateData(aumList);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return rootView;
    }

    /**
     * Works the same way as in AUMFragment. State 0 sorts amounts largest first and moves to 1,
     * state 1 sorts names A to Z and moves to 2, and state 2 sorts names Z to A and moves to 0.
     * The list is sorted in place, then handed to the adapter and redrawn.
     */
    public void sorting(){

        sorted = true;

        if (sortState == 0){

            sortButton.setImageResource(R.drawable.slider_default);

            Collections.sort(aumList, new Comparator<AUM>() {
                @Override
                public int compare(AUM lhs, AUM rhs) {
                    Double amount1 = Double.parseDouble(rhs.getAmount());

                    Double amount2 = Double.parseDouble(lhs.getAmount());


                    // Example: rhs 12000 and lhs 4000 give 8000, a positive result, so the 4000
                    // row sorts after the 12000 row.
                    return new Double(amount1 - amount2).intValue();

                }
            });

            sortState = 1;

        } else if (sortState == 1){

            sortButton.setImageResource(R.drawable.slider_asc);

            Collections.sort(aumList, new Comparator<AUM>() {
                @Override
                public int compare(AUM lhs, AUM rhs) {

                    int namewise = 0;

                    try {

                        // A null name throws inside the try, and the pair is then treated as
                        // equal.
                        namewise = lhs.getIFDName().toLowerCase().compareTo(rhs.getIFDName().toLowerCase());

                    }catch (Exception e){

                        e.printStackTrace();
                    }

                    return namewise;
                }
            });

            sortState = 2;

        } else if (sortState == 2){

            sortButton.setImageResource(R.drawable.slider_desc);

            Collections.sort(aumList, new Comparator<AUM>() {
                @Override
                public int compare(AUM lhs, AUM rhs) {

                    int namewise = 0;

                    try {

                        namewise = rhs.getIFDName().toLowerCase().compareTo(lhs.getIFDName().toLowerCase());

                    }catch (Exception e){

                        e.printStackTrace();
                    }

                    return namewise;

                }
            });

            sortState = 0;
        }

        adapter.updateData(aumList);

        adapter.notifyDataSetChanged();
    }

    /**
     * Every row takes colour index 5, the same colour AUMFragment gives its "Others" row, so
     * R.array.pieColor needs at least six entries. Each amount must be a numeric string for the
     * amount sort to parse it.
     */
    public void setDataListView() {

        int[] color = getResources().getIntArray(R.array.pieColor);

        AUM aum =  new AUM();
        aum.setAmount("9800");
        aum.setIFDName("Nadia Brook");
        aum.setIFDCode("101#1");
        aum.setStatus("A");
        aum.setColorCode(color[5]);
        aumList.add(aum);

        aum =  new AUM();
        aum.setAmount("12000");
        aum.setIFDName("Tessa Crest");
        aum.setIFDCode("102#2");
        aum.setStatus("A");
        aum.setColorCode(color[5]);
        aumList.add(aum);

        aum =  new AUM();
        aum.setAmount("7500");
        aum.setIFDName("Owen Pike");
        aum.setIFDCode("103#3");
        aum.setStatus("IN");
        aum.setColorCode(color[5]);
        aumList.add(aum);

        aum =  new AUM();
        aum.setAmount("4000");
        aum.setIFDName("Iris Vane");
        aum.setIFDCode("104#2");
        aum.setStatus("A");
        aum.setColorCode(color[5]);
        aumList.add(aum);

        aum =  new AUM();
        aum.setAmount("5000");
        aum.setIFDName("Hazel Ford");
        aum.setIFDCode("105#2");
        aum.setStatus("IN");
        aum.setColorCode(color[5]);
        aumList.add(aum);

        aum =  new AUM();
        aum.setAmount("9000");
        aum.setIFDName("Felix Rowe");
        aum.setIFDCode("106#6");
        aum.setStatus("A");
        aum.setColorCode(color[5]);
        aumList.add(aum);
    }
}
