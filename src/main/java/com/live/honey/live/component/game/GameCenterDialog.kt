/*
 * Shows a bottom sheet with a grid of room entertainment entries and group games, and sends a
 * tapped entry to its action. setData stores the bean lists and room flags, and setupViews then
 * builds the adapter and fills gameDataList. The adapter holds that same list by reference, so
 * entries added after it is created still appear. Each entry is a GameData whose type picks its
 * view holder, its span width and its click behaviour. Tapping an entry posts a PK event, routes
 * an action or, for a host in some business modes, first asks for confirmation, and in every case
 * dismisses the sheet.
 */
package com.live.honey.live.component.game

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import router.ActionRouter
import app.ui.binding.DialogGameCenterBinding
import com.live.honey.live.bean.GameCenterBean
import com.live.honey.live.bean.LiveRoomExtBean
import com.live.honey.live.event.HandlePKStateEvent
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.UserImageLoader
import com.live.honey.view.BottomDialogBase
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import eventbus.EventBusHelper as EventPoster

class GameCenterDialog : BottomDialogBase<DialogGameCenterBinding>(DialogGameCenterBinding::inflate) {

    private var gameAdapter: GameAdapter? = null

    /**
     * amusementCount gates getHeight: when it is zero the sheet height is 0.
     */
    private var amusementCount = 0//娱乐
    private var bunchGameCount = 0//游戏
    //娱乐
    private var amusementList = mutableListOf<GameCenterBean.Amusement>()
    private var bunchGameList = mutableListOf<GameCenterBean.BunchGame>()
    /**
     * The flat list behind the grid, in order: an optional PK entry, the amusements, the bunch
     * games, then one trailing spacer.
     */
    private val gameDataList = mutableListOf<GameData>()

    private var businessId = 0

    private var isMaster = false
    private var mExtBean: LiveRoomExtBean? = null
    private var isPKStart = false

    /**
     * Adds a PK toggle for the host when the room's display switch has pk == 1. It lands at the
     * head of the list because initGameData calls this before adding any other entry. subType 1
     * marks it as a local entry with a drawable icon and an event on click. The label reads
     * "close" when PK is already running.
     */
    private fun initBaseData() {
        if (isMaster && mExtBean != null
                && mExtBean?.displaySwitch != null
                && mExtBean!!.displaySwitch!!.pk == 1
        ) {
            val nameRes: Int = if (isPKStart) {
                R.string.text_close_pk
            } else {
                R.string.text_start_pk
            }
            val gameData = GameData(ROOM_GAME_ITEM_TYPE)
            gameData.amusement = GameCenterBean.Amusement(AndroidUtils.getString2(nameRes), R.drawable.icon_pk, 1)
            gameDataList.add(gameData)
        }
    }

    private var mGameCenterBean: GameCenterBean? = null

    /**
     * Must run before setupViews, because initGameData reads these fields. The lists are appended
     * to, not replaced, and a null bean yields empty lists and counts of 0.
     */
    fun setData(mGameCenterBean: GameCenterBean?, isMaster: Boolean, businessId: Int, mExtBean: LiveRoomExtBean?, isPKStart: Boolean) {
        this.businessId = businessId
        this.mGameCenterBean = mGameCenterBean
        amusementList.addAll(mGameCenterBean?.amusement ?: mutableListOf())
        bunchGameList.addAll(this.mGameCenterBean?.bunchList ?: mutableListOf())
        this.isMaster = isMaster
        this.mExtBean = mExtBean
        this.isPKStart = isPKStart
        amusementCount = if (amusementList.isNullOrEmpty()) 0 else amusementList.size
        bunchGameCount = if (bunchGameList.isNullOrEmpty()) 0 else bunchGameList.size
    }

