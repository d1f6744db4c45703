/*
 * An emoji and sticker panel: a ViewPager with one page per classify, plus a tab indicator built
 * from the same classify list. loadAuth fetches per-item permission data, and loadEmotionData
 * fetches the server classifies once and then calls populatePages. populatePages needs a listener
 * set first. It puts a built-in emoji classify at index 0 and a Recent classify at index 1, builds
 * the pages once, and routes page clicks through a dynamic proxy that checks authData before
 * reaching the real listener. Selecting page 1 reloads recent emotions on a background task.
 */
package com.live.honey.module.message.emoji;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.live.honey.bean.ChatEmojiAuthBean;
import com.live.honey.bean.ChatEmotionListBean;
import com.live.honey.bean.EmoticonClassify;
import com.live.honey.live.bean.NewEmotionListBean;
import com.live.honey.util.AndroidUtils;
import com.live.honey.view.MaterialDialogFactory;
import com.live.honeylite.R;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

import api.ChatEmojiAuthRequest;
import api.ChatEmotionListRequest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import app.base2.ImmersionSystemUiDelegate;

import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter;
import thirdpart.com.chad.library.adapter.base.BaseViewHolder;

import app.emotion.EmotionRecents;

import task.MainThread;
import task.TaskExecutor;
import task.TaskPriority;

import router.ActionRouter;
import com.live.honey.view.TabPageIndicator;

public class ChatEmojiView extends LinearLayout {
   public ViewPager viewPager;
   public TabPageIndicator indicator;
   public EmojiPagerAdapter pagerAdapter;
   public ChatEmotionListBean emotionData;
   /**
    * Filled once by populatePages, which builds no pages while this list is non-empty; page i
    * matches classify i.
    */
   public ArrayList<View> pages = new ArrayList();
   /**
    * Current input text. A non-empty value marks the delete icon as selected.
    */
   public String editText = "";
   public EmojiListener listener;
   /**
    * Set when loadAuth succeeds. While it is null, handleListenerCall drops every click, so no
    * emoji reaches the listener.
    */
   public ChatEmojiAuthBean authData;
   public ImageView deleteIcon;
   /**
    * The emoji shown in order on the built-in first page. The list is static, so all instances
    * share it.
    */
   public static List<String> emojiList = new ArrayList(Arrays.asList("\ud83d\ude0a", "\ud83d\ude06",
           "\ud83d\ude0f", "\ud83d\ude0b", "\ud83d\ude02", "\ud83d\ude2d", "\ud83d\ude05", "\ud83d\ude22",
           "\ud83d\ude29", "\ud83d\ude34", "\ud83d\ude21", "\ud83e\udd14", "\ud83d\ude44", "\ud83d\ude32",
           "\ud83d\ude31", "\ud83d\ude37", "\ud83d\ude0d", "\ud83d\ude18", "\ud83d\udc95", "\u2764\ufe0f",
           "\ud83d\udd25", "\ud83c\udf39", "\ud83d\udc8b", "\ud83d\udc94", "\ud83d\ude48", "\ud83d\ude08",
           "\ud83d\udc36", "\ud83d\udca9", "\ud83d\udc7b", "\ud83d\udc12", "\ud83d\ude4f", "\ud83d\udc4d",
           "\ud83d\udc4f", "\ud83d\udcaa", "\ud83d\udc4c", "\u270c\ufe0f", "\ud83d\udc47", "\ud83d\udc49",
           "\ud83d\udc4b", "\ud83c\udf89", "\ud83d\udcb0", "\ud83c\udfcf", "\ud83c\udfc0", "\u26bd", "\ud83c\udfc8",
           "\u2600\ufe0f", "\ud83c\udf19", "\ud83c\udf27\ufe0f", "\ud83c\udf82", "\ud83c\udf70", "\u2615\ufe0f",
           "\ud83c\udf54"));
   /**
    * Collected while pages are built, so that releaseRecyclerViews can apply the system UI styling
    * to each of them afterwards.
    */
   public List<View> recyclerViews = new ArrayList();
   public List<View> deleteViews = new ArrayList();

