/*
 * Gives typed access to the group chat fragment layout, whose RootFrameLayout root holds a chat
 * frame and a media frame. inflate builds the layout, optionally adds it to the parent and calls
 * bind. bind finds the two frames by id and returns a binding around them, or throws with the name
 * of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.live.component.keyboard.RootFrameLayout;
import com.live.honeylite.R;

/**
 * @Description 公聊ViewBinding封装类
 */
public final class GroupChatFragmentBinding implements ViewBinding {
  @NonNull
  public final RootFrameLayout rootView;

  @NonNull
  public final FrameLayout layoutChat;

  @NonNull
  public final FrameLayout layoutMedia;

  /**
   * This is the same object as rootView, because bind passes the root view for both, so it is not
   * a separate child view.
   */
  @NonNull
  public final RootFrameLayout rootFrame;

  public GroupChatFragmentBinding(@NonNull RootFrameLayout rootView,
      @NonNull FrameLayout layoutChat, @NonNull FrameLayout layoutMedia,
      @NonNull RootFrameLayout rootFrame) {
    this.rootView = rootView;
    this.layoutChat = layoutChat;
    this.layoutMedia = layoutMedia;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public RootFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflated root is returned. When attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupChatFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.layout_chat;
      FrameLayout layoutChat = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutChat == null) {
        break missingId;
      }

      id = R.id.layout_media;
      FrameLayout layoutMedia = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMedia == null) {
        break missingId;
      }

      // This view needs no id lookup because the root is reused. The cast throws
      // ClassCastException if the root is not a RootFrameLayout.
      RootFrameLayout rootFrame = (RootFrameLayout) rootView;

      return new GroupChatFragmentBinding((RootFrameLayout) rootView, layoutChat, layoutMedia,
          rootFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
