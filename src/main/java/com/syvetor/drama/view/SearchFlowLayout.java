/*
 * Keeps a list of search tag strings, newest first, and mirrors it as clickable text views inside
 * the flow layout. `setFlowLayoutTags` replaces the whole list and rebuilds every child. `addTag`
 * inserts one tag at the front, rejecting blank or duplicate text and dropping the last tag once
 * ten are held. The string lists change at once, while child views are added or removed through
 * `post`, so the views can lag the data briefly. Each tag view passes its own string to the
 * listener that was set when the view was created.
 */
package com.syvetor.drama.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.syvetor.drama.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DimenUtils;
import unnamed.StringDecoder;

public class SearchFlowLayout extends FlowLayout {
    /**
     * Copy-on-write lists let `addTag` loop over the tags while posted runnables change them. The
     * getter returns this live list, not a copy.
     */
    private List<String> flowLayoutTags = new CopyOnWriteArrayList<>();
    /**
     * Parallel to the child views, in the same order: index 0 is the newest tag.
     */
    private List<TagTextView> tagViews = new CopyOnWriteArrayList<>();
    private OnTagClickListener onTagClickListener;

    public SearchFlowLayout(Context context) {
        super(context);
    }
    public SearchFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public List<String> getFlowLayoutTags() {
        return flowLayoutTags;
    }

    /**
     * A null list is ignored, while an empty list clears all tags. The entries are copied into the
     * internal list, so later changes to the caller's list are not seen.
     */
    public void setFlowLayoutTags(List<String> flowLayoutTagList) {
        if (flowLayoutTagList == null){
            return;
        }
        flowLayoutTags.clear();
        flowLayoutTags.addAll(flowLayoutTagList);
        post(() -> {
               rebuildTagViews();
        });
    }

    /**
     * Runs from a posted runnable. It drops every child and rebuilds one view per tag, using
     * whatever listener is set at that moment.
     */
    private void rebuildTagViews() {
        tagViews.clear();
        this.removeAllViews();
        for (int i = 0; i < flowLayoutTags.size(); i++) {
            TagTextView tagTextView = new TagTextView(getContext(), flowLayoutTags.get(i), getOnTagClickListener());
            tagViews.add(tagTextView);
            addView(tagTextView);
        }
    }

    /**
     * Only views created after this call get the new listener; existing tag views keep the one
     * they captured.
     */
    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public OnTagClickListener getOnTagClickListener(){
        return onTagClickListener;
    }

    /**
     * Returns true only when the tag was added. Null, empty and whitespace-only text are rejected,
     * as is text equal to an existing tag. The check is exact and case-sensitive, so "Drama" and
     * "drama" are both kept.
     */
    public boolean addTag(String flowLayoutTag){
        if (TextUtils.isEmpty(flowLayoutTag) || flowLayoutTag.trim().length() == 0){
            return false;
        }
        for (String flowLayoutTag1 : flowLayoutTags) {
            if (flowLayoutTag.equals(flowLayoutTag1)){
                return false;
            }
        }
        // keep at most 10 tags by dropping the last one
        int preSize = flowLayoutTags.size();
        // Example: with 10 tags, index 9 is removed and the new tag goes in at index 0, so the
        // count stays at 10. The index check guards the case where tagViews is shorter because
        // earlier posted additions have not run yet.
        if (preSize >= 10){
            flowLayoutTags.remove(preSize - 1);
            TagTextView remove = preSize - 1 < tagViews.size() ? tagViews.remove(preSize - 1) : null;
            if (remove != null){
                post(() -> {
                    removeTagView(remove);
                });
            }

        }
        // The data list takes the new tag at once; the matching view is created later on the UI
        // queue.
        flowLayoutTags.add(0,flowLayoutTag);
       post(() -> {
           addTagView(flowLayoutTag);
       });
        return true;
    }

    private void addTagView(String flowLayoutTag) {
        TagTextView tagTextView = new TagTextView(getContext(), flowLayoutTag, getOnTagClickListener());
        // Inserted at index 0 in both the view list and the layout to keep them in step with the
        // tag order.
        tagViews.add(0, tagTextView);
        addView(tagTextView, 0);
    }

    private void removeTagView(TagTextView remove) {
        removeView(remove);
    }

    public interface OnTagClickListener {
        void onTagClick(String flowLayoutTag);
    }

    /**
     * Styled text chip used for each tag. Constructors without a tag or listener get the style but
     * no text and no click handling.
     */
    public static class TagTextView extends AppCompatTextView {

        public TagTextView(@NonNull Context context) {
            super(context);
            bind(null, null);
        }

        public TagTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            bind(null, null);
        }

        public TagTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            bind(null, null);
        }

        public TagTextView(@NonNull Context context, String flowLayoutTag, OnTagClickListener onTagClickListener) {
            super(context);
            bind(flowLayoutTag, onTagClickListener);
        }

        /**
         * Sets a fixed look: 14sp centered text, padding taken from dimension resources, and a
         * rounded background drawable.
         */
        private void applyStyle() {
            setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
            setGravity(Gravity.CENTER);
            setPadding(DimenUtils.getDimenPixelSize(R.dimen.gz_dp_8), DimenUtils.getDimenPixelSize(R.dimen.gz_dp_4),DimenUtils.getDimenPixelSize(R.dimen.gz_dp_8),DimenUtils.getDimenPixelSize(R.dimen.gz_dp_4));
            setBackground(AppCompatResources.getDrawable(getContext(),R.drawable.drama_corner_14_solid_ffffff));
        }

        private void bind(String flowLayoutTag, OnTagClickListener onTagClickListener) {
            applyStyle();
            // A null listener leaves the chip without a click handler. Otherwise each click passes
            // the chip's own string, then reports the click to the Sensors Data auto-track helper.
            if (onTagClickListener != null) {
                setOnClickListener(view -> {
                    onTagClickListener.onTagClick(flowLayoutTag);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
            // A null tag leaves the text unset.
            if (flowLayoutTag != null) {
                setText(flowLayoutTag);
            }
        }
    }
}
