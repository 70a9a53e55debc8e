/*
 * Pairs one page of results with its Pager; Gson resolves T from the declaring field's generic
 * type.
 */
package norrerel.carnival.cruiselinesdk.model.data.generic;

import java.util.ArrayList;

public class SearchCollection<T>{

    private ArrayList<T> results;
    private Pager pager;

    public ArrayList<T> getResults() {
        return results;
    }

    public Pager getPager() {
        return pager;
    }
}
