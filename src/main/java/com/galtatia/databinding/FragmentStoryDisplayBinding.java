/*
 * Holds typed references to the views of the fragment_story_display layout, whose root is a
 * CardView that also hosts a PlayerView, its loading ProgressBar, a DefaultTimeBar, timer text,
 * control icons and a ConstraintLayout Group. Both inflate overloads build the view tree and hand
 * its root to bind. bind looks up each required child by id in a fixed order and passes them to
 * the private constructor, or throws naming the first id it could not find. Every field is final
 * and set once, so a binding keeps pointing at the tree it was bound to.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentStoryDisplayBinding {
  /**
   * Returned by getRoot; bind stores the same object in videoStoryCard.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView closeStory;

  @NonNull
  public final ImageView fullscreenStory;

  /**
   * A ConstraintLayout Group has no content of its own; its visibility and elevation are applied
   * to every view it references.
   */
  @NonNull
  public final Group groupStoryControls;

  @NonNull
  public final View next;

  @NonNull
  public final ImageView playPauseStory;

  @NonNull
  public final View previous;

  @NonNull
  public final DefaultTimeBar storiesProgressView;

  @NonNull
  public final TextView storiesTimer;

  @NonNull
  public final PlayerView storyDisplayVideo;

  @NonNull
  public final ProgressBar storyDisplayVideoProgress;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot() refer to
   * the same CardView.
   */
  @NonNull
  public final CardView videoStoryCard;

  @NonNull
  public final ImageView volumeOnOffStory;

  private FragmentStoryDisplayBinding(@NonNull CardView rootView, @NonNull ImageView closeStory,
      @NonNull ImageView fullscreenStory, @NonNull Group groupStoryControls, @NonNull View next,
      @NonNull ImageView playPauseStory, @NonNull View previous,
      @NonNull DefaultTimeBar storiesProgressView, @NonNull TextView storiesTimer,
      @NonNull PlayerView storyDisplayVideo, @NonNull ProgressBar storyDisplayVideoProgress,
      @NonNull CardView videoStoryCard, @NonNull ImageView volumeOnOffStory) {
    this.rootView = rootView;
    this.closeStory = closeStory;
    this.fullscreenStory = fullscreenStory;
    this.groupStoryControls = groupStoryControls;
    this.next = next;
    this.playPauseStory = playPauseStory;
    this.previous = previous;
    this.storiesProgressView = storiesProgressView;
    this.storiesTimer = storiesTimer;
    this.storyDisplayVideo = storyDisplayVideo;
    this.storyDisplayVideoProgress = storyDisplayVideoProgress;
    this.videoStoryCard = videoStoryCard;
    this.volumeOnOffStory = volumeOnOffStory;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout root's layout_* attributes have no parent to build LayoutParams
   * from, so the caller must size it when adding it.
   */
  @NonNull
  public static FragmentStoryDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams and the call returns
    // the layout root rather than parent, which is what bind needs; the addView below attaches it
    // instead.
    View root = inflater.inflate(com.galtatia.R.layout.fragment_story_display, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryDisplayBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed, which the
    // code after the block reports.
    int id;
    // Normal exit is the return inside the block; any break skips it and reaches the throw.
    // Lookups run in field order, so with both close_story and next absent the message names
    // close_story.
    missingId: {
      // Unqualified R is com.galtatia.R, while several ids below come from com.galtatia.R. Each id
      // must match the one the inflated layout assigns.
      id = R.id.close_story;
      ImageView closeStory = ViewBindings.findChildViewById(rootView, id);
      if (closeStory == null) {
        break missingId;
      }

      id = R.id.fullscreen_story;
      ImageView fullscreenStory = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenStory == null) {
        break missingId;
      }

      id = com.galtatia.R.id.group_story_controls;
      Group groupStoryControls = ViewBindings.findChildViewById(rootView, id);
      if (groupStoryControls == null) {
        break missingId;
      }

      id = com.galtatia.R.id.next;
      View next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play_pause_story;
      ImageView playPauseStory = ViewBindings.findChildViewById(rootView, id);
      if (playPauseStory == null) {
        break missingId;
      }

      id = com.galtatia.R.id.previous;
      View previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = com.galtatia.R.id.storiesProgressView;
      DefaultTimeBar storiesProgressView = ViewBindings.findChildViewById(rootView, id);
      if (storiesProgressView == null) {
        break missingId;
      }

      id = com.galtatia.R.id.storiesTimer;
      TextView storiesTimer = ViewBindings.findChildViewById(rootView, id);
      if (storiesTimer == null) {
        break missingId;
      }

      id = R.id.storyDisplayVideo;
      PlayerView storyDisplayVideo = ViewBindings.findChildViewById(rootView, id);
      if (storyDisplayVideo == null) {
        break missingId;
      }

      id = R.id.storyDisplayVideoProgress;
      ProgressBar storyDisplayVideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (storyDisplayVideoProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView; there is no lookup here,
      // so this step cannot break.
      CardView videoStoryCard = (CardView) rootView;

      id = com.galtatia.R.id.volume_on_off_story;
      ImageView volumeOnOffStory = ViewBindings.findChildViewById(rootView, id);
      if (volumeOnOffStory == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new FragmentStoryDisplayBinding((CardView) rootView, closeStory, fullscreenStory,
          groupStoryControls, next, playPauseStory, previous, storiesProgressView, storiesTimer,
          storyDisplayVideo, storyDisplayVideoProgress, videoStoryCard, volumeOnOffStory);
    }
    // getResourceName gives the full package, type and entry name of the failed id, which is more
    // readable than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so any caller that wants to catch it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
