/*
 * Turns the activity's lifecycle callbacks into event-bus posts so that components can react to
 * them without holding the activity. Create, start, resume, pause and stop each post a matching
 * event, and a configuration change posts one carrying the new configuration. Each post comes
 * after the super call, so subscribers see the activity already in its new state. Destroy posts
 * nothing and instead detaches the root component from its dispatcher.
 */
package com.live.honey.live.base;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.live.honey.base.ktx.KtxBaseActivity;
import com.live.honey.live.base.component.RootComponent;
import com.live.honey.live.base.event.OnActivityConfigurationChangedEvent;
import com.live.honey.live.base.event.OnActivityCreateEvent;
import com.live.honey.live.base.event.OnActivityPauseEvent;
import com.live.honey.live.base.event.OnActivityResumeEvent;
import com.live.honey.live.base.event.OnActivityStartEvent;
import com.live.honey.live.base.event.OnActivityStopEvent;

import eventbus.EventBusHelper;

public abstract class AbsLiveComponentActivity extends KtxBaseActivity {

    /**
     * Must never return null: onDestroy calls detachFromDispatcher on the result without a check.
     */
    @NonNull
    public abstract RootComponent getRootComponent();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventBusHelper.post(new OnActivityConfigurationChangedEvent(newConfig));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.post(new OnActivityCreateEvent());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the component tree is unhooked only once the activity has
        // finished its own teardown.
        getRootComponent().detachFromDispatcher();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.post(new OnActivityPauseEvent());
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.post(new OnActivityResumeEvent());
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.post(new OnActivityStartEvent());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.post(new OnActivityStopEvent());
    }
}
