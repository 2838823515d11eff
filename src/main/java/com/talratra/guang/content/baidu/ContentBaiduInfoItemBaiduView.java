/*
 * Renders one feed entry as a RelativeLayout with a title and either one large image or a row of
 * three. It can add a video play badge and duration, and a bottom line of author with a time or
 * play count. For ads it shows an ad marker and, for app ads, a download block. bind copies a
 * ContentInfoItem into fields, choosing images and secondary text by its type, and wires the ad
 * click handlers. It then calls refreshViews to push those fields onto the child views. applyTheme
 * sets colors and text sizes separately and works before or after bind, since all child views are
 * looked up at construction.
 */
package com.talratra.guang.content.baidu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.talratra.guang.content.R;
import com.talratra.guang.content.base.info.InfoType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.ContentInfoItem;
import unnamed.SceneLog;

public final class ContentBaiduInfoItemBaiduView extends RelativeLayout {
    /**
     * Coarse units for relative times: a month counts as 30 days and a year as 365, so an age of
     * 45 days shows as 1 month.
     */
    private static final long YEAR_SECONDS = TimeUnit.DAYS.toSeconds(365);
    private static final long MONTH_SECONDS = TimeUnit.DAYS.toSeconds(30);
    private static final long DAY_SECONDS = TimeUnit.DAYS.toSeconds(1);
    private static final long HOUR_SECONDS = TimeUnit.HOURS.toSeconds(1);
    private static final long MINUTE_SECONDS = TimeUnit.MINUTES.toSeconds(1);

    /**
     * Same object as this view, since initViews inflates with attachToRoot true and the inflater
     * then returns the root.
     */
    private View rootView;
    private TextView tvTop;
    private ImageView ivLeft;
    private ImageView ivMid;
    private ImageView ivRight;
    private ImageView ivBig;
    private ImageView ivVideoPlay;
    private TextView tvVideoDuration;
    private View bottomLayout;
    private TextView tvLabel;
    private TextView tvExplain;
    private TextView tvExplain2;

    /**
     * Filled by bind and read by refreshViews. A value stays from the previous bind whenever the
     * current type branch does not overwrite it.
     */
    private String durationText;
    private InfoType infoType;
    private String author;
    private String subText;
    private String label;
    private String title;
    private String image1;
    private String image2;
    private String image3;
    private ImageView ivAdLogo;

    // app
    private View appDownloadLayout;
    private TextView tvAppName;
    private TextView tvAppVersion;
    private TextView tvAppPrivacyLink;
    private TextView tvAppPermissionLink;
    private TextView tvAppPublisher;

    public ContentBaiduInfoItemBaiduView(Context context) {
        this(context, null);
    }

    public ContentBaiduInfoItemBaiduView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ContentBaiduInfoItemBaiduView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm" timestamp, read in the device time zone, into a Chinese relative
     * label truncated to whole units. Example: 90 minutes ago gives delta 5400 s, which is at
     * least an hour but under a day, so 5400/3600 = 1 hour ago. Unparsable or null input is
     * returned unchanged through the caught exception.
     */
    private String formatDate(String source) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            Date sourceDate = dateFormat.parse(source);
            if (sourceDate == null) {
                return source;
            }

