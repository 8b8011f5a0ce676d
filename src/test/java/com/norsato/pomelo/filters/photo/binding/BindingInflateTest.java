package com.norsato.pomelo.filters.photo.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;


import com.norsato.pomelo.filters.photo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void inflateMapsEachViewIdToItsField() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        DialogCustomBinding binding = DialogCustomBinding.inflate(inflater);

        assertTrue(binding instanceof NormalDialogBinding);
        assertTrue(binding.getRoot() instanceof LinearLayout);
        assertSame(binding.getRoot().findViewById(R.id.rl_dialog_normal_content), binding.rootLayout);
        // The binding's fields are named against the ids: the title id lands in messageText.
        assertEquals(R.id.tv_normal_dialog_title, binding.messageText.getId());
        assertEquals(R.id.tv_normal_dialog_content, binding.titleText.getId());
        assertEquals(R.id.tv_dialog_accept, binding.leftButton.getId());
        assertEquals(R.id.tv_dialog_refuse, binding.rightButton.getId());
        // Binding the same root again hands back the same binding.
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));

        ShadowLooper.idleMainLooper();
        assertTrue(!binding.hasPendingBindings());
    }
}
