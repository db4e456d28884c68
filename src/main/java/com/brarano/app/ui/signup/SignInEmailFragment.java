/*
 * First step of email sign-in: the user enters an email address and submits it once it passes
 * StringUtils.isEmail. A watcher on the field enables the button only while the current text
 * passes that check. The click handler repeats the empty and email checks, then posts an
 * EventMessage of type 0 with the address under "email" on the default EventBus. The fragment
 * holds no state beyond its bound views, and the next step is left to subscribers of that event.
 */
package com.brarano.app.ui.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.StringUtils;
import com.brarano.app.ui.event.EventMessage;
import com.brarano.app.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class SignInEmailFragment extends BaseFragment {


    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.buttonGetCode)
    Button buttonGetCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_in_email_fragment, null, false);
        ButterKnife.bind(this, view);

        setupViews();
        return view;
    }

    private void setupViews() {
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-validates the whole field, so the button goes back to disabled as
                // soon as an edit makes the text fail the check.
                if (!StringUtils.isEmail(etEmail.getText().toString())) {
                    buttonGetCode.setEnabled(false);
                } else {
                    buttonGetCode.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.buttonGetCode)
    public void onViewClicked() {
        String email = etEmail.getText().toString();

        // Checked again on click because the button keeps its layout-defined state until the first
        // text change fires the watcher.
        if (StringUtils.isEmpty(email)) {
            return;
        }

        if (!StringUtils.isEmail(email)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("email", email);

        EventMessage eventMessage = new EventMessage();
        eventMessage.bundle = bundle;
        // Type 0 marks an email submission; the code step posts type 1.
        eventMessage.type = 0;
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Reports false to BaseFragment; this class posts events but declares no subscriber methods.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
