/*
 * Fills a UserCommentHolder's five view fields from the row view by id, and clears them again on
 * unbind. Each lookup is required and typed, so a missing view or one of another type fails at
 * construction with an error naming the field. unbind may run once; a second call throws because
 * target is already null.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class UserCommentAdapter$UserCommentHolder_ViewBinding implements Unbinder {
    private UserCommentAdapter.UserCommentHolder target;

    public UserCommentAdapter$UserCommentHolder_ViewBinding(UserCommentAdapter.UserCommentHolder target, View source
    ) {
        this.target = target;

        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
        target.vSplider = Utils.findRequiredView(source, R.id.vSplider, "field 'vSplider'"
        );
    }

    @Override
    public void unbind() {
        UserCommentAdapter.UserCommentHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields marks the bindings as released, which is what the null
        // check above tests on a repeated call.
        this.target = null;

        target.ivHeader = null;
        target.tvName = null;
        target.tvDate = null;
        target.tvComment = null;
        target.vSplider = null;
    }
}
