/*
 * show builds the fragment, stores the callback and presents it through a DialogPresenter with
 * cancelable set to false. The view is built in code from StandardFragmentDialog's standard card,
 * with two protocol links inserted into it. The links pass this fragment to PrivacyManager, so
 * each protocol opens on top of the consent dialog. Only the two buttons leave the dialog.
 */
package com.ss.union.game.sdk.core.privacy;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogPresenter;
import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;

/**
 * The privacy consent dialog, which cannot be dismissed from outside. Agree keeps the consent and
 * completes the callback; disagree closes the game's activity.
 */
public class PrivacyPolicyFragment extends BaseFragment<PrivacyPolicyFragment.PrivacyPolicyCallback, Object> {

    public interface PrivacyPolicyCallback {
        void onComplete();
    }

    public static void show(PrivacyPolicyCallback callback) {
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        fragment.setCallback(callback);
        // setCancelable(false) keeps the dialog from being dismissed from outside it.
        new DialogPresenter(fragment).setCancelable(false).show();
    }

    @Override
    public String getLayoutId() {
        // No layout resource is named; the view comes from getContentView.
        return null;
    }

    @Override
    public View getContentView() {
        LinearLayout card = StandardFragmentDialog.buildDialogView(getContext(), "Privacy policy",
                "Please read the user agreement and the privacy policy. Tap Agree to accept them and go on.",
                "Disagree", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity is read before close(), so it is still at hand to finish
                        // once the dialog is gone.
                        Activity activity = getActivity();
                        close();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }, "Agree", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Consent is stored first, so it is kept even when no callback was set.
                        PrivacyConfigStore.setPrivacyAgreed(true);
                        close();
                        if (getCallback() != null) {
                            getCallback().onComplete();
                        }
                    }
                });
        // The links go in at child positions 2 and 3 of the card, so they sit next to each other,
        // user agreement first.
        card.addView(link("User agreement", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyManager.openUserProtocol(PrivacyPolicyFragment.this);
            }
        }), 2);
        card.addView(link("Privacy policy", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyManager.openPrivacyProtocol(PrivacyPolicyFragment.this);
            }
        }), 3);
        return card;
    }

    private TextView link(String text, View.OnClickListener onClick) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.rgb(0x1E, 0x6F, 0xD9));
        // The 8dp bottom padding spaces the links apart.
        view.setPadding(0, 0, 0, StandardFragmentDialog.dp(getContext(), 8));
        view.setOnClickListener(onClick);
        return view;
    }

    @Override
    public boolean onBackPressed() {
        // Every back press is reported as handled, so back does not leave the dialog.
        return true;
    }
}
