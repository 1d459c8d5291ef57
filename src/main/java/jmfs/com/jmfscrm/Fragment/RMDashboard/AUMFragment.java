/*
 * Builds the AUM screen. onCreateView inflates the layout, fills the pie chart with generated
 * values, loads fixed AUM rows into aumList and binds them through one AUMListAdapter. The sort
 * button, the search box and the row click all work on that shared aumList and adapter. sorting()
 * keeps a three-step cycle in sortState, and the text watcher relies on that cycle to restore the
 * last applied order when the search box is emptied. Both aumList and adapter are set before any
 * listener is attached, so every callback finds them ready.
 */
package jmfs.com.jmfscrm.Fragment.RMDashboard;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jmfs.com.jmfscrm.Activity.RMDashBoard;
import jmfs.com.jmfscrm.Adapters.AUMListAdapter;
import jmfs.com.jmfscrm.Models.AUM;
import jmfs.com.jmfscrm.R;

/**
 * Shows a pie chart above a searchable list of AUM rows. The sort button cycles the list through
 * three orders, and tapping the "Others" row opens AUMOtherFragment.
 */
public class AUMFragment extends Fragment{

    View rootView;
    PieChart pieChart;
    ListView listView;
    TextView noDataView;
    AUMListAdapter adapter;
    ArrayList<AUM> aumList;
    /**
     * Names the order the next sorting() call applies: 0 sorts by amount, largest first; 1 sorts
     * by name A to Z; 2 sorts by name Z to A. Starting at 1 makes the first tap sort by name
     * ascending.
     */
    int sortState = 1;
    EditText searchText;
    ImageView sortButton;
    /**
     * Becomes true on the first sorting() call and is never cleared, so after any sort an emptied
     * search box reapplies that sort instead of showing aumList in its current order.
     */
    boolean sorted = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null parent, the root's own layout_ attributes are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_aum, null);

        pieChart = rootView.findViewById(R.id.mChartAum);

        noDataView = rootView.findViewById(R.id.nodata);

        listView = rootView.findViewById(R.id.lstAumView);

        searchText = rootView.findViewById(R.id.searchText);

        // The chart is filled on its own; its slices come from setLegendData, not from the AUM
        // rows.
        setPieChartData();

        // aumList must exist before setDataListView appends to it and before the adapter is built
        // on it.
        aumList = new ArrayList<>();
        setDataListView();

