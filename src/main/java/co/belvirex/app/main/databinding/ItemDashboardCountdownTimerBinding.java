/*
 * Gives typed access to the countdown timer cell: a LinearLayout root and nine TextViews, namely a
 * title and a number view and a label view for each of days, hours, minutes and seconds. inflate
 * loads item_dashboard_countdown_timer and passes the root to bind. bind resolves the nine views
 * in a fixed order and throws, naming the first one it cannot find, so a built binding never holds
 * a null view.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code item_dashboard_countdown_timer} layout.
 *
 * @see ViewBinding
 */
public final class ItemDashboardCountdownTimerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dayTextView;

    @NonNull
    public final TextView daysNumberTextView;

    @NonNull
    public final TextView hourTextView;

    @NonNull
    public final TextView hoursNumberTextView;

    @NonNull
    public final TextView minuteTextView;

    @NonNull
    public final TextView minutesNumberTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView secondsNumberTextView;

    @NonNull
    public final TextView textViewTitle;

    /**
     * Private, so a binding comes only from bind, which has already checked that none of the nine
     * views is null.
     */
    private ItemDashboardCountdownTimerBinding(@NonNull LinearLayout rootView
                                             , @NonNull TextView dayTextView
                                             , @NonNull TextView daysNumberTextView
                                             , @NonNull TextView hourTextView
                                             , @NonNull TextView hoursNumberTextView
                                             , @NonNull TextView minuteTextView
                                             , @NonNull TextView minutesNumberTextView
                                             , @NonNull TextView secondTextView
                                             , @NonNull TextView secondsNumberTextView
                                             , @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.dayTextView = dayTextView;
        this.daysNumberTextView = daysNumberTextView;
        this.hourTextView = hourTextView;
        this.hoursNumberTextView = hoursNumberTextView;
        this.minuteTextView = minuteTextView;
        this.minutesNumberTextView = minutesNumberTextView;
        this.secondTextView = secondTextView;
        this.secondsNumberTextView = secondsNumberTextView;
        this.textViewTitle = textViewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardCountdownTimerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false; the returned root is detached until the caller adds it
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardCountdownTimerBinding inflate(@NonNull LayoutInflater inflater
                                                           , @Nullable ViewGroup parent
                                                           , boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root.
        View view = inflater.inflate(R.layout.item_dashboard_countdown_timer, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the views of the given layout root. Throws a {@link NullPointerException} naming the first
     * view with an id that is missing.
     */
    @NonNull
    public static ItemDashboardCountdownTimerBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run day, days number, hour, hours number, minute, minutes number, second,
        // seconds number, then title; id is reassigned before each, so the break leaves it on the
        // view just missed.
        missingId: {
            id = R.id.dayTextView;
            // The generic lookup result is assigned to a TextView, so a view of another class with
            // this id fails with ClassCastException here and never reaches the missing-view
            // message.
            TextView dayTextView = ViewBindings.findChildViewById(rootView, id);
            if (dayTextView == null) {
                break missingId;
            }

            id = R.id.daysNumberTextView;
            TextView daysNumberTextView = ViewBindings.findChildViewById(rootView, id);
            if (daysNumberTextView == null) {
                break missingId;
            }

            id = R.id.hourTextView;
            TextView hourTextView = ViewBindings.findChildViewById(rootView, id);
            if (hourTextView == null) {
                break missingId;
            }

            id = R.id.hoursNumberTextView;
            TextView hoursNumberTextView = ViewBindings.findChildViewById(rootView, id);
            if (hoursNumberTextView == null) {
                break missingId;
            }

            id = R.id.minuteTextView;
            TextView minuteTextView = ViewBindings.findChildViewById(rootView, id);
            if (minuteTextView == null) {
                break missingId;
            }

            id = R.id.minutesNumberTextView;
            TextView minutesNumberTextView = ViewBindings.findChildViewById(rootView, id);
            if (minutesNumberTextView == null) {
                break missingId;
            }

            id = R.id.secondTextView;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.secondsNumberTextView;
            TextView secondsNumberTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondsNumberTextView == null) {
                break missingId;
            }

            // Example: a layout lacking only textViewTitle passes the eight timer lookups, leaves
            // id at R.id.textViewTitle and throws naming it.
            id = R.id.textViewTitle;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, and the nine views go to the constructor in field
            // order.
            return new ItemDashboardCountdownTimerBinding((LinearLayout) rootView, dayTextView,
                    daysNumberTextView, hourTextView, hoursNumberTextView, minuteTextView,
                    minutesNumberTextView, secondTextView, secondsNumberTextView, textViewTitle);
        }
        // The message carries the full resource name of the missing id, which getResourceName
        // looks up from the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
