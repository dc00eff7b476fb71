package app.quiz;

import android.util.Log;

import java.util.ArrayList;

/**
 * One list is shared by every caller in the process, and its entries stay until clear() is called.
 */
public class SelectedSigns {

    private static SelectedSigns instance;

    private ArrayList signs = new ArrayList();

    private SelectedSigns() {
    }

    /**
     * The instance is created on the first call and kept in a static field from then on.
     */
    public static SelectedSigns getInstance() {
        if (instance == null) {
            instance = new SelectedSigns();
        }
        return instance;
    }

    /**
     * Adds a new signEntry to the list of signEntry objects.
     *
     * @param signEntry the signEntry object to be added to the list.
     */
    public void add(SignEntry signEntry) {
        signs.add(signEntry);
    }

    /**
     * Clears the list of signEntry objects.
     */
    public void clear() {
        signs.clear();
    }

    /**
     * Retrieves the signEntry object at the specified index in the list.
     *
     * @param index the index of the signEntry object to retrieve.
     * @return the signEntry object at the specified index, or null if there is an error.
     */

    public SignEntry get(int index) {
        SignEntry signEntry = null;
        // Only the upper bound is checked, so a negative index still throws from the list.
        if (index < signs.size()) {
            signEntry = (SignEntry) signs.get(index);
        } else {
            Log.e("Tomas", "Some error: size is < requested index");
        }
        return signEntry;
    }

    /**
     * Returns the size of the list of signEntry objects.
     *
     * @return the size of the list.
     */
    public int size() {
        return signs.size();
    }
}
