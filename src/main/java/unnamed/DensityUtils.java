package unnamed;

public class DensityUtils {

    /**
     * dp转换像素值
     *
     * @param dp 传入的dp值
     * @return 传换成px
     */
    public static int dp2px(float dp) {
        // Delegates to DensityUtils2; the result is an int.
        return DensityUtils2.dpToPx(dp);
    }

    /**
     * 像素转dp
     *
     * @param px 像素值
     * @return 传换成dp
     */
    public static int px2dp(float px) {
        // Delegates to DensityUtils2; the result is an int.
        return DensityUtils2.pxToDp(px);
    }
}
