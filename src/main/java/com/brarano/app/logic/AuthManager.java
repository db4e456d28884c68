package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.api.ApiRequest;
import com.brarano.app.logic.api.ApiResponse;
import com.brarano.app.logic.event.BaseEvent;
import com.brarano.app.net.RequestManager;
import com.brarano.app.thread.AsyncMessenger;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * Signs up and signs in against the server: by account name and password, by account name and
 * the access token an e-mail code check gives, or by auth id and access token. A sign-up or
 * sign-in that succeeds keeps the account (uid, session) in MeowApp; a sign-in then opens the push
 * socket. Each reply posts an AuthEvent of its request's type: 4 sign-up, 5 sign-in, 6 e-mail code
 * sent, 7 e-mail code checked (signed in, or isNew with the token to sign up with).
 */
public class AuthManager extends AsyncMessenger {
	public static final int REGISTER = 4, LOGIN = 5, EMAIL_CODE = 6, EMAIL_LOGIN = 7;
	private static AuthManager instance;

	static {
		RequestManager.route(SignUpRequest.class, REGISTER, ApiUrls.signupUrl, AccountResponse.class);
		RequestManager.route(SignInRequest.class, LOGIN, ApiUrls.signinUrl, AccountResponse.class);
		RequestManager.route(EmailCodeRequest.class, EMAIL_CODE, ApiUrls.emailPincodeApplyUrl, ApiResponse.class);
		RequestManager.route(EmailLoginRequest.class, EMAIL_LOGIN, ApiUrls.emailPincodeAuthUrl, AccountResponse.class);
	}

	public static synchronized AuthManager getInstance() {
		if (instance == null) {
			instance = new AuthManager();
		}
		return instance;
	}

	public void registerWithPassword(String accountName, String password, String nickName, String avatar, String gender, String birthday, String wantGender) {
		register(accountName, null, password, null, nickName, avatar, gender, birthday, wantGender);
	}

	public void registerWithToken(String accountName, String accessToken, String nickName, String avatar, String gender, String birthday, String wantGender) {
		register(accountName, null, null, accessToken, nickName, avatar, gender, birthday, wantGender);
	}

	public void registerWithAuthId(String authId, String accessToken, String nickName, String avatar, String gender, String birthday, String wantGender) {
		register(null, authId, null, accessToken, nickName, avatar, gender, birthday, wantGender);
	}

	private void register(String accountName, String authId, String password, String accessToken, String nickName, String avatar, String gender, String birthday, String wantGender) {
		SignUpRequest req = new SignUpRequest();
		fill(req, accountName, authId, password, accessToken);
		req.nickName = nickName;
		req.headImg = avatar;
		req.gender = gender;
		req.birthday = birthday;
		req.wantGender = wantGender;
		RequestManager.getInstance().request(req, this);
	}

	/** The two flags are the caller's (false for a password, true for a token); the server needs neither. */
	public void loginWithPassword(String accountName, String password, boolean external, boolean remember) {
		RequestManager.getInstance().request(fill(new SignInRequest(), accountName, null, password, null), this);
	}

	public void loginWithToken(String accountName, String accessToken, boolean external, boolean remember) {
		RequestManager.getInstance().request(fill(new SignInRequest(), accountName, null, null, accessToken), this);
	}

	public void loginWithAuthId(String authId, String accessToken, boolean external, boolean remember) {
		RequestManager.getInstance().request(fill(new SignInRequest(), null, authId, null, accessToken), this);
	}

	/** Asks the server to send a sign-in code to email. */
	public void requestEmailCode(String email) {
		EmailCodeRequest req = new EmailCodeRequest();
		req.email = email;
		RequestManager.getInstance().request(req, this);
	}

	/** Checks the code sent to email: signs in an existing account. */
	public void loginWithEmailCode(String email, String code) {
		EmailLoginRequest req = new EmailLoginRequest();
		req.email = email;
		req.code = code;
		RequestManager.getInstance().request(req, this);
	}

	private static SignInRequest fill(SignInRequest req, String accountName, String authId, String password, String accessToken) {
		req.accountName = accountName;
		req.authId = authId;
		req.password = password;
		req.accessToken = accessToken;
		return req;
	}

	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		Bundle b = msg.getData();
		ApiResponse<?> resp = (ApiResponse<?>) b.getSerializable("resp");
		Object req = b.getSerializable("req");
		AuthEvent event = new AuthEvent();
		event.setEventType(msg.what);
		event.setResult(b.getInt("result", -1));
		event.account = req instanceof SignInRequest ? ((SignInRequest) req).accountName : ((EmailCodeRequest) req).email;
		if (event.account == null && req instanceof SignInRequest) {
			event.account = ((SignInRequest) req).authId;
		}
		if (resp != null && resp.getResult() != 0) {
			event.setErrorCode(resp.getErrcode());
			event.message = resp.getErrdata() != null ? resp.getErrdata().getSubTitle() : resp.getErrcode();
		}
		Account a = event.getResult() == 0 && resp.getData() instanceof Account ? (Account) resp.getData() : null;
		if (a != null) {
			event.isNew = a.isNew;
			event.accessToken = a.accessToken;
			if (a.sId != null) {
				MeowApp.getInstance().setAccount(a.uId, a.sId);
				if (msg.what != REGISTER) {
					RequestManager.getInstance().connectPush();
				}
			}
		}
		EventBus.getDefault().post(event);
	}

	public static class AuthEvent extends BaseEvent {
		String account, message, accessToken;
		boolean isNew;

		/** The account name, auth id or e-mail the request was for. */
		public String getAccount() {
			return account;
		}

		/** The server's message when the request failed. */
		public String getMessage() {
			return message;
		}

		public String getAccessToken() {
			return accessToken;
		}

		/** For a checked e-mail code: no account has the e-mail yet; sign up with the access token. */
		public boolean isNew() {
			return isNew;
		}
	}

	public static class SignInRequest extends ApiRequest {
		public String accountName, authId, password, accessToken;
	}

	public static class SignUpRequest extends SignInRequest {
		public String nickName, headImg, gender, birthday, wantGender;
	}

	public static class EmailCodeRequest extends ApiRequest {
		public String email;
	}

	public static class EmailLoginRequest extends EmailCodeRequest {
		public String code;
	}

	public static class Account implements Serializable {
		public String uId, sId, accessToken;
		public boolean isNew;
	}

	public static class AccountResponse extends ApiResponse<Account> {
	}
}
