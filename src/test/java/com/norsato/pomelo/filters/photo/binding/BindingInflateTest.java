package com.norsato.pomelo.filters.photo.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;


import com.nordadex.apm.trace.BlockTrace;
import com.norsato.pomelo.filters.photo.R;
import com.renvozo.library.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.xmlpull.v1.XmlPullParser;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The app's Application is a BaseApplication, which library views (the web views) reach statically.
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BindingInflateTest {

    @Test
    public void inflateMapsEachViewIdToItsField() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        DialogCustomBinding binding = DialogCustomBinding.inflate(inflater);

        assertTrue(binding instanceof DialogCustomBindingImpl);
        assertTrue(binding.getRoot() instanceof LinearLayout);
        assertSame(binding.getRoot().findViewById(R.id.rl_dialog_normal_content), binding.rootLayout);
        // The binding's fields are named against the ids: the title id lands in messageText.
        assertEquals(R.id.tv_normal_dialog_title, binding.tvNormalDialogTitle.getId());
        assertEquals(R.id.tv_normal_dialog_content, binding.tvNormalDialogContent.getId());
        assertEquals(R.id.tv_dialog_accept, binding.leftButton.getId());
        assertEquals(R.id.tv_dialog_refuse, binding.rightButton.getId());
        // Binding the same root again hands back the same binding.
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));

        ShadowLooper.idleMainLooper();
        assertTrue(!binding.hasPendingBindings());
    }

    /** A binding call is traced as a method that starts and ends, and is left open by none. */
    @Test
    public void bindingCallsCloseTheirTrace() {
        HashtagGroupBinding binding = HashtagGroupBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        BlockTrace.onFrame();
        binding.hasPendingBindings();
        SystemClock.sleep(1000);
        BlockTrace.onFrame();

        String trace = BlockTrace.INSTANCE.getMethodTrace(SystemClock.uptimeMillis());
        assertFalse(trace, trace.contains("\"m\":457,"));
    }

    /**
     * Inflates every layout whose root carries a binding tag and whose binding class is in the
     * build, through the mapper, and checks each slot the binding holds: a view field is filled
     * (the binding's constructor has already cast it to its class), an included layout is bound,
     * and a view stub inflates its layout (and binds it when that layout is a bound one).
     */
    @Test
    public void everyBindingInTheBuildFillsEachSlotWithTheViewItCasts() throws Exception {
        // An activity, as in the app: some views take their context for the activity they sit in.
        Activity context = Robolectric.buildActivity(Activity.class).create().get();
        context.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> checked = new ArrayList<>();
        for (Field layoutField : R.layout.class.getFields()) {
            String name = layoutField.getName();
            int layoutId = layoutField.getInt(null);
            if (!bindingClassIsBuilt(context, layoutId)) {
                continue;
            }
            FrameLayout parent = new FrameLayout(context);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
            assertNotNull(name + " has no binding", binding);
            for (Class<?> type = binding.getClass(); type != ViewDataBinding.class; type = type.getSuperclass()) {
                for (Field slot : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(slot.getModifiers())) {
                        checkSlot(name, binding, slot);
                    }
                }
            }
            checked.add(name);
        }
        assertTrue("bindings checked: " + checked, checked.size() >= 70);
        assertTrue(checked.contains("activity_main"));
    }

    /**
     * True when the layout's root is tagged for a binding whose class this build compiled. The
     * tag is read from the layout's XML, so a layout that fails to inflate is still walked.
     */
    private static boolean bindingClassIsBuilt(Context context, int layoutId) throws Exception {
        String tag = null;
        try (XmlResourceParser parser = context.getResources().getLayout(layoutId)) {
            while (parser.next() != XmlPullParser.START_TAG) {
                // skips to the root element
            }
            tag = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
        } catch (android.content.res.Resources.NotFoundException e) {
            return false; // a library layout for another configuration only (e.g. layout-land)
        }
        if (tag == null || !tag.startsWith("layout/")) {
            return false;
        }
        View probe = new View(context);
        probe.setTag(tag);
        try {
            DataBindingUtil.bind(probe);
        } catch (IllegalStateException e) {
            // The mapper names the class; only its absence keeps the layout out of the walk.
            return !(e.getCause() instanceof ClassNotFoundException);
        } catch (RuntimeException e) {
            // The class is there; a bare view just cannot fill it.
        }
        return true;
    }

    private static void checkSlot(String layout, ViewDataBinding binding, Field slot) throws Exception {
        Class<?> type = slot.getType();
        if (!View.class.isAssignableFrom(type) && !ViewDataBinding.class.isAssignableFrom(type)
                && type != ViewStubProxy.class) {
            return;
        }
        slot.setAccessible(true);
        Object value = slot.get(binding);
        String where = layout + " " + binding.getClass().getSimpleName() + "." + slot.getName();
        assertNotNull(where + " is empty", value);
        assertTrue(where + " is " + value.getClass().getName(), type.isInstance(value));
        if (value instanceof ViewStubProxy) {
            ViewStubProxy proxy = (ViewStubProxy) value;
            ViewStub stub = proxy.getViewStub();
            assertNotNull(where + " has no stub", stub);
            assertTrue(where + " names no layout", stub.getLayoutResource() != 0);
            View inflated = stub.inflate();
            assertSame(inflated, proxy.getRoot());
            if (inflated.getTag() instanceof String && ((String) inflated.getTag()).startsWith("layout/")) {
                assertNotNull(where + " did not bind " + inflated.getTag(), proxy.getBinding());
            }
        }
    }
}
