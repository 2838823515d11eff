/*
 * Keeps one spacing ItemDecoration on a RecyclerView found inside a view tree. The constructor,
 * also reached through create, stores a fragment, a flag and a span count and resolves three
 * colors from application resources. findRecyclerView locates a list; applyItemDecoration needs
 * recyclerView already set before it installs the decoration.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.basis.widget.SpaceItemDecoration;
import com.hh.dsfgg.R;

/**
 * 管理间隔线
 */
public class SpaceDecorationManager {
    private static final int COLOR_MODE_A = 2;
    private static final int COLOR_MODE_B = 1;
    private RecyclerView recyclerView;
    private SpaceItemDecoration spaceDecoration;
    private boolean flagB;
    private final Fragment fragment;
    private final boolean flagC;
    private int spanCount;
    private boolean flagA;
    private final int colorTransparent;
    private final int colorWhite;
    private final int colorHalfWhite;

    public static SpaceDecorationManager create(Fragment fragment, boolean flagC, int spanCount) {
        return new SpaceDecorationManager(fragment, flagC, spanCount);
    }

    /**
     * Depth-first, pre-order search: each child is tested before its subtree, so the first
     * RecyclerView in child order wins; a null or childless parent gives null.
     */
    private RecyclerView findRecyclerView(ViewGroup parent) {
        if(parent == null || parent.getChildCount() <= 0){
            return null;
        }

        for(int i =0; i < parent.getChildCount(); i++){
            View child = parent.getChildAt(i);
            if(child instanceof RecyclerView){
                return (RecyclerView) child;
            }

            if(child instanceof ViewGroup){
                RecyclerView rv = findRecyclerView((ViewGroup) child);
                if(rv != null){
                    return rv;
                }
            }
        }

        return null;
    }

    private void applyItemDecoration() {
        int decorationCount = recyclerView.getItemDecorationCount();
        // Example: three decorations with ours at index 2 are all removed and ours is re-added at
        // index 0; with ours already at index 0 nothing changes.
        if(decorationCount > 0){
            // 第一个已经是自己的间隔线，则返回
            if(spaceDecoration != null && recyclerView.getItemDecorationAt(0) == spaceDecoration){
                return;
            }

            // 移除所有的
            for(int i = decorationCount - 1; i >= 0 ; i--){
                recyclerView.removeItemDecorationAt(i);
            }
        }

        // Created once at 0.5 dp rounded to pixels and then reused, which lets the identity check
        // at index 0 recognise it.
        if(spaceDecoration == null){
            spaceDecoration = new SpaceItemDecoration(DisplayUtils.dpToPxRound(0.5f));
        }

        recyclerView.addItemDecoration(spaceDecoration);
    }

    public void onRelease() {

    }

    public SpaceDecorationManager(Fragment fragment, boolean flagC, int spanCount) {
        this.fragment = fragment;
        this.flagC = flagC;
        this.spanCount = spanCount;
        // Colors are resolved once here from the application, not from the fragment.
        this.colorTransparent = AppHelper.getApplication().getColor(R.color.color_00000000);
        this.colorWhite = AppHelper.getApplication().getColor(R.color.color_ffffff);
        this.colorHalfWhite = AppHelper.getApplication().getColor(R.color.color_80ffffff);
    }

    private void onAttach() {

    }

    private void onDetach() {

    }
}
