/*
 * Mutable holder with no logic of its own: each value is stored and returned through a plain
 * getter and setter, with no checks. Any range or unit rules are left to the code that fills it.
 * Until a setter runs, every field keeps Java's default of 0 or 0f, so a fresh config reports zero
 * pages, position 0 and zero progress.
 */
package indicator;

/**
 * What an indicator shows: its colours, orientation, style and slide mode, the slider sizes, and
 * the page count, current page and slide progress of the pager it follows.
 */
public class IndicatorConfig {

    private int normalColor;
    private int checkedColor;
    private int orientation;
    private int style;
    private int slideMode;
    private float normalSliderWidth;
    private float checkedSliderWidth;
    private float sliderHeight;
    private int pageSize;
    private int currentPosition;
    private float slideProgress;

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    public void setCheckedColor(int checkedColor) {
        this.checkedColor = checkedColor;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getSlideMode() {
        return slideMode;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public float getNormalSliderWidth() {
        return normalSliderWidth;
    }

    public float getCheckedSliderWidth() {
        return checkedSliderWidth;
    }

    /**
     * Both widths are written in one call, so one can't be changed without restating the other;
     * there is no setter for either width alone.
     */
    public void setSliderWidth(float normalSliderWidth, float checkedSliderWidth) {
        this.normalSliderWidth = normalSliderWidth;
        this.checkedSliderWidth = checkedSliderWidth;
    }

    public float getSliderHeight() {
        return sliderHeight;
    }

    /**
     * A single height is shared by the normal and checked sliders, unlike the width, which has a
     * value for each state.
     */
    public void setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public float getSlideProgress() {
        return slideProgress;
    }

    public void setSlideProgress(float slideProgress) {
        this.slideProgress = slideProgress;
    }
}
