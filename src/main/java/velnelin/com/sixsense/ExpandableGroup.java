/*
 * Pairs a label string with a list of child strings; the list reference is fixed, its contents may
 * change.
 */
package velnelin.com.sixsense;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup {
    public String string;

    public final List<String> children = new ArrayList<>();

    public ExpandableGroup(String string) {
        this.string = string;
    }
}