    /**
     * Does nothing without a bean. The PK entry is added only inside the amusement branch, so a
     * host with no amusements gets no PK toggle. The spacer is added only when at least one entry
     * exists, so an empty dialog has zero items.
     */
    private fun initGameData() {
        if (mGameCenterBean == null) {
            return
        }
        if (!amusementList.isNullOrEmpty()) {
            initBaseData()
            amusementList.forEach {
                val gameData = GameData(ROOM_GAME_ITEM_TYPE)
                gameData.amusement = it
                gameDataList.add(gameData)
            }
        }
        if (!bunchGameList.isNullOrEmpty()) {
            bunchGameList.forEach {
                val gameData = GameData(BUNCH_GAME_ITEM_TYPE)
                gameData.bunchGame = it
                gameDataList.add(gameData)
            }
        }
        if (gameDataList.isNotEmpty()) {
            gameDataList.add(GameData(SPACE))
        }
    }

    /**
     * Rebinds every item, and does nothing before the views and adapter exist.
     */
    fun refresh(){
        if (mViewBinding?.gameRecyclerView != null && gameAdapter != null){
            gameAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * initView runs first, so the adapter already wraps gameDataList when initGameData fills it.
     */
    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        initView(view)
        initGameData()
    }

    private fun initView(view: View) {
        gameAdapter = GameAdapter(gameDataList)
        // The grid has four columns: titles and the spacer fill a whole row, and each game takes
        // one cell.
        val manager = GridLayoutManager(context, 4)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (gameDataList!![position].type == TITLE_TYPE || gameDataList!![position].type == SPACE) {
                    4
                } else 1
            }
        }
        mViewBinding.gameRecyclerView.layoutManager = manager
        mViewBinding.gameRecyclerView.adapter = gameAdapter
    }

    override fun layoutId(): Int {
        return R.layout.dialog_game_center
    }

    /**
     * Sizes the sheet from amusement rows only. For example, 6 amusements give ceil(6/4) = 2 rows
     * × 96dp = 192dp, while 30 would give 8 rows = 768dp, capped at 500dp.
     */
    override fun getHeight(): Int {
        var gameHeight = 0
        if (amusementCount > 0) {
            gameHeight = (Math.ceil(amusementList.size / 4f.toDouble()) * AndroidUtils.dpFloatToPx(96f)).toInt()
        }
        return gameHeight.coerceAtMost(AndroidUtils.dpFloatToPx(500f))
    }

    /**
     * Declared inner so the holders can use the dialog's context, flags and dismiss().
     */
    inner class GameAdapter constructor(private val gameDataList: MutableList<GameData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return gameDataList.size
        }

        override fun getItemViewType(position: Int): Int {
            return gameDataList!![position].type
        }

        /**
         * Views are built in code or inflated without a parent, so their layout params are set
         * explicitly. Each game cell is GAME_ITEM_WIDTH wide and 96dp tall, the same row height
         * getHeight uses.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                TITLE_TYPE -> {

                    val textView = TextView(context)
                    textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dpFloatToPx(41f))
                    textView.textSize = 12f
                    textView.setTextColor(Color.parseColor("#1e1e1e"))
                    textView.setPadding(0, AndroidUtils.dpFloatToPx(15f), 0, 0)
                    return object : RecyclerView.ViewHolder(textView) {}

                }
                ROOM_GAME_ITEM_TYPE, BUNCH_GAME_ITEM_TYPE -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.item_game, null, false)
                    view.layoutParams = RecyclerView.LayoutParams(GAME_ITEM_WIDTH, AndroidUtils.dpFloatToPx(96f))
                    return object : RecyclerView.ViewHolder(view) {}

                }
                else -> {
                    // Any other type, SPACE included, becomes a full-width 15dp gap.
                    val space = Space(context)
                    space.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dpFloatToPx(15f))
                    return object : RecyclerView.ViewHolder(space) {}

                }
            }

        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            if (gameDataList == null) {
                return
            }
            if (getItemViewType(position) == ROOM_GAME_ITEM_TYPE) {
                val ivIcon = holder.itemView.findViewById<ImageView>(R.id.icon_view)
                val ivReddot = holder.itemView.findViewById<ImageView>(R.id.reddot_view)
                val tvGameName = holder.itemView.findViewById<TextView>(R.id.game_name_view)
                // subType 1 is the PK entry from initBaseData and uses a local drawable; other
                // amusements load their icon from the bean.
                val type = gameDataList[position].amusement?.subType ?: 0
                if (type == 1) {
                    gameDataList[position].amusement?.let { ivIcon.setImageResource(it.resIcon) }
                } else {
                    UserImageLoader.avatar(context, ivIcon, gameDataList[position].amusement?.icon)
                }
                tvGameName.text = gameDataList[position].amusement?.title
                // A missing redDot counts as -1 and hides the dot, while 0 or above shows it.
                if ((gameDataList[position].amusement?.redDot ?: -1) >= 0) {
                    ivReddot.visibility = View.VISIBLE
                } else {
                    ivReddot.visibility = View.GONE
                }
                // The listener captures this position; the PK entry posts the isPKStart value
                // stored by setData, and other amusements route their action.
                holder.itemView.setOnClickListener {
                    if(type == 1){
                        EventPoster.post(HandlePKStateEvent(isPKStart))
                    }else{
                        ActionRouter.route(context, gameDataList[position].amusement?.action)
                    }
                    this@GameCenterDialog.dismiss()
                }

            } else if (getItemViewType(position) == BUNCH_GAME_ITEM_TYPE) {
                val ivIcon = holder.itemView.findViewById<ImageView>(R.id.icon_view)
                val tvGameName = holder.itemView.findViewById<TextView>(R.id.game_name_view)
                val ivReddot = holder.itemView.findViewById<ImageView>(R.id.reddot_view)
                if ((gameDataList[position].bunchGame?.redDot ?: -1) >= 0) {
                    ivReddot.visibility = View.VISIBLE
                } else {
                    ivReddot.visibility = View.GONE
                }
                UserImageLoader.avatar(context, ivIcon, gameDataList[position].bunchGame?.icon)
                tvGameName.text = gameDataList[position].bunchGame?.gameName
                holder.itemView.setOnClickListener {
                    // For a host, businessId 3 or 2 picks a confirmation message. The game action
                    // is then routed only after the user confirms, and only if the action is
                    // non-empty. Any other businessId, or a non-host, routes at once.
                    if (isMaster) {
                        var stringType = 0
                        if (businessId == 3) {
                            stringType = R.string.text_dialog_turn_off_chat_mode_to_game
                        } else if (businessId == 2) {
                            stringType = R.string.text_dialog_turn_off_disco
                        }

                        if (stringType != 0) {
                            // Kept in a local, so the confirm callback routes with this activity
                            // even though the dialog is dismissed below.
                            val hostActivity = activity
                            MaterialDialogFactory.createPositiveDialogWithCallback(hostActivity, R.string.button_sure_default) {
                                val action = gameDataList[position].bunchGame?.action
                                if (!TextUtils.isEmpty(action)) {
                                    ActionRouter.route(hostActivity, action)
                                }
                            }?.message(stringType)?.show()
                        } else {
                            ActionRouter.route(context, gameDataList[position].bunchGame?.action)
                        }
                    } else {
                        ActionRouter.route(context, gameDataList[position].bunchGame?.action)
                    }
                    // Dismisses straight away, even while the confirmation dialog is still open.
                    this@GameCenterDialog.dismiss()
                }
            } else {
                if (getItemViewType(position) == TITLE_TYPE) {
                    val view = holder.itemView
                    if(view is TextView){
                        view.text = gameDataList[position].title
                    }
                }
            }

        }

    }

    /**
     * One grid entry: type chooses the view, and which of title, amusement or bunchGame the binder
     * reads.
     */
    inner class GameData constructor(type: Int) {
        val type: Int
        var title: String? = null
        var amusement: GameCenterBean.Amusement? = null
        var bunchGame: GameCenterBean.BunchGame? = null

        init {
            this.type = type
        }
    }

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        private const val ROOM_GAME_ITEM_TYPE = 1
        private const val BUNCH_GAME_ITEM_TYPE = 2
        private const val TITLE_TYPE = 0
        private const val SPACE = 3
        /**
         * Screen width less 30dp, split into four equal cells; computed once, when the companion
         * is first used.
         */
        private val GAME_ITEM_WIDTH: Int = (AndroidUtils.getScreenWidth() - AndroidUtils.dpFloatToPx(30f)) / 4
        private const val TYPE_PK = 1
    }
}
