package in.dortarix.godel.core;

/** What DortarixBrowserFragment.animateView animates: the view's height or its bottom padding. */
public enum AnimationType {
    ANIMATION_TYPE_HEIGHT,
    ANIMATION_TYPE_PADDING
}
