/*
 * Shows an incoming game call from the user that VideoGameManager reports as current, and lets
 * this user accept it. The screen can appear over the lock screen and wakes the display. onCreate
 * closes the screen when there is no current user. Otherwise it binds the views and, once the
 * manager's own profile is known, fills in the caller's avatar, name, level and notice texts.
 * Accepting routes to the accepted state and answers the call with the caller's uid and the
 * match's game id. Bus events refresh the view when new info arrives, close the screen, or update
 * the accept countdown.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.common.DebugLogger;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.glide.GlideUtils;
import com.brarano.app.logic.api.game.MatchMessages.MatchInfo;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.VideoGameManager.CallEvent;
import com.brarano.app.logic.videogame.VideoGameManager.CallInfo;
import com.brarano.app.logic.videogame.VideoGameManager.GameEvent;
import com.brarano.app.logic.videogame.model.UserInfo;
import com.brarano.app.ui.AppRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.skyfishjy.library.RippleBackground;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameCallingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Own profile from getMyInfo; whether it exists decides if onCreate fills the caller view
	 * right away.
	 */
	UserInfo hostInfo;
	/**
	 * Caller profile, read again from VideoGameManager.getCurrentUser before each use so it
	 * follows the manager's latest value rather than the one seen in onCreate.
	 */
	UserInfo callerInfo;

	ImageView bgImage;
	ImageView headerImage;
	ImageView leftButton;
	ImageView rightButton;

	TextView descText;
	TextView descText1;
	TextView descText2;
	TextView nameText;
	TextView levelText;
	TextView timerText;
	
	View bottomLayout;

	RippleBackground rippleBackground;

	@Override
	protected boolean registerEventBus() {
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.ui_videogame_calling;
	}

	/**
	 * The empty override swallows the back key, so the screen closes only through the finish calls
	 * in onClick and the event handlers.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags let the call screen show over the keyguard, wake the display and keep it on
		// while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
	                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
	                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		callerInfo = VideoGameManager.getInstance().getCurrentUser();
		
		// With no current user there is nothing to show, so the screen finishes before any layout
		// or view lookup; the view fields stay null on this path.
		if (callerInfo == null) {
			finish();
			return;
		}
		
		// The layout is inflated only after the caller check passes, so the findViewById calls
		// below have content to search.
		setContentView(getLayoutId());

		bgImage = (ImageView) findViewById(R.id.ivBgCalling);
		leftButton = (ImageView) findViewById(R.id.ivLeftCalling);
		descText = (TextView) findViewById(R.id.tvDescCalling);
		descText1 = (TextView) findViewById(R.id.tvDescCalling1);
		descText2 = (TextView) findViewById(R.id.tvDescCalling2);
		nameText = (TextView) findViewById(R.id.tvNameCalling);
		levelText = (TextView) findViewById(R.id.tvLevelCalling);
		headerImage = (ImageView) findViewById(R.id.ivHeaderCalling);
		bottomLayout = findViewById(R.id.layoutBottonsCalling);
		rightButton = (ImageView) findViewById(R.id.ivBottomRightCalling);
		rippleBackground = (RippleBackground) findViewById(R.id.rippleBackground);
		timerText = (TextView)findViewById(R.id.tvAcceptTimer);
		
		// The right button is the accept control; its clicks arrive in onClick.
		rightButton.setOnClickListener(this);
		// The caller view is filled here only when the own profile already exists; otherwise event
		// 81 in onVideoGameMgrEvent does the first refresh.
		if (VideoGameManager.getInstance().getMyInfo() != null) {
			hostInfo = VideoGameManager.getInstance().getMyInfo();
			refreshView();
		}
	}

	@Override
	public void onClick(View view) {
		
		// The switch dispatches on getId, so a null view or a view without an id is ignored.
		if (view == null || view.getId() == 0) {
			return;
		}
		// Accepting needs the pending match for its game id; without a match the click does
		// nothing.
		MatchInfo match = VideoGameManager.getInstance().getCallInfo();
		
		if (match == null) {
			return;
		}
		// Read again so the answer goes to whichever caller the manager holds at click time.
		callerInfo = VideoGameManager.getInstance().getCurrentUser();
		
		int id = view.getId();
		switch (id) {
		
		// Both button ids share the accept path: route to "Host_Accepted" first, then answerCall
		// with the caller uid, the match game id and the literal "0".
		case R.id.ivBottomRightCalling: 
		case R.id.ivLeftCalling:
		{
			if (callerInfo == null) {
				return;
			}
			AppRouter.route(this, "Host_Accepted");
			VideoGameManager.getInstance().answerCall(callerInfo.getUId(), match.getGameId(), "0");
		}
			break;

		case 2: // quit
		{
			finish();
		}
			break;
		}
	}
	
	// 刷新主播数据
	private void refreshView() {				
		refreshCaller();
	}
	
	
	/**
	 * Returns early with no current user. The avatar comes from the head image URL, or the default
	 * drawable when that string is empty. The ripple starts, and the name, level and invite text
	 * are set. The two notice lines change only when getNoticeInfo returns info; otherwise they
	 * keep their current text.
	 */
	private void refreshCaller() {
		callerInfo = VideoGameManager.getInstance().getCurrentUser();

		if (callerInfo == null) {
			return;
		}
		
		if (!StringUtils.isEmpty(callerInfo.getHeadImg())) {
			GlideUtils.getInstance().loadAvatar(headerImage, callerInfo.getHeadImg());
		} else {
			headerImage.setImageResource(R.drawable.ic_default_avatar);
		}
		rippleBackground.startRippleAnimation();
		nameText.setText(callerInfo.getNickName());
		// Concatenating with "" passes a CharSequence; a bare int passed to setText would be taken
		// as a string resource id.
		levelText.setText("" + callerInfo.getLvNum());
		descText.setText(getString(R.string.who_invite_you_play_game,
				callerInfo.getNickName()));

		CallInfo info = VideoGameManager.getInstance().getNoticeInfo();

		if (info != null) {
			descText1.setText(info.getReceptNotice());
			descText2.setText(info.getNotice());
		}
	}

	/**
	 * Overrides the base handler; game event type 2 closes the call screen and every other type is
	 * ignored here.
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGameNoticeEvent(GameEvent event) {
		if (event == null) {
			return;
		}
		int eventType = event.getEventType();
		switch (eventType) {
		case 2:
			finish();
			break;
		}
	}

	/**
	 * Drops null events and negative types. Type 81 re-reads the own profile and refreshes the
	 * caller view. Type 95 always closes the screen, opening chat type 0 first when the result is
	 * 0.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVideoGameMgrEvent(CallEvent event) {

		DebugLogger.logDebug("onVideoGameMgrEvent");
		
		if (event == null || event.getEventType() < 0) {
			return;
		}
		
		int resultCode = event.getResult();
		int eventType = event.getEventType();
		switch (eventType) {
		case 81:
			hostInfo = VideoGameManager.getInstance().getMyInfo();
			refreshView();
			break;
		case 95:
			DebugLogger.logDebug("result:" + resultCode);
			if (0 == resultCode) {
				AppRouter.openChatWithType( "chat", 0);
				finish();
			} else {
				finish();
			}
			
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Only timer type 2 drives the accept countdown; any other non-negative type is formatted but
	 * not shown.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateTimer(VideoGameManager.TimerEvent event) {
		if (event == null || event.getTimerType() < 0) {
			return;
		}
		int timerValue = event.getTimerValue();
		String text = DateUtils.formatDuration(timerValue);
		if (event.getTimerType() == 2) {
			timerText.setText(text);
		}
	}
}
