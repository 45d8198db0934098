/*
 * Lets the signed-in user change their nickname. The field starts with the nickname from
 * UserManager, and NicknameTextWatcher re-validates every edit. On submit, SubmitNicknameRunnable,
 * handed to a UserCreditTask, sends the request, and NicknameResultCallback closes the screen or
 * shows the server message. While resumed, the fragment also listens for user-info changes and
 * refills the field.
 */
package com.sina.sinaraider.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.sina.sinaraider.R;
import com.sina.sinaraider.sharesdk.OnUserInfoChangedListener;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.usercredit.UserCreditTask;
import com.sina.sinaraider.util.TitleBarUtils;
import com.sina.sinaraider.utils.GameIdHelper;

import java.util.regex.Pattern;

public class NicknameEditFragment
		extends
			BaseFragment
		implements
			android.view.View.OnClickListener,
			OnUserInfoChangedListener
{

	EditText nicknameInput;
	View submitView;
	ImageView clearView;
	TextView tipView;
	private View topView;
	private ImageView titleBackView;

	public NicknameEditFragment()
	{
	}

	@Override
	public void onUserInfoChanged(String guid)
	{
		// Refilling replaces whatever the user has typed with the stored nickname.
		fillCurrentNickname();
	}

	public void onClick(View view)
	{
		String currentNickname = this.nicknameInput.getText().toString();
		switch (view.getId())
		{
			case R.id.tv_submit:
				// Both checks must pass. isNicknameChanged runs first, so an unchanged name shows
				// the no-modification tip and validation is skipped.
				if ((isNicknameChanged(currentNickname) && (validateNickname(currentNickname))))
					submitNickname(currentNickname);
				break;
			case R.id.iv_clear_date:
				this.nicknameInput.setText("");
				break;
			case R.id.title_turn_return:
				this.activity.finish();
				this.activity.overridePendingTransition(R.anim.push_still,
						R.anim.push_right_out);
				((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(this.rootView.getWindowToken(), 0);
				break;
			default:
				break;
		}
	}

	public void onCreate(Bundle b)
	{
		super.onCreate(b);
	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		// When the base class reports the view is already built, the existing rootView is returned
		// without re-binding listeners or refocusing the input.
		if (!needCreateView())
		{
			return rootView;
		}
		rootView = inflater.inflate(R.layout.userinfo_edit_nickname_fragment,
				container, false);
		initViews(rootView);
		focusInput();
		return rootView;
	}

	private void initViews(View view)
	{
		initTopBar();
		nicknameInput = (EditText) view.findViewById(R.id.et_nickname);
		nicknameInput.addTextChangedListener(new NicknameTextWatcher(this));
		submitView = view.findViewById(R.id.tv_submit);
		submitView.setOnClickListener(this);
		clearView = (ImageView) view.findViewById(R.id.iv_clear_date);
		clearView.setOnClickListener(this);
		tipView = (TextView) view.findViewById(R.id.tv_tip);
	}

	private void focusInput()
	{
		nicknameInput.setFocusable(true);
		nicknameInput.setFocusableInTouchMode(true);
		nicknameInput.requestFocus();
		// The keyboard is requested 600 ms later through ShowNicknameKeyboardRunnable rather than
		// right after requestFocus.
		new Handler().postDelayed(new ShowNicknameKeyboardRunnable(this), 600);
	}

	private void initTopBar()
	{
		this.topView = this.rootView.findViewById(R.id.ly_top_view);
		TitleBarUtils.setTitleRes(this.topView, R.string.user_edit_nickname);
		TitleBarUtils.setRightLayout(this.getActivity(), this.topView,
				R.layout.update_nickname_title_right);
		TitleBarUtils.setReturnBackground(this.topView, R.color.title_view_back);
		TitleBarUtils.setTitleColor(this.topView, this.activity.getResources().getColor(
				R.color.white));
		TitleBarUtils.setBackIcon(this.topView, R.drawable.back_meun);
		this.titleBackView = ((ImageView) this.rootView
				.findViewById(R.id.title_turn_return));
		this.titleBackView.setOnClickListener(this);
	}

	private void submitNickname(final String s)
	{
		// The request itself lives in SubmitNicknameRunnable, which is handed to UserCreditTask
		// together with the activity.
		new UserCreditTask(this.getActivity(), new SubmitNicknameRunnable(this, s));
	}

	/**
	 * Checks emptiness, then length, then allowed characters, stopping at the first failure. Each
	 * failure writes its message to tipView and shows it. Success hides the tip with INVISIBLE, so
	 * the layout keeps its space.
	 */
	boolean validateNickname(String nickname)
	{
		int length = GameIdHelper.getTextLength(nickname);
		boolean valid;
		if (TextUtils.isEmpty(nickname))
		{
			this.tipView.setText(this.getActivity().getString(R.string.userinfo_empty_tip));
			this.tipView.setVisibility(View.VISIBLE);
			valid = false;
		}
		else
		{
			// Accepted lengths are 4 to 24 inclusive, as measured by GameIdHelper.getTextLength. A
			// length of 3 or 25 shows the length tip.
			if ((length < 4) || (length > 24))
			{
				this.tipView.setText(this.getActivity().getString(R.string.userinfo_length_tip));
				this.tipView.setVisibility(View.VISIBLE);
				valid = false;
			}
			else
			{
				if (!isValidNickname(nickname))
				{
					this.tipView.setText(this.getActivity().getString(R.string.userinfo_word_tip));
					this.tipView.setVisibility(View.VISIBLE);
					valid = false;
				}
				else
				{
					this.tipView.setVisibility(View.INVISIBLE);
					valid = true;
				}
			}
		}
		return valid;
	}

	private boolean isNicknameChanged(String nickname)
	{
		boolean changed;
		if (nickname.equals(UserManager.getInstance().getCurrentNickName()))
		{
			this.tipView.setText(this.getActivity().getString(R.string.userinfo_no_modif));
			this.tipView.setVisibility(View.VISIBLE);
			changed = false;
		}
		else
		{
			changed = true;
		}
		return changed;
	}

	public static boolean isValidNickname(String input)
	{
		// Matches one or more characters from a CJK ideograph range, ASCII letters, digits, hyphen
		// or underscore. A single space or other punctuation makes the whole name fail, e.g. "ab
		// c".
		return Pattern.compile("[一-龥a-zA-Z0-9-_]+").matcher(input).matches();
	}

	public void onPause()
	{
		// Listener registration is paired with onResume, so user-info updates only refill the
		// field while the screen is in the foreground.
		RunningEnvironment.getInstance().removeUIListener(OnUserInfoChangedListener.class, this);
		super.onPause();
	}

	public void onResume()
	{
		super.onResume();
		RunningEnvironment.getInstance().addUIListener(OnUserInfoChangedListener.class, this);
		fillCurrentNickname();
	}

	protected void fillCurrentNickname()
	{
		String currentNick = UserManager.getInstance().getCurrentNickName();
		// An empty stored nickname leaves the field untouched; otherwise the cursor is placed
		// after the last character.
		if (!TextUtils.isEmpty(currentNick))
		{
			this.nicknameInput.setText(currentNick);
			this.nicknameInput.setSelection(currentNick.length());
		}
	}

}
