/*
 * Drives the city and area pickers under Robolectric against a local OrderingPlatform server that
 * is started once for the class. Each test builds a fresh MainActivity, whose onCreate shows the
 * city picker, and waits for a picker's download by polling until its loading view is gone. Rows
 * are read and tapped through views built from the list adapter, and new-address choices reach
 * chosen through the ChooseCityAreaListener singleton.
 */
package evnelia.com.evnelia.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norlarex.R;
import com.selnenix.core.model.Area;
import com.selnenix.core.model.City;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import evnelia.com.evnelia.activity.MainActivity;
import evnelia.com.evnelia.listener.ChooseCityAreaListener;
import platform.OrderingPlatform;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    private static OrderingPlatform platform;

    private MainActivity activity;
    /**
     * JUnit makes a new instance for each test, so this starts null each time.
     */
    private Object chosen;

    @BeforeClass
    public static void startPlatform() throws Exception {
        platform = OrderingPlatform.start();
    }

    @AfterClass
    public static void stopPlatform() {
        platform.stop();
    }

    /**
     * Polls for up to ten seconds and then fails with timed out. Each round runs the main looper's
     * queued tasks, so results posted back to the main thread get applied, and then sleeps 20 ms.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Starts the app and waits until the city picker's download has answered. */
    private DialogFragment start() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return loaded("select_city");
    }

    private DialogFragment loaded(String tag) throws InterruptedException {
        // Idling first commits the pending show; without it findFragmentByTag gives null, and a
        // tag that belongs to no shown picker ends in a NullPointerException inside the wait.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The failure tests rely on the loading view going GONE after errors as well as after
        // answers.
        waitFor(() -> picker.getView().findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        return picker;
    }

    private DialogFragment show(DialogFragment picker, String tag) throws InterruptedException {
        picker.show(activity.getSupportFragmentManager(), tag);
        return loaded(tag);
    }

    private boolean isOpen(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    private static View row(DialogFragment picker, int position) {
        ListView list = picker.getView().findViewById(R.id.list_view);
        // Passing no view to recycle builds a new row, whether or not the ListView has laid out
        // its children.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> rows(DialogFragment picker) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = ((ListView) picker.getView().findViewById(R.id.list_view)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are bound at call time, so a change to activity.intLanguage shows on the next
            // call.
            names.add(((TextView) row(picker, i).findViewById(R.id.tv_city_area_name)).getText().toString());
        }
        return names;
    }

    private static void search(DialogFragment picker, String text, int expectedRows) throws InterruptedException {
        ((EditText) picker.getView().findViewById(R.id.edt_search)).setText(text);
        // If the count before the search already equals expectedRows, the wait ends before the
        // filter has run.
        waitFor(() -> ((ListView) picker.getView().findViewById(R.id.list_view)).getAdapter().getCount() == expectedRows);
    }

    private static void tap(DialogFragment picker, int position) {
        row(picker, position).findViewById(R.id.ln_container).performClick();
    }

    private static String title(DialogFragment picker) {
        return ((TextView) picker.getView().findViewById(R.id.tv_title)).getText().toString();
    }

    private void listenForNewAddress() {
        // The singleton outlives each test, so this listener stays registered for later tests too.
        ChooseCityAreaListener.getIntance().setListener(new ChooseCityAreaListener.OnChooseCityAreaListener() {
            @Override
            public void chooseAddress(City city) {
                chosen = city;
            }

            @Override
            public void chooseAddress(Area area) {
                chosen = area;
            }
        });
    }

    @Test
    public void startListsTheCitiesOfTheCountryAndCompany() throws Exception {
        DialogFragment picker = start();
        assertEquals("Select city", title(picker));
        assertEquals(Arrays.asList("London", "West Sussex", "Manchester"), rows(picker));
        activity.intLanguage = 2;
        // With intLanguage 2 each row shows another name; Manchester's stays the same.
        assertEquals(Arrays.asList("Londres", "Sussex Occidental", "Manchester"), rows(picker));
    }

    @Test
    public void citySearchIgnoresCaseAndSpacesInNames() throws Exception {
        DialogFragment picker = start();
        // Without case and spaces, West Sussex reads westsussex, which contains tsus; London and
        // Manchester do not.
        search(picker, "tSUS", 1);
        assertEquals(Arrays.asList("West Sussex"), rows(picker));
        search(picker, "", 3);
        assertEquals(Arrays.asList("London", "West Sussex", "Manchester"), rows(picker));
    }

    @Test
    public void choosingACityOpensItsAreaPicker() throws Exception {
        DialogFragment picker = start();
        search(picker, "sussex", 1);
        // The only row left is West Sussex, id 2.
        tap(picker, 0);
        assertEquals(Integer.valueOf(2), activity.city.getId());
        assertFalse(isOpen("select_city"));
        // MainActivity.setCity opens SelectAreaDialog for the city's id under the tag select_area,
        // the picker read here.
        assertEquals(Arrays.asList("Crawley"), rows(loaded("select_area")));
    }

    @Test
    public void choosingACityForANewAddressGoesToTheListener() throws Exception {
        start();
        listenForNewAddress();
        // Shown over the start picker, which stays open; a distinct tag keeps findFragmentByTag on
        // this one.
        DialogFragment picker = show(new SelectCityDialog(true), "new_city");
        // Position 1 of the unfiltered list is West Sussex.
        tap(picker, 1);
        assertEquals("West Sussex", ((City) chosen).getCity());
        // In new-address mode the choice goes to the listener instead of to MainActivity.
        assertNull(activity.city);
        assertFalse(isOpen("new_city"));
        assertFalse(isOpen("select_area"));
    }

    @Test
    public void areaPickerListsTheAreasOfTheChosenCity() throws Exception {
        // Position 0 is London.
        tap(start(), 0);
        DialogFragment picker = loaded("select_area");
        assertEquals("Select area", title(picker));
        assertEquals(Arrays.asList("Camden Town", "Soho"), rows(picker));
    }

    @Test
    public void areaSearchIgnoresCaseAndSpacesInNames() throws Exception {
        tap(start(), 0);
        DialogFragment picker = loaded("select_area");
        // Camden Town reads camdentown, which contains nto; Soho does not.
        search(picker, "NTo", 1);
        assertEquals(Arrays.asList("Camden Town"), rows(picker));
    }

    @Test
    public void choosingAnAreaSetsItOrGoesToTheListener() throws Exception {
        tap(start(), 0);
        DialogFragment picker = loaded("select_area");
        tap(picker, 1);
        assertEquals("Soho", activity.area.getArea());
        assertFalse(isOpen("select_area"));

        listenForNewAddress();
        picker = show(new SelectAreaDialog(1, true), "new_area");
        tap(picker, 0);
        assertEquals("Camden Town", ((Area) chosen).getArea());
        assertEquals("Soho", activity.area.getArea());
        assertFalse(isOpen("new_area"));
    }

    @Test
    public void backClosesEitherPicker() throws Exception {
        DialogFragment picker = start();
        picker.getView().findViewById(R.id.img_back).performClick();
        assertFalse(isOpen("select_city"));
        picker = show(new SelectAreaDialog(1, false), "area");
        picker.getView().findViewById(R.id.img_back).performClick();
        assertFalse(isOpen("area"));
    }

    @Test
    public void noConnectionShowsItsToastAndHidesTheSpinner() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, checkMobileInternetConnect returns false; start() returning at
        // all shows that the loading view was hidden as well.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        assertEquals("Internet not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyListOrAFailedCallShowsResponseError() throws Exception {
        DialogFragment picker = start();
        // Position 2 is Manchester, for which the area list comes back empty.
        tap(picker, 2);
        DialogFragment areas = loaded("select_area");
        assertEquals("RESPONSE ERROR", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(areas).size());

        // With the server down the call fails, the other path to RESPONSE ERROR.
        platform.stop();
        try {
            // Clears the earlier toast, so only the offline picker's toast can pass the check.
            ShadowToast.reset();
            show(new SelectCityDialog(), "offline");
            assertEquals("RESPONSE ERROR", ShadowToast.getTextOfLatestToast());
        } finally {
            // The new server reloads stubs/seed.json, and storing it in the static field lets
            // stopPlatform stop it.
            platform = OrderingPlatform.start();
        }
    }
}
