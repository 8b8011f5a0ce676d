/*
 * Tests the decision order of GDPRManager.isInGdpr. A ready SIM's operator country wins over the
 * default locale, the locale decides when no SIM is readable, and a custom checker replaces both.
 * tearDown clears the custom checker and restores the default LocaleList, so no test leaks its
 * setup into the next.
 */
package com.renvozo.library.gdprsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.LocaleList;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GDPRManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any test changes it, so tearDown can
     * restore it.
     */
    private final LocaleList locales = LocaleList.getDefault();

    @After
    public void tearDown() {
        GDPRManager.setCustomChecker(null);
        LocaleList.setDefault(locales);
    }

    /**
     * Sets the SIM state and operator on Robolectric's TelephonyManager shadow, which the SIM
     * checker reads.
     */
    private void sim(int state, String operator) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(state);
        shadowOf(tm).setSimOperator(operator);
    }

    @Test
    public void simCountryDecidesBeforeLocale() {
        LocaleList.setDefault(new LocaleList(Locale.US));
        // The US locale alone would give false, so true here shows the SIM country was used.
        sim(TelephonyManager.SIM_STATE_READY, "26201"); // Germany
        assertTrue(GDPRManager.isInGdpr(app));

        LocaleList.setDefault(new LocaleList(Locale.GERMANY));
        sim(TelephonyManager.SIM_STATE_READY, "310260"); // United States
        assertFalse(GDPRManager.isInGdpr(app));
    }

    @Test
    public void localeDecidesWithoutReadableSim() {
        sim(TelephonyManager.SIM_STATE_ABSENT, "");
        LocaleList.setDefault(new LocaleList(Locale.FRANCE));
        assertTrue(GDPRManager.isInGdpr(app));
        LocaleList.setDefault(new LocaleList(Locale.JAPAN));
        assertFalse(GDPRManager.isInGdpr(app));

        // A ready SIM whose two-letter operator string isn't read as a country makes the SIM
        // checker report UNAVAILABLE rather than a yes or a no.
        sim(TelephonyManager.SIM_STATE_READY, "ab");
        assertEquals(GDPRManager.GDPR_STATE.UNAVAILABLE, GDPRManager.simChecker.getState(app));
    }

    @Test
    public void customCheckerReplacesTheDefault() {
        sim(TelephonyManager.SIM_STATE_READY, "26201");
        // The German SIM would give true; the custom lambda's false wins.
        GDPRManager.setCustomChecker(context -> false);
        assertFalse(GDPRManager.isInGdpr(app));
    }
}
