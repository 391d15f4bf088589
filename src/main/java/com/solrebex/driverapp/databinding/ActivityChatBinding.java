/*
 * Binds seven views of the activity_chat layout, among them an EditText and a RecyclerView, to
 * typed fields under a LinearLayout root. The inflate overloads build the tree and hand its root
 * to bind. bind resolves each id in order and throws a NullPointerException naming the first one
 * it cannot find. The binding holds only final view references; it sets no listeners, adapters or
 * text.
 */
package com.solrebex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.BTextView;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView ivBack;

  /**
   * A LinearLayout found by id below the root, so it is a different object from rootView even
   * though both share the type.
   */
  @NonNull
  public final LinearLayout layoutSendChat;

  @NonNull
  public final EditText messageArea;

  /**
   * Only the reference is bound; no adapter or layout manager is set here, and a RecyclerView
   * shows no items until callers supply both.
   */
  @NonNull
  public final RecyclerView messagesView;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final BTextView tvTitle;

  /**
   * Private; bind supplies every argument after each lookup succeeded.
   */
  private ActivityChatBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull ImageView ivBack,
      @NonNull LinearLayout layoutSendChat, @NonNull EditText messageArea,
      @NonNull RecyclerView messagesView, @NonNull ImageView sendButton,
      @NonNull BTextView tvTitle) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.ivBack = ivBack;
    this.layoutSendChat = layoutSendChat;
    this.messageArea = messageArea;
    this.messagesView = messagesView;
    this.sendButton = sendButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached: no parent to resolve layout parameters against, and nothing is attached.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes layout parameters during inflation. Attaching is done afterwards by
   * addView, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The lookup order is header_layout, ivBack, layoutSendChat, messageArea, messages_view,
    // sendButton, tvTitle. If both messageArea and tvTitle are missing, the exception names
    // messageArea.
    missingId: {
      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutSendChat;
      LinearLayout layoutSendChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendChat == null) {
        break missingId;
      }

      id = R.id.messageArea;
      EditText messageArea = ViewBindings.findChildViewById(rootView, id);
      if (messageArea == null) {
        break missingId;
      }

      id = R.id.messages_view;
      RecyclerView messagesView = ViewBindings.findChildViewById(rootView, id);
      if (messagesView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or ClassCastException is thrown here.
      return new ActivityChatBinding((LinearLayout) rootView, headerLayout, ivBack,
          layoutSendChat, messageArea, messagesView, sendButton, tvTitle);
    }
    // Turns the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