   public ChatEmojiView(Context context) {
      this(context, null, 0);
   }

   public ChatEmojiView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ChatEmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initEmojiViews(context);
   }

   public final void initEmojiViews(Context context) {
      this.setBackgroundColor(Color.WHITE);
      this.setOrientation(VERTICAL);
      LayoutInflater.from(context).inflate(R.layout.layout_chat_emoji, this, true);
      this.viewPager = this.findViewById(R.id.viewpager);
      this.indicator = this.findViewById(R.id.indicator);
   }

   /**
    * deleteIcon exists only after createEmojiPage has run, so earlier calls change nothing.
    */
   public final void updateDeleteIcon() {
      if (this.deleteIcon != null && this.editText != null) {
         this.deleteIcon.setSelected(!this.editText.isEmpty());
      }

   }

   /**
    * Posting again from the view's own post callback puts the scroll a further turn of the main
    * loop later, after the pager and tabs have been laid out.
    */
   public final void scrollTabsLater() {
      MainThread.post(() -> {
         this.scrollTabsToEnd();
      });
   }

   public final void scrollTabsToEnd() {
      if (this.indicator != null && AndroidUtils.isRtl(this.getContext())) {
         // Only in right-to-left layouts, this scrolls the tab strip fully to the right; 66 is
         // View.FOCUS_RIGHT.
         this.indicator.fullScroll(66);
      }

   }

   /**
    * Only success is handled: authData is replaced with the response, and errors leave it as it
    * was.
    */
   public void loadAuth() {
      (new ChatEmojiAuthRequest()).tryHoldBy(this.getContext()).execute(new ApiCallback<ChatEmojiAuthBean>() {
         public void onSuccess(int code, ChatEmojiAuthBean bean) {
            super.onSuccess(code, bean);
            ChatEmojiView.this.authData = bean;
         }
      });
   }

   /**
    * The request is made only while emotionData is null. Both success and error go on to
    * populatePages, so the built-in pages still appear after a failure, on top of the empty data
    * created by ensureEmotionData.
    */
   public void loadEmotionData() {
      if (this.emotionData == null) {
         (new ChatEmotionListRequest()).tryHoldBy(this.getContext()).execute(new ApiCallback<ChatEmotionListBean>() {
            public void onSuccess(int code, ChatEmotionListBean bean) {
               super.onSuccess(code, bean);
               ChatEmojiView.this.emotionData = bean;
               ChatEmojiView.this.populatePages();
            }

            public void onError(int code, String msg) {
               super.onError(code, msg);
               ChatEmojiView.this.populatePages();
            }
         });
      } else {
         this.populatePages();
      }

   }

   /**
    * Returns without doing anything until setListener has been called.
    */
   public final void populatePages() {
      if (this.listener != null) {
         this.ensureEmotionData();
         this.addEmojiClassify();
         this.addRecentClassify();
         if (!this.emotionData.getClassify().isEmpty() && this.pages.isEmpty()) {
            // Pages talk to a proxy that checks emoji permissions before calling the real listener.
            ClassLoader loader = this.listener.getClass().getClassLoader();
            // getInterfaces lists only the interfaces the listener's own class declares, so the
            // cast works only if that class implements EmojiListener directly.
            Class[] interfaces = this.listener.getClass().getInterfaces();
            EmojiListener proxy = (EmojiListener)Proxy.newProxyInstance(loader, interfaces, (target, method, args) -> this.handleListenerCall(target, method, args));
            Iterator iterator = this.emotionData.getClassify().iterator();

            while(iterator.hasNext()) {
               EmoticonClassify classify = (EmoticonClassify)iterator.next();
               // A classify with a null emotion list is removed instead of getting a page, which
               // keeps the tabs and the pages aligned by index.
               if (classify.getEmotionList() != null) {
                  classify.setSize(classify.getEmotionList().size());
                  // Type 1 is the text emoji grid used by the built-in classify; every other type
                  // becomes an EmojiChildView.
                  if (classify.getType() == 1) {
                     this.pages.add(this.createEmojiPage(proxy, classify, classify.getLayout()));
                  } else {
                     this.pages.add(this.createChildPage(proxy, classify, classify.getLayout(), classify.getEmotionList()));
                  }
               } else {
                  iterator.remove();
               }
            }

            this.pagerAdapter = new EmojiPagerAdapter(this.pages);
            this.viewPager.setAdapter(this.pagerAdapter);
            // The tabs take the same list the pages were built from, so tab i selects page i.
            this.indicator.setIndicatorTagBeanList(this.emotionData.getClassify());
            this.indicator.setViewPager(this.viewPager);
            this.indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_IMAGE);
            this.post(() -> {
            	this.scrollTabsLater();
            });
            this.indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
               public void onPageSelected(int position) {
                  ChatEmojiView.this.onPageChanged(position);
               }
            });
            this.releaseRecyclerViews();
         }
      }
   }

   /**
    * The tag holds the classify icon, which EmojiPagerAdapter returns as the page title; the page
    * reports clicks under the scene prefix "imchat_".
    */
   public final View createChildPage(final EmojiListener emojiListener, EmoticonClassify classify, int layout, List<NewEmotionListBean.Emotion> emotions) {
      EmojiChildView childView = new EmojiChildView(this.getContext());
      childView.setTag(classify.getIcon());
      childView.setupScene("imchat_", emojiListener, classify, layout, emotions);
      this.recyclerViews.add(childView.getRecyclerView());
      return childView;
   }

   public void releaseRecyclerViews() {
      this.recyclerViews.forEach(view -> {
         if (view != null) {
        	 ImmersionSystemUiDelegate.companion.applyRecyclerView(view);
         }

      });
      this.deleteViews.forEach(view -> {
         if (view != null) {
        	 ImmersionSystemUiDelegate.companion.applyBackground(view);
         }

      });
   }

   /**
    * Position 1 is the Recent classify that addRecentClassify inserts at index 1. On each
    * selection its list is read on a background task and set on the page from the main thread.
    */
   public void onPageChanged(int position) {
      if (position == 1) {
         View page = this.pages.get(position);
         if (page instanceof EmojiChildView) {
            TaskExecutor.execute(TaskPriority.Normal, () -> {
               List emotions = EmotionRecents.INSTANCE.getImEmotions();
               MainThread.post(() -> {
            	   ((EmojiChildView)page).setEmotionList(emotions);
               });
            });
         }
      }

   }

   public void setEditText(String editText) {
      this.editText = editText;
      this.updateDeleteIcon();
   }

   public void setListener(EmojiListener listener) {
      this.listener = listener;
   }

   public final void ensureEmotionData() {
      if (this.emotionData == null) {
         this.emotionData = new ChatEmotionListBean();
         ArrayList classifies = new ArrayList();
         this.emotionData.setClassify(classifies);
      }

   }

   /**
    * Handles every call on the proxy. args[0] is the key: the emoji for onEmojiClick, "" for the
    * delete tap, or the scene for onEmotionSelected. A missing or authed item is forwarded to the
    * real listener by reflection. An unauthed item drops the call, and if it has an action and the
    * activity is alive, a confirm dialog shows its alert text. Example: tapping an emoji whose
    * item has isAuthed false never reaches the listener.
    */
   public final Object handleListenerCall(Object target, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
      String key = args[0].toString();
      if (this.authData == null) {
         return null;
      } else {
         final ChatEmojiAuthBean.ChatEmojiAuthItemBean item = this.authData.getMap().get(key);
         if (item != null && !item.isAuthed()) {
            if (!TextUtils.isEmpty(item.getAction())) {
               if (ActivityUtils.isActivityAlive(this.getContext())) {
                  MaterialDialog dialog = MaterialDialogFactory.INSTANCE.createConfirmDialogWithCallback(this.getContext(), shownDialog -> {
                     return this.openAction(item, shownDialog);
                  });
                  if (dialog != null) {
                     dialog.message(null, item.getAlert(), null);
                     dialog.show();
                  }
               }
            }

            return null;
         } else {
            return method.invoke(this.listener, args);
         }
      }
   }

   /**
    * Opens the item's action route; it returns null because the dialog callback expects a Kotlin
    * Unit.
    */
   public final Unit openAction(ChatEmojiAuthBean.ChatEmojiAuthItemBean item, MaterialDialog dialog) {
      ActionRouter.route(this.getContext(), item.getAction());
      return null;
   }

   /**
    * Builds the built-in classify, with id "-1", type 1 and layout 2, from emojiList, and inserts
    * it at index 0 so that it is always the first tab.
    */
   public final void addEmojiClassify() {
      EmoticonClassify classify = new EmoticonClassify();
      classify.setId("-1");
      classify.setType(1);
      classify.setLayout(2);
      classify.setTitle("\ud83d\ude0a");
      classify.setIcon("https://cdn.example/20230921/48/98/489858A8-30FE-1AA4-1ACC-D053E085FBF220230921.png");
      List emotions = new ArrayList();

      for(int index = 0; index < emojiList.size(); ++index) {
         NewEmotionListBean.Emotion emotion = new NewEmotionListBean.Emotion();
         emotion.body = emojiList.get(index);
         emotions.add(emotion);
      }

      classify.setEmotionList(emotions);
      if (this.emotionData != null && this.emotionData.getClassify() != null) {
         this.emotionData.getClassify().add(0, classify);
      }

   }

   /**
    * The Recent classify starts with an empty, non-null list, so populatePages keeps it;
    * onPageChanged fills it in later.
    */
   public final void addRecentClassify() {
      EmoticonClassify classify = new EmoticonClassify();
      classify.setId("0");
      classify.setTitle("Recent");
      classify.setIcon("https://cdn.example/2023091101/FD/B6/FDB60216-2B8E-A407-C317-78C439683F3820230911.png");
      classify.setEmotionList(new ArrayList());
      if (this.emotionData != null && this.emotionData.getClassify() != null) {
         this.emotionData.getClassify().add(1, classify);
      }

   }

   /**
    * Builds the grid page for a type 1 classify. deleteIcon is replaced by each call, so it points
    * at the icon on the last page built.
    */
   public final View createEmojiPage(final EmojiListener emojiListener, final EmoticonClassify classify, int layout) {
      View page = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_im_emoji, this, false);
      page.setTag(classify.getIcon());
      View deleteFrame = page.findViewById(R.id.delete_frame);
      this.deleteIcon = page.findViewById(R.id.iv_delete);
      this.updateDeleteIcon();
      View deleteBackground = page.findViewById(R.id.delete_view_bg);
      // The background is disabled and has no click handler; delete taps are taken by deleteFrame,
      // which sends "" through the proxy.
      deleteBackground.setOnClickListener(null);
      deleteBackground.setEnabled(false);
      RecyclerView recyclerView = page.findViewById(R.id.recycler_view);
      recyclerView.setHasFixedSize(true);
      // Seven columns, vertical (1) and not reversed.
      recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 7, 1, false));
      recyclerView.setBackgroundColor(Color.TRANSPARENT);
      // 2 is View.OVER_SCROLL_NEVER, so the grid shows no overscroll glow.
      recyclerView.setOverScrollMode(2);
      recyclerView.setClipToPadding(false);
      this.recyclerViews.add(recyclerView);
      this.deleteViews.add(deleteBackground);
      int spacing = AndroidUtils.dpFloatToPx(4.0F);
      recyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
      BaseQuickAdapter adapter = new BaseQuickAdapter<NewEmotionListBean.Emotion, BaseViewHolder>(R.layout.layout_textview, classify.getEmotionList()) {
         public void convert(BaseViewHolder holder, NewEmotionListBean.Emotion emotion) {
            holder.setText(R.id.emoji_tv, emotion.getBody());
         }
      };
      adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
         emojiListener.onEmojiClick(((NewEmotionListBean.Emotion)quickAdapter.getData().get(position)).getBody());
      });
      deleteFrame.setOnClickListener((view) -> {
          emojiListener.onDeleteClick("");
      });
      recyclerView.setAdapter(adapter);
      return page;
   }
}
