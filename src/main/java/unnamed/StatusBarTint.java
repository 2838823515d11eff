package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * Status bar tint.
 */
public class StatusBarTint {
    // status bar color
    public static final int SCRIM_COLOR = 0x99000000;

    /**
     * enable translucent status bar flag
     */
    private boolean statusBarTranslucent;

    /**
     * enable translucent navigation flag
     */
    private boolean navBarTranslucent;

    /**
     * status bar
     */
    private View statusBarView;

    /**
     * status bar flag
     */
    private boolean statusBarVisible;

    /**
     * navigation bar
     */
    private View navBarView;

    /**
     * navigation bar flag
     */
    private boolean navBarVisible;

    /**
     * bar config
     */
    private final BarConfig barConfig;

    /**
     * system property value.
     */
    private static String systemPropertyValue;

    /**
     * initialize
     */
    static {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{

                }, new byte[]{

                }));
                Method method = clazz.getDeclaredMethod(StringDecoder.decode(new byte[]{

                }, new byte[]{

                }), String.class);
                method.setAccessible(true);
                Object object = method.invoke(null, StringDecoder.decode(new byte[]{

                }, new byte[]{

                }));
                systemPropertyValue = (String) object;

            } catch (final Throwable e) {
                systemPropertyValue = null;
            }
        }
    }

    @TargetApi(19)
    public StatusBarTint(Activity activity) {
        Window w = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) w.getDecorView();
        if (Build.VERSION.SDK_INT >= 19) {
            TypedArray a = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                statusBarTranslucent = a.getBoolean(0, false);
                navBarTranslucent = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }
            WindowManager.LayoutParams winParams = w.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((winParams.flags & bits) != 0) {
                this.statusBarTranslucent = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                this.navBarTranslucent = true;
            }
        }
        BarConfig config = new BarConfig(activity, statusBarTranslucent, navBarTranslucent);
        barConfig = config;
        if (!config.hasNavBar()) {
            this.navBarTranslucent = false;
        }
        if (statusBarTranslucent) {
            this.addStatusBarView(activity, decorViewGroup);
        }
        if (navBarTranslucent) {
            this.addNavBarView(activity, decorViewGroup);
        }
    }

    /**
     * add status bar view.
     *
     * @param context         {@link Context}
     * @param decorViewGroup  decor view
     */
    private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
        statusBarView = new View(context);
        // set layout params
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT),
                barConfig.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        if (navBarTranslucent && !barConfig.isTablet()) {
            // will occupy space at the right, so need to take off the right side
            params.rightMargin = barConfig.getNavBarWidth();
        }
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(SCRIM_COLOR);
        statusBarView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarView);
    }

    /**
     * add navigation bar.
     *
     * @param context         {@link Context}
     * @param decorViewGroup  decor view
     */
    private void addNavBarView(Context context, ViewGroup decorViewGroup) {
        navBarView = new View(context);
        FrameLayout.LayoutParams params;
        if (barConfig.isTablet()) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    barConfig.getNavBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(barConfig.getNavBarWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navBarView.setLayoutParams(params);
        navBarView.setBackgroundColor(SCRIM_COLOR);
        navBarView.setVisibility(View.GONE);
        decorViewGroup.addView(navBarView);
    }

    /**
     * get system property value.
     *
     * @return   {@link String}
     */
    public static String getSystemPropertyValue() {
        return systemPropertyValue;
    }

    /**
     * set status bar resource by resource id.
     *
     * @param resId  resource id
     */
    public void setStatusBarResource(int resId) {
        if (statusBarTranslucent) {
            statusBarView.setBackgroundResource(resId);
        }
    }

    /**
     * set bar resource by resource id.
     *
     * @param resId   resource id
     */
    public void setBarResource(int resId) {
        this.setStatusBarResource(resId);
        this.setNavBarResource(resId);
    }

    /**
     * set status bar alpha.
     *
     * @param alpha  alpha
     */
    @TargetApi(11)
    public void setStatusBarAlpha(float alpha) {
        if (statusBarTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            statusBarView.setAlpha(alpha);
        }
    }

    /**
     * set navigation bar alpha.
     *
     * @param alpha  alpha
     */
    @TargetApi(11)
    public void setNavBarAlpha(float alpha) {
        if (navBarTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            navBarView.setAlpha(alpha);
        }
    }

    /**
     * set bar alpha.
     *
     * @param alpha   alpha
     */
    public void setBarAlpha(float alpha) {
        this.setStatusBarAlpha(alpha);
        this.setNavBarAlpha(alpha);
    }

    /**
     * set bar drawable.
     *
     * @param drawable   {@link Drawable}
     */
    public void setBarBackground(Drawable drawable) {
        this.setStatusBarDrawable(drawable);
        this.setNavBarDrawable(drawable);
    }

    /**
     * set bar color.
     *
     * @param color   color
     */
    public void setBarColor(int color) {
        this.setStatusBarColor(color);
        this.setNavBarColor(color);
    }

    /**
     * set status bar color.
     *
     * @param color   color
     */
    public void setStatusBarColor(int color) {
        if (statusBarTranslucent) {
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * set status bar drawable.
     *
     * @param drawable   {@link Drawable}
     */
    public void setStatusBarDrawable(Drawable drawable) {
        if (statusBarTranslucent) {
            statusBarView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * set navigation bar color.
     *
     * @param color   color
     */
    public void setNavBarColor(int color) {
        if (navBarTranslucent) {
            navBarView.setBackgroundColor(color);
        }
    }

    /**
     * set navigation bar resource.
     *
     * @param resId   resource id
     */
    public void setNavBarResource(int resId) {
        if (navBarTranslucent) {
            navBarView.setBackgroundResource(resId);
        }
    }

    /**
     * set navigation bar drawable.
     *
     * @param drawable   {@link Drawable}
     */
    public void setNavBarDrawable(Drawable drawable) {
        if (navBarTranslucent) {
            navBarView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * set status bar visible.
     *
     * @param visible   true for visible
     */
    public void setStatusBarVisible(boolean visible) {
        statusBarVisible = visible;
        if (statusBarTranslucent) {
            statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * set navigation bar visible.
     *
     * @param visible   true for visible
     */
    public void setNavBarVisible(boolean visible) {
        navBarVisible = visible;
        if (navBarTranslucent) {
            navBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * is status bar visible.
     *
     * @return  true for visible
     */
    public boolean isStatusBarVisible() {
        return statusBarVisible;
    }

    /**
     * is navigation bar visible.
     *
     * @return   true for visible
     */
    public boolean isNavBarVisible() {
        return navBarVisible;
    }

    /**
     * get {@link BarConfig}.
     *
     * @return   {@link BarConfig}
     */
    public BarConfig getBarConfig() {
        return barConfig;
    }

    /**
     * Class BarConfig.
     *
     */
    public static class BarConfig {

        private static final String navBarHeightRes = StringDecoder.decode(new byte[]{

        }, new byte[]{

        });

        /**
         * navigation bar height with portrait resource name
         */
        private static final String navBarHeightPortraitRes = StringDecoder.decode(new byte[]{

        }, new byte[]{

        });

        /**
         * navigation bar height with land resource name
         */
        private static final String navBarHeightLandRes = StringDecoder.decode(new byte[]{

        }, new byte[]{

        });

        /**
         * navigation bar width resource name
         */
        private static final String navBarWidthRes = StringDecoder.decode(new byte[]{

        }, new byte[]{

        });

        /**
         * show navigation bar resource name
         */
        private static final String showNavBarRes = StringDecoder.decode(new byte[]{

        }, new byte[]{

        });

        /**
         * navigation bar height
         */
        private final int navBarHeight;

        /**
         * status bar height
         */
        private final int statusBarHeight;

        /**
         * action bar height
         */
        private final int actionBarHeight;

        /**
         * has navigation bar
         */
        private final boolean hasNavBar;

        /**
         * navigation bar width
         */
        private final int navBarWidth;

        /**
         * is portrait
         */
        private final boolean isPortrait;

        /**
         * smallest width as dp
         */
        private final float smallestWidthDp;

        /**
         * has translucent status
         */
        private final boolean hasTranslucentStatus;

        /**
         * has translucent navigation bar
         */
        private final boolean hasTranslucentNav;

        /**
         * Instantiates a new Bar config.
         *
         * @param activity           {@link Activity}
         * @param enableStatusBar    is enable translucent status bar
         * @param enableNavBarBar    is enable translucent navigation bar
         */
        private BarConfig(Activity activity, boolean enableStatusBar, boolean enableNavBarBar) {
            Resources res = activity.getResources();

            // portrait or land
            this.isPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

            // smallest width dp
            this.smallestWidthDp = computeSmallestWidthDp(activity);

            // status bar height
            this.statusBarHeight = getDimenByName(res, StringDecoder.decode(new byte[]{

            }, new byte[]{

            }));

            // action bar height
            this.actionBarHeight = computeActionBarHeight(activity);

            // nav bar height
            this.navBarHeight = computeNavBarHeight(activity);

            // nav bar width
            this.navBarWidth = computeNavBarWidth(activity);

            // has nav bar
            this.hasNavBar = navBarHeight > 0;

            // has translucent status bar
            this.hasTranslucentStatus = enableStatusBar;

            // has translucent navigation bar
            this.hasTranslucentNav = enableNavBarBar;
        }

        /**
         * compute smallest width dp.
         *
         * @param activity   {@link Activity}
         * @return  smallest width dp
         */
        @SuppressLint("NewApi")
        private float computeSmallestWidthDp(Activity activity) {
            DisplayMetrics dm = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            }
            float widthDp = dm.widthPixels / dm.density;
            float heightDp = dm.heightPixels / dm.density;
            float smallestWidth;
            smallestWidth = Math.min(widthDp, heightDp);

            return smallestWidth;
        }

        /**
         * compute navigation bar height.
         *
         * @param context   {@link Context}
         * @return          navigation bar height
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int computeNavBarHeight(Context context) {
            int result = 0;
            Resources res = context.getResources();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (hasNavBarResource(context)) {
                    result = getDimenByName(res, isPortrait ? navBarHeightPortraitRes :
                            navBarHeightLandRes);
                }
            }

            return result;
        }

        /**
         * compute action bar height.
         *
         * @param context   {@link Context}
         * @return          action bar height
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int computeActionBarHeight(Context context) {
            int result = 0;
            if (Build.VERSION.SDK_INT >= 14) {
                TypedValue actionBar = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, actionBar, true);
                result = TypedValue.complexToDimensionPixelSize(actionBar.data,
                        context.getResources().getDisplayMetrics());
            }

            return result;
        }

        /**
         * has navigation bar resource.
         *
         * @param context   {@link Context}
         * @return  true for has navigation bar resource
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean hasNavBarResource(Context context) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier(showNavBarRes, StringDecoder.decode(new byte[]{

            }, new byte[]{

            }), StringDecoder.decode(new byte[]{

            }, new byte[]{

            }));
            boolean hasNav = false;
            if (resourceId != 0) {
                hasNav = res.getBoolean(resourceId);
                if (StringDecoder.decode(new byte[]{

                }, new byte[]{

                }).equals(getSystemPropertyValue())) {
                    hasNav = false;
                } else if (StringDecoder.decode(new byte[]{

                }, new byte[]{

                }).equals(getSystemPropertyValue())) {
                    hasNav = true;
                }
            } else { // fallback
                hasNav = !ViewConfiguration.get(context).hasPermanentMenuKey();
            }

            return hasNav;
        }

        /**
         * get dimension by name.
         *
         * @param res   {@link Resources}
         * @param name  dimension resource name
         * @return      dimension value
         */
        private int getDimenByName(Resources res, String name) {
            int result = 0;
            int resourceId = res.getIdentifier(name, StringDecoder.decode(new byte[]{

            }, new byte[]{

            }), StringDecoder.decode(new byte[]{

            }, new byte[]{

            }));
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
            return result;
        }

        /**
         * compute navigation bar width.
         *
         * @param context   {@link Context}
         * @return          navigation bar width
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int computeNavBarWidth(Context context) {
            int result = 0;
            Resources res = context.getResources();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (hasNavBarResource(context)) {
                    result = getDimenByName(res, navBarWidthRes);
                }
            }

            return result;
        }

        /**
         * is has navigation bar.
         *
         * @return  true for has navigation bar
         */
        public boolean hasNavBar() {
            return hasNavBar;
        }

        /**
         * get top height offset
         *
         * @param paddingTopEnabled  true for using action bar height
         * @return   top height offset
         */
        public int getTopOffset(boolean paddingTopEnabled) {
            int result = 0;
            if (hasTranslucentStatus) {
                result = (statusBarHeight);
            }
            if (paddingTopEnabled) {
                result += (actionBarHeight);
            }
            return result;
        }

        /**
         * is tablet.
         *
         * @return  true for is tablet
         */
        public boolean isTablet() {
            return smallestWidthDp >= 600 || isPortrait;
        }

        /**
         * get navigation bar width.
         *
         * @return  navigation bar width
         */
        public int getNavBarWidth() {
            return navBarWidth;
        }

        /**
         * get navigation bar height.
         *
         * @return  navigation bar height
         */
        public int getNavBarHeight() {
            return navBarHeight;
        }

        /**
         * get status bar height.
         *
         * @return  status bar height
         */
        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        /**
         * get padding right.
         *
         * @return  right padding
         */
        public int getPaddingRight() {
            int result = 0;
            if (hasTranslucentNav && !isTablet()) {
                result = (navBarWidth);
            }

            return result;
        }

        /**
         * get padding bottom.
         *
         * @return  bottom padding
         */
        public int getPaddingBottom() {
            int result = 0;
            if (hasTranslucentNav && isTablet()) { // TABLET/PORTRAIT
                result = (navBarHeight);
            }

            return result;
        }

        /**
         * get action bar height.
         *
         * @return   action bar height
         */
        public int getActionBarHeight() {
            return actionBarHeight;
        }
    }
}
