/*
 * Shows a swipeable set of flashcard pages with a row of small dot indicators beneath them, one
 * per page. The activity listens to its own pager. Each page selection moves the selected state
 * from the previous dot to the new one. The cancel icon closes the screen.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.adapter.FlashcardAdapter;

public class FlashcardsActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener
{
    private FlashcardAdapter mAdapter;

    @Bind(R.id.pager)
    ViewPager mPager;
    @Bind(R.id.indicator_views)
    LinearLayout mIndicatorViews;
    private int mCurrentIndex;

    @BindDimen(R.dimen.flashcards_indicator_dimen)
    int mIndicatorSize;

    @BindDimen(R.dimen.flashcards_indicator_margin)
    int mIndicatorMargin;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flashcards);

        ButterKnife.bind(this);

        // This must be set before setSelectedIndicator(0), because that method first deselects the
        // child at mCurrentIndex.
        mCurrentIndex = 0;

        mAdapter = new FlashcardAdapter(getFragmentManager(), this);

        mPager.setAdapter(mAdapter);

        mPager.addOnPageChangeListener(this);

        // One indicator is added per adapter page, in page order, so child i of the container
        // stands for page i.
        for (int i = 0; i < mAdapter.getCount(); i++)
        {
            mIndicatorViews.addView(getIndicatorImageView());
        }

        setSelectedIndicator(0);
    }

    @OnClick(R.id.cancel_icon)
    public void closeFlashcards()
    {
        finish();
    }

    /**
     * For example, swiping from page 0 to page 2 deselects child 0, selects child 2, and sets
     * mCurrentIndex to 2 for the next change.
     */
    private void setSelectedIndicator(int newPage)
    {
        ((ImageView) mIndicatorViews.getChildAt(mCurrentIndex)).setSelected(false);

        ((ImageView) mIndicatorViews.getChildAt(newPage)).setSelected(true);

        mCurrentIndex = newPage;
    }

    private ImageView getIndicatorImageView()
    {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(mIndicatorSize, mIndicatorSize);

        // Each dot is a square mIndicatorSize pixels on a side with a right margin only, which
        // spaces the dots apart.
        params.setMargins(0, 0, mIndicatorMargin, 0);

        ImageView indicatorView = new ImageView(this);

        indicatorView.setLayoutParams(params);

        indicatorView.setImageResource(R.drawable.flashcard_indicator);

        return indicatorView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        setSelectedIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
