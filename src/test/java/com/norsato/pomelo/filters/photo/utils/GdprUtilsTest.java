/*
 * Checks how GdprUtils answers two questions from the flag passed to setConsent and the flags
 * stored in ApplicationConfig through ConfigManager: resolveConsent, whether consent rules apply,
 * and isGdprConsentPending, whether the user still has to agree. Each test sets the flag,
 * optionally stores a config flag, then reads both answers.
 */
package com.norsato.pomelo.filters.photo.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.renvozo.library.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GdprUtilsTest {

    @Test
    public void consentIsPendingInTheAreaUntilTheUserAgrees() {
        Context context = RuntimeEnvironment.getApplication();
        GdprUtils.setConsent(true);
        assertTrue(GdprUtils.resolveConsent(context));
        assertTrue(GdprUtils.isGdprConsentPending(context));

        // Storing the agreement clears only the pending state; resolveConsent stays true, so
        // agreeing does not switch the rules off.
        ConfigManager.getConfig(ApplicationConfig.class).putBoolean(ApplicationConfig.isAgreeGdpr, true);
        assertTrue(GdprUtils.resolveConsent(context));
        assertFalse(GdprUtils.isGdprConsentPending(context));
    }

    @Test
    public void choosingNonEuroAreaLiftsTheRules() {
        Context context = RuntimeEnvironment.getApplication();
        GdprUtils.setConsent(false);
        // The stored non-euro-area choice, with setConsent(false), turns both answers false.
        ConfigManager.getConfig(ApplicationConfig.class).putBoolean(ApplicationConfig.userSelectNoEuroArea, true);
        assertFalse(GdprUtils.resolveConsent(context));
        assertFalse(GdprUtils.isGdprConsentPending(context));
    }
}
