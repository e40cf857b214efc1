/*
 * Shows a full-screen, searchable list of one city's areas and passes the tapped area either to
 * the shared ChooseCityAreaListener or to the hosting MainActivity, then closes. onCreateView
 * builds the view and, if the connectivity check passes, getArea fetches areas on an AsyncTask. A
 * non-empty result goes to setListArea, which shares it with the activity. The inner adapter draws
 * areas, while its Filter rebuilds areas from filteredData on each keystroke, so filteredData
 * holds the full set and areas holds the rows on screen.
 */
package evnelia.com.evnelia.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenix.core.model.Area;
import com.selnenix.core.service.api.v1.AreaService;
import com.norlarex.R;
import com.selnenix.evnelia.util.Constants;

import java.util.Collection;
import java.util.LinkedList;

import org.springframework.web.client.RestTemplate;

import evnelia.com.evnelia.activity.MainActivity;
import evnelia.com.evnelia.listener.ChooseCityAreaListener;
import evnelia.com.evnelia.util.CheckConnectInternet;
import evnelia.com.evnelia.util.Util;

/**
 * The annotation silences Android lint's check that fragments be created only through a public
 * no-argument constructor; here cityId and isNewAddress come in through the two-argument
 * constructor rather than a Bundle.
 */
@SuppressLint("ValidFragment")
public class SelectAreaDialog extends DialogFragment implements View.OnClickListener {

    private MainActivity activity;
    private EditText edtSearch;
    /**
     * Rows the adapter shows. It starts as the activity's cached list, is replaced by the fetched
     * list, and after each search holds only the matching areas.
     */
    private Collection<Area> areas = new LinkedList<>();
    /**
     * Full list that every search scans. It stays the empty list created here until setListArea
     * runs, so a search typed before a successful fetch leaves no rows.
     */
    private Collection<Area> filteredData = new LinkedList<>();

    private FrameLayout frTitle;
    private TextView tvTitle;
    private ImageView imgBack;
    private RelativeLayout layoutLoading;
    private ListView listView;
    private SelectAreaAdapter adapter;
    private CheckConnectInternet checkConnectInternet;

    private int positionSelect;

    private int cityId;
    private boolean isNewAddress;

    /**
     * cityId picks which city's areas are requested. It is unboxed into an int, so a null argument
     * throws NullPointerException. isNewAdress decides where the tapped area is delivered.
     */
    public SelectAreaDialog (Integer cityId, boolean isNewAdress){
        this.cityId = cityId;
        this.isNewAddress = isNewAdress;
    }

    /**
     * Leaves cityId at 0 and isNewAddress false, so getArea then requests city 0 and a tap goes to
     * activity.setArea.
     */
    public SelectAreaDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup runs before the dialog gets its content. The window resizes for the soft
        // keyboard, the title bar is removed, the default frame background is made transparent and
        // the dialog fills the screen.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        activity = (MainActivity) getActivity();

        // Rows start as the areas the activity already holds; when offline these stay on screen,
        // since getArea never runs to hide the list.
        areas = activity.areas;

        View view = inflater.inflate(R.layout.dialog_select_city_area, container, false);

