/*
 * Sets one platform typeface on every TextView in a view tree, walking ViewGroups depth first; the
 * three public methods differ only in the typeface they pass.
 */
package evnelia.com.evnelia.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Per-client typefaces, taken from the platform's own families.
 */
public class Util {

    public static void overrideFonts(Context context, View v) {
        setTypeface(v, Typeface.SANS_SERIF);
    }

    public static void overrideFontsBodoni(Context context, View v) {
        setTypeface(v, Typeface.SERIF);
    }

    public static void overrideFontsBaskerville(Context context, View v) {
        setTypeface(v, Typeface.create(Typeface.SERIF, Typeface.ITALIC));
    }

    private static void setTypeface(View v, Typeface typeface) {
        // Groups are only walked, never styled themselves; EditText and Button are TextView
        // subclasses, so they change too, while other leaf views are skipped.
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTypeface(group.getChildAt(i), typeface);
            }
        } else if (v instanceof TextView) {
            ((TextView) v).setTypeface(typeface);
        }
    }
}
