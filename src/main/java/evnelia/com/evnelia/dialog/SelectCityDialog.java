/*
 * Shows a full-screen, searchable list of cities and passes the tapped city either to the shared
 * ChooseCityAreaListener or to the hosting MainActivity before closing. onCreateView builds the
 * view and, if the connectivity check passes, getCity loads the cities of the configured country
 * and company on an AsyncTask. A non-empty result goes through setListCity, which stores it as
 * both the shown list and the search source and shares it with the activity. The inner adapter
 * draws cities; its Filter rebuilds cities from filteredData on each keystroke.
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

import com.selnenix.core.model.City;
import com.selnenix.core.service.api.v1.CityService;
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
 * Silences Android lint's rule that fragments use only a public no-argument constructor;
 * isNewAddress is passed through the constructor instead of a Bundle.
 */
@SuppressLint("ValidFragment")
public class SelectCityDialog extends DialogFragment implements View.OnClickListener {

    private MainActivity activity;
    private EditText edtSearch;
    /**
     * Rows on screen. The activity's cached list is shown first, then the fetched list, and after
     * a search only the matches.
     */
    private Collection<City> cities = new LinkedList<>();
    /**
     * Full set that searches scan. Until setListCity runs it is the empty list made here, so a
     * search typed while offline or before the fetch ends empties the list.
     */
    private Collection<City> filteredData = new LinkedList<>();

    private FrameLayout frTitle;
    private ImageView imgBack;
    private RelativeLayout layoutLoading;
    private ListView listView;
    private SelectCityAdapter adapter;
    private CheckConnectInternet checkConnectInternet;

    /**
     * Chooses where a tapped city goes: true sends it to ChooseCityAreaListener, false to
     * activity.setCity. The no-argument constructor keeps false.
     */
    boolean isNewAddress = false;

    private int positionSelect;

    public SelectCityDialog() {
    }

