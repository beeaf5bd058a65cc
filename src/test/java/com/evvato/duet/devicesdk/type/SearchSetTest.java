/*
 * Pages a search set whose database read only records the cursor, checking which 1-based positions
 * forward and backward pages read and how page sizes and the cursor are bounded by the total.
 */
package com.evvato.duet.devicesdk.type;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SearchSetTest {

    /** A search set whose component records each cursor position that it is asked for. */
    static class Recorded extends SearchSet {
        /**
         * Holds one entry for each queryDB call, in call order.
         */
        final List<Integer> read = new ArrayList<Integer>();

        Recorded(int total) {
            super(null, "H", total);
        }

        boolean queryDB() {
            read.add(getCursorPosition());
            return true;
        }
    }

    @Test
    public void pagesForwardAndBackThroughTheResults() {
        Recorded set = new Recorded(5);
        set.queryNext(2);
        set.queryNext(2);
        assertEquals("[1, 2, 3, 4]", set.read.toString());
        assertEquals(3, set.getBackwardCursorPosition());
        set.queryNext(4);
        assertEquals("[1, 2, 3, 4, 5, 6]", set.read.toString());
        assertEquals(6, set.getCursorPosition());
        // Paging back 2 from cursor 6 rereads positions 3 and 4, the same positions as the second
        // forward page.
        set.queryPrevious(2);
        assertEquals("[1, 2, 3, 4, 5, 6, 3, 4]", set.read.toString());
    }

    @Test
    public void quantityIsWhatIsLeftOfThePageAndNothingOutsideTheSet() {
        Recorded set = new Recorded(23);
        assertEquals(10, set.calculateSearchQuantity(10, 1));
        // With 23 rows, a page of 10 starting at 21 holds only rows 21 to 23, so the size is 3.
        assertEquals(3, set.calculateSearchQuantity(10, 21));
        assertEquals(0, set.calculateSearchQuantity(10, 24));
        assertEquals(0, set.calculateSearchQuantity(10, 0));
        set.setCursorPosition(99);
        // 99 is clamped to 24, one past the last row.
        assertEquals(24, set.getCursorPosition());
    }
}
