/*
 * Ties a KeyBoardView to the component lifecycle. Detaching removes the view's layout listener,
 * and each configuration-change event passes the current orientation to the view so it measures
 * the screen height again.
 */
package com.live.honey.live.component.keyboard;

import android.app.Activity;
import android.content.res.Configuration;

import com.live.honey.live.base.event.OnActivityConfigurationChangedEvent;
import com.live.honey.live.component.AbstractComponent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyBoardComponent extends AbstractComponent<KeyBoardView> {

    public KeyBoardComponent(Activity activity, KeyBoardView view) {
        super(activity, view);
    }

    @Override
    public String getName() {
        return KeyBoardComponent.class.getSimpleName();
    }


    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getView().onDestroy();
    }

    /**
     * Reads the orientation from the activity's resources when the event arrives, on the main
     * thread where the view's layout listener also runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnActivityConfiguration(OnActivityConfigurationChangedEvent event) {
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getView().onActivityConfiguration(true);
        } else {
            getView().onActivityConfiguration(false);
        }
    }
}
