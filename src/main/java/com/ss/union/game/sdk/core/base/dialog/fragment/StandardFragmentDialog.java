/*
 * Shows a simple message dialog built in code. showDialog is the only place info is set; it then
 * wires the callback and hands the fragment to DialogPresenter. getContentView reads info to fill
 * the view, so the fragment must come from showDialog. buildDialogView is public and static, so
 * other screens can reuse the same card with their own texts and listeners.
 */
package com.ss.union.game.sdk.core.base.dialog.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;

import app.core.ChannelInfo;
import app.core.FragmentCallback;

/**
 * A plain message dialog. Its ChannelInfo carries the texts: id is the title, name the message,
 * path the cancel label (no cancel button when empty) and url the OK label; a dirty one cannot be
 * dismissed from outside. OK leaves the page through back(), so the callback's canBack hears it;
 * cancel closes the dialog through close().
 */
public class StandardFragmentDialog extends BaseFragment<Object, Object> {
    private ChannelInfo info;

    public static void showDialog(ChannelInfo info, FragmentCallback callback) {
        StandardFragmentDialog fragment = new StandardFragmentDialog();
        fragment.info = info;
        fragment.setFragmentCallback(callback);
        // Cancelable is the inverse of isDirty. info has to be set before this line because the
        // view is built from it.
        new DialogPresenter(fragment).setCancelable(!info.isDirty()).show();
    }

    @Override
    public String getLayoutId() {
        // No layout resource is named; the whole view comes from getContentView.
        return null;
    }

    @Override
    public View getContentView() {
        return buildDialogView(getContext(), info.getId(), info.getName(),
                info.getPath(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                }, info.getUrl(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });
    }

    /**
     * A white rounded card: title, message, then the buttons in a row. A button whose label is
     * empty is left out.
     */
    public static LinearLayout buildDialogView(Context context, String title, CharSequence message,
                                               String cancelText, View.OnClickListener onCancel,
                                               String okText, View.OnClickListener onOk) {
        int pad = dp(context, 20);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(pad, pad, pad, pad);
        // The card is at least 280dp wide, however short its texts are.
        card.setMinimumWidth(dp(context, 280));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        card.setBackground(background);
        // Title and message are each left out when empty, so a dialog with only buttons is
        // possible.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(context, title, 18, Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            card.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = text(context, message, 15, Color.DKGRAY);
            messageView.setPadding(0, dp(context, 12), 0, dp(context, 12));
            card.addView(messageView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Buttons line up at the end of the row with cancel added first, so OK, when present, sits
        // rightmost.
        buttons.setGravity(Gravity.END);
        addButton(buttons, cancelText, Color.GRAY, onCancel);
        addButton(buttons, okText, Color.rgb(0xF5, 0x4C, 0x3C), onOk);
        card.addView(buttons);
        return card;
    }

    private static void addButton(LinearLayout buttons, String label, int color, View.OnClickListener onClick) {
        // An empty or null label skips the button entirely, including its click listener.
        if (TextUtils.isEmpty(label)) return;
        Context context = buttons.getContext();
        TextView button = text(context, label, 16, color);
        button.setPadding(dp(context, 16), dp(context, 8), dp(context, 16), dp(context, 8));
        button.setOnClickListener(onClick);
        buttons.addView(button);
    }

    private static TextView text(Context context, CharSequence text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    public static int dp(Context context, int dp) {
        // Converts dp to pixels, rounding to the nearest: 12dp at density 2.625 is 31.5, plus 0.5
        // gives 32.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
