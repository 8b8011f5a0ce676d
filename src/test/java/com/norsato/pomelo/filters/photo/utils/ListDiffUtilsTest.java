/*
 * Checks ListDiffUtils.diff, which compares a server list of splash ads with the stored list and
 * hands three lists (added, changed, removed) to one callback. The ad helper builds entities that
 * differ only in number, weight and shown flag, so each case turns on those three fields.
 */
package com.norsato.pomelo.filters.photo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norsato.pomelo.filters.photo.db.table.SplashAdvertisingEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListDiffUtilsTest {

    private static SplashAdvertisingEntity ad(long number, int weight, boolean shown) {
        SplashAdvertisingEntity ad = new SplashAdvertisingEntity(1, "p" + number, weight, null, shown);
        // The number is not a constructor argument, so it is set afterwards; the assertions
        // identify ads by it.
        ad.setNumber(number);
        return ad;
    }

    @Test
    public void serverAdsAgainstStoredOnesSplitIntoAddedChangedAndRemoved() {
        // Traced: stored 1, 2, 3 against server 1, 3, 4 gives added [4], changed [1] (weight 5
        // became 9), removed [2]; ad 3 matches in weight and lands in no list.
        List<SplashAdvertisingEntity> stored = new ArrayList<>(Arrays.asList(ad(1, 5, true), ad(2, 4, false), ad(3, 3, false)));
        // Ad 1 comes back with a new weight, 3 unchanged, 2 is gone and 4 is new.
        List<SplashAdvertisingEntity> server = new ArrayList<>(Arrays.asList(ad(1, 9, false), ad(3, 3, false), ad(4, 1, false)));
        List<List<SplashAdvertisingEntity>> result = new ArrayList<>();

        // The callback appends in order, so result indices 0, 1 and 2 are added, changed and
        // removed.
        ListDiffUtils.diff(server, stored, (added, changed, removed) -> {
            result.add(added);
            result.add(changed);
            result.add(removed);
        });

        assertEquals(1, result.get(0).size());
        assertEquals(4, result.get(0).get(0).getNumber());
        assertEquals(1, result.get(1).size());
        assertEquals(1, result.get(1).get(0).getNumber());
        // The stored shown flag is carried over to the changed ad.
        assertTrue(result.get(1).get(0).isHasShow());
        assertEquals(1, result.get(2).size());
        assertEquals(2, result.get(2).get(0).getNumber());
    }

    @Test
    public void withoutStoredAdsEverythingIsAddedAndWithoutServerAdsNothingIsReported() {
        List<SplashAdvertisingEntity> server = new ArrayList<>(Arrays.asList(ad(7, 1, false)));
        List<List<SplashAdvertisingEntity>> result = new ArrayList<>();
        // With no stored list, the server list itself is reported as added, and the changed and
        // removed lists are null rather than empty.
        ListDiffUtils.diff(server, null, (added, changed, removed) -> {
            result.add(added);
            result.add(changed);
            result.add(removed);
        });
        assertSame(server, result.get(0));
        assertNull(result.get(1));
        assertNull(result.get(2));

        List<SplashAdvertisingEntity> stored = new ArrayList<>(Arrays.asList(ad(7, 1, false)));
        // With no server list the callback is not run at all, so result keeps its three entries
        // from the first call.
        ListDiffUtils.diff(null, stored, (added, changed, removed) -> result.add(null));
        assertEquals(3, result.size());
    }
}
