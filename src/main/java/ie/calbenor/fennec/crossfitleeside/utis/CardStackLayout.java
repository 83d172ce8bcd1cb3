package ie.calbenor.fennec.crossfitleeside.utis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows an adapter's views as a stack of cards, card i placed (by translationY) at
 * i * cardGap from the top, the gaps growing by parallaxScale percent per card when parallax is
 * on. Tapping a card opens it at the top and collapses the others to the bottom, cardGapBottom
 * apart; {@link #restoreCards()} lays the stack again. Settings apply from the next layout.
 */
public class CardStackLayout extends FrameLayout {
    private boolean showInitAnimation;
    private boolean parallaxEnabled;
    private int parallaxScale;
    private int cardGap;
    private int cardGapBottom;
    private View selectedCard;

    private final OnClickListener openListener = new OnClickListener() {
        @Override
        public void onClick(View card) {
            if (card != selectedCard) {
                openCard(card);
            }
        }
    };

    public CardStackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the cards with one per adapter item. */
    public void setAdapter(Adapter adapter) {
        removeAdapter();
        float below = getResources().getDisplayMetrics().heightPixels;
        for (int i = 0; i < adapter.getCount(); i++) {
            View card = adapter.getView(i, null, this);
            card.setOnClickListener(openListener);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (showInitAnimation) {
                card.setTranslationY(below);
                card.animate().translationY(stackOffset(i)).setStartDelay(50 * i).setDuration(300);
            } else {
                card.setTranslationY(stackOffset(i));
            }
        }
    }

    /** Removes all cards. */
    public void removeAdapter() {
        removeAllViews();
        selectedCard = null;
    }

    public boolean isCardSelected() {
        return selectedCard != null;
    }

    /** Closes the open card and lays the stack again. */
    public void restoreCards() {
        selectedCard = null;
        for (int i = 0; i < getChildCount(); i++) {
            place(getChildAt(i), stackOffset(i));
        }
    }

    public void setShowInitAnimation(boolean showInitAnimation) {
        this.showInitAnimation = showInitAnimation;
    }

    public void setParallaxEnabled(boolean parallaxEnabled) {
        this.parallaxEnabled = parallaxEnabled;
    }

    /** Percent by which each gap grows per card down the stack. */
    public void setParallaxScale(int parallaxScale) {
        this.parallaxScale = parallaxScale;
    }

    public void setCardGap(int px) {
        cardGap = px;
    }

    public void setCardGapBottom(int px) {
        cardGapBottom = px;
    }

    private float stackOffset(int i) {
        return parallaxEnabled ? i * cardGap * (1 + i * parallaxScale / 100f) : i * cardGap;
    }

    private void openCard(View card) {
        selectedCard = card;
        int others = getChildCount() - 1;
        int k = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == card) {
                place(child, 0);
            } else {
                place(child, getHeight() - (others - k++) * cardGapBottom);
            }
        }
    }

    private static void place(View card, float y) {
        card.animate().cancel();
        card.setTranslationY(y);
    }
}
