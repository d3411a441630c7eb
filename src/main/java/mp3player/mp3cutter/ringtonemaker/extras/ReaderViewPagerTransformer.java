package mp3player.mp3cutter.ringtonemaker.extras;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page change animation of the album art pager. DEPTH: the page going right fades and shrinks
 * in place while the next page slides over it.
 */
public class ReaderViewPagerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;
    private final TransformType transformType;

    public enum TransformType {
        DEPTH
    }

    public ReaderViewPagerTransformer(TransformType transformType) {
        this.transformType = transformType;
    }

    /**
     * position is the page's offset from the centre in page widths: 0 shown, -1 left, 1 right.
     */
    @Override
    public void transformPage(View page, float position) {
        switch (transformType) {
            case DEPTH:
                if (position <= -1 || position >= 1) {
                    // Off screen.
                    page.setAlpha(0f);
                } else if (position <= 0) {
                    // The page moving left slides as usual.
                    page.setAlpha(1f);
                    page.setTranslationX(0f);
                    page.setScaleX(1f);
                    page.setScaleY(1f);
                } else {
                    // The page on the right stays put (cancels the slide), fades and shrinks.
                    page.setAlpha(1 - position);
                    page.setTranslationX(page.getWidth() * -position);
                    float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
                break;
        }
    }
}