        adapter = new AUMListAdapter(getActivity(), aumList);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only a row whose name is exactly "Others" (case-sensitive) opens the drill-down
                // screen; taps on other rows do nothing.
                if (((AUM) parent.getItemAtPosition(position)).getIFDName().equals("Others")){
                    RMDashBoard.addFragment(new AUMOtherFragment());
                }
            }
        });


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


                // Non-empty text goes to the adapter's filter and aumList itself is left
                // unchanged, so clearing the box can still restore the full list.
                if (aumList != null && charSequence != null && charSequence.toString().length() > 0) {

                    adapter.filter(charSequence.toString());
                } else {

                    // Example: after one tap sortState is 2. Clearing the box sets it back to 1,
                    // and sorting() then applies name A to Z again and leaves sortState at 2, so
                    // the next tap continues the cycle where it was.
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

                        // With no sort applied yet, the adapter gets the rows in their insertion
                        // order.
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

    public void setPieChartData() {

        HalfPieChart();
        setLegendData();
    }

    /**
     * Sets up the donut look. Values show as percentages of the total, the hole takes 66% of the
     * radius inside a 70% translucent white ring, and the centre text is shifted up by 20. The
     * chart runs a 1400 ms ease-in-out animation on the Y axis, with no entry labels, description
     * or legend.
     */
    public void HalfPieChart(){

        pieChart.setBackgroundColor(Color.WHITE);

        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(66f);
        pieChart.setTransparentCircleRadius(70f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setCenterTextOffset(0, -20);

        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        pieChart.setDrawEntryLabels(false);

        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Builds six slices labelled SP0 to SP5 with random values. Math.random() returns a value in
     * [0,1), so each slice value lies in [20,120). With percent values and the PercentFormatter,
     * each slice shows its share of the sum: for example, 20 and 60 out of a total of 400 read 5%
     * and 15%.
     */
    public void setLegendData() {

        ArrayList<PieEntry> pieEntries = new ArrayList<>();

        for (int i = 0; i < 6; i++) {

            float percentage = (float)(Math.random() * 100 + 20f);

            pieEntries.add(new PieEntry(percentage, "SP"+i));
        }

        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        // Slice colours come from the same R.array.pieColor that setDataListView uses for the
        // rows.
        dataSet.setColors(getResources().getIntArray(R.array.pieColor));

        PieData pie = new PieData(dataSet);

        pieChart.setData(pie);

        // Together with OUTSIDE_SLICE, these settings draw each value outside its slice, joined by
        // a two-segment line that starts at 80% of the slice radius.
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(dataSet);

        pieData.setValueFormatter(new PercentFormatter());

        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);

        // This second PieData wraps the same dataSet and replaces the one set above, adding
        // percent formatting and black 11-point value text.
        pieChart.setData(pieData);
    }


    /**
     * Fills aumList with fixed rows, taking colours 0 to 5 from R.array.pieColor, so that array
     * needs at least six entries. "Others" goes last.
     */
    public void setDataListView() {

        int[] color = getResources().getIntArray(R.array.pieColor);

        AUM aum =  new AUM();
        // Amounts are stored as text, but sorting() parses them with Double.parseDouble, so each
        // one must be a numeric string.
        aum.setAmount("5000");
        aum.setIFDName("Kiran Holt");
        aum.setIFDCode("101#1");
        aum.setStatus("A");
        aum.setColorCode(color[0]);
        aumList.add(aum);

        aum =  new AUM();
        aum.setAmount("8522");
        aum.setIFDName("Devon Marsh");
        aum.setIFDCode("201#2");
        aum.setStatus("A");
        aum.setColorCode(color[1]);
        aumList.add(aum);

        aum =  new AUM();
        aum.setAmount("45000");
        aum.setIFDName("Rowan Marsh");
        aum.setIFDCode("301#2");
        aum.setStatus("IN");
        aum.setColorCode(color[2]);
        aumList.add(aum);

        aum =  new AUM();
        aum.setAmount("45127");
        aum.setIFDName("Tessa Quill");
        aum.setIFDCode("401#2");
        aum.setStatus("A");
        aum.setColorCode(color[3]);
        aumList.add(aum);

        aum =  new AUM();
        aum.setAmount("8000");
        aum.setIFDName("Morgan lee blake Fenwick");
        aum.setIFDCode("505#2");
        aum.setStatus("IN");
        aum.setColorCode(color[4]);
        aumList.add(aum);

        aum =  new AUM();
        aum.setAmount("9000");
        aum.setIFDName("Others");
        aum.setIFDCode("106#2");
        aum.setStatus("");
        aum.setColorCode(color[5]);
        aumList.add(aum);
    }

    /**
     * Applies the order chosen by sortState and sets the matching button icon. It then advances
     * sortState along the cycle 0, 1, 2, 0 and pushes the list to the adapter. Collections.sort
     * reorders aumList in place, so the unfiltered list keeps this order afterwards.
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


                    // Subtracting lhs from rhs puts larger amounts first. For rhs 45127 and lhs
                    // 5000 the result is 40127, which is positive, so the 5000 row goes after; the
                    // int cast keeps only the sign and the whole part.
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

                        // Names are lower-cased so letter case does not affect the order. If
                        // either name is null, the exception is caught and the pair counts as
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

                        // The operands are swapped from the ascending case, which gives Z to A.
                        namewise = rhs.getIFDName().toLowerCase().compareTo(lhs.getIFDName().toLowerCase());

                    }catch (Exception e){

                        e.printStackTrace();
                    }

                    return namewise;

                }
            });

            sortState = 0;
        }

        // updateData hands over the sorted list, and notifyDataSetChanged makes the ListView
        // redraw its rows.
        adapter.updateData(aumList);

        adapter.notifyDataSetChanged();
    }

}