    public SelectCityDialog (boolean isNewAdress){
        this.isNewAddress = isNewAdress;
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
        // Window settings are applied before the dialog has content. The window resizes for the
        // keyboard, has no title, and has a transparent background at full-screen size.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The cast requires the host to be a MainActivity, whose cities field is read next and
        // written back by setListCity.
        activity = (MainActivity) getActivity();
        cities = activity.cities;

        View view = inflater.inflate(R.layout.dialog_select_city_area, container, false);

        frTitle = (FrameLayout) view.findViewById(R.id.title);
        frTitle.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary2));

        listView = (ListView) view.findViewById(R.id.list_view);
        adapter = new SelectCityAdapter();
        listView.setAdapter(adapter);

        imgBack = (ImageView) view.findViewById(R.id.img_back);
        layoutLoading = (RelativeLayout) view.findViewById(R.id.layout_loading);
        edtSearch = (EditText) view.findViewById(R.id.edt_search);

        // The request is made only when the connectivity check succeeds. Otherwise a toast is
        // shown, the loader is hidden and the activity's cached cities stay listed.
        checkConnectInternet = new CheckConnectInternet(activity);
        if(checkConnectInternet.checkMobileInternetConnect()){
            getCity();
        }
        else {
            Toast.makeText(activity, "Internet not available", Toast.LENGTH_LONG).show();
            layoutLoading.setVisibility(View.GONE);
        }

        // Search and back-button handling are attached on both paths, so the cached rows can still
        // be filtered and the dialog closed when offline.
        evenSearch();

        imgBack.setOnClickListener(this);

        if ("CLIENT ALPHA".equals("CLIENT BRAVO")) {
            Util.overrideFonts(activity, view);
        }
        if ("CLIENT ALPHA".equals("CLIENT CHARLIE")){
            Util.overrideFontsBodoni(activity,view);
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
                // Every change creates a new Filter and passes it the whole current text. Matching
                // runs on a worker thread, and results are applied on the UI thread.
                SelectCityDialog.this.adapter.getFilter().filter(s);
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
        // Back closes the dialog without calling setCity or the listener.
        if (view == imgBack) {
            dismiss();
        }
    }


    private void getCity(){

        // The list stays invisible until setListCity, so a failed or empty response leaves only
        // the toast and no rows.
        listView.setVisibility(View.INVISIBLE);

        // A new CityService and RestTemplate are built per fetch; the call itself is made in
        // doInBackground, away from the UI thread.
        final CityService cityService = new CityService();
        RestTemplate restTemplate = new RestTemplate();
        cityService.setRestTemplate(restTemplate);

        new AsyncTask<Void, Void, Collection<City>>(){

            @Override
            protected Collection<City> doInBackground(Void... voids) {
                if (!"CLIENT ALPHA".equals("CLIENT ECHO") && !"CLIENT ALPHA".equals("CLIENT BRAVO")) {
                    try {
                        // Requests the cities for Constants.COUNTRY_ID and Constants.COMPANY_ID.
                        // An exception is printed and yields null, which onPostExecute treats as a
                        // failed response.
                        return cityService.getCitiesFromCountryAndCompany(Constants.COUNTRY_ID, Constants.COMPANY_ID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                } else {
                    try {
                        return cityService.getCitiesFromCountryAndCompany(Constants.COUNTRY_ID, Constants.COMPANY_ID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Collection<City> cityList) {
                // Null and an empty list give the same "RESPONSE ERROR" toast and hide the loader.
                // Only a list with at least one city reaches setListCity.
                if (cityList != null){
                    if (cityList.size() > 0){

                        layoutLoading.setVisibility(View.GONE);
                        setListCity(cityList);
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
     * Receives the fetched list; the method parameter shadows the field, so the field is set
     * explicitly further down.
     */
    private void setListCity(Collection<City> cities){

        if ("CLIENT ALPHA".equals("CLIENT GOLF")) {
            for (City city : cities) {
                if (city.getCity().equals("West Sussex")){
                    cities = new LinkedList<>();
                    cities.add(city);
                }
            }
        }

        // The shown list, the search source and the activity cache become one collection object. A
        // later search replaces only cities, so filteredData keeps the whole set.
        this.filteredData = cities;
        this.cities = cities;
        // The next SelectCityDialog reads this in onCreateView and shows it before its own fetch
        // finishes.
        activity.cities = cities;
        adapter.notifyDataSetChanged();

        listView.setVisibility(View.VISIBLE);
    }


    /**
     * Adapter and filter over cities; its positions always refer to the current contents of
     * cities, which a search may have narrowed.
     */
    private class SelectCityAdapter extends BaseAdapter implements Filterable {

        private int mSelectedPosition = -1;
        private RadioButton mSelectedRB;

        @Override
        public int getCount() {
            // No collection means an empty list rather than an exception.
            return (cities == null) ? 0 : cities.size();
        }

        @Override
        public City getItem(int position) {
            // Converts the collection to an array on each call to reach the given position; it
            // must be less than getCount.
            return (City) cities.toArray()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            // New rows are inflated and their ViewHolder is stored as the tag; recycled rows take
            // the holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_city_area, parent, false);

                holder.lnContainer = (LinearLayout) convertView.findViewById(R.id.ln_container);
                holder.tvCityName = (TextView) convertView.findViewById(R.id.tv_city_area_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if ("CLIENT ALPHA".equals("CLIENT BRAVO")) {
                Util.overrideFonts(activity, convertView);
            }
            if ("CLIENT ALPHA".equals("CLIENT CHARLIE")){
                Util.overrideFontsBodoni(activity,convertView);
            }
            if ("CLIENT ALPHA".equals("CLIENT DELTA")) {
                Util.overrideFontsBaskerville(activity, convertView);
            }

            // The displayed name depends on activity.intLanguage: 2 shows getName2, 3 shows
            // getName3, and everything else shows getName1.
            if (cities.size() > 0){

                final City city = getItem(position);

                if (activity.intLanguage == 2) {
                    holder.tvCityName.setText(city.getName2());

                }
                else if (activity.intLanguage == 3) {
                    holder.tvCityName.setText(city.getName3());
                }
                else {
                    holder.tvCityName.setText(city.getName1());
                }

            }


            // Rebinding sets a fresh listener so a recycled row reports its new position. With the
            // search "ro" narrowing the list to two cities, tapping the second row picks index 1
            // of the filtered cities, not of the full list.
            holder.lnContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (position != mSelectedPosition && mSelectedRB != null) {
                        mSelectedRB.setChecked(false);
                    }

                    mSelectedPosition = position;

                    City mCityClick = (City) cities.toArray()[position];
                    // The tapped city goes to exactly one receiver, chosen by isNewAddress, and
                    // the dialog is dismissed afterwards.
                    if (isNewAddress) {
                        ChooseCityAreaListener.getIntance().chooseAddress(mCityClick);
                    } else {
                        activity.setCity(mCityClick);
                    }


                    dismiss();


                }
            });

            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Each call returns a separate Filter. It reads the full filteredData and publishes
            // into cities, leaving filteredData unchanged.
            return new Filter() {

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Swaps in the matches and refreshes the rows. Since every name contains the
                    // empty string, clearing the search box brings back every city in
                    // filteredData.
                    cities = (Collection<City>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    Collection<City> FilteredArrList = new LinkedList<>();

                    // Only lowercasing is applied to the query, while names also lose their
                    // whitespace. For example, "york" and "newyork" both match "New York", but
                    // "new york" with its space matches no name.
                    String filterString = constraint.toString().toLowerCase();

                    for (int i = 0; i < filteredData.size(); i++){
                        final City city = (City) filteredData.toArray()[i];
                        String name = "";

                        if (activity.intLanguage == 2) {
                            name = city.getName2();
                        }
                        else if (activity.intLanguage == 3){
                            name = city.getName3();
                        }
                        else {
                            name = city.getName1();
                        }

                        // Names are matched with all whitespace removed
                        String nameFilter = name.replaceAll("\\s+","");

                        if (nameFilter.toLowerCase().contains(filterString)) {
                            FilteredArrList.add(city);
                        }
                    }

                    // Only values is read in publishResults; count is the size of the same match
                    // list.
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                    return results;
                }
            };
        }


        class ViewHolder {
            LinearLayout lnContainer;
            TextView tvCityName;

        }
    }


}
