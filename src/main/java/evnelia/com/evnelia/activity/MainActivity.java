package evnelia.com.evnelia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selnenix.core.model.Area;
import com.selnenix.core.model.City;

import java.util.Collection;
import java.util.LinkedList;

import evnelia.com.evnelia.dialog.SelectAreaDialog;
import evnelia.com.evnelia.dialog.SelectCityDialog;

/**
 * The app's start: opens the city picker, then the area picker for the chosen city.
 */
public class MainActivity extends FragmentActivity {

    /**
     * The pickers' caches of their last download.
     */
    public Collection<City> cities = new LinkedList<>();
    public Collection<Area> areas = new LinkedList<>();

    /**
     * 2 and 3 pick the second and third name columns; anything else the first.
     */
    public int intLanguage;

    /**
     * These stay null until a picker opened by this activity reports a choice. The new-address
     * pickers never set them.
     */
    public City city;
    public Area area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tests look this picker up by the tag select_city.
        new SelectCityDialog().show(getSupportFragmentManager(), "select_city");
    }

    public void setCity(City city) {
        this.city = city;
        // This call chains the city step to the area step. With false, the area picker reports to
        // setArea rather than to ChooseCityAreaListener, as the tests show.
        new SelectAreaDialog(city.getId(), false).show(getSupportFragmentManager(), "select_area");
    }

    public void setArea(Area area) {
        this.area = area;
    }
}