            long sourceTime = sourceDate.getTime();
            long nowTime = System.currentTimeMillis();
            // Times in the future are shown as given rather than as a negative age.
            if (nowTime < sourceTime) {
                return source;
            }
            long delta = (nowTime - sourceTime) / 1000;
            if (delta < MINUTE_SECONDS) {
                return "刚刚";
            } else if (delta < HOUR_SECONDS) {
                return (int)(delta / MINUTE_SECONDS) + "分钟前";
            } else if (delta < DAY_SECONDS) {
                return (int)(delta / HOUR_SECONDS) + "小时前";
            } else if (delta < MONTH_SECONDS) {
                return (int)(delta / DAY_SECONDS) + "天前";
            } else if (delta < YEAR_SECONDS) {
                return (int)(delta / MONTH_SECONDS) + "月前";
            } else {
                return (int)(delta / YEAR_SECONDS) + "年前";
            }
        } catch (Throwable exception) {
            return source;
        }
    }

    /**
     * Minutes are not folded into hours: 125 gives 02:05 and 3725 gives 62:05.
     */
    private String formatDuration(int second) {
        int seconds = second % 60;
        int minutes = second / 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * From 10000 up the count is shown in units of ten thousand with one truncated decimal.
     * Example: 12345 gives 1 with remains 2345, and 2345/1000 = 2, so the result is 1.2 followed
     * by the ten-thousand sign. An exact multiple such as 20000 shows 2 with no decimal, and
     * negative counts show 0.
     */
    private String formatPlayCount(int count) {
        StringBuilder result = new StringBuilder();
        result.append("播放: ");
        if (count < 0) {
            result.append(0);
            return result.toString();
        }
        if (count < 10000) {
            result.append(count);
        } else {
            result.append((count / 10000));
            int remains = count % 10000;
            if (remains > 0) {
                result.append(".").append(remains / 1000);
            }
            result.append("万");
        }
        return result.toString();
    }

    /**
     * The three-image row is used only when both image2 and image3 are non-empty. Otherwise the
     * large view shows image1, so two URLs also appear as one large picture.
     */
    private void refreshViews() {
        final boolean isVideoMode = InfoType.VIDEO == infoType;

        setTextOrHide(tvTop, title);
        if (TextUtils.isEmpty(image2) || TextUtils.isEmpty(image3)) {
            ivLeft.setVisibility(GONE);
            ivMid.setVisibility(GONE);
            ivRight.setVisibility(GONE);
            loadImage(ivBig, image1);
        } else {
            loadImage(ivLeft, image1);
            loadImage(ivMid, image2);
            loadImage(ivRight, image3);
            ivBig.setVisibility(GONE);
        }
        // The play badge and duration appear only for VIDEO, though the duration text is set for
        // every type.
        ivVideoPlay.setVisibility(isVideoMode ? VISIBLE : GONE);
        tvVideoDuration.setVisibility(isVideoMode ? VISIBLE : GONE);
        tvVideoDuration.setText(durationText);
        setTextOrHide(tvLabel, label);
        setTextOrHide(tvExplain, author);
        setTextOrHide(tvExplain2, subText);
    }

    /**
     * Looks up every child once at construction. applyTheme and bind use these fields without null
     * checks, while setTextOrHide and loadImage skip null targets.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.content_sdk_layout_item_baidu, this, true);
        tvTop = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_top);
        ivLeft = rootView.findViewById(R.id.content_sdk_layout_item_baidu_iv_left);
        ivMid = rootView.findViewById(R.id.content_sdk_layout_item_baidu_iv_mid);
        ivRight = rootView.findViewById(R.id.content_sdk_layout_item_baidu_iv_right);
        ivBig = rootView.findViewById(R.id.content_sdk_layout_item_baidu_iv_big);
        ivVideoPlay = rootView.findViewById(R.id.content_sdk_layout_item_baidu_v_video_play);
        tvVideoDuration = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_video_duration);
        bottomLayout = rootView.findViewById(R.id.content_sdk_layout_item_baidu_layout_bottom);
        tvLabel = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_label);
        tvExplain = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_explain);
        ivAdLogo = rootView.findViewById(R.id.content_sdk_layout_item_baidu_iv_ad_logo);
        tvExplain2 = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_explain2);
        appDownloadLayout = rootView.findViewById(R.id.content_sdk_layout_item_baidu_layout_app_download);
        tvAppName = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_app_name);
        tvAppVersion = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_app_version);
        tvAppPrivacyLink = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_app_privacy_link);
        tvAppPermissionLink = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_app_permission_link);
        tvAppPublisher = rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_app_publisher);
    }


    /**
     * Empty or null text hides the view instead of leaving a blank line.
     */
    private void setTextOrHide(TextView target, String text) {
        if (target == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            target.setVisibility(View.GONE);
        } else {
            target.setVisibility(View.VISIBLE);
            target.setText(text);
        }
    }

    /**
     * Opens the URL with ACTION_VIEW. Any failure, such as no app able to handle it, is reported
     * through SceneLog instead of propagating into the click handler.
     */
    private void startBrowser(String url) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(Intent.ACTION_VIEW);
            getContext().startActivity(intent);
        } catch (Throwable throwable) {
            SceneLog.reportException(throwable);
        }
    }

    /**
     * An empty URL hides the view so a missing image leaves no gap; otherwise Glide loads into it,
     * bound to the view's lifecycle.
     */
    private void loadImage(ImageView target, String url) {
        if (target == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            target.setVisibility(GONE);
        } else {
            target.setVisibility(View.VISIBLE);
            Glide.with(target).load(url).into(target);
        }
    }

    /**
     * Static entry used by the anonymous click listeners to reach startBrowser.
     */
    public static void openUrl(ContentBaiduInfoItemBaiduView view, String url) {
        view.startBrowser(url);
    }

    /**
     * A null item leaves the view showing whatever it was last bound to.
     */
    public void bind(ContentInfoItem data) {
        if (data == null) {
            return;
        }
        infoType = data.getType();
        title = data.getTitle();
        label = data.getLabel();
        // Formatted for every type, but refreshViews only shows it in video mode.
        durationText = formatDuration(data.getVideoDuration());

        final List<String> imageList = data.getImageList();
        final List<String> imageUrls = data.getImageUrls();
        // imageUrls wins when it holds 1 to 3 entries; otherwise imageList is tried with the same
        // sizes, and the fallback image comes last. Example: 4 imageUrls and 2 imageList entries
        // select the two imageList entries, which refreshViews then shows as one large image.
        if (imageUrls != null && imageUrls.size() == 1) {
            image1 = imageUrls.get(0);
            image2 = "";
            image3 = "";
        } else if (imageUrls != null && imageUrls.size() == 2) {
            image1 = imageUrls.get(0);
            image2 = imageUrls.get(1);
            image3 = "";
        } else if (imageUrls != null && imageUrls.size() == 3) {
            image1 = imageUrls.get(0);
            image2 = imageUrls.get(1);
            image3 = imageUrls.get(2);
        } else if (imageList != null && imageList.size() == 1) {
            image1 = imageList.get(0);
            image2 = "";
            image3 = "";
        } else if (imageList != null && imageList.size() == 2) {
            image1 = imageList.get(0);
            image2 = imageList.get(1);
            image3 = "";
        } else if (imageList != null && imageList.size() == 3) {
            image1 = imageList.get(0);
            image2 = imageList.get(1);
            image3 = imageList.get(2);
        } else {
            image1 = data.getFallbackImage();
            image2 = "";
            image3 = "";
        }

        // Ads use the explain text as author, or a default label when it is empty, and a fixed ad
        // marker as subText. The ad logo and that marker both open the same fixed page.
        if (infoType == InfoType.Ad) {
            String explain = data.getExplain();
            author = TextUtils.isEmpty(explain) ? "精选推荐" : explain;
            subText = "广告";
            ivAdLogo.setVisibility(VISIBLE);
            ivAdLogo.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openUrl(ContentBaiduInfoItemBaiduView.this, "https://union.baidu.com");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tvExplain2.setClickable(true);
            tvExplain2.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openUrl(ContentBaiduInfoItemBaiduView.this, "https://union.baidu.com");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // App ads swap the author line for the download block with name, version, publisher
            // and privacy and permission links.
            bottomLayout.setVisibility(data.isAppAd() ? View.GONE : VISIBLE);
            appDownloadLayout.setVisibility(data.isAppAd() ? View.VISIBLE : GONE);
            tvAppName.setText(data.getExplain());
            tvAppVersion.setText("版本:" + data.getAppVersion());
            tvAppPublisher.setText(data.getAppPublisher());
            tvAppPrivacyLink.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The URL is read from data only at click time, from the item this listener
                    // was created for.
                    openUrl(ContentBaiduInfoItemBaiduView.this, data.getAppPrivacyUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tvAppPermissionLink.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openUrl(ContentBaiduInfoItemBaiduView.this, data.getAppPermissionUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Non-ad items hide the app block and ad logo. INFO and IMAGE show the author and the
            // relative update time, and VIDEO shows the author and play count. Any other type
            // keeps author and subText from the previous bind.
            appDownloadLayout.setVisibility(GONE);
            bottomLayout.setVisibility(VISIBLE);
            ivAdLogo.setVisibility(GONE);
            if (infoType == InfoType.INFO) {
                author = data.getAuthor();
                subText = formatDate(data.getUpdateTime());
            } else if (infoType == InfoType.IMAGE) {
                author = data.getAuthor();
                subText = formatDate(data.getUpdateTime());
            } else if (infoType == InfoType.VIDEO) {
                author = data.getAuthor();
                subText = formatPlayCount(data.getPlayCount());
            }
        }
        // Runs last because it reads every field set above.
        refreshViews();
    }

    /**
     * A white background gives black main text and gray secondary text; any other color keeps both
     * at #CBCBCB. Secondary texts are 4 sp and the label 6 sp smaller than contentTextSize, so 18
     * gives 14 sp and 12 sp.
     */
    public void applyTheme(int color, int contentTextSize) {
        int mainBodyTextColor = Color.parseColor("#CBCBCB");
        int contentBodyTextColor = Color.parseColor("#CBCBCB");
        if (color == Color.WHITE) {
            mainBodyTextColor = Color.BLACK;
        }
        if (color == Color.WHITE) {
            contentBodyTextColor = Color.GRAY;
        }
        rootView.setBackgroundColor(color);
        tvTop.setTextColor(mainBodyTextColor);
        tvTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        bottomLayout.setBackgroundColor(color);
        tvExplain.setTextColor(contentBodyTextColor);
        tvExplain.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize - 4);
        tvExplain2.setTextColor(contentBodyTextColor);
        tvExplain2.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize - 4);
        // app
        appDownloadLayout.setBackgroundColor(color);
        tvAppName.setTextColor(mainBodyTextColor);
        tvAppName.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        tvAppVersion.setTextColor(mainBodyTextColor);
        tvAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        tvAppPrivacyLink.setTextColor(mainBodyTextColor);
        tvAppPrivacyLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        tvAppPermissionLink.setTextColor(mainBodyTextColor);
        tvAppPermissionLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        tvAppPublisher.setTextColor(mainBodyTextColor);
        tvAppPublisher.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);

        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize - 6);
        // Only sizes 13, 18 and 23 rescale the ad logo; any other size keeps its current scale.
        switch (contentTextSize) {
            case 13:
                ivAdLogo.setScaleX(0.7f);
                ivAdLogo.setScaleY(0.7f);
                break;
            case 18:
                ivAdLogo.setScaleX(1.f);
                ivAdLogo.setScaleY(1.f);
                break;
            case 23:
                ivAdLogo.setScaleX(1.5f);
                ivAdLogo.setScaleY(1.5f);
                break;
            default:
                break;
        }
    }
}
