package evnelia.com.evnelia.listener;

import com.selnenix.core.model.Area;
import com.selnenix.core.model.City;

/**
 * Shared hand-off for the pickers opened for a new address: the choice goes to the listener that
 * the new-address caller registered.
 */
public class ChooseCityAreaListener {

    public interface OnChooseCityAreaListener {
        void chooseAddress(City city);

        void chooseAddress(Area area);
    }

    /**
     * Created eagerly, so every picker shares this one listener slot.
     */
    private static final ChooseCityAreaListener instance = new ChooseCityAreaListener();

    private OnChooseCityAreaListener listener;

    public static ChooseCityAreaListener getIntance() {
        return instance;
    }

    public void setListener(OnChooseCityAreaListener listener) {
        this.listener = listener;
    }

    /**
     * Throws NullPointerException while no listener is set. Only the listener from the latest
     * setListener call receives choices.
     */
    public void chooseAddress(City city) {
        listener.chooseAddress(city);
    }

    public void chooseAddress(Area area) {
        listener.chooseAddress(area);
    }
}
