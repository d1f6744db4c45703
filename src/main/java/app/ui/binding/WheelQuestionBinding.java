/*
 * Inflates the layout_wheel_question layout directly into a parent supplied by the caller and
 * binds to that parent, which becomes the root. bind finds two named children below it and builds
 * the binding only if both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class WheelQuestionBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final ImageView questionBackView;

    public WheelQuestionBinding(@NonNull View rootView, @NonNull View backgroundView, @NonNull ImageView questionBackView) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.questionBackView = questionBackView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WheelQuestionBinding inflate(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        // Fails with the message "parent" before inflating, because @NonNull is not enforced at
        // run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The children are attached to parent, and a repeat call on the same parent adds a second
        // set.
        inflater.inflate(R.layout.layout_wheel_question, parent);
        return bind(parent);
    }

    @NonNull
    public static WheelQuestionBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it holds the missing view's id.
        missingId:
        {
            id = R.id.backgroundView;
            View backgroundView = (View) ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.questionBackView;
            ImageView questionBackView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (questionBackView == null) {
                break missingId;
            }

            return new WheelQuestionBinding(rootView, backgroundView, questionBackView);
        }
        // The failing id is turned into its package:type/entry name for the exception message, for
        // example one ending in :id/questionBackView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
