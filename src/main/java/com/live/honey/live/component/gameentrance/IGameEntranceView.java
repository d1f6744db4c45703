package com.live.honey.live.component.gameentrance;

import com.live.honey.live.base.component.IOrderView;
import com.live.honey.live.bean.BunchGameBean;
import com.live.honey.live.bean.RoomProfileFullBean;

/**
 * View contract driven by GameEntranceComponent: the entrance of the room's bunch game.
 */
public interface IGameEntranceView extends IOrderView {
    void init(RoomProfileFullBean bean);

    void launchGame();

    void onReset();

    /**
     * fromPush is true when the entrance comes from a room message rather than the room ext.
     */
    void updateBunchGameEntrance(BunchGameBean bunchGame, boolean fromPush);
}
