/*
 * Checks under Robolectric that tapping a placed widget launches UnityPlayerNativeActivity: the
 * widget manager's internal service is swapped for a proxy that inflates the RemoteViews it
 * receives and clicks them, then Widget.onUpdate runs and the started activity is read back.
 */
package com.tb.widgetunity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;
import com.unity3d.player.UnityPlayerNativeActivity;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    @Test
    public void tapOnPlacedWidgetOpensLaunchActivity() throws Exception {
        var app = RuntimeEnvironment.getApplication();
        var manager = AppWidgetManager.getInstance(app);
        var service = Class.forName("com.android.internal.appwidget.IAppWidgetService");
        // Every service call is handled alike, so args[1] must be a RemoteViews or the cast
        // throws.
        ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(service.getClassLoader(),
                new Class<?>[] {service}, (proxy, updateAppWidgetProvider, args) -> {
                    ((RemoteViews) args[1]).apply(app, null).performClick();
                    return null;
                }));
        // The click happens inside this call, so the activity start is recorded before the assert
        // reads it.
        new Widget().onUpdate(app, manager, new int[] {1});
        assertEquals(UnityPlayerNativeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
