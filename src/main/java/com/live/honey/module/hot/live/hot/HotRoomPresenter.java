/*
 * Presenter for the hot room view. It listens for room-creation events while a view is attached
 * and forwards the new room id to that view. It also defines RoomFilterTask, a background task
 * that screens a fetched page of rooms against the rooms already shown; CountryRoomActivity uses
 * it. detachView unregisters from the event bus and cancels any stored task that has not been
 * cancelled.
 */
package com.live.honey.module.hot.live.hot;

import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.bean.SimpleRoomInfo;
import com.live.honey.live.event.CreateRoomSucceedEvent;
import com.live.honey.util.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import eventbus.EventBusHelper;

import task.InitCallback;

public class HotRoomPresenter extends HotRoomBasePresenter {

    public static abstract class RoomFilterTask extends InitCallback<Void, Void, List<SimpleRoomInfo>> {

        public List<SimpleRoomInfo> existingRooms;
        public List<SimpleRoomInfo> rooms;
        public boolean refresh;

        public RoomFilterTask(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public List<SimpleRoomInfo> doInBackground(Void... params) {
            return filterRooms(existingRooms, rooms);
        }

        // Drops rooms already listed and rooms whose type is neither 1 nor 2 when appending a page
        public final List<SimpleRoomInfo> filterRooms(List<SimpleRoomInfo> existingRooms, List<SimpleRoomInfo> rooms) {
            // Iterates from the end so removing an element does not shift the ones not yet
            // visited. The incoming list is edited in place and returned, and duplicates are found
            // through SimpleRoomInfo equality.
            if (!refresh && !CollectionUtils.isListEmpty(existingRooms)) {
                for (int i = rooms.size() - 1; i >= 0; i--) {
                    SimpleRoomInfo info = rooms.get(i);
                    if (existingRooms.contains(info) || !isLiveType(info)) {
                        rooms.remove(info);
                    }
                }
            }
            return rooms;
        }

        public final boolean isLiveType(SimpleRoomInfo info) {
            return info.getType() == 1 || info.getType() == 2;
        }

        public void setExistingRooms(List<SimpleRoomInfo> existingRooms) {
            this.existingRooms = existingRooms;
        }

        public void setRooms(List<SimpleRoomInfo> rooms) {
            this.rooms = rooms;
        }
    }

    public RoomFilterTask currentTask;

    @Override
    public void attachView(HotRoomView view) {
        super.attachView(view);
        EventBusHelper.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBusHelper.unregister(this);
        if (currentTask != null && !currentTask.isCancelled()) {
            currentTask.cancel(true);
            currentTask = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreateRoomSucceed(CreateRoomSucceedEvent event) {
        // Null events and empty ids are ignored; the handler runs on the main thread, so the view
        // can be updated directly.
        if (event == null || TextUtils.isEmpty(event.getRoomId())) {
            return;
        }
        getMvpView().onRoomCreated(event.getRoomId());
    }
}
