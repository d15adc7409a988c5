/*
 * Home-screen widget provider that builds one view on each update, wires its play button to open
 * the app's launch activity, and pushes the view to every placed instance. If the launch class
 * cannot be loaded by name, the Unity native activity is opened instead.
 */
package com.tb.widgetunity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerNativeActivity;

public class Widget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        super.onUpdate(context, appWidgetManager, appWidgetIds);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.activity_main);

        //activity to launch (from inside its package)
        Intent launchIntent =
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Log.i("WIDGET", "Launch activity: " + launchIntent.getComponent().getShortClassName());

        //resolve the launch activity class, falling back to the Unity activity
        String packageClassName=null;
        Class c = null;
        try{
            // The short name can begin with a dot for classes in the app's own package, so
            // Class.forName throws and control reaches the fallback.
            packageClassName = launchIntent.getComponent().getShortClassName();
            Log.i("WIDGET",  "className: "  + packageClassName );
            c= Class.forName(packageClassName);
            Log.i("WIDGET",  "klasa c: "  + c );
        }

        catch (ClassNotFoundException e){
            Log.i("WIDGET", "nie ma klasy c");
            c= UnityPlayerNativeActivity.class;
        }


        // With flags 0, a matching existing pending intent is returned unchanged rather than
        // replaced.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                new Intent(context, c), 0);

        views.setOnClickPendingIntent(R.id.play, intent);
        // Updating by component rather than by the given ids applies these views to all instances.
        ComponentName thisWidget = new ComponentName(context, Widget.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(thisWidget, views);

    }
}
