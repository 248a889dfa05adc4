package com.alvetia.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 链接唤起: alvetia://dynamics/12 打开动态详情 */
@RunWith(RobolectricTestRunner.class)
public class SchemeTest {

    @Test
    public void dynamicLinkOpensThePost() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("alvetia://dynamics/12"));
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alvetia.travel.activity.dynamic.DynamicDetailsActivity", next.getComponent().getClassName());
        // The number in the path becomes the int extra DINAMICID.
        assertEquals(12, next.getIntExtra("DINAMICID", 0));
    }

    @Test
    public void aLinkWithoutANumberClosesWithoutOpeningAnything() {
        // The last path segment is not a number, so the screen must finish without starting
        // anything.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("alvetia://dynamics/abc"));
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
