/*
 * Shows one flashcard, chosen by a FlashcardType passed in the arguments. onCreate reads the type
 * and picks its title and description from parallel string arrays by enum ordinal. onCreateView
 * binds the views, sets the texts and main image, positions the image, and adds a highlight
 * overlay when the type has one. The highlight animation runs only between onResume and onPause.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.FlashcardType;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.view.HighlightedImageView;

public class FlashcardFragment extends Fragment {

    @Bind(R.id.footer_title) TextView mTitleText;
    @Bind(R.id.footer_description) TextView mDescriptionText;
    @Bind(R.id.flashcard_image) HighlightedImageView mFlashCardImage;

    private String mTitle;
    private String mDescription;
    private FlashcardType mType;

    /**
     * Create a FlashcardFragment for a certain type
     *
     * @param flashcardType Type of FlashcardFragment to create
     * @param context Context
     */
    public static FlashcardFragment newInstance(FlashcardType flashcardType, Context context) {
        FlashcardFragment fragment = new FlashcardFragment();

        Bundle args = new Bundle();
        // The type is stored as a Serializable under a key from a string resource, and
        // processArguments reads it back with the same resource.
        args.putSerializable(context.getString(R.string.flashcard_type_key), flashcardType);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on arguments set by newInstance: without them getArguments returns null and
        // processArguments throws.
        processArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flashcard, container, false);

        ButterKnife.bind(this, view);

        mTitleText.setText(mTitle);
        mDescriptionText.setText(mDescription);

        mFlashCardImage.setMainImageResource(mType.backgroundResource);
        layoutFlashcard();

        // A highlightResource of 0 means the type has no overlay, so no highlight image or margins
        // are set.
        if (mType.highlightResource != 0) {
            mFlashCardImage.setHighlightImageResource(mType.highlightResource);
            mFlashCardImage.setHighlightMarginsFractions(mType.highlightLeftFraction,
                    mType.highlightTopFraction);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the clear in onPause, so the animation runs only while the fragment is in
        // the foreground.
        mFlashCardImage.startHighlightAnimation();
    }

    @Override
    public void onPause() {
        mFlashCardImage.clearHighlightAnimation();
        super.onPause();
    }

    private void layoutFlashcard() {
        // The cast requires the image's parent in fragment_flashcard to be a RelativeLayout. Each
        // onCreateView inflates fresh params, so the rules added below do not pile up.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFlashCardImage.getLayoutParams();

        // A positive bottomMargin is a dimension resource id: the image is then centred
        // horizontally and pinned to the bottom, offset by that dimension. With 0 it is centred
        // both ways.
        if (mType.bottomMargin > 0) {
            params.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(mType.bottomMargin));
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        mFlashCardImage.setLayoutParams(params);
    }

    public void processArguments() {
        mType = (FlashcardType) getArguments().getSerializable(getResources()
                .getString(R.string.flashcard_type_key));

        // Both arrays must list entries in enum declaration order. For example, the constant with
        // ordinal 2 takes the third title, and an array shorter than the enum throws
        // ArrayIndexOutOfBoundsException.
        mTitle = getResources().getStringArray(R.array.flashcard_titles)[mType.ordinal()];

        mDescription = getResources().getStringArray(R.array.flashcard_descriptions)[mType.ordinal()];
    }
}
