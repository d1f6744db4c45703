/*
 * Wraps the views of the fragment_debugger_monkey layout. inflate builds the view tree and passes
 * it to bind. bind looks up the one required text view by id and pairs it with the LinearLayout
 * root, so callers can either inflate a fresh tree or bind a tree that was created elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DebuggerMonkeyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TypeCompatTextView monkeyResult;

    public DebuggerMonkeyBinding(@NonNull LinearLayout root,
            @NonNull TypeCompatTextView monkeyResult) {
        this.root = root;
        this.monkeyResult = monkeyResult;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DebuggerMonkeyBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater take layout params from
        // parent, while attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_debugger_monkey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DebuggerMonkeyBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.monkey_result;
        TypeCompatTextView monkeyResult = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (monkeyResult == null) {
            // The numeric id is turned back into its resource name so the exception names the
            // missing layout entry.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast assumes the layout's root element is a LinearLayout; any other root type fails
        // here with a ClassCastException.
        return new DebuggerMonkeyBinding((LinearLayout) rootView, monkeyResult);
    }
}
