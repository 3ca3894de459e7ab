package com.soldelor.android.androidbelkinnetcam.utility;

import java.util.Collections;
import java.util.List;

public class SearchUtil {
    /**
     * Finds the index of the element in a sorted list closest to the given value.
     * @param container
     * @param index
     * @return index of the closest element
     */
    public static int findIndexOfClosestMatch(List<Integer> container, int index){
        // The list must be sorted ascending. When the value is absent, binarySearch returns
        // -(insertion point)-1. For [10,20,30], 24 gives index 1 (|20-24|=4 beats 6), and the tie
        // at 25 also gives 1. An empty list returns 0.
        int found = Collections.binarySearch(container, index);
        if(found<0){
            // index of next element that is greater
            found=-found-1;
            // this is the first element
            // so just return this element.
            if(found==0) {
                return found;
            }
            // if we are at the end of the list
            // this is the last element so return the last element.
            else if(found==container.size()) {
                found--;
                return found;
            }
            // work out which of the two neighbours is closer
            // (in absolute value); on a tie return the lower one.
            final int previousIndex = (Math.abs(container.get(found).intValue()-index) < Math.abs(container.get(found-1).intValue()-index)) ? found : found-1;
            found = previousIndex;
        }
        return found;
    }
}
