/*
 * Second step of email sign-in: shows the email passed in through newInstance and lets the user
 * type the code they received. onCreateView binds the views, then setupViews fills the email label
 * and attaches a watcher that enables the button only while the code field is non-empty. A button
 * click reads the code and posts it on the default EventBus as an EventMessage with type 1 and the
 * bundle key "code", leaving subscribers to act on it. The email travels only through the fragment
 * arguments, so the fragment must be created with newInstance for getEmail to find it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.StringUtils;
import com.brarano.app.ui.event.EventMessage;
import com.brarano.app.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class SignInEmailCodeFragment extends BaseFragment {


    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.buttonGetCode)
    Button buttonGetCode;

    /**
     * Stores the email under the "email" argument key that getEmail reads back; fragment arguments
     * are kept when the system recreates the fragment, unlike a constructor parameter.
     */
    public static SignInEmailCodeFragment newInstance(String email) {
        SignInEmailCodeFragment fragment = new SignInEmailCodeFragment();
        Bundle args = new Bundle();
        args.putString("email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_in_email_code_fragment, null, false);
        // Binding must come before setupViews, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        tvEmail.setText(getEmail());
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit, e.g. typing "4" enables the button and deleting it
                // disables it again.
                if (StringUtils.isEmpty(etCode.getText().toString())) {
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

    /**
     * Returns null when the fragment was created without arguments rather than through
     * newInstance.
     */
    private String getEmail() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getString("email");
        }
        return null;
    }


    @OnClick(R.id.buttonGetCode)
    public void onViewClicked() {
        String code = etCode.getText().toString();

        // Checked again on click because the watcher sets the button state only after the first
        // edit; until then the button keeps whatever state the layout gives it.
        if (StringUtils.isEmpty(code)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("code", code);

        EventMessage eventMessage = new EventMessage();
        eventMessage.bundle = bundle;
        // Type 1 marks a code submission, distinct from the email submission that
        // SignInEmailFragment posts with type 0.
        eventMessage.type = 1;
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
