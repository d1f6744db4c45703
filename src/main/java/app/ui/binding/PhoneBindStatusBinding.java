/*
 * Gives typed access to the eleven named child views of the activity_phone_bind_status layout
 * through final fields, with a RelativeLayout as the root. The inflate methods build the view tree
 * and pass its root to bind. bind finds each child in turn and calls the constructor only when all
 * of them exist. A binding built by bind therefore never has null fields. A failed bind throws and
 * names the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

/**
 * 手机号绑定状态
 */
public final class PhoneBindStatusBinding implements ViewBinding {
    /**
     * This is the same object returned by getRoot. Its type requires the layout's root element to
     * be a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Only the RecyclerView is bound here. No adapter or layout manager is set by this class, so
     * callers must supply them before it shows items.
     */
    @NonNull
    public final RecyclerView appRecyclerView;

    @NonNull
    public final LinearLayout bindCenterLayout;

    /**
     * bindOtherAppView is a RelativeLayout nested inside the root. It is looked up separately from
     * the root even though both are RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout bindOtherAppView;

    @NonNull
    public final ImageView bindPhoneRemindIv;

    @NonNull
    public final TypeCompatTextView bindPhoneRemindTitleTv;

    @NonNull
    public final TypeCompatTextView bindStatusDescTv;

    @NonNull
    public final ImageView bindStatusIv;

    @NonNull
    public final TypeCompatTextView bindStatusTitleTv;

    @NonNull
    public final TypeCompatTextView changePhoneTv;

    @NonNull
    public final ImageView countryFlagIv;

    @NonNull
    public final TypeCompatTextView operateTv;

    /**
     * The constructor does no checks. Passing views from another hierarchy, or nulls, is not
     * caught here, unlike the path through bind.
     */
    public PhoneBindStatusBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView appRecyclerView, @NonNull LinearLayout bindCenterLayout, @NonNull RelativeLayout bindOtherAppView, @NonNull ImageView bindPhoneRemindIv, @NonNull TypeCompatTextView bindPhoneRemindTitleTv, @NonNull TypeCompatTextView bindStatusDescTv, @NonNull ImageView bindStatusIv, @NonNull TypeCompatTextView bindStatusTitleTv, @NonNull TypeCompatTextView changePhoneTv, @NonNull ImageView countryFlagIv, @NonNull TypeCompatTextView operateTv) {
        this.rootView = rootView;
        this.appRecyclerView = appRecyclerView;
        this.bindCenterLayout = bindCenterLayout;
        this.bindOtherAppView = bindOtherAppView;
        this.bindPhoneRemindIv = bindPhoneRemindIv;
        this.bindPhoneRemindTitleTv = bindPhoneRemindTitleTv;
        this.bindStatusDescTv = bindStatusDescTv;
        this.bindStatusIv = bindStatusIv;
        this.bindStatusTitleTv = bindStatusTitleTv;
        this.changePhoneTv = changePhoneTv;
        this.countryFlagIv = countryFlagIv;
        this.operateTv = operateTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhoneBindStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the root stays detached and gets no parent layout
        // params until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhoneBindStatusBinding inflate(@NonNull LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a non-null parent only supplies layout params. The root is
        // attached by addView when asked, and that call throws a NullPointerException if parent is
        // null.
        View root = inflater.inflate(R.layout.activity_phone_bind_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhoneBindStatusBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id into the shared local first. A break therefore leaves the id
        // of the first missing view for the exception below.
        missingId: {
            // Lookups follow field order. If app_recycler_view and operate_tv are both missing,
            // only app_recycler_view is reported.
            id = R.id.app_recycler_view;
            RecyclerView appRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (appRecyclerView == null) {
                break missingId;
            }

            id = R.id.bind_center_layout;
            LinearLayout bindCenterLayout = ViewBindings.findChildViewById(rootView, id);
            if (bindCenterLayout == null) {
                break missingId;
            }

            id = R.id.bind_other_app_view;
            RelativeLayout bindOtherAppView = ViewBindings.findChildViewById(rootView, id);
            if (bindOtherAppView == null) {
                break missingId;
            }

            id = R.id.bind_phone_remind_iv;
            ImageView bindPhoneRemindIv = ViewBindings.findChildViewById(rootView, id);
            if (bindPhoneRemindIv == null) {
                break missingId;
            }

            id = R.id.bind_phone_remind_title_tv;
            TypeCompatTextView bindPhoneRemindTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (bindPhoneRemindTitleTv == null) {
                break missingId;
            }

            id = R.id.bind_status_desc_tv;
            TypeCompatTextView bindStatusDescTv = ViewBindings.findChildViewById(rootView, id);
            if (bindStatusDescTv == null) {
                break missingId;
            }

            id = R.id.bind_status_iv;
            ImageView bindStatusIv = ViewBindings.findChildViewById(rootView, id);
            if (bindStatusIv == null) {
                break missingId;
            }

            id = R.id.bind_status_title_tv;
            TypeCompatTextView bindStatusTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (bindStatusTitleTv == null) {
                break missingId;
            }

            id = R.id.change_phone_tv;
            TypeCompatTextView changePhoneTv = ViewBindings.findChildViewById(rootView, id);
            if (changePhoneTv == null) {
                break missingId;
            }

            id = R.id.country_flag_iv;
            ImageView countryFlagIv = ViewBindings.findChildViewById(rootView, id);
            if (countryFlagIv == null) {
                break missingId;
            }

            id = R.id.operate_tv;
            TypeCompatTextView operateTv = ViewBindings.findChildViewById(rootView, id);
            if (operateTv == null) {
                break missingId;
            }

            // The root is cast only after every child is found. A root of another type throws a
            // ClassCastException here instead of the missing-view exception.
            return new PhoneBindStatusBinding((RelativeLayout) rootView, appRecyclerView,
                    bindCenterLayout, bindOtherAppView, bindPhoneRemindIv, bindPhoneRemindTitleTv,
                    bindStatusDescTv, bindStatusIv, bindStatusTitleTv, changePhoneTv, countryFlagIv,
                    operateTv);
        }
        // getResourceName turns the numeric id into its package:type/entry name, for example one
        // ending in :id/operate_tv when the last lookup fails.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
