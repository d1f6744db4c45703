/*
 * Wraps the rank screen layout, exposing its RelativeLayout root, back and detail icons, title
 * bar, tab strip and its box, pager, and a nested RootFrameBinding built from the
 * status_bar_edge_view. Both inflate overloads funnel into bind, which resolves seven child IDs in
 * a fixed order and throws a NullPointerException naming the first one absent. bind passes the
 * same root object for both rootView and contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.live.honey.view.RtlViewPager;
import com.live.honeylite.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityRankBinding implements ViewBinding
{
	@NonNull
	public final RelativeLayout rootView;

	@NonNull
	public final ImageView backView;

	@NonNull
	public final ImageView detailView;

	@NonNull
	public final RelativeLayout contentLayout;

	@NonNull
	public final SmartTabLayout slidingTabLayout;

	@NonNull
	public final FrameLayout slidingTabLayoutBox;

	@NonNull
	public final RootFrameBinding statusBarEdge;

	@NonNull
	public final RelativeLayout titleBarView;

	@NonNull
	public final RtlViewPager viewPager;

	public ActivityRankBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backView, @NonNull ImageView detailView, @NonNull RelativeLayout contentLayout, @NonNull SmartTabLayout slidingTabLayout, @NonNull FrameLayout slidingTabLayoutBox, @NonNull RootFrameBinding statusBarEdge, @NonNull RelativeLayout titleBarView, @NonNull RtlViewPager viewPager)
	{
		this.rootView = rootView;
		this.backView = backView;
		this.detailView = detailView;
		this.contentLayout = contentLayout;
		this.slidingTabLayout = slidingTabLayout;
		this.slidingTabLayoutBox = slidingTabLayoutBox;
		this.statusBarEdge = statusBarEdge;
		this.titleBarView = titleBarView;
		this.viewPager = viewPager;
	}

	@NonNull
	public static ActivityRankBinding inflate(@NonNull LayoutInflater layoutInflater)
	{
		// Without a parent the view is returned detached and with no parent-derived layout params.
		return inflate(layoutInflater, null, false);
	}

	@NonNull
	public static ActivityRankBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot)
	{
		// Attach stays false here so adding to root happens only below when requested; root must
		// then be non-null.
		View view = layoutInflater.inflate(R.layout.activity_rank, root, false);
		if (attachToRoot)
		{
			root.addView(view);
		}

		return bind(view);
	}

	@NonNull
	public static ActivityRankBinding bind(@NonNull View rootView)
	{
		int id;
		// id tracks the ID of the current lookup so the code after this block can report which
		// view was absent; lookups stop at the first miss, so a missing detail_view means
		// slidingTabLayout and everything after it are never searched.
		missingId:
		{
			id = R.id.backView;
			ImageView backView = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (backView == null)
			{
				break missingId;
			}

			id = R.id.detail_view;
			ImageView detailView = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (detailView == null)
			{
				break missingId;
			}

			// The root itself is also exposed as the content layout
			RelativeLayout contentLayout = (RelativeLayout) rootView;

			id = R.id.slidingTabLayout;
			SmartTabLayout slidingTabLayout = (SmartTabLayout) ViewBindings.findChildViewById(rootView, id);
			if (slidingTabLayout == null)
			{
				break missingId;
			}

			id = R.id.sliding_tab_layout_box;
			FrameLayout slidingTabLayoutBox = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (slidingTabLayoutBox == null)
			{
				break missingId;
			}

			id = R.id.status_bar_edge_view;
			// Kept as a plain View because it is handed to RootFrameBinding.bind rather than
			// stored directly; the null check comes first so that call only ever receives a view
			// that was found.
			View statusBarEdgeView = ViewBindings.findChildViewById(rootView, id);
			if (statusBarEdgeView == null)
			{
				break missingId;
			}
			RootFrameBinding statusBarEdge = RootFrameBinding.bind(statusBarEdgeView);

			id = R.id.titleBarView;
			RelativeLayout titleBarView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
			if (titleBarView == null)
			{
				break missingId;
			}

			id = R.id.view_pager;
			RtlViewPager viewPager = (RtlViewPager) ViewBindings.findChildViewById(rootView, id);
			if (viewPager == null)
			{
				break missingId;
			}

			// contentLayout fills both the rootView and contentLayout slots, so getRoot returns
			// the same view as contentLayout; the earlier cast to RelativeLayout throws
			// ClassCastException for any other root type, after backView and detailView have
			// already been found.
			return new ActivityRankBinding(contentLayout, backView, detailView, contentLayout, slidingTabLayout, slidingTabLayoutBox, statusBarEdge, titleBarView, viewPager);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	@Override
	public RelativeLayout getRoot()
	{
		return rootView;
	}
}
