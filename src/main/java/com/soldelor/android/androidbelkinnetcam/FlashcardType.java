/*
 * Setup flashcards, each naming the Android resources used to draw it: a background drawable, a
 * bottom margin dimension, and for the later cards a highlight ring drawable placed by left and
 * top fraction resources. A 0 marks a resource the card does not use, since 0 is never a valid
 * resource id.
 */
package com.soldelor.android.androidbelkinnetcam;

public enum FlashcardType {
    PLUG_IN(R.drawable.flashcard_1, R.dimen.flashcards_bottom_margin_1),
    ENTER_SETUP_MODE(R.drawable.flashcard_2, R.dimen.flashcards_bottom_margin_2),
    OPEN_SETTINGS(R.drawable.flashcard_3, 0,
            R.drawable.flashcard_highlight_ring,
            R.fraction.flashcard_highlight_left_3,
            R.fraction.flashcard_highlight_top_3),
    OPEN_WIFI_SETTINGS(R.drawable.flashcard_4, 0,
            R.drawable.flashcard_highlight_ring_small,
            R.fraction.flashcard_highlight_left_4,
            R.fraction.flashcard_highlight_top_4),
    SELECT_NETCAM(R.drawable.flashcard_5, 0,
            R.drawable.flashcard_highlight_ring_small,
            R.fraction.flashcard_highlight_left_4,
            R.fraction.flashcard_highlight_top_5),
    OPEN_APP(R.drawable.flashcard_6, 0,
            R.drawable.flashcard_highlight_ring,
            R.fraction.flashcard_highlight_left_3,
            R.fraction.flashcard_highlight_top_3);

    /**
     * All five fields hold resource ids that must be resolved, not the drawables, dimensions or
     * fractions themselves.
     */
    public final int backgroundResource;
    public final int bottomMargin;
    public final int highlightResource;
    public final int highlightLeftFraction;
    public final int highlightTopFraction;

    /**
     * Used by the first two cards, which have no highlight.
     */
    private FlashcardType(int backgroundResource, int bottomMargin) {
        this(backgroundResource, bottomMargin, 0, 0, 0);
    }

    private FlashcardType(int backgroundResource, int bottomMargin, int highlightResource,
            int highlightLeftFraction, int highlightTopFraction) {
        this.backgroundResource = backgroundResource;
        this.bottomMargin = bottomMargin;
        this.highlightResource = highlightResource;
        this.highlightLeftFraction = highlightLeftFraction;
        this.highlightTopFraction = highlightTopFraction;
    }
}