        frTitle = (FrameLayout) view.findViewById(R.id.title);
        frTitle.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary2));

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(activity.getResources().getString(R.string.select_area));

        imgBack = (ImageView) view.findViewById(R.id.img_back);
        layoutLoading = (RelativeLayout) view.findViewById(R.id.layout_loading);
        listView = (ListView) view.findViewById(R.id.list_view);
        adapter = new SelectAreaAdapter();
        listView.setAdapter(adapter);
        edtSearch = (EditText) view.findViewById(R.id.edt_search);

        // The fetch starts only if the connectivity check passes. Otherwise a toast appears, the
        // loading overlay is hidden and the cached rows remain.
        checkConnectInternet = new CheckConnectInternet(activity);
        if(checkConnectInternet.checkMobileInternetConnect()){
            getArea();
        }
        else {
            Toast.makeText(activity, "Internet not available", Toast.LENGTH_LONG).show();
            layoutLoading.setVisibility(View.GONE);
        }

        // Search and the back button are wired whether or not the fetch started.
        evenSearch();

        imgBack.setOnClickListener(this);

        if ("CLIENT ALPHA".equals("CLIENT BRAVO")) {
            Util.overrideFonts(activity, view);
        }
        if ("CLIENT ALPHA".equals("CLIENT CHARLIE")) {
            Util.overrideFontsBodoni(activity, view);
        }
        if ("CLIENT ALPHA".equals("CLIENT DELTA")) {
            Util.overrideFontsBaskerville(activity, view);
        }

        return view;
    }

    private void evenSearch() {

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change builds a new Filter and hands it the current text. Android's
                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread.
                SelectAreaDialog.this.adapter.getFilter().filter(s);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Only the back image is handled here; dismiss closes the dialog without reporting any
        // area.
        if (view == imgBack) {
            dismiss();
        }
    }


    private void getArea(){

        // Hides the list while the request runs. Only setListArea makes it visible again, so an
        // empty or failed response leaves it hidden.
        listView.setVisibility(View.INVISIBLE);

        // Each call builds a fresh AreaService with its own RestTemplate; the request itself runs
        // in doInBackground, off the UI thread.
        final AreaService areaService = new AreaService();
        RestTemplate restTemplate = new RestTemplate();
        areaService.setRestTemplate(restTemplate);

        new AsyncTask<Void, Void, Collection<Area>>(){

            @Override
            protected Collection<Area> doInBackground(Void... voids) {


                if (!"CLIENT ALPHA".equals("CLIENT ECHO") && !"CLIENT ALPHA".equals("CLIENT BRAVO") && !"CLIENT ALPHA".equals("CLIENT FOXTROT")) {
                    try {
                        // Asks for the areas of cityId under Constants.COMPANY_ID. Any exception
                        // is printed and becomes a null result, which onPostExecute reports as an
                        // error.
                        return areaService.getAreasFromCompanyAndCity(Constants.COMPANY_ID, cityId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                } else {
                    try {
                        return areaService.getAreasFromCompanyAndCity(Constants.COMPANY_ID, cityId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Collection<Area> areas) {
                // Runs on the UI thread. A null result from a failed request and an empty list
                // both show the same toast and hide the loader, and the list stays invisible. Only
                // a non-empty list reaches setListArea.
                if (areas != null){
                    if (areas.size() > 0){
                        setListArea(areas);
                        layoutLoading.setVisibility(View.GONE);
                    }
                    else {
                        Toast.makeText(activity, "RESPONSE ERROR", Toast.LENGTH_LONG).show();
                        layoutLoading.setVisibility(View.GONE);
                    }

                }
                else {
                    Toast.makeText(activity, "RESPONSE ERROR", Toast.LENGTH_LONG).show();
                    layoutLoading.setVisibility(View.GONE);
                }
            }
        }.execute();


    }

    /**
     * After this, areas, filteredData and activity.areas all refer to the same collection. Later
     * searches replace areas but leave filteredData pointing at the full set.
     */
    private void setListArea(Collection<Area> areas){

        this.filteredData = areas;
        this.areas = areas;
        // Kept on the activity so the next dialog starts from this list in onCreateView.
        activity.areas = areas;
        adapter.notifyDataSetChanged();

        listView.setVisibility(View.VISIBLE);
    }


    /**
     * Binds areas to list rows and supplies the search filter; row positions always index the
     * areas collection as it is at that moment, filtered or not.
     */
    private class SelectAreaAdapter extends BaseAdapter implements Filterable {

        private int mSelectedPosition = -1;
        private RadioButton mSelectedRB;

        @Override
        public int getCount() {
            // A missing collection counts as zero rows.
            return (areas == null) ? 0 : areas.size();
        }

        @Override
        public Area getItem(int position) {
            // Copies the collection into an array on every call, because Collection has no
            // positional access; position must be below getCount.
            return (Area) areas.toArray()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            // A recycled row reuses the ViewHolder kept in its tag, so findViewById is not
            // repeated; a new row is inflated and tagged.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_city_area, parent, false);

                holder.lnContainer = (LinearLayout) convertView.findViewById(R.id.ln_container);
                holder.tvAreaName = (TextView) convertView.findViewById(R.id.tv_city_area_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if ("CLIENT ALPHA".equals("CLIENT BRAVO")) {
                Util.overrideFonts(activity, convertView);
            }
            if ("CLIENT ALPHA".equals("CLIENT CHARLIE")) {
                Util.overrideFontsBodoni(activity, convertView);
            }
            if ("CLIENT ALPHA".equals("CLIENT DELTA")) {
                Util.overrideFontsBaskerville(activity, convertView);
            }

            // The label language follows activity.intLanguage: 2 gives getName2, 3 gives getName3,
            // and any other value gives getName1.
            if (areas.size() > 0){

                final Area area = getItem(position);

                if (activity.intLanguage == 2) {
                    holder.tvAreaName.setText(area.getName2());
                }
                else if (activity.intLanguage == 3){
                    holder.tvAreaName.setText(area.getName3());
                }
                else {
                    holder.tvAreaName.setText(area.getName1());
                }

            }


            // The listener is set again on each bind because a recycled row now stands for another
            // position. The captured position indexes the areas on screen, so after a search
            // position 0 is the first match, not the first fetched area.
            holder.lnContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (position != mSelectedPosition && mSelectedRB != null) {
                        mSelectedRB.setChecked(false);
                    }

                    mSelectedPosition = position;

                    Area mAreaClick = (Area) areas.toArray()[position];

                    // With isNewAddress set, the area goes to the ChooseCityAreaListener instance;
                    // otherwise activity.setArea receives it. In both cases the dialog then
                    // closes.
                    if (isNewAddress){
                        ChooseCityAreaListener.getIntance().chooseAddress(mAreaClick);
                    }
                    else {
                        activity.setArea(mAreaClick);
                    }


                    dismiss();


                }
            });

            return convertView;
        }

        @Override
        public Filter getFilter() {
            // A new Filter is returned on each call. It only reads filteredData and only writes
            // areas, so a search never shrinks the full list.
            return new Filter() {

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the shown rows with the matches and redraws. An empty query is
                    // contained in every name, so clearing the search restores all of
                    // filteredData.
                    areas = (Collection<Area>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    Collection<Area> FilteredArrList = new LinkedList<>();

                    // The query is only lowercased, while names are also stripped of whitespace
                    // below. For example, "North" becomes "north" and matches "North Side", which
                    // is compared as "northside"; "th s" keeps its space and matches no name.
                    String filterString = constraint.toString().toLowerCase();

                    for (int i = 0; i < filteredData.size(); i++){
                        final Area area = (Area) filteredData.toArray()[i];
                        String name = "";

                        if (activity.intLanguage == 2) {
                            name = area.getName2();
                        }
                        else if (activity.intLanguage == 3){
                            name = area.getName3();
                        }
                        else {
                            name = area.getName1();
                        }

                        // Names are matched with all whitespace removed
                        String nameFilter = name.replaceAll("\\s+","");


                        if (nameFilter.toLowerCase().contains(filterString)) {
                            FilteredArrList.add(area);
                        }
                    }

                    // publishResults reads only values; count mirrors the number of matches.
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                    return results;
                }
            };
        }


        class ViewHolder {
            LinearLayout lnContainer;
            TextView tvAreaName;

        }
    }


}
