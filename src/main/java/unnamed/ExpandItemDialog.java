/*
 * Dialog that holds an OnItemClickListener, a single-method callback that takes the ExpandItem of
 * a clicked entry.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.talratra.guang.debugtools.model.subitem.ExpandItem;

import java.util.List;

/**
 * 打开(点击)子项目弹框
 */
public class ExpandItemDialog extends Dialog {

    public ExpandItemDialog(Context context, String title, List<ExpandItem> items) {
        super(context);
    }


    /**
     * Callback contract: one method that receives the ExpandItem model of the chosen entry.
     */
    public interface OnItemClickListener {
        public void onItemClick(ExpandItem model);
    }

    private OnItemClickListener listener;

    /**
     * Replaces any listener set earlier; a null argument is stored as given.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
